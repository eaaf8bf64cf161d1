// Stand-in for the app's backend: desks (funds), follows with capital, studies (ideas), mirrors,
// leaderboards, desk chat (messages, replies, reactions, polls, market cards), reports and auto-broadcast.
@file:Suppress("UNCHECKED_CAST")

package backend

private val CHAT_TYPES = mapOf("TEXT" to "COMMENT")

private fun Call.viewer() = userOrNull?.get("id") as String?

/** AI features answer PREMIUM accounts only; nothing here makes an account PREMIUM. */
private fun Call.requirePremium() { if (user["tier"] != "PREMIUM") fail(403, "AI insights and AI scans are a Premium feature.") }

private fun Call.fundList(list: List<Doc>): Doc {
    val rows = list.map { store.fundView(it, viewer()) }
    return doc("data" to rows, "funds" to rows, "total" to rows.size)
}

/** A new study: checked against its desk and its sides, posted to the desk chat, mirrored for auto-mirror followers. */
private fun Call.postIdea(): Doc {
    val fund = store.ownFund(str("fundId") ?: fail(400, "fundId is required"), uid)
    if (fund["status"] != "LIVE") fail(409, "The desk is not live")
    val symbol = str("instrumentName")?.uppercase() ?: fail(400, "instrumentName is required")
    val direction = str("direction")?.uppercase()?.takeIf { it == "BUY" || it == "SELL" } ?: fail(400, "direction must be BUY or SELL")
    val entry = (body["entryPrice"] ?: body["suggestedEntryPrice"]).num().takeIf { it > 0 } ?: fail(400, "entryPrice must be positive")
    val target = body["targetPrice"].num()
    val sl = body["slPrice"].num()
    if (direction == "BUY" && !(sl < entry && entry < target) || direction == "SELL" && !(target < entry && entry < sl))
        fail(400, "For $direction the stop-loss and target must be on either side of the entry")
    val open = store.fundIdeas(fund["id"] as String).count { it["status"] in OPEN_STATUSES }
    if (open >= fund["maxOpenTrades"].num()) fail(409, "The desk already has $open open studies")
    val qty = (body["qty"] ?: body["quantity"] ?: 1).num().toInt().coerceAtLeast(1)
    val i = body.filterKeys { it !in setOf("id", "status", "expertId") } with doc("id" to newId("idea"), "fundId" to fund["id"], "expertId" to uid, "instrumentName" to symbol, "symbol" to symbol,
        "direction" to direction, "entryPrice" to entry, "targetPrice" to target, "slPrice" to sl, "quantity" to qty, "qty" to qty,
        "lots" to (body["lots"] ?: 1), "status" to "OPEN", "reasoning" to (str("reasoning") ?: str("analysisText")),
        "analysisText" to (str("analysisText") ?: str("reasoning")), "tags" to (body["tags"] ?: listOf<String>()),
        "tradeType" to str("tradeType"), "segment" to str("segment"), "instrumentType" to (str("instrumentType") ?: "EQUITY"),
        "exchange" to "NSE", "marginRequired" to round2(entry * qty), "createdAt" to now(), "postedAt" to now())
    store.ideas[i["id"] as String] = i
    store.postMessage(fund["id"] as String, user, doc("type" to "IDEA", "text" to "$direction $symbol @ ${money(entry)}", "ideaId" to i["id"]))
    standIn.sockets.toFund(fund["id"] as String, "idea:posted", store.ideaView(i, null, withFund = false))
    store.follows.filter { it["fundId"] == fund["id"] }.forEach { f ->
        val follower = f["userId"] as String
        if (f["autoMirror"] == true) runCatching { store.mirror(i, follower) }
        store.notify(follower, "NEW_IDEA", "New study in ${fund["name"]}", "$direction $symbol at ${money(entry)}", mapOf("ideaId" to i["id"] as String, "fundId" to fund["id"] as String))
        standIn.sockets.toUser(follower, "trade_alert", doc("symbol" to symbol, "message" to "$direction at ${money(entry)} in ${fund["name"]}", "ideaId" to i["id"]))
    }
    return store.ideaView(i, uid)
}

/** Mirrors an open study for [uid], blocking its margin in the desk's sub-wallet when [uid] follows the desk, else in the main balance. */
fun Store.mirror(i: Doc, uid: String): Doc {
    if (i["status"] !in OPEN_STATUSES) fail(409, "The study is closed")
    if (i["expertId"] == uid) fail(400, "You cannot mirror your own study")
    if (mirrors.values.any { it["ideaId"] == i["id"] && it["userId"] == uid && it["status"] == "ACTIVE" }) fail(409, "Already mirrored")
    val entry = price(i["instrumentName"], i["entryPrice"].num())
    val margin = round2(entry * i["quantity"].num())
    val summary = walletSummary(uid)
    val desk = (summary["allocatedFunds"] as List<Doc>).firstOrNull { it["fundId"] == i["fundId"] }
    if (margin > (desk?.get("subWalletBalance") ?: summary["freeMargin"]).num()) fail(400, "Not enough free margin")
    val m = doc("id" to newId("mir"), "userId" to uid, "ideaId" to i["id"], "mirrorEntryPrice" to entry, "mirrorPnl" to 0.0, "mirrorPnlPct" to 0.0,
        "status" to "ACTIVE", "virtualCapitalAllocated" to margin, "qty" to i["quantity"], "createdAt" to now())
    mirrors[m["id"] as String] = m
    return mirrorView(m, uid)
}

/** The market card a desk posts: figures of the moment from the market stand-in. */
private fun Call.marketCard(kind: String): Doc = when (kind) {
    "MARKET_MOVERS" -> doc("kind" to kind, "asOf" to now(), "source" to "STAND_IN", "note" to "Top movers of the session",
        "gainers" to market.movers("gainers", 5), "losers" to market.movers("losers", 5))
    "FII_DII" -> market.flows(5).let { f ->
        f.last() with doc("sessionDate" to f.last()["date"], "ageDays" to 0, "sessions" to f.map { doc("date" to it["date"], "fiiNet" to (it["fii"] as Doc)["net"], "diiNet" to (it["dii"] as Doc)["net"]) })
    }
    "SCREENER_RESULTS" -> market.runPreset(str("scanId") ?: "top-gainers", 10).let { r ->
        val p = r["preset"] as Doc
        doc("scanId" to p["id"], "scanName" to p["name"], "category" to p["category"], "description" to p["tagline"], "total" to r["count"], "rows" to r["results"])
    }
    "SECTOR_HEATMAP" -> market.heatmap().let { h ->
        val view = str("view") ?: "SECTORS"
        val groups = (if (view == "INDICES") h["indices"] else h["sectors"]) as List<Doc>
        h with doc("view" to view, "sourceCode" to h["source"], "sectors" to if (view == "INDICES") null else groups,
            "indices" to if (view == "INDICES") groups.filter { str("indexSlug") == null || it["slug"] == str("indexSlug") } else null)
    }
    else -> fail(400, "Unknown card kind $kind")
}

/** Who may write in a desk's chat: its owner, or followers while the chat is on for them. */
private fun Call.chatFund(fundId: String): Doc {
    val f = store.fund(fundId)
    if (f["expertId"] != uid && (store.followOf(fundId, uid) == null || f["chatMode"] == "OFF" || f["chatEnabledForFollowers"] == false))
        fail(403, "Only the desk's owner and followers can write here")
    return f
}

fun fundRoutes(r: Routes, standIn: BackendStandIn) {
    r.get("funds") { c ->
        if (c.query("followed") == "true") c.fundList(c.store.funds.values.filter { c.store.followOf(it["id"] as String, c.uid) != null || it["expertId"] == c.uid })
        else {
            val sort = c.query("sort")
            val list = c.store.funds.values.filter { it["status"] == "LIVE" && it["isPrivate"] != true && (c.query("category") ?: it["category"]) == it["category"] }
                .map { it to c.store.fundStats(it) }
                .sortedByDescending { (f, s) -> when (sort) { "followers", "popular" -> s["followerCount"].num(); "newest" -> 0.0; else -> s["totalReturnPct"].num() } }
                .map { it.first }
            c.fundList(list.drop(c.intQuery("offset", 0)).take(c.intQuery("limit", 20)))
        }
    }
    r.get("funds/mine") { c -> c.fundList(c.store.funds.values.filter { it["expertId"] == c.uid }.take(c.intQuery("limit", 50))) }
    r.get("funds/check-name") { c ->
        val name = c.query("name")?.trim().orEmpty()
        val taken = { n: String -> c.store.funds.values.any { (it["name"] as String).equals(n, true) } }
        val reason = when { name.length < 3 -> "Name is too short"; taken(name) -> "A desk with this name exists"; else -> null }
        doc("available" to (reason == null), "reason" to reason,
            "suggestions" to if (reason == null) listOf<String>() else listOf("$name Desk", "$name Capital", "$name Trades").filterNot(taken))
    }
    r.post("funds") { c ->
        val name = c.str("name")?.trim() ?: fail(400, "Name is required")
        if (c.store.funds.values.any { (it["name"] as String).equals(name, true) }) fail(409, "A desk with this name exists")
        val f = c.store.fundDefaults().apply { putAll(c.body.filterKeys { it !in setOf("id", "expertId") }); putAll(doc("name" to name, "expertId" to c.uid)) }
        c.store.funds[f["id"] as String] = f
        c.store.fundView(f, c.uid)
    }
    r.get("funds/{id}") { c -> c.store.fundView(c.store.fund(c["id"]), c.viewer()) }
    r.patch("funds/{id}") { c ->
        val f = c.store.ownFund(c["id"], c.uid)
        f.putAll(c.body.filterKeys { it !in setOf("id", "expertId", "status") })
        c.store.fundView(f, c.uid)
    }
    r.put("funds/{id}/status") { c ->
        val f = c.store.ownFund(c["id"], c.uid)
        f["status"] = c.str("status")?.takeIf { it == "LIVE" || it == "PAUSED" } ?: fail(400, "status must be LIVE or PAUSED")
        doc("id" to f["id"], "status" to f["status"])
    }
    r.get("funds/{id}/stats") { c ->
        val f = c.store.fund(c["id"])
        val closed = c.store.fundIdeas(c["id"]).filter { it["status"] !in OPEN_STATUSES }.map { it["finalPnlPct"].num() }
        val mean = closed.average().takeIf { !it.isNaN() } ?: 0.0
        val sd = Math.sqrt(closed.sumOf { (it - mean) * (it - mean) } / maxOf(1, closed.size))
        c.store.fundStats(f) + doc("computedAt" to now(), "sharpeLike" to if (sd > 0) round2(mean / sd) else 0.0, "minRrRatio" to f["minRrRatio"], "fundAmount" to f["fundAmount"])
    }
    r.get("funds/{id}/ideas") { c ->
        val list = c.store.fundIdeas(c.store.fund(c["id"])["id"] as String).reversed().map { c.store.ideaView(it, c.viewer()) }
        doc("ideas" to list, "data" to list, "total" to list.size)
    }
    r.get("funds/{id}/followers") { c ->
        val list = c.store.follows.filter { it["fundId"] == c.store.fund(c["id"])["id"] }.map { f ->
            val u = c.store.users.getValue(f["userId"] as String)
            doc("id" to f["id"], "userId" to u["id"], "handle" to u["handle"], "name" to u["name"], "avatarUrl" to u["avatarUrl"],
                "allocatedCapital" to f["confirmedCapital"], "joinedAt" to f["joinedAt"])
        }
        val page = c.intQuery("page", 1)
        val limit = c.intQuery("limit", 20)
        doc("data" to list.drop((page - 1) * limit).take(limit), "total" to list.size, "page" to page, "limit" to limit)
    }
    r.post("funds/{id}/follow") { c ->
        val f = c.store.fund(c["id"])
        if (f["expertId"] == c.uid) fail(400, "You own this desk")
        if (c.store.followOf(c["id"], c.uid) != null) fail(409, "Already following")
        val capital = c.body["confirmedCapital"].num()
        if (capital < 0 || capital > c.store.walletSummary(c.uid)["mainBalance"].num()) fail(400, "Not enough balance for ₹$capital")
        c.store.book(c.uid, "FOLLOW_ALLOCATION", -capital, "Capital for ${f["name"]}", fundId = f["id"])
        val follow = doc("id" to newId("flw"), "fundId" to f["id"], "userId" to c.uid, "confirmedCapital" to capital,
            "autoMirror" to (c.body["autoMirror"] == true), "maxRiskPct" to c.body["maxRiskPct"], "joinedAt" to now())
        c.store.follows += follow
        c.store.notify(f["expertId"] as String, "NEW_FOLLOWER", "New follower", "${c.user["name"]} follows ${f["name"]}", mapOf("fundId" to c["id"]))
        doc("success" to true, "following" to true, "follow" to follow, "followerCount" to c.store.follows.count { it["fundId"] == f["id"] })
    }
    r.delete("funds/{id}/follow") { c ->
        val follow = c.store.followOf(c["id"], c.uid) ?: fail(404, "Not following")
        c.store.follows -= follow
        c.store.book(c.uid, "FOLLOW_RELEASE", follow["confirmedCapital"].num(), "Capital back from ${c.store.fund(c["id"])["name"]}", fundId = c["id"])
        doc("success" to true, "following" to false, "followerCount" to c.store.follows.count { it["fundId"] == c["id"] })
    }
    r.get("funds/{id}/performance") { c ->
        val f = c.store.fund(c["id"])
        var pnl = 0.0
        val points = c.store.fundIdeas(c["id"]).filter { it["status"] !in OPEN_STATUSES }.map {
            pnl += it["finalPnl"].num()
            doc("date" to (it["closedAt"] as String).take(10), "returnPct" to round2(pnl / f["fundAmount"].num() * 100))
        }
        doc("data" to points, "totalReturnPct" to c.store.fundStats(f)["totalReturnPct"])
    }
    r.get("funds/{id}/ai-insights") { c ->
        c.requirePremium()
        val s = c.store.fundStats(c.store.fund(c["id"]))
        doc("insights" to "${s["closedTrades"]} closed studies, win rate ${s["winRate"]}%, return ${s["totalReturnPct"]}%, ${s["activeTrades"]} open, " +
            "max drawdown ${s["maxDrawdownPct"]}%.", "stats" to s)
    }
    r.get("funds/{id}/wallet/summary") { c ->
        val mine = c.store.mirrors.values.filter { it["userId"] == c.uid && c.store.ideas[it["ideaId"]]?.get("fundId") == c["id"] }.map { c.store.mirrorView(it, c.uid) }
        val active = mine.filter { it["status"] == "ACTIVE" }
        val follow = c.store.followOf(c["id"], c.uid)
        val capital = follow?.get("confirmedCapital").num()
        val closedPnl = (mine - active.toSet()).sumOf { it["mirrorPnl"].num() }
        // Closed P&L is booked to the main balance; the sub-wallet is the allocation less the margin locked in it.
        val locked = if (follow == null) 0.0 else active.sumOf { it["virtualCapitalAllocated"].num() }
        doc("confirmedCapital" to capital, "livePnl" to round2(active.sumOf { it["mirrorPnl"].num() }), "closedPnl" to round2(closedPnl),
            "walletBalance" to round2(capital - locked), "activePositionsCount" to active.size)
    }
    r.get("funds/{id}/wallet/closed-trades") { c ->
        doc("data" to c.store.mirrors.values.filter { it["userId"] == c.uid && it["status"] != "ACTIVE" && c.store.ideas[it["ideaId"]]?.get("fundId") == c["id"] }
            .map { c.store.mirrorView(it, c.uid) })
    }
    r.get("funds/{id}/community-summary") { c -> c.store.communitySummary(c.store.fund(c["id"]), c.viewer()) }
    r.post("funds/{id}/reports/generate") { c ->
        val f = c.store.ownFund(c["id"], c.uid)
        c.requirePremium()
        val views = c.store.fundIdeas(c["id"]).map { c.store.ideaView(it, c.uid, false) }
        val s = c.store.fundStats(f)
        doc("report" to doc("reportDate" to now().take(10),
            "executiveSummary" to "${f["name"]}: ${s["totalTrades"]} studies, ${s["activeTrades"]} open, win rate ${s["winRate"]}%, return ${s["totalReturnPct"]}%.",
            "goodNews" to views.filter { it["livePnl"].num() > 0 }.map { "${it["instrumentName"]} ${it["direction"]}: +${it["livePnl"]}" },
            "badNews" to views.filter { it["livePnl"].num() < 0 }.map { "${it["instrumentName"]} ${it["direction"]}: ${it["livePnl"]}" }))
    }

    r.get("leaderboard") { c ->
        c.store.users.values.filter { u -> c.store.funds.values.any { it["expertId"] == u["id"] } }.map { u ->
            val stats = c.store.funds.values.filter { it["expertId"] == u["id"] }.map { c.store.fundStats(it) }
            doc("user" to c.store.userView(u), "xpPoints" to u["xpPoints"], "winRate" to round2(stats.map { it["winRate"].num() }.average()),
                "totalReturnPct" to round2(stats.map { it["totalReturnPct"].num() }.average()), "totalTrades" to stats.sumOf { it["totalTrades"].num() }.toInt())
        }.ranked()
    }
    r.get("leaderboard/traders") { c ->
        c.store.users.values.map { u ->
            val p = c.store.portfolio(u["id"] as String)
            doc("user" to c.store.userView(u), "xpPoints" to u["xpPoints"], "winRate" to p["winRate"], "totalTrades" to p["totalTrades"],
                "totalReturnPct" to round2(p["totalPnl"].num() / maxOf(1.0, p["totalValue"].num()) * 100))
        }.ranked()
    }
    r.get("leaderboard/funds") { c ->
        c.store.funds.values.filter { it["status"] == "LIVE" }.map { c.store.fundView(it, c.viewer()) }.sortedByDescending { it["totalReturnPct"].num() }
    }

    r.get("ideas") { c ->
        val owner = c.query("handle")?.let { c.store.userByHandle(it)?.get("id") ?: fail(404, "User not found") }
        val status = c.query("status")
        val list = c.store.ideas.values.reversed().filter { i ->
            (owner == null || i["expertId"] == owner) && (status == null || i["status"] == status || status == "OPEN" && i["status"] in OPEN_STATUSES)
        }
        val limit = c.intQuery("limit", 20)
        val page = list.drop((c.intQuery("page", 1) - 1) * limit).take(limit).map { c.store.ideaView(it, c.viewer()) }
        doc("ideas" to page, "data" to page, "total" to list.size)
    }
    r.get("ideas/{id}") { c -> c.store.ideaView(c.store.idea(c["id"]), c.viewer()) }
    r.post("ideas") { c -> c.postIdea() }
    r.post("ideas/close-all") { c ->
        val f = c.store.ownFund(c.str("fundId") ?: fail(400, "fundId is required"), c.uid)
        val open = c.store.fundIdeas(f["id"] as String).filter { it["status"] in OPEN_STATUSES }
        open.forEach { c.store.closeIdea(it) }
        doc("closed" to open.size)
    }
    r.post("ideas/{id}/close") { c ->
        val i = c.store.idea(c["id"])
        // A follower squares off his own position: his active mirror of the study closes.
        val mine = c.store.mirrors.values.firstOrNull { it["ideaId"] == i["id"] && it["userId"] == c.uid && it["status"] == "ACTIVE" }
        if (i["expertId"] != c.uid && mine == null) fail(403, "Only the desk's owner can close this study")
        if (mine != null) c.store.closeMirror(mine) else c.store.closeIdea(i)
        c.store.ideaView(i, c.uid)
    }
    r.post("ideas/{id}/mirror") { c -> c.store.mirror(c.store.idea(c["id"]), c.uid) }
    r.delete("ideas/{id}/mirror") { c ->
        val m = c.store.mirrors.values.firstOrNull { it["ideaId"] == c["id"] && it["userId"] == c.uid && it["status"] == "ACTIVE" } ?: fail(404, "No active mirror")
        doc("success" to true, "pnl" to c.store.closeMirror(m))
    }

    r.get("messages/fund/{fundId}") { c ->
        val all = c.store.messages.values.filter { it["fundId"] == c.store.fund(c["fundId"])["id"] && it["parentId"] == null && c.store.seen(it, c.viewer()) }
        val end = c.query("cursor")?.let { cur -> all.indexOfFirst { it["id"] == cur }.takeIf { it >= 0 } } ?: all.size
        val page = all.subList(maxOf(0, end - c.intQuery("limit", 30)), end)
        val hasMore = end - page.size > 0
        doc("messages" to page.map { c.store.messageView(it, c.viewer()) }, "hasMore" to hasMore, "cursor" to if (hasMore) page.first()["id"] else null)
    }
    r.post("messages/fund/{fundId}") { c ->
        val f = c.chatFund(c["fundId"])
        val type = c.str("type")?.let { CHAT_TYPES[it] ?: it } ?: "COMMENT"
        val fields = c.body.filterKeys { it !in setOf("id", "fundId", "authorId", "author", "reactions", "pollVotes", "createdAt") }.toMutableMap()
        fields["type"] = type
        if (type == "POLL") {
            val options = (c.body["pollOptions"] as List<*>?)?.takeIf { it.size >= 2 } ?: fail(400, "A poll needs at least 2 options")
            fields["pollOptions"] = options.mapIndexed { k, o -> val t = (o as? Map<*, *>)?.let { it["text"] ?: it["label"] } ?: o; doc("id" to "$k", "text" to t, "label" to t) }
            fields["pollVotes"] = doc()
        } else if (c.str("text") == null && c.str("imageUrl") == null) fail(400, "Message is empty")
        c.store.messageView(c.store.postMessage(f["id"] as String, c.user, fields), c.uid)
    }
    r.post("messages/fund/{fundId}/mark-read") { c ->
        c.store.fund(c["fundId"])
        c.store.table("reads")["${c["fundId"]}:${c.uid}"] = doc("id" to "${c["fundId"]}:${c.uid}", "at" to now(), "lastReadMessageId" to c.str("lastReadMessageId"))
        doc("success" to true)
    }
    r.get("messages/fund/{fundId}/unread-count") { c ->
        val n = c.store.fundView(c.store.fund(c["fundId"]), c.uid)["unreadCount"]
        doc("count" to n, "unreadCount" to n)
    }
    r.post("messages/fund/{fundId}/market-card") { c ->
        val f = c.chatFund(c["fundId"])
        val kind = c.str("kind") ?: fail(400, "kind is required")
        c.store.messageView(c.store.postMessage(f["id"] as String, c.user, doc("type" to kind, "text" to kind.replace('_', ' ').lowercase(), "cardData" to c.marketCard(kind))), c.uid)
    }
    r.get("messages/{messageId}/replies") { c ->
        val list = c.store.messages.values.filter { it["parentId"] == c["messageId"] && c.store.seen(it, c.viewer()) }.map { c.store.messageView(it, c.viewer()) }.take(c.intQuery("limit", 30))
        doc("replies" to list, "messages" to list, "cursor" to null)
    }
    r.post("messages/{messageId}/replies") { c ->
        val parent = c.store.messages[c["messageId"]] ?: fail(404, "Message not found")
        c.chatFund(parent["fundId"] as String)
        val text = c.str("text") ?: fail(400, "Reply is empty")
        c.store.messageView(c.store.postMessage(parent["fundId"] as String, c.user, doc("type" to "COMMENT", "text" to text, "parentId" to parent["id"],
            "replyToId" to parent["id"], "replyToPreview" to parent["text"], "replyToAuthor" to parent["authorName"])), c.uid)
    }
    r.post("messages/{messageId}/react") { c ->
        val m = c.store.messages[c["messageId"]] ?: fail(404, "Message not found")
        val reactions = m["reactions"] as MutableMap<String, Any?>
        val emoji = c.str("reaction") ?: fail(400, "reaction is required")
        if (reactions[c.uid] == emoji) reactions.remove(c.uid) else reactions[c.uid] = emoji
        doc("success" to true, "reactions" to reactions)
    }
    r.post("messages/polls/{messageId}/vote") { c ->
        val m = c.store.messages[c["messageId"]]?.takeIf { it["type"] == "POLL" } ?: fail(404, "Poll not found")
        val index = c.body["optionIndex"].num().toInt()
        if (index !in (m["pollOptions"] as List<*>).indices) fail(400, "No option $index")
        (m["pollVotes"] as Doc)[c.uid] = index
        doc("message" to c.store.messageView(m, c.uid))
    }

    r.post("reports") { c ->
        val type = c.str("targetType")?.uppercase() ?: fail(400, "targetType is required")
        val id = c.str("targetId") ?: fail(400, "targetId is required")
        val exists = when (type) {
            "MESSAGE" -> c.store.messages.containsKey(id); "USER" -> c.store.userByHandle(id) != null
            "FUND" -> c.store.funds.containsKey(id); "IDEA" -> c.store.ideas.containsKey(id); else -> fail(400, "Unknown targetType $type")
        }
        if (!exists) fail(404, "The reported content is gone")
        if (c.store.rows("reports", c.uid).any { it["targetId"] == id }) fail(409, "Already reported")
        c.store.add("reports", doc("userId" to c.uid, "targetType" to type, "targetId" to id, "reason" to c.str("reason"), "details" to c.str("details"),
            "status" to "OPEN", "createdAt" to now()))
    }
    r.get("auto-broadcast/{fundId}") { c -> c.store.autoBroadcast(c.store.fund(c["fundId"])["id"] as String) }
    r.put("auto-broadcast/{fundId}") { c ->
        c.store.ownFund(c["fundId"], c.uid)
        c.store.autoBroadcast(c["fundId"]).apply { c.body["fiiDii"]?.let { this["fiiDii"] = it }; c.body["movers"]?.let { this["movers"] = it } }
    }
}

private fun Store.autoBroadcast(fundId: String): Doc = table("autoBroadcast").getOrPut(fundId) {
    doc("id" to fundId, "fiiDii" to doc("enabled" to false, "time" to "19:30"), "movers" to doc("enabled" to false, "everyMinutes" to 15))
}

private fun List<Doc>.ranked() = sortedWith(compareByDescending<Doc> { it["xpPoints"].num() }.thenByDescending { it["totalReturnPct"].num() }).mapIndexed { k, d -> doc("rank" to k + 1) + d }

/** The desk page in one reply: desk, live positions, performance, chat mix and the viewer's state. */
private fun Store.communitySummary(f: Doc, viewer: String?): Doc {
    val v = fundView(f, viewer)
    val ideas = fundIdeas(f["id"] as String).map { ideaView(it, viewer, false) }
    val open = ideas.filter { it["status"] in OPEN_STATUSES }
    val closed = ideas - open.toSet()
    val chat = messages.values.filter { it["fundId"] == f["id"] }
    val position = { i: Doc ->
        val risk = Math.abs(i["entryPrice"].num() - i["slPrice"].num())
        doc("id" to i["id"], "instrumentName" to i["instrumentName"], "instrumentType" to i["instrumentType"], "direction" to i["direction"],
            "entryPrice" to i["entryPrice"], "currentPrice" to i["currentPrice"], "targetPrice" to i["targetPrice"], "slPrice" to i["slPrice"],
            "livePnl" to i["livePnl"], "livePnlPct" to i["livePnlPct"], "status" to i["status"], "mirrors" to i["mirrorCount"],
            "rrRatio" to if (risk > 0) round2(Math.abs(i["targetPrice"].num() - i["entryPrice"].num()) / risk) else 0.0,
            "qty" to i["quantity"], "lots" to i["lots"], "postedAt" to i["postedAt"], "closedAt" to i["closedAt"])
    }
    var equity = f["fundAmount"].num()
    val expert = users[f["expertId"]]
    val w = viewer?.let { walletSummary(it) }
    return doc(
        "fund" to v + doc("followers" to v["followerCount"], "messages" to chat.size,
            "expert" to expert?.let { doc("id" to it["id"], "userId" to it["id"], "name" to it["name"], "handle" to it["handle"], "tier" to it["tier"], "avatarUrl" to it["avatarUrl"]) }),
        "live" to doc("positions" to open.map(position), "activePnl" to round2(open.sumOf { it["livePnl"].num() }), "activeTrades" to open.size,
            "nearSl" to open.count { it["status"] == "NEAR_SL" }, "mirroredPositions" to open.count { it["isMirrored"] == true },
            "activeMargin" to round2(open.sumOf { it["marginRequired"].num() }), "longCount" to open.count { it["direction"] == "BUY" },
            "shortCount" to open.count { it["direction"] == "SELL" }),
        "performance" to doc("closedTrades" to closed.map(position), "winRate" to v["winRate"], "avgSharpe" to 0.0, "maxDrawdownPct" to v["maxDrawdownPct"],
            "currentStreak" to closed.reversed().takeWhile { it["finalPnl"].num() > 0 }.size, "winners" to v["winningTrades"], "losers" to v["losingTrades"],
            "closedPnl" to v["totalPnl"], "equityCurve" to closed.map { equity += it["finalPnl"].num(); doc("date" to (it["closedAt"] as String).take(10), "value" to round2(equity)) },
            "streak" to closed.groupBy { (it["closedAt"] as String).take(10) }.map { (d, l) ->
                val p = round2(l.sumOf { it["finalPnl"].num() }); doc("date" to d, "label" to d.takeLast(5), "status" to if (p >= 0) "WIN" else "LOSS", "trades" to l.size, "pnl" to p) }),
        "intelligence" to doc("tradingAgent" to listOf<Doc>(), "vectorBtReports" to listOf<Doc>(), "emotionalBreakdown" to doc(),
            "messageMix" to chat.groupingBy { it["type"] as String }.eachCount(), "activityScore" to minOf(100, chat.size * 5 + ideas.size * 10)),
        "userFollowState" to doc("isFollowing" to v["isFollowing"], "isOwner" to v["isOwner"]),
        "wallet" to doc("balance" to w?.get("mainBalance"), "allocated" to w?.get("totalAllocated"), "available" to w?.get("freeMargin")),
    )
}
