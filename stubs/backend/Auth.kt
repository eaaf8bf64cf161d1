// Stand-in for the app's backend: accounts, cookie sessions, profiles (users/*) and account deletion.
package backend

/** The keys PATCH users/me accepts (ProfileDraft and the onboarding body). */
private val PROFILE_KEYS = setOf("name", "handle", "bio", "avatarUrl", "avatarStorageKey", "experienceLevel", "tradingStyles",
    "marketSegments", "favoriteSectors", "trustSources", "traderBehaviour", "riskProfile", "fcmToken")

private fun Call.signIn(u: Doc?, password: String?): Doc {
    if (u == null || u["password"] != password) throw Halt(400, mapOf("message" to "Invalid credentials", "error" to "Invalid credentials"))
    val token = store.openSession(u["id"] as String)
    cookie = "$SESSION_COOKIE=$token; Path=/; Max-Age=$SESSION_MAX_AGE; HttpOnly; SameSite=Lax"
    return doc("token" to token, "user" to store.userView(u))
}

/** Follower, desk and mirror counts of a user, and the rank among users by XP. */
private fun Store.profileStats(uid: String): Doc {
    val mine = mirrors.values.filter { it["userId"] == uid }
    val xp = users.getValue(uid)["xpPoints"].num().toInt()
    return doc("fundPagesCreated" to funds.values.count { it["expertId"] == uid }, "fundPagesFollowing" to follows.count { it["userId"] == uid },
        "usersFollowing" to userFollows.count { it.first == uid }, "followers" to userFollows.count { it.second == uid },
        "totalMirrorTrades" to mine.size, "activeMirrorTrades" to mine.count { it["status"] == "ACTIVE" }, "totalXP" to xp,
        "leaderboardRank" to 1 + users.values.count { it["xpPoints"].num() > xp })
}

/** What a user wrote in desk chats and stock threads, newest first. */
private fun Store.activity(uid: String): List<Doc> =
    (messages.values.filter { it["authorId"] == uid } + rows("stockMessages", uid)).sortedByDescending { it["createdAt"] as String }.map { m ->
        val f = funds[m["fundId"]]
        doc("id" to m["id"], "scope" to if (f != null) "FUND" else "STOCK", "contentType" to "COMMENT", "content" to (m["text"] ?: ""),
            "fundId" to f?.get("id"), "fundName" to f?.get("name"), "fundEmoji" to f?.get("emoji"), "stockSymbol" to m["stockSymbol"],
            "likesCount" to (m["reactions"] as Map<*, *>?)?.size, "commentsCount" to m["commentsCount"], "createdAt" to m["createdAt"])
    }

fun Store.portfolio(uid: String): Doc {
    val mine = mirrors.values.filter { it["userId"] == uid }.map { mirrorView(it, uid) }
    val active = mine.filter { it["status"] == "ACTIVE" }
    val closed = mine - active.toSet()
    val invested = active.sumOf { it["virtualCapitalAllocated"].num() }
    val live = active.sumOf { it["mirrorPnl"].num() }
    val wins = closed.count { it["mirrorPnl"].num() > 0 }
    return doc("totalValue" to walletSummary(uid)["totalValue"], "activeMirrorsCount" to active.size, "activeMirrorCount" to active.size,
        "totalPnl" to round2(live + closed.sumOf { it["mirrorPnl"].num() }), "totalLivePnl" to round2(live),
        "totalLivePnlPct" to if (invested > 0) round2(live / invested * 100) else 0.0, "totalInvested" to round2(invested),
        "winRate" to if (closed.isEmpty()) 0.0 else round2(wins * 100.0 / closed.size), "totalTrades" to mine.size,
        "winningTrades" to wins, "losingTrades" to closed.count { it["mirrorPnl"].num() < 0 }, "mirrors" to mine)
}

fun authRoutes(r: Routes, standIn: BackendStandIn) {
    r.post("auth/sign-in/phone-number") { c -> c.signIn(c.store.users.values.firstOrNull { it["phoneNumber"] == c.str("phoneNumber") }, c.str("password")) }
    r.post("auth/sign-in/email") { c ->
        c.signIn(c.store.users.values.firstOrNull { (it["email"] as String?).equals(c.str("email"), ignoreCase = true) }, c.str("password"))
    }
    r.post("auth/register-simple") { c ->
        val name = c.str("name") ?: fail(400, "Name is required")
        val phone = c.str("phoneNumber") ?: fail(400, "Phone number is required")
        val password = c.str("password")?.takeIf { it.length >= 6 } ?: fail(400, "Password must have at least 6 characters")
        if (c.store.users.values.any { it["phoneNumber"] == phone }) fail(409, "An account with this phone number already exists")
        c.str("email")?.let { e -> if (c.store.users.values.any { (it["email"] as String?).equals(e, true) }) fail(409, "An account with this email already exists") }
        val base = name.lowercase().filter { it.isLetterOrDigit() }.ifEmpty { "trader" }
        val handle = generateSequence(0) { it + 1 }.map { if (it == 0) base else "$base$it" }.first { c.store.userByHandle(it) == null }
        val u = c.store.userDefaults(name, handle).apply {
            putAll(doc("phoneNumber" to phone, "email" to c.str("email"), "password" to password, "isWhatsapp" to (c.body["isWhatsapp"] == true)))
        }
        c.store.users[u["id"] as String] = u
        doc("token" to null, "user" to c.store.userView(u))
    }
    r.get("auth/get-session") { c -> doc("user" to c.userOrNull?.let { c.store.userView(it) }) }
    r.post("auth/sign-out") { c ->
        c.store.closeSession(c.sessionToken)
        c.cookie = "$SESSION_COOKIE=; Path=/; Max-Age=0"
        doc("success" to true)
    }
    // No SMS here: the code is printed on the stand-in's console.
    r.post("auth/phone-number/send-otp") { c ->
        val phone = c.str("phoneNumber") ?: fail(400, "Phone number is required")
        val code = (100000..999999).random().toString()
        c.store.table("otps")[phone] = doc("id" to phone, "code" to code)
        println("Backend stand-in: OTP for $phone is $code")
        doc("success" to true, "message" to "OTP sent")
    }
    r.post("auth/phone-number/verify") { c ->
        val phone = c.str("phoneNumber") ?: fail(400, "Phone number is required")
        if (c.store.table("otps")[phone]?.get("code") != c.str("code")) fail(400, "Invalid code")
        val u = c.store.users.values.firstOrNull { it["phoneNumber"] == phone } ?: fail(404, "No account for this phone number")
        c.signIn(u, u["password"] as String)
    }

    r.get("users/me") { c -> c.store.userView(c.user) }
    r.patch("users/me") { c ->
        val changes = c.body.filterKeys { it in PROFILE_KEYS }
        (changes["handle"] as String?)?.let { h ->
            if (!h.matches(Regex("[A-Za-z0-9_.]{3,30}"))) fail(400, "Handle must be 3-30 letters, digits, _ or .")
            if (c.store.userByHandle(h)?.get("id")?.let { it != c.uid } == true) fail(409, "Handle already taken")
        }
        if (changes.containsKey("name") && (changes["name"] as String?).isNullOrBlank()) fail(400, "Name is required")
        c.user.putAll(changes)
        c.store.userView(c.user)
    }
    r.get("users/me/portfolio") { c -> c.store.portfolio(c.uid) }
    r.get("users/me/mirrors") { c ->
        val list = c.store.mirrors.values.filter { it["userId"] == c.uid }.map { c.store.mirrorView(it, c.uid) }
        doc("mirrors" to list, "data" to list, "total" to list.size)
    }
    r.get("users/me/activity-feed") { c -> c.store.activity(c.uid) }
    r.get("users/{id}/activity") { c ->
        val u = if (c["id"] == "me") c.user else c.store.userByHandle(c["id"]) ?: fail(404, "User not found")
        val all = c.store.activity(u["id"] as String)
        val page = c.intQuery("page", 1)
        val limit = c.intQuery("limit", 20)
        doc("data" to all.drop((page - 1) * limit).take(limit), "total" to all.size, "page" to page, "limit" to limit,
            "totalPages" to maxOf(1, (all.size + limit - 1) / limit))
    }
    r.get("users/{id}/profile") { c ->
        val u = if (c["id"] == "me") c.user else c.store.userByHandle(c["id"]) ?: fail(404, "User not found")
        val uid = u["id"] as String
        val stats = c.store.profileStats(uid)
        doc("user" to LinkedHashMap(c.store.userView(u)).apply {
            putAll(doc("username" to u["handle"], "displayName" to u["name"], "isPro" to (u["tier"] == "PREMIUM"), "isVerified" to false,
                "leaderboardRank" to stats["leaderboardRank"], "isFollowing" to ((c.userOrNull?.get("id") to uid) in c.store.userFollows)))
        }, "stats" to stats, "recentActivity" to c.store.activity(uid).take(10),
            "topFunds" to c.store.funds.values.filter { it["expertId"] == uid && it["status"] != "DRAFT" }.map { c.store.fundView(it, c.userOrNull?.get("id") as String?, false) },
            "cached" to false)
    }
    r.get("users/{handle}/funds") { c ->
        val u = c.store.userByHandle(c["handle"]) ?: fail(404, "User not found")
        val list = c.store.funds.values.filter { it["expertId"] == u["id"] && it["status"] != "DRAFT" }.map { c.store.fundView(it, null, false) }
        doc("userId" to u["id"], "funds" to list, "total" to list.size, "page" to 1, "limit" to list.size)
    }
    for (following in listOf(true, false)) {
        val handler = { c: Call ->
            val target = c.store.userByHandle(c["handle"]) ?: fail(404, "User not found")
            val tid = target["id"] as String
            if (tid == c.uid) fail(400, "You cannot follow yourself")
            val pair = c.uid to tid
            val already = pair in c.store.userFollows
            if (following) c.store.userFollows += pair else c.store.userFollows -= pair
            if (following && !already) c.store.notify(tid, "NEW_FOLLOWER", "New follower", "${c.user["name"]} follows you", mapOf("userId" to c.uid))
            doc("success" to true, "following" to following, "alreadyFollowing" to already, "targetId" to tid,
                "followerCount" to c.store.userFollows.count { it.second == tid })
        }
        if (following) r.post("users/{handle}/follow", handler) else r.delete("users/{handle}/follow", handler)
    }

    r.post("account/delete") { c ->
        if (c.str("confirm") != "DELETE") fail(400, "Type DELETE to confirm")
        val uid = c.uid
        with(c.store) {
            dropSessions(uid)
            users.remove(uid)
            wallets.remove(uid)
            follows.removeIf { it["userId"] == uid }
            mirrors.values.removeIf { it["userId"] == uid }
            userFollows.removeIf { it.first == uid || it.second == uid }
            listOf("notifications", "journal", "alerts", "watchlists", "ledger", "bots", "channels", "strategies").forEach { t -> table(t).values.removeIf { it["userId"] == uid } }
        }
        c.cookie = "$SESSION_COOKIE=; Path=/; Max-Age=0"
        doc("deleted" to true, "erased" to listOf("profile", "sessions", "wallet", "follows", "mirrors", "journal", "alerts", "watchlists", "notifications", "telegram"),
            "retained" to listOf("desk chat messages", "published desks"))
    }
    r.post("account/deletion-request") { c ->
        val id = c.str("identifier") ?: fail(400, "Phone number or email is required")
        c.store.add("deletionRequests", doc("identifier" to id, "reason" to c.str("reason"), "createdAt" to now()))
        doc("received" to true, "message" to "We received your request for $id")
    }
}
