// Stand-in for the app's backend: wallet ledger, portfolio, journal, notifications, price alerts,
// server watchlists, home feed and payments (which always answer unpaid).
@file:Suppress("UNCHECKED_CAST")

package backend

import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID

private val PERIOD_DAYS = mapOf("1D" to 1L, "7D" to 7L, "1W" to 7L, "1M" to 30L, "3M" to 90L, "6M" to 180L, "1Y" to 365L)

/** Ledger types that only move money between the main balance and a desk allocation. */
private val TRANSFERS = setOf("FOLLOW_ALLOCATION", "FOLLOW_RELEASE")

private fun Call.amount(): Double = body["amount"].num().takeIf { it > 0 } ?: fail(400, "Amount must be positive")

/** Capital to set or reset: above the free tier's ₹10,00,000 (TierGate.FREE_RESET_MAX) only for a PREMIUM account. */
private fun Call.capital(): Double = amount().also {
    if (it > 1_000_000.0 && user["tier"] != "PREMIUM") fail(403, "Free accounts can hold up to ₹10,00,000 of capital. Upgrade to Premium for more.")
}

private fun Store.paged(c: Call, rows: List<Doc>, extra: Doc = doc()): Doc {
    val page = c.intQuery("page", 1)
    val limit = c.intQuery("limit", 20)
    return doc("data" to rows.drop((page - 1) * limit).take(limit), "total" to rows.size, "page" to page, "limit" to limit,
        "totalPages" to maxOf(1, (rows.size + limit - 1) / limit)) with extra
}

/** Day-end account value from the ledger (transfers to desks keep it), ending with today's live value. */
private fun Store.equityCurve(uid: String, days: Long?): List<Doc> {
    var total = 0.0
    val byDay = LinkedHashMap<String, Double>()
    rows("ledger", uid).forEach { if (it["type"] !in TRANSFERS) total += it["amount"].num(); byDay[(it["createdAt"] as String).take(10)] = round2(total) }
    byDay[LocalDate.now(ZoneOffset.UTC).toString()] = walletSummary(uid)["totalValue"].num()
    val from = days?.let { LocalDate.now(ZoneOffset.UTC).minusDays(it).toString() } ?: ""
    return byDay.filterKeys { it >= from }.map { (d, v) -> doc("date" to d, "value" to v) }
}

private fun Store.alertView(a: Doc): Doc {
    if (a["isTriggered"] != true) {
        val ltp = standInPrice(a["symbol"])
        val hit = ltp != null && if (a["condition"].toString().uppercase() == "BELOW") ltp <= a["targetPrice"].num() else ltp >= a["targetPrice"].num()
        if (hit) a.putAll(doc("isTriggered" to true, "triggeredAt" to now(), "status" to "TRIGGERED"))
    }
    return a
}

private fun Store.standInPrice(symbol: Any?): Double? = price(symbol, -1.0).takeIf { it >= 0 }

/** The journal's figures: wins, plan discipline, day streaks and the last seven days. */
private fun journalStats(entries: List<Doc>): Doc {
    val today = LocalDate.now(ZoneOffset.UTC)
    val days = entries.mapNotNull { (it["tradeDate"] as String?)?.take(10)?.let(LocalDate::parse) }.toSet()
    val wins = entries.count { it["pnl"].num() > 0 }
    var longest = 0
    var run = 0
    days.sorted().fold(null as LocalDate?) { prev, d -> run = if (prev != null && prev.plusDays(1) == d) run + 1 else 1; longest = maxOf(longest, run); d }
    val current = generateSequence(if (today in days) today else today.minusDays(1)) { it.minusDays(1) }.takeWhile { it in days }.count()
    val weeks = generateSequence(0L) { it + 1 }.takeWhile { w -> days.any { it > today.minusWeeks(w + 1) && it <= today.minusWeeks(w) } }.count()
    val winRate = if (entries.isEmpty()) 0.0 else round2(wins * 100.0 / entries.size)
    return doc("totalTrades" to entries.size, "wins" to wins, "losses" to entries.count { it["pnl"].num() < 0 },
        "totalPnl" to round2(entries.sumOf { it["pnl"].num() }), "winRate" to winRate,
        "planFollowedRate" to if (entries.isEmpty()) 0.0 else round2(entries.count { it["followedPlan"] == true } * 100.0 / entries.size),
        "entriesThisWeek" to entries.count { (it["tradeDate"] as String?)?.take(10)?.let(LocalDate::parse)?.isAfter(today.minusDays(7)) == true },
        "streak" to current, "currentStreak" to current, "longestStreak" to longest, "todayComplete" to (today in days), "weeklyStreak" to weeks,
        "avgGrade" to when { entries.isEmpty() -> null; winRate >= 70 -> "A"; winRate >= 55 -> "B"; winRate >= 40 -> "C"; else -> "D" },
        "last7Days" to (6 downTo 0).map { k ->
            val d = today.minusDays(k.toLong()).toString()
            val day = entries.filter { (it["tradeDate"] as String?)?.startsWith(d) == true }
            val pnl = round2(day.sumOf { it["pnl"].num() })
            doc("date" to d, "pnl" to pnl, "tradeCount" to day.size, "status" to when { day.isEmpty() -> "NONE"; pnl >= 0 -> "WIN"; else -> "LOSS" })
        })
}

private fun Call.watchlists(): List<Doc> {
    val context = "${query("contextType") ?: "USER"}:${query("contextId") ?: uid}"
    val lists = store.table("watchlists").values.filter { it["context"] == context }
    return lists.ifEmpty { listOf(store.add("watchlists", doc("context" to context, "userId" to uid, "name" to "Watchlist", "tabIndex" to 0, "items" to mutableListOf<Doc>()))) }
}

/** A watchlist the caller may change: their own, or their desk's. */
private fun Call.ownWatchlist(id: String): Doc {
    val w = store.table("watchlists")[id] ?: fail(404, "Watchlist not found")
    val (type, owner) = (w["context"] as String).split(':', limit = 2)
    if (if (type == "FUND") store.funds[owner]?.get("expertId") != uid else owner != uid) fail(403, "Not your watchlist")
    return w
}

fun accountRoutes(r: Routes, standIn: BackendStandIn) {
    r.get("wallet/summary") { c -> c.store.walletSummary(c.uid) }
    r.post("wallet/deposit") { c ->
        c.store.book(c.uid, "DEPOSIT", c.amount(), "Deposit")
        doc("success" to true, "balance" to c.store.wallet(c.uid)["balance"])
    }
    r.post("wallet/withdraw") { c ->
        val amount = c.amount()
        if (amount > c.store.walletSummary(c.uid)["mainBalance"].num()) fail(400, "Amount is more than the free balance")
        c.store.book(c.uid, "WITHDRAW", -amount, "Withdrawal")
        doc("success" to true, "balance" to c.store.wallet(c.uid)["balance"])
    }
    r.post("wallet/capital") { c ->
        val w = c.store.wallet(c.uid)
        if (w["capitalSet"] == true && w["balance"].num() > 0)
            throw Halt(409, doc("error" to "Capital is already set; use a reset", "code" to "USE_RESET_FLOW", "balance" to w["balance"]))
        val amount = c.capital()
        c.store.book(c.uid, "CAPITAL", amount - w["balance"].num(), "Starting capital")
        w["capitalSet"] = true
        doc("success" to true, "newBalance" to w["balance"])
    }
    r.post("wallet/reset/request") { c ->
        val token = UUID.randomUUID().toString()
        c.store.add("resetTokens", doc("id" to token, "userId" to c.uid, "amount" to c.capital(), "expiresAt" to System.currentTimeMillis() + 600_000))
        doc("success" to true, "token" to token, "amount" to c.body["amount"], "expiresInSeconds" to 600)
    }
    val reset = { c: Call, amount: Double ->
        c.store.mirrors.values.filter { it["userId"] == c.uid && it["status"] == "ACTIVE" }.forEach { it["status"] = "CLOSED"; it["closedAt"] = now() }
        val w = c.store.wallet(c.uid)
        c.store.book(c.uid, "RESET", amount - w["balance"].num(), "Account reset")
        w.putAll(doc("realized" to 0.0, "capitalSet" to true))
    }
    r.post("wallet/reset/confirm") { c ->
        val t = c.store.table("resetTokens").remove(c.str("token") ?: fail(400, "token is required"))?.takeIf { it["userId"] == c.uid }
            ?: fail(404, "Unknown reset token")
        if (t["expiresAt"].num() < System.currentTimeMillis()) fail(400, "The reset token has expired")
        reset(c, t["amount"].num())
        doc("success" to true, "newBalance" to c.store.wallet(c.uid)["balance"])
    }
    r.post("wallet/reset") { c -> reset(c, c.capital()); c.store.walletSummary(c.uid) }
    r.post("wallet/kill-switch") { c ->
        val active = c.store.mirrors.values.filter { it["userId"] == c.uid && it["status"] == "ACTIVE" }
        val freed = active.sumOf { it["virtualCapitalAllocated"].num() }
        doc("success" to true, "closedPositions" to active.size, "bookedPnl" to round2(active.sumOf { c.store.closeMirror(it) }), "freedMargin" to round2(freed))
    }
    r.get("wallet/equity-curve") { c ->
        val points = c.store.equityCurve(c.uid, PERIOD_DAYS[c.query("period") ?: "7D"])
        doc("data" to points, "points" to points)
    }
    r.get("wallet/portfolio-analytics") { c ->
        val closed = c.store.mirrors.values.filter { it["userId"] == c.uid && it["status"] != "ACTIVE" }
        val pct = closed.map { it["mirrorPnl"].num() / maxOf(1.0, it["virtualCapitalAllocated"].num()) * 100 }
        val mean = if (pct.isEmpty()) 0.0 else pct.average()
        val sd = Math.sqrt(pct.sumOf { (it - mean) * (it - mean) } / maxOf(1, pct.size))
        val down = Math.sqrt(pct.filter { it < 0 }.sumOf { it * it } / maxOf(1, pct.size))
        val gains = closed.sumOf { maxOf(0.0, it["mirrorPnl"].num()) }
        val losses = -closed.sumOf { minOf(0.0, it["mirrorPnl"].num()) }
        var peak = 0.0
        val drawdown = c.store.equityCurve(c.uid, null).maxOfOrNull { p -> peak = maxOf(peak, p["value"].num()); peak - p["value"].num() } ?: 0.0
        doc("sharpeRatio" to if (sd > 0) round2(mean / sd) else 0.0, "sortinoRatio" to if (down > 0) round2(mean / down) else 0.0,
            "maxDrawdown" to round2(drawdown), "maxDrawdownPct" to if (peak > 0) round2(drawdown / peak * 100) else 0.0, "volatility" to round2(sd),
            "winRate" to if (closed.isEmpty()) 0.0 else round2(closed.count { it["mirrorPnl"].num() > 0 } * 100.0 / closed.size),
            "profitFactor" to if (losses > 0) round2(gains / losses) else round2(gains), "totalTrades" to closed.size,
            "bestTradePct" to round2(pct.maxOrNull() ?: 0.0), "worstTradePct" to round2(pct.minOrNull() ?: 0.0))
    }
    r.get("wallet/transactions") { c -> c.store.paged(c, c.store.rows("ledger", c.uid).reversed()).let { it with doc("transactions" to it["data"]) } }
    r.get("wallet/risk-metrics") { c ->
        val s = c.store.walletSummary(c.uid)
        val active = c.store.mirrors.values.filter { it["userId"] == c.uid && it["status"] == "ACTIVE" }
        val blocked = s["totalBlocked"].num()
        val risk = active.sumOf { m -> c.store.ideas.getValue(m["ideaId"] as String).let { Math.abs(m["mirrorEntryPrice"].num() - it["slPrice"].num()) * m["qty"].num() } }
        val value = maxOf(1.0, s["totalValue"].num())
        val concentration = if (blocked > 0) active.maxOf { it["virtualCapitalAllocated"].num() } / blocked * 100 else 0.0
        doc("var95" to round2(blocked * 0.02 * 1.65), "beta" to if (active.isEmpty()) 0.0 else 1.0, "openRiskPct" to round2(risk / value * 100),
            "concentrationPct" to round2(concentration), "marginUtilisationPct" to round2(blocked / value * 100),
            "riskAlerts" to listOfNotNull(if (concentration > 50) "One position holds over half of the blocked margin" else null,
                if (risk / value > 0.05) "Open risk is above 5% of the account" else null))
    }
    r.get("wallet/ai-insights") { c ->
        val s = c.store.walletSummary(c.uid)
        doc("insights" to "Account value ₹${s["totalValue"]}: ₹${s["mainBalance"]} free, ₹${s["totalAllocated"]} with desks, unrealised P&L ₹${s["unrealizedPnl"]}.")
    }
    r.get("portfolio") { c -> doc("success" to true, "data" to c.store.portfolio(c.uid)) }

    r.get("journal") { c -> c.store.paged(c, c.store.rows("journal", c.uid).reversed()) }
    r.post("journal") { c ->
        val instrument = c.str("instrument")?.uppercase() ?: fail(400, "instrument is required")
        val entry = c.body["entryPrice"].num().takeIf { it > 0 } ?: fail(400, "entryPrice must be positive")
        c.store.add("journal", LinkedHashMap(c.body).apply {
            putAll(doc("id" to newId("jrn"), "userId" to c.uid, "instrument" to instrument, "instrumentName" to instrument, "entryPrice" to entry,
                "tradeDate" to (c.str("tradeDate") ?: now()), "notes" to c.str("lessons"), "createdAt" to now()))
        })
    }
    r.get("journal/me/stats") { c -> doc("success" to true, "data" to journalStats(c.store.rows("journal", c.uid))) }

    r.get("notifications") { c ->
        val rows = c.store.rows("notifications", c.uid).reversed()
        c.store.paged(c, rows, doc("unreadCount" to rows.count { it["isRead"] != true }))
    }
    r.patch("notifications/read-all") { c -> c.store.rows("notifications", c.uid).forEach { it["isRead"] = true }; doc("success" to true) }
    r.patch("notifications/{id}/read") { c -> c.store.own("notifications", c["id"], c.uid)["isRead"] = true; doc("success" to true) }
    r.delete("notifications/{id}") { c -> c.store.table("notifications").remove(c.store.own("notifications", c["id"], c.uid)["id"]); doc("success" to true) }

    r.get("alerts") { c ->
        val status = c.query("status") ?: "all"
        val rows = c.store.rows("alerts", c.uid).map { c.store.alertView(it) }
            .filter { status == "all" || (status == "triggered") == (it["isTriggered"] == true) }.take(c.intQuery("limit", 50))
        doc("success" to true, "data" to rows)
    }
    r.get("alerts/stats") { c ->
        val rows = c.store.rows("alerts", c.uid).map { c.store.alertView(it) }
        doc("success" to true, "data" to doc("total" to rows.size, "active" to rows.count { it["isTriggered"] != true }, "triggered" to rows.count { it["isTriggered"] == true }))
    }
    r.post("alerts") { c ->
        val symbol = c.market.instrument(c.str("symbol") ?: fail(400, "symbol is required"))["symbol"]
        val target = c.body["targetPrice"].num().takeIf { it > 0 } ?: fail(400, "targetPrice must be positive")
        c.store.alertView(c.store.add("alerts", doc("userId" to c.uid, "symbol" to symbol, "targetPrice" to target,
            "condition" to (c.str("condition")?.uppercase() ?: "ABOVE"), "isTriggered" to false, "status" to "ACTIVE", "createdAt" to now())))
    }
    r.patch("alerts/{id}") { c ->
        val a = c.store.own("alerts", c["id"], c.uid)
        a.putAll(c.body.filterKeys { it in setOf("targetPrice", "condition", "status", "isTriggered") })
        if (c.body.containsKey("targetPrice") || c.body.containsKey("condition")) a.putAll(doc("isTriggered" to false, "triggeredAt" to null))
        doc("success" to true, "data" to c.store.alertView(a))
    }
    r.delete("alerts/{id}") { c -> c.store.table("alerts").remove(c.store.own("alerts", c["id"], c.uid)["id"]); doc("success" to true) }

    r.get("watchlist") { c -> doc("watchlists" to c.watchlists()) }
    r.post("watchlist/{id}/items") { c ->
        val w = c.ownWatchlist(c["id"])
        val symbol = c.market.instrument(c.str("symbol") ?: fail(400, "symbol is required"))["symbol"]
        val items = w["items"] as MutableList<Doc>
        if (items.any { it["symbol"] == symbol }) fail(409, "$symbol is already in the watchlist")
        doc("id" to newId("wli"), "symbol" to symbol, "exchange" to (c.str("exchange") ?: "NSE"), "colorTag" to c.str("colorTag"), "sortOrder" to items.size).also { items += it }
    }
    r.delete("watchlist/{id}/items/{itemId}") { c ->
        if (!(c.ownWatchlist(c["id"])["items"] as MutableList<Doc>).removeIf { it["id"] == c["itemId"] }) fail(404, "Item not found")
        doc("success" to true)
    }

    r.get("home/feed") { c ->
        val followed = c.store.follows.filter { it["userId"] == c.uid }.map { it["fundId"] }.toSet()
        val rows = c.store.ideas.values.filter { it["fundId"] in followed }.reversed().map { i ->
            val f = c.store.funds.getValue(i["fundId"] as String)
            val u = c.store.users[i["expertId"]]
            doc("id" to i["id"], "type" to "NEW_IDEA", "title" to "${i["direction"]} ${i["instrumentName"]}", "body" to i["analysisText"],
                "actorName" to u?.get("name"), "actorHandle" to u?.get("handle"), "actorAvatar" to u?.get("avatarUrl"), "fundName" to f["name"],
                "fundEmoji" to f["emoji"], "symbol" to i["instrumentName"], "amount" to i["entryPrice"], "createdAt" to i["createdAt"])
        }
        c.store.paged(c, rows)
    }

    // Billing stand-in: orders are made, but no payment is ever verified (the account stays unpaid).
    r.post("payments/create-order") { c ->
        val plan = c.str("planId") ?: fail(400, "planId is required")
        c.store.add("orders", doc("orderId" to newId("order"), "userId" to c.uid, "planId" to plan, "amount" to 49900L, "currency" to "INR", "keyId" to null))
            .let { it with doc("id" to it["orderId"]) }
    }
    r.post("payments/verify") { _ -> throw Halt(400, doc("success" to false, "error" to "Payment could not be verified")) }
}
