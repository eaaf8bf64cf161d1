package `in`.evrivik.app.domain.fund

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import `in`.evrivik.app.data.models.StrategyFund

/**
 * Structured strategy charter — the "who is this for / what can it do"
 * breakdown of a Fund.
 *
 * Every field is optional; an empty charter reports [isEmpty].
 */
data class FundCharter(
    /** One-sentence value proposition. */
    val tagline: String? = null,
    /** Methodology paragraph — "What this fund is, in one paragraph". */
    val methodology: String? = null,
    val audience: List<String> = emptyList(),
    val notFor: List<String> = emptyList(),
    /**
     * Structured rules — stored as strings with a prefix such as "RULE:" or
     * "HORIZON:". See [AudienceRulePrefix] for the recognised prefixes.
     */
    val rules: List<String> = emptyList(),
    /** Free-text "who should NOT follow this fund" — distinct from the bulleted [notFor]. */
    val whoShouldNotFollow: String? = null,
    /** The freeform custom-warning risk note. */
    val customWarning: String? = null,
    /** Indices / instruments the Fund's scripts trade. */
    val markets: List<String> = emptyList(),
    /** Indicators used by the Fund's scripts. */
    val indicators: List<String> = emptyList(),
) {
    /**
     * Blank strings count as empty, but lists are only checked for size, so a list holding one
     * blank entry makes the charter non-empty. Every field must appear here, or a charter holding
     * only a left-out field would report empty.
     */
    val isEmpty: Boolean
        get() = tagline.isNullOrBlank() &&
            methodology.isNullOrBlank() &&
            audience.isEmpty() &&
            notFor.isEmpty() &&
            rules.isEmpty() &&
            whoShouldNotFollow.isNullOrBlank() &&
            customWarning.isNullOrBlank() &&
            markets.isEmpty() &&
            indicators.isEmpty()
}

private val jsonCodec = Gson()

/**
 * Coerce an arbitrary value into a JsonObject. Accepts a [JsonElement]
 * (including a JSON string primitive), a `Map`, or a raw JSON `String`;
 * anything else, or unparseable input, yields null.
 */
fun Any?.asJsonObjectOrNull(): JsonObject? = when (this) {
    null -> null
    is JsonElement -> unwrapJsonObject(this)
    is Map<*, *> -> runCatching {
        // Gson serialises the map. A map that cannot be serialised, or that does not form an
        // object, gives null.
        jsonCodec.toJsonTree(this).takeIf { it.isJsonObject }?.asJsonObject
    }.getOrNull()
    is String -> runCatching {
        JsonParser.parseString(this).takeIf { it.isJsonObject }?.asJsonObject
    }.getOrNull()
    else -> null
}

private fun unwrapJsonObject(element: JsonElement): JsonObject? = when {
    element.isJsonNull -> null
    element.isJsonObject -> element.asJsonObject
    // A string primitive holding JSON text (double-encoded) is parsed once more. Only one level is
    // unwrapped, and non-object results become null.
    element.isJsonPrimitive && element.asJsonPrimitive.isString ->
        runCatching { JsonParser.parseString(element.asString).takeIf { it.isJsonObject }?.asJsonObject }.getOrNull()
    else -> null
}

/**
 * Numeric and boolean primitives are returned as text. Blank or non-primitive values give null.
 */
private fun JsonObject.stringOrNull(key: String): String? =
    get(key)?.takeIf { it.isJsonPrimitive }?.asString?.trim()?.takeIf { it.isNotEmpty() }

private fun JsonObject.stringList(key: String): List<String> {
    val arr = get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: return emptyList()
    return arr.mapNotNull { it.takeIf { p -> p.isJsonPrimitive }?.asString?.trim() }.filter { it.isNotEmpty() }
}

/**
 * Decode one entry of `followerInstructions.audienceRules` into a display line.
 *
 * Entries are tagged strings (`"GOAL:CAPITAL_GROWTH"`, `"LOSS_TOLERANCE:<=15"`, …).
 * Strings without a colon pass through as-is (free-text rules); unknown
 * prefixes are rendered as `"Prefix: value"`.
 *
 * `NOT_FOR:` and `RULE:` entries are handled by the caller before this is reached.
 */
fun decodeAudienceRule(raw: String): String? {
    val trimmed = raw.trim()
    if (trimmed.isEmpty()) return null
    // Only the first colon splits tag from value, so "HORIZON:a:b" keeps "a:b" as the value.
    if (!trimmed.contains(':')) return trimmed  // free-text, pass through

    // The prefix is uppercased so tags match regardless of case. Values are also compared
    // uppercased below.
    val prefix = trimmed.substringBefore(':').uppercase()
    val value = trimmed.substringAfter(':').trim()
    // A tagged entry with nothing after the colon, such as "GOAL:", yields no line.
    if (value.isEmpty()) return null

    return when (prefix) {
        "GOAL" -> when (value.uppercase()) {
            "CAPITAL_GROWTH"    -> "Built for capital growth"
            "CONSISTENT_INCOME" -> "Built for consistent income"
            "LEARNING"          -> "Built for learning"
            else                -> "Goal: ${value.replace('_', ' ').lowercase()}"
        }
        "EXPERIENCE" -> when (value.uppercase()) {
            "BEGINNER"     -> "Suited to beginners"
            "ADVANCED"     -> "Suited to advanced traders"
            else           -> "Suited to intermediate traders"
        }
        "LOSS_TOLERANCE" -> {
            // "<=15" becomes "15", giving "Can withstand up to 15% drawdown". A non-numeric value
            // such as "<=low" falls back to "Loss tolerance <=low".
            val pct = value.removePrefix("<=").trim()
            val n = pct.toIntOrNull()
            if (n != null) "Can withstand up to $pct% drawdown" else "Loss tolerance ${value}"
        }
        "TIME" -> when (value.uppercase()) {
            "LOW"      -> "Low monitoring time"
            "HIGH"     -> "High monitoring time"
            else       -> "Moderate monitoring time"
        }
        "HORIZON" -> "Holding horizon: ${value.replace('_', ' ').lowercase()}"
        "WINDOW"  -> when (value.uppercase()) {
            "OPENING"   -> "Trades the opening session"
            "MIDDAY"    -> "Trades the midday session"
            "POWER_HOUR"-> "Trades the power hour"
            else        -> "Trades ${value.replace('_', ' ').lowercase()}"
        }
        else -> "${prefix.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }}: $value"
    }
}

/** Decode a `NOT_FOR:` token into its audience label, or a lowercased readable fallback. */
fun decodeNotForToken(value: String): String =
    AudienceToken.fromToken(value)?.label?.let { it } ?: value.replace('_', ' ').lowercase()

/**
 * Project a [StrategyFund] into a [FundCharter].
 *
 *  - `audience`   ← decoded untagged / profiling entries of followerInstructions.audienceRules
 *  - `notFor`     ← each `NOT_FOR:<token>` entry in audienceRules
 *  - `rules`      ← each `RULE:<text>` entry in audienceRules
 *  - `markets`    ← decoded marketsCovered
 *  - `indicators` ← followerInstructions.indicators
 */
fun StrategyFund.toFundCharter(): FundCharter = buildCharter(
    instructions = followerInstructions.asJsonObjectOrNull(),
    markets      = marketsCovered.asJsonObjectOrNull(),
    customWarning   = customWarning,
    whoShouldNotFollow = whoShouldNotFollow,
)

/**
 * Build the charter directly from a raw row map without instantiating
 * the full [StrategyFund] DTO.
 */
fun Map<*, *>.toFundCharter(): FundCharter = buildCharter(
    instructions = this["followerInstructions"].asJsonObjectOrNull(),
    markets      = this["marketsCovered"].asJsonObjectOrNull(),
    customWarning   = (this["customWarning"] as? String)?.takeIf { it.isNotBlank() },
    whoShouldNotFollow = (this["whoShouldNotFollow"] as? String)?.takeIf { it.isNotBlank() },
)

private fun buildCharter(
    instructions: JsonObject?,
    markets: JsonObject?,
    customWarning: String?,
    whoShouldNotFollow: String?,
): FundCharter {
    val audienceBullets = mutableListOf<String>()
    val notForBullets   = mutableListOf<String>()
    val rulesBullets    = mutableListOf<String>()

    instructionRules(instructions).forEach { raw ->
        when {
            // RULE: and NOT_FOR: must be checked before decodeAudienceRule, which would otherwise
            // render them as generic "Rule: …" and "Not for: …" lines. Matching ignores case, and
            // an empty value after the colon drops the entry.
            raw.startsWith("RULE:", ignoreCase = true) ->
                raw.substringAfter(':').trim().takeIf { it.isNotEmpty() }?.let(rulesBullets::add)
            raw.startsWith("NOT_FOR:", ignoreCase = true) ->
                raw.substringAfter(':').trim().takeIf { it.isNotEmpty() }?.let { notForBullets.add(decodeNotForToken(it)) }
            else ->
                decodeAudienceRule(raw)?.let(audienceBullets::add)
        }
    }

    val tagline     = instructions?.stringOrNull("tagline")
    val methodology = instructions?.stringOrNull("methodology")

    val marketsBullets = markets?.let { decodeMarkets(it) } ?: emptyList()
    val indicators  = instructions?.stringList("indicators").orEmpty()

    return FundCharter(
        tagline       = tagline,
        methodology   = methodology,
        audience      = audienceBullets.distinct(),
        notFor        = notForBullets.distinct(),
        rules         = rulesBullets,
        whoShouldNotFollow = whoShouldNotFollow?.trim()?.takeIf { it.isNotEmpty() },
        customWarning      = customWarning?.trim()?.takeIf { it.isNotEmpty() },
        markets            = marketsBullets,
        indicators         = indicators,
    )
}

/** Reads `audienceRules` either as a JSON array or as a newline-separated string. */
private fun instructionRules(instructions: JsonObject?): List<String> {
    val raw = instructions?.get("audienceRules") ?: return emptyList()
    return when {
        // Objects, nested arrays and JSON nulls inside the array are dropped silently. Numbers and
        // booleans are kept as their string form.
        raw.isJsonArray -> raw.asJsonArray.mapNotNull { el ->
            el.takeIf { it.isJsonPrimitive }?.asString?.trim()?.takeIf { it.isNotEmpty() }
        }
        // The string form is split per line. Trimming also strips a trailing '\r' from CRLF input.
        raw.isJsonPrimitive && raw.asJsonPrimitive.isString ->
            raw.asString.split('\n').map { it.trim() }.filter { it.isNotEmpty() }
        else -> emptyList()
    }
}

/** Decode `marketsCovered` into display strings. */
private fun decodeMarkets(markets: JsonObject): List<String> {
    val out = mutableListOf<String>()
    // Output order is fixed: cash segments, then F&O, then specific assets.
    markets.stringList("equitySegments").forEach { out.add("Cash: $it") }
    markets.stringList("fnoSegments").forEach { out.add("F&O: $it") }
    markets.stringList("specificAssets").forEach {
        // Every colon becomes a space, so "NSE:ABC" becomes "NSE ABC".
        out.add(it.replace(':', ' ').replaceFirstChar { c -> c.uppercase() })
    }
    return out
}
