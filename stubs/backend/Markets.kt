// Stand-in for the app's backend: market, stock, screener, news and AI endpoints, each computed from
// the instrument data file through Market (no canned replies).
@file:Suppress("UNCHECKED_CAST")

package backend

import kotlin.math.abs

/** The screener's preset library: conditions over the computed metrics. */
private val PRESETS = listOf(
    doc("id" to "top-gainers", "name" to "Top gainers", "tagline" to "Up more than 1% today", "category" to "MOMENTUM",
        "conditions" to listOf(doc("metric" to "changePct", "op" to ">", "value" to 1.0, "label" to "Change > 1%")), "sort" to doc("metric" to "changePct", "dir" to "desc")),
    doc("id" to "top-losers", "name" to "Top losers", "tagline" to "Down more than 1% today", "category" to "MOMENTUM",
        "conditions" to listOf(doc("metric" to "changePct", "op" to "<", "value" to -1.0, "label" to "Change < -1%")), "sort" to doc("metric" to "changePct", "dir" to "asc")),
    doc("id" to "rsi-oversold", "name" to "RSI below 40", "tagline" to "Weak 14-day RSI", "category" to "REVERSAL",
        "conditions" to listOf(doc("metric" to "rsi14", "op" to "<", "value" to 40.0, "label" to "RSI(14) < 40")), "sort" to doc("metric" to "rsi14", "dir" to "asc")),
    doc("id" to "above-sma50", "name" to "Above 50-day average", "tagline" to "Price over its SMA 50", "category" to "TREND",
        "conditions" to listOf(doc("metric" to "priceVsSma50", "op" to ">", "value" to 0.0, "label" to "Price > SMA 50")), "sort" to doc("metric" to "priceVsSma50", "dir" to "desc")),
)

private val METRIC_LABELS = mapOf("changePct" to "Change %", "rsi14" to "RSI (14)", "priceVsSma50" to "Price vs SMA 50 %", "ltp" to "Price")

/** The screener's row for one instrument: quote, technicals and derived metrics. */
private fun Market.metrics(symbol: String): Doc {
    val q = quote(symbol)
    val t = technicals(symbol)
    val ltp = q["ltp"].num()
    return q with doc("rsi14" to t["rsi"], "sma20" to t["sma20"], "sma50" to t["sma50"], "sma200" to t["sma200"], "vwap" to t["vwap"],
        "priceVsSma50" to round2((ltp - t["sma50"].num()) / t["sma50"].num() * 100), "priceVsVwap" to round2(ltp - t["vwap"].num()))
}

private fun test(v: Double, op: Any?, x: Double) = when (op) { ">" -> v > x; ">=" -> v >= x; "<" -> v < x; "<=" -> v <= x; else -> v == x }

/** Rows that meet every condition, sorted by [sort]. */
private fun Market.screen(conditions: List<Map<*, *>>, sort: Map<*, *>?, limit: Int): List<Doc> {
    val key = sort?.get("metric")?.toString() ?: "changePct"
    return symbols.map { metrics(it) }.filter { m -> conditions.all { test(m[it["metric"].toString()].num(), it["op"], it["value"].num()) } }
        .sortedBy { it[key].num() * if (sort?.get("dir") == "asc") 1 else -1 }.take(limit)
}

fun Market.runPreset(id: String, limit: Int): Doc {
    val p = PRESETS.firstOrNull { it["id"] == id } ?: fail(404, "Unknown preset $id")
    val rows = screen(p["conditions"] as List<Map<*, *>>, p["sort"] as Map<*, *>, limit).map {
        it with doc("signal" to "WATCH", "strength" to minOf(100, (abs(it["changePct"].num()) * 25).toInt()), "bias" to if (it["changePct"].num() >= 0) "BULLISH" else "BEARISH",
            "metrics" to doc("changePct" to it["changePct"], "rsi14" to it["rsi14"], "priceVsSma50" to it["priceVsSma50"]),
            "reasons" to (p["conditions"] as List<Doc>).map { c -> c["label"] })
    }
    return doc("preset" to presetView(p), "status" to "ok", "dataAvailable" to true, "results" to rows, "count" to rows.size,
        "coverage" to coverage(), "metricFormats" to doc("changePct" to "pct", "rsi14" to "number", "priceVsSma50" to "pct"),
        "metricLabels" to METRIC_LABELS, "runAt" to now())
}

private fun presetView(p: Doc) = p with doc("status" to "ready", "source" to "STAND_IN", "tier" to "FREE", "anyOf" to listOf<Any>(),
    "requires" to listOf<String>(), "reference" to "", "missing" to listOf<String>())

private fun Market.coverage() = doc("universe" to symbols.size, "scanned" to symbols.size, "technicalsAsOf" to now().take(10), "technicalsStaleDays" to 0,
    "fundamentalsAsOf" to null, "fundamentalsCoverage" to 0, "liveQuotes" to symbols.size, "notes" to listOf("Figures from the stand-in's data file"))

/** StockResult, the shape of `stocks` and the scan results. */
private fun stockResult(q: Map<String, Any?>) = doc("symbol" to q["symbol"], "name" to q["name"], "price" to q["ltp"], "change" to q["change"],
    "changePercent" to q["changePct"], "sector" to q["sector"], "volume" to q["volume"], "high" to q["high"], "low" to q["low"], "exchange" to "NSE",
    "technicalTag" to if (q["changePct"].num() >= 0) "BULLISH" else "BEARISH", "isHeldInPortfolio" to false)

private fun Call.news(): List<Doc> = market.quotes().sortedByDescending { abs(it["changePct"].num()) }.map { q ->
    val pct = q["changePct"].num()
    val up = pct >= 0
    doc("id" to "news-${q["symbol"]}", "category" to "STOCKS", "source" to "Market desk", "headline" to "${q["name"]} ${if (up) "rises" else "falls"} ${abs(pct)}% to ₹${q["ltp"]}",
        "summary" to "${q["symbol"]} (${q["sector"]}) moved ${q["change"]} from its previous close of ₹${q["prevClose"]}.", "timeAgo" to "today", "minutesAgo" to 0,
        "tickers" to listOf(q["symbol"]), "impact" to if (pct > 0.5) "BULLISH" else if (pct < -0.5) "BEARISH" else "NEUTRAL", "severity" to if (abs(pct) > 2) 3 else 1,
        "region" to "IN", "breaking" to (abs(pct) > 3), "url" to "${standIn.url}/api/stocks/${q["symbol"]}/price", "publishedAt" to now())
}

private fun trending(n: Doc) = doc("id" to n["id"], "kind" to "NEWS", "authorName" to n["source"], "authorHandle" to "marketdesk", "authorInitials" to "MD",
    "badge" to "NEWS_ORG", "sourceName" to n["source"], "sourceHandle" to "marketdesk", "sourceUrl" to n["url"], "timeAgo" to n["timeAgo"], "readingMin" to 1,
    "category" to "STOCKS", "sentiment" to n["impact"], "isBreaking" to n["breaking"], "title" to n["headline"], "summary" to n["summary"],
    "fullStory" to listOf(n["summary"]), "keyPoints" to listOf(n["headline"]), "relatedSymbols" to n["tickers"], "sectorImpacts" to listOf<Doc>(),
    "comments" to 0, "reposts" to 0, "likes" to 0, "views" to "0")

/** Candles by the app's range names. */
private val RANGES = mapOf("1D" to ("5m" to 75), "1W" to ("15m" to 130), "1M" to ("1d" to 22), "3M" to ("1d" to 66), "6M" to ("1d" to 130),
    "1Y" to ("1d" to 250), "5Y" to ("1w" to 260))

private fun candleReply(symbol: String, tf: String, list: List<Doc>) = doc("symbol" to symbol.uppercase(), "timeframe" to tf, "data" to list, "candles" to list)

fun marketRoutes(r: Routes, standIn: BackendStandIn) {
    r.get("market/indices") { c -> c.market.indices().let { doc("indices" to it, "data" to it) } }
    r.get("market/sector-performance") { c ->
        doc("data" to c.market.sectors().map { (s, rows) -> doc("sector" to s, "changePct" to round2(rows.sumOf { it["changePct"].num() } / rows.size), "stocksTracked" to rows.size) }
            .sortedByDescending { it["changePct"].num() })
    }
    r.get("market/heatmap") { c -> doc("data" to c.market.heatmap()) }
    r.get("market/movers") { c ->
        val rows = c.market.movers(c.query("type") ?: "gainers", c.intQuery("limit", 10))
        doc("type" to (c.query("type") ?: "gainers"), "count" to rows.size, "dataAvailable" to true, "data" to rows)
    }
    r.get("market/fii-dii/flows") { c ->
        val who = c.query("participant")?.uppercase()
        val rows = c.market.flows(c.intQuery("limit", 60).coerceIn(1, 250)).reversed().flatMap { day ->
            listOf("FII", "DII").filter { who == null || it == who }.map { p ->
                val f = day[p.lowercase()] as Doc
                doc("participant" to p, "segment" to "CASH", "interval" to (c.query("interval") ?: "1D"), "date" to day["date"], "buyAmount" to f["buy"],
                    "sellAmount" to f["sell"], "net" to f["net"], "netDirection" to if (f["net"].num() >= 0) "INFLOW" else "OUTFLOW", "unit" to "crore", "source" to "STAND_IN")
            }
        }
        doc("data" to rows, "count" to rows.size, "source" to "STAND_IN", "unit" to "crore")
    }
    r.get("market/fii-dii") { c -> c.market.flows(10).reversed() }
    r.get("market/fii-dii/market-strip") { c ->
        val date = c.market.sessions(1).last().toString()
        doc("strip" to c.market.indices().map { doc("label" to it["name"], "symbol" to it["symbol"], "date" to date, "close" to it["value"], "change" to it["change"], "changePct" to it["changePct"]) },
            "asOf" to now())
    }
    r.get("market/global-indices") { c -> c.market.global() }
    r.get("market/eod-prices") { c ->
        val rows = c.market.quotes().map { doc("symbol" to it["symbol"], "ltp" to it["ltp"], "changePct" to it["changePct"], "isEOD" to !c.market.isOpen()) }
        doc("marketStatus" to if (c.market.isOpen()) "OPEN" else "CLOSED", "isMarketClosed" to !c.market.isOpen(), "count" to rows.size, "prices" to rows)
    }
    r.get("market/candles/{symbol}") { c ->
        val tf = c.query("timeframe") ?: "1d"
        candleReply(c["symbol"], tf, c.market.candles(c["symbol"], tf, c.intQuery("limit", 200)))
    }
    r.get("ticker") { c -> c.market.quotes() }
    r.get("instruments/sectors") { c -> doc("sectors" to c.market.sectors().map { (s, rows) -> doc("name" to s, "count" to rows.size) }) }

    r.get("stocks") { c -> c.market.quotes().map(::stockResult) }
    r.get("stocks/quotes") { c ->
        doc("data" to c.query("symbols").orEmpty().split(',').filter { it.isNotBlank() }.take(200).map { s ->
            val q = c.market.quoteOrNull(s)
            (q ?: doc("symbol" to s.uppercase(), "ltp" to 0.0)) with doc("available" to (q != null), "priceSource" to "LIVE", "asOf" to now(), "ageMs" to 0)
        })
    }
    r.get("stocks/ltp-batch") { c ->
        c.query("symbols").orEmpty().split(',').mapNotNull { c.market.quoteOrNull(it) }
            .associate { it["symbol"] as String to if (c.query("extended") != null) it else it["ltp"] }
    }
    r.get("stocks/directory") { c ->
        val rows = c.market.quotes().take(c.intQuery("limit", 200)).map { doc("symbol" to it["symbol"], "name" to it["name"], "exchange" to "NSE", "ltp" to it["ltp"]) }
        doc("data" to rows, "total" to c.market.symbols.size, "page" to 1, "limit" to c.intQuery("limit", 200))
    }
    r.get("stocks/search") { c ->
        val q = c.query("q")?.lowercase().orEmpty()
        doc("data" to c.market.instruments.filter { (it["symbol"] as String).lowercase().startsWith(q) || (it["name"] as String).lowercase().contains(q) }
            .take(c.intQuery("limit", 12)).map {
                doc("symbol" to it["symbol"], "name" to it["name"], "displayName" to it["name"], "sector" to it["sector"], "exchange" to "NSE",
                    "instrumentType" to "EQUITY", "isFoEligible" to (it["lotSize"] != null), "lotSize" to 1, "lastPrice" to c.market.quote(it["symbol"] as String)["ltp"])
            })
    }
    r.get("stocks/{symbol}/price") { c ->
        val q = c.market.quote(c["symbol"])
        q with doc("price" to q["ltp"], "lastPrice" to q["ltp"], "changePercent" to q["changePct"], "timestamp" to System.currentTimeMillis(), "available" to true)
    }
    r.get("stocks/{symbol}/market-stats") { c ->
        val q = c.market.quote(c["symbol"])
        val year = c.market.candles(c["symbol"], "1d", 250)
        doc("data" to doc("symbol" to q["symbol"], "ltp" to q["ltp"], "open" to q["open"], "high" to q["high"], "low" to q["low"], "prevClose" to q["prevClose"],
            "volume" to q["volume"], "netChange" to q["change"], "changePct" to q["changePct"], "lowerCircuit" to round2(q["prevClose"].num() * 0.8),
            "upperCircuit" to round2(q["prevClose"].num() * 1.2), "yearHigh" to year.maxOf { it["high"].num() }, "yearLow" to year.minOf { it["low"].num() },
            "lastTradeTime" to now(), "casEligible" to false, "asOf" to now(), "cached" to false))
    }
    r.get("stocks/{symbol}/candles") { c ->
        val (tf, n) = RANGES[c.query("range") ?: "1M"] ?: ("1d" to 22)
        candleReply(c["symbol"], tf, c.market.candles(c["symbol"], tf, n))
    }
    r.get("stocks/{symbol}/technicals") { c -> c.market.technicals(c["symbol"]) }
    r.get("stocks/{symbol}/pivots") { c -> doc("data" to c.market.pivots(c["symbol"])) }
    r.get("stocks/{symbol}/ai-analysis") { c -> c.analysis(c["symbol"]).let { doc("analysis" to it["summary"], "summary" to it["summary"], "data" to it) } }
    r.get("stocks/{symbol}/options/metrics") { c -> c.market.optionMetrics(c["symbol"]) }
    r.get("stocks/{symbol}/options/chain") { c -> c.market.optionChain(c["symbol"], c.query("expiry")) }
    r.get("stocks/{symbol}/options/expiries") { c -> c.market.quote(c["symbol"]).let { c.market.expiries() } }
    r.get("stocks/{symbol}/fundamentals") { c ->
        val i = c.market.instrument(c["symbol"])
        doc("data" to doc("symbol" to i["symbol"], "source" to "STAND_IN", "classification" to i["sector"], "lastFetchedAt" to now(),
            "company" to doc("name" to i["name"], "sector" to i["sector"], "industry" to i["sector"], "nseSymbol" to i["symbol"],
                "description" to "${i["name"]}, listed on NSE as ${i["symbol"]} (${i["sector"]})."), "valuation" to doc()))
    }
    r.get("stocks/{symbol}/quarterly-results") { c -> c.market.instrument(c["symbol"]).let { doc("data" to listOf<Doc>()) } }
    r.get("stocks/{symbol}/shareholding") { c ->
        c.market.instrument(c["symbol"]).let { doc("quartersAvailable" to 0, "series" to doc(), "source" to "STAND_IN") }
    }
    r.get("stocks/{symbol}/peers") { c ->
        val i = c.market.instrument(c["symbol"])
        doc("data" to c.market.instruments.filter { it["sector"] == i["sector"] && it["symbol"] != i["symbol"] }.map {
            doc("symbol" to it["symbol"], "name" to it["name"], "sector" to it["sector"], "industry" to it["sector"], "ltp" to c.market.quote(it["symbol"] as String)["ltp"])
        })
    }
    r.get("stocks/{symbol}/news") { c ->
        val sym = c.market.instrument(c["symbol"])["symbol"]
        c.news().filter { sym in (it["tickers"] as List<*>) }.map {
            doc("id" to it["id"], "title" to it["headline"], "description" to it["summary"], "url" to it["url"], "source" to it["source"],
                "publishedAt" to it["publishedAt"], "sentiment" to when (it["impact"]) { "BULLISH" -> "POSITIVE"; "BEARISH" -> "NEGATIVE"; else -> "NEUTRAL" })
        }
    }
    r.get("stocks/{symbol}/announcements") { c -> doc("symbol" to c.market.instrument(c["symbol"])["symbol"], "count" to 0, "announcements" to listOf<Doc>()) }
    r.get("stocks/{symbol}/ideas") { c ->
        val rows = c.store.ideas.values.filter { it["instrumentName"] == c["symbol"].uppercase() }.reversed().map { i ->
            c.store.ideaView(i, null, false).let { v -> doc("id" to i["id"], "fundId" to i["fundId"], "instrumentName" to i["instrumentName"], "direction" to i["direction"],
                "entryPrice" to i["entryPrice"], "cmpAtPost" to i["entryPrice"], "targetPrice" to i["targetPrice"], "slPrice" to i["slPrice"], "qty" to i["quantity"],
                "status" to i["status"], "livePnl" to v["livePnl"], "tradeType" to i["tradeType"], "createdAt" to i["createdAt"]) }
        }
        doc("data" to rows, "total" to rows.size)
    }
    r.get("stocks/{symbol}/messages") { c ->
        val rows = c.store.table("stockMessages").values.filter { it["stockSymbol"] == c["symbol"].uppercase() }.reversed()
        doc("data" to rows, "total" to rows.size)
    }
    r.post("stocks/{symbol}/messages") { c ->
        val sym = c.market.instrument(c["symbol"])["symbol"]
        c.store.add("stockMessages", doc("userId" to c.uid, "stockSymbol" to sym, "type" to (c.str("type") ?: "COMMENT"),
            "text" to (c.str("text") ?: fail(400, "Message is empty")), "authorName" to c.user["name"], "authorHandle" to c.user["handle"], "createdAt" to now()))
    }
    r.post("stocks/{symbol}/follow") { c ->
        val sym = c.market.instrument(c["symbol"])["symbol"] as String
        c.store.table("stockFollows")["${c.uid}:$sym"] = doc("id" to "${c.uid}:$sym", "userId" to c.uid, "symbol" to sym, "createdAt" to now())
        doc("success" to true, "following" to true, "symbol" to sym)
    }
    r.delete("stocks/{symbol}/follow") { c ->
        c.store.table("stockFollows").remove("${c.uid}:${c["symbol"].uppercase()}") ?: fail(404, "Not in your watchlist")
        doc("success" to true, "following" to false)
    }

    r.get("screener/presets") { c ->
        doc("presets" to PRESETS.map(::presetView), "coverage" to c.market.coverage(), "metricFormats" to doc("changePct" to "pct", "rsi14" to "number", "priceVsSma50" to "pct"),
            "metricLabels" to METRIC_LABELS, "categories" to PRESETS.map { it["category"] }.distinct())
    }
    r.post("screener/presets/{id}/run") { c -> c.market.runPreset(c["id"], c.intQuery("limit", 100)) }
    r.get("screener/scans") { c ->
        PRESETS.map { doc("id" to it["id"], "name" to it["id"], "displayName" to it["name"], "description" to it["tagline"], "category" to it["category"],
            "signalCount" to (c.market.runPreset(it["id"] as String, 100)["count"]), "dataAvailable" to true) }
    }
    val scanReply = { name: String, rows: List<Map<String, Any?>> -> rows.map(::stockResult).let { doc("scanName" to name, "results" to it, "data" to it, "total" to it.size) } }
    r.post("screener/run") { c ->
        val name = c.str("scanName") ?: fail(400, "scanName is required")
        scanReply(name, c.market.runPreset(name, 100)["results"] as List<Doc>)
    }
    r.post("screener/custom") { c ->
        val filters = c.body["filters"] as List<Map<*, *>>? ?: fail(400, "filters are required")
        scanReply("custom", c.market.screen(filters, null, 100))
    }
    r.post("screener/ai-scan") { c -> scanReply("ai-scan", c.market.screen(listOf(mapOf("metric" to "priceVsSma50", "op" to ">", "value" to 0.0), mapOf("metric" to "rsi14", "op" to "<", "value" to 70.0)), null, 20)) }

    r.get("news-intel/feed") { c ->
        val all = c.news().filter { c.query("category") == null || it["category"] == c.query("category") }
        val page = c.intQuery("page", 1)
        val limit = c.intQuery("limit", 20)
        doc("data" to all.drop((page - 1) * limit).take(limit), "hasMore" to (page * limit < all.size), "nextCursor" to if (page * limit < all.size) "${page + 1}" else null,
            "cached" to false, "source" to "STAND_IN", "category" to c.query("category"))
    }
    r.get("news-intel/trending") { c ->
        val all = c.news().map(::trending)
        val from = c.query("cursor")?.toIntOrNull() ?: 0
        val limit = c.intQuery("limit", 20)
        doc("data" to all.drop(from).take(limit), "hasMore" to (from + limit < all.size), "nextCursor" to if (from + limit < all.size) "${from + limit}" else null,
            "limit" to limit, "source" to "STAND_IN")
    }
    r.get("news-intel/trending/{id}") { c -> doc("data" to (c.news().firstOrNull { it["id"] == c["id"] }?.let(::trending) ?: fail(404, "Post not found"))) }
    r.get("news-intel/kpi") { c ->
        val n = c.news()
        doc("data" to doc("breakingNews" to n.count { it["breaking"] == true }, "feedItems24h" to n.size, "socialPosts" to c.store.table("stockMessages").size,
            "sourcesActive" to listOf("Market desk"), "lastUpdate" to now()))
    }
    r.get("news-intel/pulse") { c ->
        doc("data" to c.market.global().map { doc("code" to it["sym"], "name" to it["sym"], "flag" to "", "index" to it["sym"], "last" to it["price"],
            "change" to it["pct"].toString().toDouble(), "status" to if (it["up"] == true) "UP" else "DOWN") }, "source" to "STAND_IN")
    }
    r.get("news-intel/tweets") { c ->
        doc("data" to c.store.table("stockMessages").values.reversed().take(c.intQuery("limit", 20)).map {
            doc("id" to it["id"], "author" to it["authorName"], "handle" to it["authorHandle"], "text" to it["text"], "symbol" to it["stockSymbol"], "createdAt" to it["createdAt"])
        }, "source" to "STAND_IN")
    }
    r.get("news-intel/ai/sentiment") { c ->
        val q = c.market.quote(c.query("symbol") ?: fail(400, "symbol is required"))
        val bull = (50 + q["changePct"].num() * 10).coerceIn(0.0, 100.0)
        doc("symbol" to q["symbol"], "score" to round2(bull / 100), "label" to if (bull > 55) "BULLISH" else if (bull < 45) "BEARISH" else "NEUTRAL",
            "bullishPct" to round2(bull), "bearishPct" to round2(100 - bull), "newsCount" to 1)
    }

    r.get("ai/recommendations") { c -> doc("data" to c.recommendations()) }
    r.get("ai/history") { c ->
        c.recommendations().map { doc("id" to it["id"], "symbol" to it["symbol"], "action" to it["direction"], "confidence" to it["confidence"],
            "reasoning" to it["reasoning"], "timeframe" to "SWING", "createdAt" to it["createdAt"]) }
    }
    r.post("ai/analyze") { c -> c.analysis(c.str("symbol") ?: fail(400, "symbol is required")) }
}

/** Trend calls from the technicals: price over SMA 50 with RSI under 70 is a buy, under SMA 50 with RSI over 30 a sell. */
private fun Call.recommendations(): List<Doc> = market.symbols.map { market.metrics(it) }.mapNotNull { m ->
    val above = m["priceVsSma50"].num() > 0
    val rsi = m["rsi14"].num()
    if (above && rsi < 70 || !above && rsi > 30) doc("id" to "rec-${m["symbol"]}", "agentType" to "TREND", "symbol" to m["symbol"],
        "direction" to if (above) "BUY" else "SELL", "confidence" to round2(minOf(95.0, 50 + abs(m["priceVsSma50"].num()) * 5)),
        "reasoning" to "Price ${m["priceVsSma50"]}% from SMA 50, RSI ${m["rsi14"]}", "createdAt" to now(), "expiresAt" to null) else null
}.sortedByDescending { it["confidence"].num() }.take(10)

private fun Call.analysis(symbol: String): Doc {
    val m = market.metrics(symbol)
    val p = market.pivots(symbol)["classic"] as Doc
    val above = m["priceVsSma50"].num() > 0
    return doc("symbol" to m["symbol"], "verdict" to if (above) "BUY" else "SELL", "sentiment" to if (above) "BULLISH" else "BEARISH",
        "summary" to "${m["symbol"]} at ₹${m["ltp"]} is ${abs(m["priceVsSma50"].num())}% ${if (above) "above" else "below"} its 50-day average; RSI(14) ${m["rsi14"]}.",
        "keyPoints" to listOf("Change today ${m["changePct"]}%", "SMA 20 ${m["sma20"]}, SMA 50 ${m["sma50"]}", "Pivot ${p["pivot"]}"),
        "supportLevels" to listOf(p["s1"], p["s2"], p["s3"]), "resistanceLevels" to listOf(p["r1"], p["r2"], p["r3"]))
}
