// Stand-in for the app's backend: the in-memory store (accounts, sessions, desks, studies, mirrors,
// chat, wallets) and the JSON views the app reads. Seeded from backend-data.json.
@file:Suppress("UNCHECKED_CAST")

package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

val OPEN_STATUSES = setOf("OPEN", "ACTIVATED", "NEAR_SL")

class Store(private val standIn: BackendStandIn) {
    val users = LinkedHashMap<String, Doc>()
    private val sessions = ConcurrentHashMap<String, String>()
    val funds = LinkedHashMap<String, Doc>()
    val follows = mutableListOf<Doc>()
    val ideas = LinkedHashMap<String, Doc>()
    val mirrors = LinkedHashMap<String, Doc>()
    val messages = LinkedHashMap<String, Doc>()
    /** (follower id, followed id) pairs between users. */
    val userFollows = mutableSetOf<Pair<String, String>>()
    val wallets = HashMap<String, Doc>()
    val uploads = ConcurrentHashMap<String, Pair<String, ByteArray>>()
    private val tables = HashMap<String, LinkedHashMap<String, Doc>>()

    /** A keyed table for the simpler records (alerts, journal, watchlists, Telegram, drafts ...). */
    fun table(name: String) = tables.getOrPut(name) { LinkedHashMap() }
    fun rows(name: String, uid: String) = table(name).values.filter { it["userId"] == uid }
    fun add(name: String, row: Doc): Doc = row.also { if (it["id"] == null) it["id"] = newId(name.take(3)); table(name)[it["id"] as String] = it }
    fun own(name: String, id: String, uid: String): Doc =
        table(name)[id]?.takeIf { it["userId"] == uid } ?: fail(404, "Not found")

    init {
        val data = Data.load()
        data.accounts.forEach { a ->
            val capital = a.remove("capital").num()
            users[a["id"] as String] = userDefaults(a["name"] as String, a["handle"] as String).apply { putAll(a) }
            wallet(a["id"] as String)["capitalSet"] = capital > 0
            if (capital > 0) book(a["id"] as String, "CAPITAL", capital, "Starting capital")
        }
        data.desks.forEach { funds[it["id"] as String] = fundDefaults().apply { putAll(it) } }
    }

    // ── accounts and sessions ──────────────────────────────────────────────────

    fun userDefaults(name: String, handle: String): Doc = doc(
        "id" to newId("usr"), "name" to name, "handle" to handle, "bio" to "", "role" to "TRADER", "tier" to "FREE",
        "xpPoints" to 0, "virtualCapital" to 0.0, "tradingStyles" to listOf<String>(), "favoriteSectors" to listOf<String>(),
        "isWhatsapp" to false, "createdAt" to now(), "marketSegments" to listOf<String>(), "trustSources" to listOf<String>(),
    )

    fun userForSession(token: String?): Doc? = token?.let { sessions[it] }?.let { users[it] }

    fun openSession(userId: String): String = UUID.randomUUID().toString().also { sessions[it] = userId }
    fun closeSession(token: String?) { token?.let { sessions.remove(it) } }
    fun dropSessions(userId: String) { sessions.values.removeIf { it == userId } }

    fun userByHandle(idOrHandle: String): Doc? =
        users[idOrHandle] ?: users.values.firstOrNull { (it["handle"] as String).equals(idOrHandle.removePrefix("@"), true) }

    /** User as the app reads it: every field, no password; virtualCapital is the wallet's value. */
    fun userView(u: Doc): Doc = LinkedHashMap(u).apply {
        remove("password")
        this["virtualCapital"] = walletSummary(u["id"] as String)["totalValue"]
    }

    // ── desks, studies, mirrors ────────────────────────────────────────────────

    fun fundDefaults(): Doc = doc(
        "id" to newId("fnd"), "expertId" to "", "name" to "", "emoji" to "📈", "description" to "", "category" to "EQUITY",
        "status" to "LIVE", "isPrivate" to false, "fundAmount" to 100000.0, "minRrRatio" to 1.5, "maxPctPerTrade" to 5.0,
        "minFollowerCapital" to 10000.0, "riskLevel" to "medium", "maxOpenTrades" to 5, "dailyIdeasLimit" to 3,
        "slPolicy" to "strict", "segment" to "", "duration" to "", "tradeHorizon" to "", "language" to "English",
        "chatMode" to "PUBLIC", "chatEnabledForFollowers" to true, "likeCount" to 0, "createdAt" to now(), "publishedAt" to now(),
    )

    fun fund(id: String): Doc = funds[id] ?: fail(404, "Desk not found")
    fun ownFund(id: String, uid: String): Doc = fund(id).also { if (it["expertId"] != uid) fail(403, "Only the desk's owner can do this") }
    fun followOf(fundId: String, uid: String?) = follows.firstOrNull { it["fundId"] == fundId && it["userId"] == uid }
    fun fundIdeas(fundId: String) = ideas.values.filter { it["fundId"] == fundId }

    /** Figures of a desk, all from its studies. */
    fun fundStats(f: Doc): Doc {
        val all = fundIdeas(f["id"] as String)
        val closed = all.filter { it["status"] !in OPEN_STATUSES }
        val wins = closed.count { it["finalPnl"].num() > 0 }
        val pnl = closed.sumOf { it["finalPnl"].num() }
        val amount = f["fundAmount"].num()
        var equity = amount
        val curve = closed.map { equity += it["finalPnl"].num(); round2(equity) }
        var peak = amount
        val drawdown = curve.maxOfOrNull { peak = maxOf(peak, it); (peak - it) / peak * 100 } ?: 0.0
        return doc(
            "followerCount" to follows.count { it["fundId"] == f["id"] }, "ideaCount" to all.size,
            "activeTrades" to all.size - closed.size, "totalTrades" to all.size, "closedTrades" to closed.size,
            "winningTrades" to wins, "losingTrades" to closed.count { it["finalPnl"].num() < 0 },
            "winRate" to if (closed.isEmpty()) 0.0 else round2(wins * 100.0 / closed.size),
            "totalPnl" to round2(pnl), "totalReturnPct" to if (amount > 0) round2(pnl / amount * 100) else 0.0,
            "virtualBalance" to round2(amount + pnl), "returnCurve" to curve, "maxDrawdownPct" to round2(drawdown),
        )
    }

    fun fundView(f: Doc, viewer: String?, withExpert: Boolean = true): Doc = LinkedHashMap(f).apply {
        val stats = fundStats(f)
        putAll(stats)
        val last = messages.values.lastOrNull { it["fundId"] == f["id"] && it["parentId"] == null && seen(it, viewer) }
        val read = table("reads")["${f["id"]}:$viewer"]?.get("at") as String?
        this["isFollowing"] = followOf(f["id"] as String, viewer) != null
        this["isOwner"] = f["expertId"] == viewer
        this["_count"] = doc("followers" to stats["followerCount"])
        this["unreadCount"] = messages.values.count { it["fundId"] == f["id"] && it["parentId"] == null && it["authorId"] != viewer && seen(it, viewer) && (read == null || (it["createdAt"] as String) > read) }
        this["lastMessage"] = last?.let { doc("type" to it["type"], "text" to it["text"], "createdAt" to it["createdAt"], "pollQuestion" to it["pollQuestion"], "instrumentName" to it["instrumentName"]) }
        this["updatedAt"] = last?.get("createdAt") ?: f["createdAt"]
        if (withExpert) users[f["expertId"]]?.let { this["expert"] = userView(it) }
    }

    fun idea(id: String): Doc = ideas[id] ?: fail(404, "Study not found")

    fun price(symbol: Any?, fallback: Double): Double = standIn.market.quoteOrNull(symbol?.toString())?.get("ltp")?.num() ?: fallback

    /** Live P&L of a position at the instrument's price. */
    fun pnl(direction: Any?, entry: Double, current: Double, qty: Double): Pair<Double, Double> {
        val sign = if (direction == "SELL") -1 else 1
        return round2((current - entry) * qty * sign) to if (entry > 0) round2((current - entry) / entry * 100 * sign) else 0.0
    }

    /**
     * Follows an open study at the instrument's price: activated (with its time) once the price reaches the entry, that is
     * once the entry lies between the last price seen and this one (at once when they are equal at posting); once active,
     * closed TARGET_HIT or SL_HIT when the price reaches the target or the stop.
     */
    fun trackStudy(i: Doc) {
        if (i["status"] !in OPEN_STATUSES) return
        val ltp = standIn.market.quoteOrNull(i["instrumentName"]?.toString())?.get("ltp")?.num() ?: return
        val entry = i["entryPrice"].num()
        val last = i.put("lastPrice", ltp)?.num() ?: ltp
        if (i["activatedAt"] == null) {
            if ((last - entry) * (ltp - entry) > 0) return
            i.putAll(doc("status" to "ACTIVATED", "activatedAt" to now()))
        }
        val sign = if (i["direction"] == "SELL") -1 else 1
        val (status, at) = when {
            (ltp - i["targetPrice"].num()) * sign >= 0 -> "TARGET_HIT" to "targetHitAt"
            (ltp - i["slPrice"].num()) * sign <= 0 -> "SL_HIT" to "slHitAt"
            else -> return
        }
        i[at] = now()
        closeIdea(i, status)
    }

    /** [trackStudy] for every open study: each call starts with it, so its figures all see the same statuses. */
    fun trackStudies() = ideas.values.filter { it["status"] in OPEN_STATUSES }.forEach(::trackStudy)

    fun ideaView(i: Doc, viewer: String?, withFund: Boolean = true): Doc = LinkedHashMap(i.also { trackStudy(it) }).apply {
        val entry = i["entryPrice"].num()
        val open = i["status"] in OPEN_STATUSES
        val current = if (open) price(i["instrumentName"], entry) else i["exitPrice"].num()
        val (p, pct) = pnl(i["direction"], entry, current, i["quantity"].num())
        this["currentPrice"] = current
        this["livePnl"] = if (open) p else i["finalPnl"]
        this["livePnlPct"] = if (open) pct else i["finalPnlPct"]
        this["mirrorCount"] = mirrors.values.count { it["ideaId"] == i["id"] }
        this["isMirrored"] = mirrors.values.any { it["ideaId"] == i["id"] && it["userId"] == viewer && it["status"] == "ACTIVE" }
        if (withFund) funds[i["fundId"]]?.let { this["fund"] = fundView(it, viewer, withExpert = false) }
        users[i["expertId"]]?.let { this["expert"] = userView(it) }
    }

    fun mirrorView(m: Doc, viewer: String?): Doc = LinkedHashMap(m).apply {
        val i = ideas.getValue(m["ideaId"] as String)
        if (m["status"] == "ACTIVE") {
            val (p, pct) = pnl(i["direction"], m["mirrorEntryPrice"].num(), price(i["instrumentName"], m["mirrorEntryPrice"].num()), m["qty"].num())
            this["mirrorPnl"] = p
            this["mirrorPnlPct"] = pct
        }
        this["idea"] = ideaView(i, viewer)
    }

    /** Closes a study at the instrument's price, books its mirrors and tells the socket rooms. */
    fun closeIdea(i: Doc, status: String = "CLOSED") {
        if (i["status"] !in OPEN_STATUSES) fail(409, "Study is already closed")
        val exit = price(i["instrumentName"], i["entryPrice"].num())
        val (p, pct) = pnl(i["direction"], i["entryPrice"].num(), exit, i["quantity"].num())
        i.putAll(doc("status" to status, "exitPrice" to exit, "finalPnl" to p, "finalPnlPct" to pct, "closedAt" to now()))
        mirrors.values.filter { it["ideaId"] == i["id"] && it["status"] == "ACTIVE" }.forEach { closeMirror(it) }
        postMessage(i["fundId"] as String, users.getValue(i["expertId"] as String), doc(
            "type" to "CLOSED_ALERT", "text" to "${i["instrumentName"]} closed at ${money(exit)} (P&L ${money(p)})", "ideaId" to i["id"],
            "cardData" to doc("trigger" to status, "outcome" to if (p >= 0) "PROFIT" else "LOSS", "symbol" to i["instrumentName"],
                "direction" to i["direction"], "entryPrice" to i["entryPrice"], "exitPrice" to exit, "targetPrice" to i["targetPrice"],
                "slPrice" to i["slPrice"], "qty" to i["quantity"], "pnl" to p, "pnlPct" to pct, "closedAt" to i["closedAt"],
                "openedAt" to i["createdAt"], "ideaId" to i["id"], "fundId" to i["fundId"], "deskName" to funds[i["fundId"]]?.get("name")),
        ))
        standIn.sockets.ideaClosed(ideaView(i, null, withFund = false))
    }

    /** Books a mirror's P&L into its owner's wallet; returns the booked P&L. */
    fun closeMirror(m: Doc): Double {
        val p = mirrorView(m, null)["mirrorPnl"].num()
        m.putAll(doc("status" to "CLOSED", "mirrorPnl" to p, "closedAt" to now()))
        book(m["userId"] as String, "MIRROR_PNL", p, "P&L of a closed mirror", m["ideaId"])
        return p
    }

    // ── wallet ─────────────────────────────────────────────────────────────────

    fun wallet(uid: String): Doc = wallets.getOrPut(uid) { doc("balance" to 0.0, "capitalSet" to false, "realized" to 0.0) }

    /** Moves [amount] into (or out of, when negative) the main balance and writes a ledger row. */
    fun book(uid: String, type: String, amount: Double, description: String, ideaId: Any? = null, fundId: Any? = null) {
        val w = wallet(uid)
        w["balance"] = round2(w["balance"].num() + amount)
        if (type == "MIRROR_PNL") w["realized"] = round2(w["realized"].num() + amount)
        add("ledger", doc("userId" to uid, "type" to type, "amount" to round2(amount), "balanceAfter" to w["balance"],
            "description" to description, "ideaId" to ideaId, "fundId" to fundId, "createdAt" to now()))
    }

    fun walletSummary(uid: String): Doc {
        val w = wallet(uid)
        val active = mirrors.values.filter { it["userId"] == uid && it["status"] == "ACTIVE" }.map { mirrorView(it, uid) }
        val fundOf = { m: Doc -> (m["idea"] as Doc)["fundId"] }
        val allocated = follows.filter { it["userId"] == uid }.map { f ->
            val fund = funds.getValue(f["fundId"] as String)
            val mine = active.filter { fundOf(it) == fund["id"] }
            val locked = round2(mine.sumOf { it["virtualCapitalAllocated"].num() })
            doc("fundId" to fund["id"], "fundName" to fund["name"], "fundEmoji" to fund["emoji"], "walletType" to "FOLLOWER_FUND",
                "subWalletBalance" to round2(f["confirmedCapital"].num() - locked), "confirmedCapital" to f["confirmedCapital"],
                "lockedMargin" to locked,
                "unrealizedPnl" to round2(mine.sumOf { it["mirrorPnl"].num() }), "activeMirrors" to mine.size,
                "expertName" to users[fund["expertId"]]?.get("name"))
        }
        val managed = funds.values.filter { it["expertId"] == uid }.map { f ->
            val open = fundIdeas(f["id"] as String).filter { it["status"] in OPEN_STATUSES }
            val locked = round2(open.sumOf { it["entryPrice"].num() * it["quantity"].num() })
            doc("fundId" to f["id"], "fundName" to f["name"], "fundEmoji" to f["emoji"], "walletType" to "STRATEGY_FUND",
                "walletBalance" to round2(fundStats(f)["virtualBalance"].num() - locked), "activeIdeas" to open.size, "lockedMargin" to locked)
        }
        // The ledger's balance still holds the margin of mirrors outside the followed desks; the main balance is what is left
        // free, and the blocked figure is the desks' allocations plus that margin, so main + blocked + unrealised is the worth.
        val balance = w["balance"].num()
        val totalAllocated = allocated.sumOf { it["confirmedCapital"].num() }
        val outside = active.sumOf { it["virtualCapitalAllocated"].num() } - allocated.sumOf { it["lockedMargin"].num() }
        val unrealized = active.sumOf { it["mirrorPnl"].num() }
        val free = round2(balance - outside)
        return doc(
            "mainBalance" to free, "totalAllocated" to round2(totalAllocated), "totalManaged" to round2(managed.sumOf { it["walletBalance"].num() + it["lockedMargin"].num() }),
            "totalBlocked" to round2(totalAllocated + outside), "freeMargin" to free, "availableMargin" to free, "unrealizedPnl" to round2(unrealized),
            "realizedPnl" to w["realized"], "totalValue" to round2(balance + totalAllocated + unrealized),
            "tier" to users[uid]?.get("tier"), "currency" to "INR", "allocatedFunds" to allocated, "managedFunds" to managed,
        )
    }

    // ── chat and notifications ─────────────────────────────────────────────────

    /** Ids are "chat_…": the app takes "msg_", "demo_" and "mock_" ids for its own local messages and votes on those locally only. */
    fun postMessage(fundId: String, author: Doc, fields: Doc): Doc {
        val m = doc("id" to newId("chat"), "fundId" to fundId, "type" to "COMMENT", "createdAt" to now(), "isPinned" to false,
            "isDeleted" to false, "authorId" to author["id"], "authorName" to author["name"],
            "author" to doc("id" to author["id"], "name" to author["name"], "role" to if (funds[fundId]?.get("expertId") == author["id"]) "EXPERT" else "MEMBER",
                "avatarUrl" to author["avatarUrl"]),
            "reactions" to doc(), "commentsCount" to 0)
        m.putAll(fields)
        m["content"] = m["text"]
        val owner = funds[fundId]?.get("expertId")
        val parent = (m["parentId"] as String?)?.let { messages[it] }
        m["privateWith"] = parent?.get("privateWith") ?: author["id"].takeIf { funds[fundId]?.get("chatMode") == "PRIVATE" && it != owner }
        messages[m["id"] as String] = m
        parent?.let { p -> p["commentsCount"] = p["commentsCount"].num().toInt() + 1 }
        // A thread reply is no message:new of the desk; a private thread's post goes to its follower and the owner only.
        if (parent == null) {
            val view = messageView(m, null)
            val with = m["privateWith"] as String?
            if (with == null) standIn.sockets.toFund(fundId, "message:new", view)
            else listOf(with, owner as String).forEach { standIn.sockets.toUser(it, "message:new", view) }
        }
        return m
    }

    /** Whether [viewer] sees [m]: a private thread (a follower's post on a PRIVATE desk) is its follower's and the owner's only. */
    fun seen(m: Doc, viewer: String?): Boolean =
        m["privateWith"] == null || viewer == m["privateWith"] || viewer == funds[m["fundId"]]?.get("expertId")

    /** A chat message with its study's live figures and its poll counts. */
    fun messageView(m: Doc, viewer: String?): Doc = LinkedHashMap(m).apply {
        (m["ideaId"] as String?)?.let { ideas[it] }?.let { i ->
            val v = ideaView(i, viewer, withFund = false)
            putAll(doc("linkedIdeaId" to i["id"], "instrumentName" to i["instrumentName"], "direction" to i["direction"],
                "linkedEntryPrice" to i["entryPrice"], "linkedTargetPrice" to i["targetPrice"], "linkedSlPrice" to i["slPrice"],
                "ideaStatus" to i["status"], "livePnl" to v["livePnl"], "livePnlPct" to v["livePnlPct"], "currentPrice" to v["currentPrice"],
                "ideaQty" to i["quantity"], "ideaPositionQty" to i["quantity"], "ideaLots" to i["lots"], "ideaTags" to i["tags"],
                "ideaAnalysisText" to i["analysisText"], "linkedClosedAt" to i["closedAt"], "ideaMirrorCount" to v["mirrorCount"],
                "ideaActivatedAt" to i["activatedAt"], "linkedTargetHitAt" to i["targetHitAt"], "linkedSlHitAt" to i["slHitAt"]))
        }
        (m["pollVotes"] as Map<String, Any?>?)?.let { votes ->
            val options = (m["pollOptions"] as List<Doc>)
            val total = votes.size
            this["pollOptions"] = options.mapIndexed { index, o ->
                val n = votes.values.count { it.num().toInt() == index }
                LinkedHashMap(o).apply {
                    this["votes"] = n
                    this["percentage"] = if (total == 0) 0.0 else round2(n * 100.0 / total)
                    this["hasVoted"] = votes[viewer]?.num()?.toInt() == index
                }
            }
        }
    }

    fun notify(uid: String, type: String, title: String, body: String, data: Map<String, String> = emptyMap()) {
        add("notifications", doc("userId" to uid, "type" to type, "title" to title, "body" to body, "data" to data, "isRead" to false, "createdAt" to now()))
    }
}
