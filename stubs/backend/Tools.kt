// Stand-in for the app's backend: Telegram bots, channels and desk bindings (no call reaches Telegram),
// the algo studio (catalogue, universe, drafts, validation) and image uploads served under /files/.
@file:Suppress("UNCHECKED_CAST")

package backend

import java.util.concurrent.atomic.AtomicLong

private val telegramMessageIds = AtomicLong()

private fun telegramError(status: Int, error: String, telegram: String): Nothing = throw Halt(status, doc("error" to error, "telegram_error" to telegram))

private fun Store.botRef(b: Doc) = doc("id" to b["id"], "botUsername" to b["botUsername"], "isValid" to b["isValid"])

private fun Store.channelView(ch: Doc) = ch with doc("bot" to table("bots")[ch["botId"]]?.let { botRef(it) })

private fun Store.bindings(fundId: String) = table("bindings").values.filter { it["fundId"] == fundId }.map { b ->
    val ch = table("channels").getValue(b["channel_id"] as String)
    b with doc("channel_title" to ch["channelTitle"], "channel_username" to ch["channelUsername"], "telegram_channel_id" to ch["telegramChannelId"],
        "channel_is_synced" to ch["isSynced"], "channel_status" to ch["status"])
}

private fun Call.bindReply(fundId: String, updated: Int) = doc("success" to true, "updated_count" to updated, "bindings" to store.bindings(fundId))

private fun Call.binding(fundId: String): Doc {
    store.ownFund(fundId, uid)
    val channel = str("channel_id") ?: query("channel_id") ?: fail(400, "channel_id is required")
    return store.table("bindings").values.firstOrNull { it["fundId"] == fundId && it["channel_id"] == channel } ?: fail(404, "The channel is not bound to this desk")
}

private fun strategyRow(s: Doc) = s.filterKeys { it != "userId" }

/** The draft's segment and timeframe, which the library's rows show. */
private fun Call.setupFields() = (body["setup"] as Map<String, Any?>?).orEmpty().let { doc("segment" to it["segment"], "timeframe" to it["timeframe"]) }

/** Problems in an algo document, as the studio shows them. */
private fun diagnostics(d: Map<String, Any?>): List<Doc> {
    val setup = d["setup"] as Map<String, Any?>? ?: emptyMap()
    val entry = d["entry"] as Map<String, Any?>? ?: emptyMap()
    val protection = d["protection"] as Map<String, Any?>? ?: emptyMap()
    val sizing = d["sizing"] as Map<String, Any?>? ?: emptyMap()
    val listed = { k: String -> (setup[k] as List<*>?).orEmpty().isNotEmpty() }
    return listOfNotNull(
        if (d["format"] != "evrivik.algo") "format must be evrivik.algo" to "format" else null,
        if ((d["name"] as String?).isNullOrBlank()) "Give the strategy a name" to "name" else null,
        if (!listed("symbols") && !listed("groups") && !listed("sectors") && !listed("categories")) "Pick at least one instrument, group or sector" to "setup.symbols" else null,
        if ((entry["children"] as List<*>?).isNullOrEmpty()) "Add at least one entry condition" to "entry" else null,
        if (protection["stopPct"].num() <= 0) "Set a stop-loss percentage" to "protection.stopPct" else null,
        if (sizing["capital"].num() <= 0 && sizing["amount"].num() <= 0 && sizing["quantity"].num() <= 0) "Set the capital, amount or quantity" to "sizing" else null,
    ).map { (m, p) -> doc("message" to m, "path" to p, "severity" to "error") }
}

private val ALGO_PARAM = { key: String, label: String, default: Double, max: Double -> doc("key" to key, "label" to label, "defaultValue" to default, "min" to 1.0, "max" to max) }

/** The studio's catalogue: the rule language the drafts are written in. */
private val CATALOGUE = doc(
    "schemaVersion" to 2,
    "presets" to listOf(doc("id" to "sma-cross", "label" to "SMA crossover", "description" to "Buy when SMA 20 crosses above SMA 50", "family" to "TREND",
        "template" to doc("format" to "evrivik.algo", "schemaVersion" to 2, "name" to "SMA crossover", "description" to "SMA 20 over SMA 50",
            "setup" to doc("segment" to "EQUITY_CASH", "exchange" to "NSE", "direction" to "BUY", "holding" to "intraday", "timeframe" to "15m",
                "symbols" to listOf("RELIANCE"), "selection" to "individual", "groups" to listOf<String>(), "sectors" to listOf<String>(), "categories" to listOf<String>(),
                "entryFrom" to "09:15", "entryUntil" to "15:00", "closeAt" to "15:15", "weekdays" to listOf(1, 2, 3, 4, 5)),
            "entry" to doc("kind" to "group", "id" to "entry", "match" to "all", "children" to listOf(doc("kind" to "condition", "id" to "c1",
                "left" to doc("fn" to "sma", "period" to 20), "op" to "crosses_above", "right" to doc("fn" to "sma", "period" to 50)))),
            "exit" to doc("kind" to "group", "id" to "exit", "match" to "all", "children" to listOf<Doc>()),
            "protection" to doc("stopPct" to 1.0, "targetR" to 2.0, "trailingPct" to 0.0),
            "sizing" to doc("mode" to "risk", "capital" to 100000, "riskPct" to 1.0, "amount" to 0, "quantity" to 0, "maxOpen" to 3, "maxDailyEntries" to 5, "dailyLoss" to 3000)))),
    "segments" to listOf(doc("id" to "EQUITY_CASH", "name" to "Equity cash", "family" to "EQUITY", "exchanges" to listOf("NSE"), "derivatives" to false),
        doc("id" to "EQUITY_FUTURES", "name" to "Stock futures", "family" to "FNO", "exchanges" to listOf("NSE"), "derivatives" to true),
        doc("id" to "INDEX_OPTIONS", "name" to "Index options", "family" to "FNO", "exchanges" to listOf("NSE"), "derivatives" to true)),
    "functions" to listOf(
        doc("id" to "price", "name" to "Price", "family" to "PRICE", "unit" to "₹", "description" to "Last traded price", "parameters" to listOf<Doc>(), "calculation" to "ltp"),
        doc("id" to "sma", "name" to "SMA", "family" to "TREND", "unit" to "₹", "description" to "Simple moving average of closes",
            "parameters" to listOf(ALGO_PARAM("period", "Period", 20.0, 200.0)), "calculation" to "mean(close, period)"),
        doc("id" to "ema", "name" to "EMA", "family" to "TREND", "unit" to "₹", "description" to "Exponential moving average of closes",
            "parameters" to listOf(ALGO_PARAM("period", "Period", 20.0, 200.0)), "calculation" to "ema(close, period)"),
        doc("id" to "rsi", "name" to "RSI", "family" to "MOMENTUM", "unit" to "", "description" to "Relative strength index",
            "parameters" to listOf(ALGO_PARAM("period", "Period", 14.0, 50.0)), "calculation" to "100 - 100 / (1 + gain / loss)")),
    "timeframes" to listOf("1m", "5m", "15m", "1h", "1d"),
    "operators" to listOf(">", "<", ">=", "<=", "crosses_above", "crosses_below").map { doc("id" to it, "label" to it.replace('_', ' '), "arity" to 2) },
    "execution" to doc("mode" to "PAPER", "orderType" to "MARKET"),
)

fun toolRoutes(r: Routes, standIn: BackendStandIn) {
    r.get("v1/telegram/bots") { c ->
        doc("bots" to c.store.rows("bots", c.uid).map { b ->
            b.filterKeys { it != "token" && it != "userId" } with doc("channels" to c.store.table("channels").values.filter { it["botId"] == b["id"] }.map { c.store.channelView(it) })
        })
    }
    r.post("v1/telegram/bots") { c ->
        val token = c.str("token")?.trim() ?: fail(400, "token is required")
        // Only the token's shape is checked here. Telegram's Bot API would reject a well-formed
        // token it never issued, so any token of this shape passes. The bot's username below is
        // made from the digits before the colon instead of being read back from Telegram.
        if (!token.matches(Regex("\\d{5,}:[A-Za-z0-9_-]{30,}"))) telegramError(400, "That is not a bot token", "Unauthorized")
        if (c.store.table("bots").values.any { it["token"] == token }) fail(409, "This bot is already connected")
        val b = c.store.add("bots", doc("userId" to c.uid, "token" to token, "botUsername" to "bot${token.substringBefore(':')}_bot", "isValid" to true,
            "lastValidatedAt" to now(), "createdAt" to now()))
        doc("id" to b["id"], "bot_username" to b["botUsername"], "is_valid" to true)
    }
    r.delete("v1/telegram/bots/{botId}") { c ->
        val b = c.store.own("bots", c["botId"], c.uid)
        val channels = c.store.table("channels").values.filter { it["botId"] == b["id"] }.map { it["id"] }.toSet()
        c.store.table("bindings").values.removeIf { it["channel_id"] in channels }
        c.store.table("channels").values.removeIf { it["id"] in channels }
        c.store.table("bots").remove(b["id"])
        doc("success" to true)
    }
    r.get("v1/telegram/channels") { c -> doc("channels" to c.store.rows("channels", c.uid).map { c.store.channelView(it) }) }
    r.post("v1/telegram/channels") { c ->
        val b = c.store.own("bots", c.str("bot_id") ?: fail(400, "bot_id is required"), c.uid)
        val raw = (c.str("channel") ?: fail(400, "channel is required")).trim().removePrefix("https://").removePrefix("http://").removePrefix("t.me/").removePrefix("@")
        val numeric = raw.matches(Regex("-100\\d+"))
        if (!numeric && !raw.matches(Regex("[A-Za-z][A-Za-z0-9_]{4,31}"))) telegramError(400, "Use @name, t.me/name or the -100… id", "Bad Request: chat not found")
        // A channel given by name gets a -100 id built from the hash of its lowercased name in the
        // add below. Telegram assigns a channel's real id itself, so ids made this way need not
        // match any real channel.
        if (c.store.rows("channels", c.uid).any { it["channelUsername"] == raw || it["telegramChannelId"] == raw }) fail(409, "This channel is already added")
        // Adding is the app's "Verify Channel" step: the channel is verified when its bot is valid.
        val ch = c.store.add("channels", doc("userId" to c.uid, "botId" to b["id"], "channelTitle" to raw, "channelUsername" to if (numeric) null else raw,
            "telegramChannelId" to if (numeric) raw else "-100${Math.abs(raw.lowercase().hashCode())}", "isSynced" to false,
            "status" to if (b["isValid"] == true) "VERIFIED" else "PENDING", "createdAt" to now()))
        doc("id" to ch["id"], "channel_title" to ch["channelTitle"], "channel_username" to ch["channelUsername"], "telegram_channel_id" to ch["telegramChannelId"],
            "bot_username" to b["botUsername"], "status" to ch["status"])
    }
    r.post("v1/telegram/channels/{id}/verify") { c ->
        val ch = c.store.own("channels", c["id"], c.uid)
        val valid = c.store.table("bots")[ch["botId"]]?.get("isValid") == true
        if (valid) ch["status"] = "VERIFIED"
        doc("verified" to valid, "reason" to if (valid) null else "The channel's bot is gone")
    }
    r.post("v1/telegram/channels/{id}/test") { c ->
        val ch = c.store.own("channels", c["id"], c.uid)
        if (ch["status"] != "VERIFIED") telegramError(400, "Verify the channel first", "Forbidden: bot is not a member of the channel chat")
        // Nothing is posted. The message_id comes from a counter local to this process, whereas
        // Telegram's sendMessage returns the id of the message it actually posted.
        doc("success" to true, "message_id" to telegramMessageIds.incrementAndGet())
    }
    r.patch("v1/telegram/channels/{id}/sync") { c ->
        val ch = c.store.own("channels", c["id"], c.uid)
        ch["isSynced"] = c.body["isSynced"] == true
        doc("success" to true, "isSynced" to ch["isSynced"])
    }
    r.delete("v1/telegram/channels/{id}") { c ->
        val ch = c.store.own("channels", c["id"], c.uid)
        c.store.table("bindings").values.removeIf { it["channel_id"] == ch["id"] }
        c.store.table("channels").remove(ch["id"])
        doc("success" to true)
    }
    r.get("v1/strategy-funds/{id}/telegram/status") { c ->
        val list = c.store.bindings(c.store.fund(c["id"])["id"] as String)
        doc("is_bound" to list.isNotEmpty(), "bindings" to list, "binding_count" to list.size, "active_count" to list.count { it["is_active"] == true })
    }
    r.post("v1/strategy-funds/{id}/telegram/bind") { c ->
        c.store.ownFund(c["id"], c.uid)
        val ch = c.store.own("channels", c.str("channel_id") ?: fail(400, "channel_id is required"), c.uid)
        if (c.store.table("bindings").values.any { it["fundId"] == c["id"] && it["channel_id"] == ch["id"] }) fail(409, "The channel is already bound")
        c.store.table("bindings").let { t ->
            val id = newId("bind")
            t[id] = doc("binding_id" to id, "fundId" to c["id"], "channel_id" to ch["id"], "is_active" to true, "sync_trades" to true, "sync_comments" to false,
                "sync_news" to false, "sync_closing_report" to true, "bound_at" to now(), "updated_at" to now())
        }
        c.bindReply(c["id"], 1) with doc("warning" to if (ch["status"] != "VERIFIED") "The channel is not verified yet" else null)
    }
    r.delete("v1/strategy-funds/{id}/telegram/bind") { c -> c.store.table("bindings").remove(c.binding(c["id"])["binding_id"]); c.bindReply(c["id"], 1) }
    r.patch("v1/strategy-funds/{id}/telegram/bind") { c ->
        c.binding(c["id"]).apply { putAll(c.body.filterKeys { it.startsWith("sync_") || it == "is_active" }); this["updated_at"] = now() }
        c.bindReply(c["id"], 1)
    }

    r.get("strategies/catalogue") { _ -> CATALOGUE }
    r.get("strategies/catalogue/underlyings") { c ->
        val derivatives = c.query("segment") != "EQUITY_CASH"
        val stocks = c.market.instruments.filter { !derivatives || it["lotSize"] != null }.map {
            doc("symbol" to it["symbol"], "category" to it["sector"], "contracts" to if (derivatives) 3 else 0, "asOf" to now().take(10))
        }
        val indices = if (c.query("segment") == "INDEX_OPTIONS") c.market.indices().filter { it["symbol"] in setOf("NIFTY", "BANKNIFTY", "FINNIFTY") }
            .map { doc("symbol" to it["symbol"], "category" to "INDEX", "contracts" to c.market.expiries().size * 42, "asOf" to now().take(10)) } else null
        doc("instruments" to (indices ?: stocks))
    }
    r.get("instruments/algo-universe") { c ->
        doc("instruments" to c.market.instruments.map { i ->
            val s = i["symbol"] as String
            val year = c.market.candles(s, "1d", 250)
            val t = c.market.technicals(s)
            val ltp = c.market.quote(s)["ltp"].num()
            val high = year.maxOf { it["high"].num() }
            doc("symbol" to s, "name" to i["name"], "exchange" to "NSE", "sector" to i["sector"], "marketCapBand" to if ("nifty50" in (i["indices"] as List<*>)) "LARGE" else "MID",
                "isFoEligible" to (i["lotSize"] != null), "groups" to i["indices"], "price" to ltp, "avgVolume" to year.map { it["volume"].num() }.average().toLong(),
                "rsi14" to t["rsi"], "return1y" to round2((ltp / year.first()["close"].num() - 1) * 100), "pctFrom52wh" to round2((ltp / high - 1) * 100),
                "aboveSma200" to (ltp > t["sma200"].num()))
        })
    }
    r.get("strategies") { c ->
        val all = c.store.rows("strategies", c.uid).reversed()
        val from = c.query("cursor")?.toIntOrNull() ?: 0
        val limit = c.intQuery("limit", 20)
        doc("data" to all.drop(from).take(limit).map(::strategyRow), "nextCursor" to if (from + limit < all.size) "${from + limit}" else null, "hasMore" to (from + limit < all.size))
    }
    r.post("strategies/drafts") { c ->
        strategyRow(c.store.add("strategies", doc("userId" to c.uid, "name" to c.str("name"), "status" to "DRAFT", "ruleJson" to c.body,
            "diagnostics" to diagnostics(c.body), "createdAt" to now(), "updatedAt" to now()) with c.setupFields()))
    }
    r.patch("strategies/drafts/{id}") { c ->
        strategyRow(c.store.own("strategies", c["id"], c.uid).apply {
            putAll(doc("name" to c.str("name"), "ruleJson" to c.body, "diagnostics" to diagnostics(c.body), "updatedAt" to now()) with c.setupFields())
        })
    }
    r.post("strategies/validate") { c -> diagnostics(c.body).let { doc("valid" to it.isEmpty(), "diagnostics" to it) } }

    for (path in listOf("upload/image", "upload/article-image")) r.post(path) { c ->
        val part = runCatching { c.req.getPart("file") }.getOrNull() ?: fail(400, "A file part is required")
        val type = part.contentType ?: ""
        if (!type.startsWith("image/")) fail(400, "Only images can be uploaded")
        val key = "${newId("img")}.${type.substringAfter('/').substringBefore(';')}"
        c.store.uploads[key] = type to part.inputStream.readBytes()
        val url = "${c.standIn.url}/files/$key"
        doc("url" to url, "imageUrl" to url, "storageKey" to key, "data" to doc("url" to url, "imageUrl" to url, "storageKey" to key))
    }
}
