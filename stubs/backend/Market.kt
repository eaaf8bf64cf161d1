// Stand-in for the app's backend: market figures, all computed from the instrument data file
// (backend-data.json), so the same file always gives the same prices, indices, candles and chains.
@file:Suppress("UNCHECKED_CAST")

package backend

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.sqrt

/** The shipped data file: demo accounts, seed desks, indices and instruments. */
class Data(val accounts: MutableList<Doc>, val desks: MutableList<Doc>, val indices: List<Doc>, val global: List<Doc>, val instruments: List<Doc>) {
    companion object {
        fun load(): Data = gson.fromJson(
            Data::class.java.getResource("/backend-data.json")!!.readText(), Data::class.java)
    }
}

class Market(private val data: Data) {
    private val bySymbol = data.instruments.associateBy { it["symbol"] as String }
    val symbols get() = bySymbol.keys
    val instruments get() = data.instruments

    fun instrument(symbol: String): Doc = bySymbol[symbol.uppercase()] ?: fail(404, "Unknown symbol $symbol")

    /** Seed for the figures that the file does not list (volume, candles, OI): the symbol's own hash. */
    private fun seed(s: String) = abs(s.hashCode().toLong())

    /** The day's quote: ltp = previous close moved by the file's changePct; open/high/low follow from both. */
    fun quoteOrNull(symbol: String?): Doc? {
        val i = symbol?.let { bySymbol[it.uppercase()] } ?: return symbol?.let { indexQuote(it) }
        val prev = i["prevClose"].num()
        val ltp = round2(prev * (1 + i["changePct"].num() / 100))
        val open = round2(prev + (ltp - prev) / 4)
        return doc(
            "symbol" to i["symbol"], "name" to i["name"], "sector" to i["sector"], "ltp" to ltp, "prevClose" to prev, "close" to prev,
            "open" to open, "high" to round2(maxOf(open, ltp) * 1.004), "low" to round2(minOf(open, ltp) * 0.996),
            "change" to round2(ltp - prev), "changePct" to i["changePct"].num(), "volume" to (seed(i["symbol"] as String) % 9000 + 1000) * 1000,
        )
    }

    /** An index quoted like an instrument (by its symbol or slug), for its chart and option chain. */
    private fun indexQuote(symbol: String): Doc? = indices().firstOrNull { (it["symbol"] as String).equals(symbol, true) || (it["slug"] as String).equals(symbol, true) }?.let { x ->
        val (prev, value) = x["prevClose"].num() to x["value"].num()
        doc("symbol" to x["symbol"], "name" to x["name"], "sector" to "Index", "ltp" to value, "prevClose" to prev, "close" to prev,
            "open" to round2(prev + (value - prev) / 4), "high" to x["dayHigh"], "low" to x["dayLow"], "change" to x["change"], "changePct" to x["changePct"], "volume" to 0L)
    }

    fun quote(symbol: String): Doc = quoteOrNull(symbol) ?: fail(404, "Unknown symbol $symbol")
    fun quotes() = data.instruments.map { quote(it["symbol"] as String) }

    fun isOpen(): Boolean {
        val t = ZonedDateTime.now(ZoneId.of("Asia/Kolkata"))
        return t.dayOfWeek.value <= 5 && t.toLocalTime() in LocalTime.of(9, 15)..LocalTime.of(15, 30)
    }

    fun members(slug: String) = data.instruments.filter { slug in (it["indices"] as List<*>) }

    /** An index moves by the mean change of its members from its file close. */
    fun indices(): List<Doc> = data.indices.map { x ->
        val m = members(x["slug"] as String)
        val pct = round2(if (m.isEmpty()) x["changePct"].num() else m.sumOf { it["changePct"].num() } / m.size)
        val prev = x["prevClose"].num()
        val value = round2(prev * (1 + pct / 100))
        doc("slug" to x["slug"], "name" to x["name"], "symbol" to x["symbol"], "value" to value, "ltp" to value, "price" to value,
            "change" to round2(value - prev), "netChange" to round2(value - prev), "changePercent" to pct, "changePct" to pct,
            "isLive" to isOpen(), "dayLow" to round2(minOf(prev, value) * 0.997), "dayHigh" to round2(maxOf(prev, value) * 1.003), "prevClose" to prev)
    }

    fun global() = data.global.map {
        val price = it["prevClose"].num() * (1 + it["changePct"].num() / 100)
        doc("sym" to it["sym"], "price" to "%,.2f".format(price), "pct" to "%.2f".format(it["changePct"].num()), "up" to (it["changePct"].num() >= 0))
    }

    fun sectors(): Map<String, List<Doc>> = data.instruments.groupBy { it["sector"] as String }

    fun movers(type: String, limit: Int): List<Doc> {
        val q = quotes()
        val sorted = when (type) {
            "losers" -> q.filter { it["changePct"].num() < 0 }.sortedBy { it["changePct"].num() }
            "active" -> q.sortedByDescending { it["volume"].num() * it["ltp"].num() }
            else -> q.filter { it["changePct"].num() > 0 }.sortedByDescending { it["changePct"].num() }
        }
        return sorted.take(limit).map { it with doc("signal" to if (it["changePct"].num() >= 0) "BULLISH" else "BEARISH", "strength" to minOf(100, (abs(it["changePct"].num()) * 20).toInt())) }
    }

    /** A heatmap group: members' breadth, mean change and top movers. */
    fun group(slug: String, label: String, rows: List<Doc>, indexSymbol: String? = null, ltp: Double? = null): Doc {
        val q = rows.map { quote(it["symbol"] as String) }.sortedByDescending { it["changePct"].num() }
        val pct = round2(q.sumOf { it["changePct"].num() } / maxOf(1, q.size))
        val mover = { r: Doc -> doc("symbol" to r["symbol"], "name" to r["name"], "ltp" to r["ltp"], "change" to r["change"], "changePct" to r["changePct"]) }
        return doc("slug" to slug, "label" to label, "indexSymbol" to indexSymbol, "ltp" to (ltp ?: 0.0), "change" to 0.0, "changePct" to pct,
            "advancers" to q.count { it["changePct"].num() > 0 }, "decliners" to q.count { it["changePct"].num() < 0 },
            "unchanged" to q.count { it["changePct"].num() == 0.0 }, "priced" to q.size, "total" to q.size,
            "gainers" to q.filter { it["changePct"].num() > 0 }.take(3).map(mover), "losers" to q.filter { it["changePct"].num() < 0 }.reversed().take(3).map(mover))
    }

    fun heatmap(): Doc {
        val sectorGroups = sectors().map { (name, rows) -> group(name.lowercase().replace(' ', '-'), name, rows) }
        val indexGroups = indices().map { x -> group(x["slug"] as String, x["name"] as String, members(x["slug"] as String), x["symbol"] as String, x["value"].num()).also {
            it["change"] = x["change"]; it["changePct"] = x["changePct"]
        } }
        return doc("asOf" to now(), "source" to "STAND_IN", "sourceLabel" to "Stand-in data file", "marketStatus" to if (isOpen()) "OPEN" else "CLOSED",
            "marketStatusLabel" to if (isOpen()) "Market open" else "Market closed", "stale" to false, "dataAgeSeconds" to 0,
            "coverage" to doc("priced" to data.instruments.size, "total" to data.instruments.size), "sectors" to sectorGroups, "indices" to indexGroups)
    }

    /** The last [count] weekdays up to today, oldest first. */
    fun sessions(count: Int): List<LocalDate> = generateSequence(LocalDate.now(ZoneOffset.UTC)) { it.minusDays(1) }
        .filter { it.dayOfWeek.value <= 5 }.take(count).toList().reversed()

    /** FII/DII cash flows per session, in crore; signs follow the day's breadth of the file's instruments. */
    fun flows(days: Int): List<Doc> {
        val breadth = data.instruments.sumOf { it["changePct"].num() }
        return sessions(days).mapIndexed { k, date ->
            val r = java.util.Random(date.toEpochDay() * 7919 + data.instruments.size)
            val fiiBuy = round2(9000 + r.nextDouble() * 4000)
            val fiiNet = round2((r.nextDouble() - 0.5) * 3000 + if (k == days - 1) breadth * 100 else 0.0)
            val diiBuy = round2(8000 + r.nextDouble() * 4000)
            val diiNet = round2(-fiiNet * 0.7 + (r.nextDouble() - 0.5) * 800)
            doc("date" to date.toString(), "fii" to doc("buy" to fiiBuy, "sell" to round2(fiiBuy - fiiNet), "net" to fiiNet),
                "dii" to doc("buy" to diiBuy, "sell" to round2(diiBuy - diiNet), "net" to diiNet))
        }
    }

    private val steps = mapOf("1m" to 60L, "5m" to 300L, "15m" to 900L, "1h" to 3600L, "1d" to 86400L, "1w" to 604800L, "1M" to 2592000L)

    /** Candles that end at today's quote: a walk back from ltp, seeded by symbol and timeframe. */
    fun candles(symbol: String, timeframe: String, limit: Int): List<Doc> {
        val q = quote(symbol)
        val step = steps[timeframe] ?: 86400L
        val r = java.util.Random(seed(q["symbol"] as String) * 31 + timeframe.hashCode())
        val vol = 0.004 * sqrt(step / 900.0).coerceAtMost(6.0)
        var close = q["ltp"].num()
        val n = limit.coerceIn(1, 1000)
        val days = if (step == 86400L) sessions(n).reversed() else null
        val end = if (step > 86400) sessions(1).last().atStartOfDay().toEpochSecond(ZoneOffset.UTC) else ZonedDateTime.now(ZoneOffset.UTC).toEpochSecond() / step * step
        return (0 until n).map { k ->
            val today = k == 0 && days != null
            val open = if (today) q["open"].num() else round2(close / (1 + (r.nextDouble() - 0.5) * vol))
            val high = if (today) q["high"].num() else round2(maxOf(open, close) * (1 + r.nextDouble() * vol / 2))
            val low = if (today) q["low"].num() else round2(minOf(open, close) * (1 - r.nextDouble() * vol / 2))
            val t = java.time.Instant.ofEpochSecond(end - k * step)
            doc("timestamp" to (days?.get(k)?.toString() ?: if (step > 86400) t.toString().take(10) else t.toString()), "open" to open, "high" to high, "low" to low,
                "close" to round2(close), "volume" to q["volume"].num().toLong() / 10 + r.nextInt(100000)).also { close = if (today) q["prevClose"].num() else open }
        }.reversed()
    }

    fun technicals(symbol: String): Doc {
        val c = candles(symbol, "1d", 220)
        val closes = c.map { it["close"].num() }
        val sma = { n: Int -> round2(closes.takeLast(n).average()) }
        val ema = { n: Int -> round2(closes.fold(closes.first()) { e, x -> e + (x - e) * 2 / (n + 1) }) }
        val moves = closes.zipWithNext { a, b -> b - a }.takeLast(14)
        val gain = moves.filter { it > 0 }.sum()
        val loss = -moves.filter { it < 0 }.sum()
        val atr = c.takeLast(14).map { it["high"].num() - it["low"].num() }.average()
        val last = c.last()
        return doc("symbol" to symbol.uppercase(), "rsi" to round2(if (loss == 0.0) 100.0 else 100 - 100 / (1 + gain / loss)), "rsi14" to null,
            "ema9" to ema(9), "ema20" to ema(20), "ema50" to ema(50), "ema200" to ema(200), "sma20" to sma(20), "sma50" to sma(50), "sma200" to sma(200),
            "adx" to round2(minOf(60.0, abs(ema(9) - ema(50)) / closes.last() * 1000)), "atr" to round2(atr), "macd" to round2(ema(12) - ema(26)),
            "macdSignal" to round2((ema(12) - ema(26)) * 0.8), "vwap" to round2((last["high"].num() + last["low"].num() + last["close"].num()) / 3)
        ).also { it["rsi14"] = it["rsi"] }
    }

    /** Weekly expiries: the next three Thursdays. */
    fun expiries(): List<String> = (0L..2L).map {
        LocalDate.now(ZoneOffset.UTC).with(TemporalAdjusters.nextOrSame(DayOfWeek.THURSDAY)).plusWeeks(it).toString()
    }

    /** Strikes around ltp, premiums from intrinsic value plus a time value, OI peaked away from the money. */
    fun optionChain(name: String, expiry: String?): Doc {
        val symbol = quote(name)["symbol"] as String
        val ltp = quote(symbol)["ltp"].num()
        val exp = expiry ?: expiries().first()
        val days = maxOf(1L, LocalDate.parse(exp).toEpochDay() - LocalDate.now(ZoneOffset.UTC).toEpochDay() + 1)
        val step = when { ltp > 20000 -> 100.0; ltp > 5000 -> 50.0; ltp > 1000 -> 20.0; ltp > 200 -> 5.0; else -> 1.0 }
        val atm = Math.round(ltp / step) * step
        val iv = 0.14 + seed(symbol) % 10 / 100.0
        val spread = ltp * iv * sqrt(days / 365.0)
        val strikes = (-10..10).map { k ->
            val strike = atm + k * step
            val time = spread * 0.4 * exp(-((strike - ltp) / spread).let { it * it } / 2)
            val base = (seed(symbol) % 50 + 50) * 1000.0
            val (c, p) = (k - 2 - seed(symbol) % 3).toDouble() to (k + 1 + seed(symbol) / 3 % 3).toDouble()
            doc("strike" to strike, "callLtp" to round2(maxOf(0.0, ltp - strike) + time), "putLtp" to round2(maxOf(0.0, strike - ltp) + time),
                "callOi" to Math.round(base * exp(-c * c / 18)), "putOi" to Math.round(base * 1.1 * exp(-p * p / 18)),
                "callIv" to round2(iv * 100 + abs(k) * 0.3), "putIv" to round2(iv * 100 + abs(k) * 0.4))
        }
        return doc("symbol" to symbol.uppercase(), "expiry" to exp, "ltp" to ltp, "source" to "STAND_IN", "strikes" to strikes, "iv" to round2(iv * 100))
    }

    fun optionMetrics(name: String): Doc {
        val chain = optionChain(name, null)
        val symbol = chain["symbol"] as String
        val s = chain["strikes"] as List<Doc>
        val callOi = s.sumOf { it["callOi"].num() }
        val putOi = s.sumOf { it["putOi"].num() }
        val pain = s.minBy { k -> s.sumOf { maxOf(0.0, k["strike"].num() - it["strike"].num()) * it["callOi"].num() + maxOf(0.0, it["strike"].num() - k["strike"].num()) * it["putOi"].num() } }
        val atm = s[s.size / 2]
        val maxCall = s.maxBy { it["callOi"].num() }
        val maxPut = s.maxBy { it["putOi"].num() }
        val vix = indices().firstOrNull { it["symbol"] == "INDIAVIX" }?.get("value")
        return doc("pcr" to round2(putOi / callOi), "maxPain" to pain["strike"], "iv" to chain["iv"], "ivPercentile" to (seed(symbol) % 100).toDouble(),
            "callOi" to callOi, "putOi" to putOi, "atmCallIV" to atm["callIv"], "atmPutIV" to atm["putIv"], "indiaVix" to vix, "expiry" to chain["expiry"],
            "maxCallOI" to doc("strike" to maxCall["strike"], "oi" to maxCall["callOi"]), "maxPutOI" to doc("strike" to maxPut["strike"], "oi" to maxPut["putOi"]))
    }


    fun pivots(symbol: String): Doc {
        val prev = candles(symbol, "1d", 2).first()
        val (h, l, c) = listOf(prev["high"].num(), prev["low"].num(), prev["close"].num())
        val p = (h + l + c) / 3
        val r = h - l
        return doc("symbol" to symbol.uppercase(), "basedOnSession" to prev["timestamp"], "basedOn" to doc("high" to h, "low" to l, "close" to c),
            "classic" to doc("r3" to round2(h + 2 * (p - l)), "r2" to round2(p + r), "r1" to round2(2 * p - l), "pivot" to round2(p),
                "s1" to round2(2 * p - h), "s2" to round2(p - r), "s3" to round2(l - 2 * (h - p))),
            "fibonacci" to doc("r3" to round2(p + r), "r2" to round2(p + 0.618 * r), "r1" to round2(p + 0.382 * r), "pivot" to round2(p),
                "s1" to round2(p - 0.382 * r), "s2" to round2(p - 0.618 * r), "s3" to round2(p - r)),
            "source" to "STAND_IN", "formula" to "classic")
    }
}
