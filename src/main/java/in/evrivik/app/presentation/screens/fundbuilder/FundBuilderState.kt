/*
 * Holds the immutable state of a multi-step fund builder screen and derives from it the values the
 * screen shows and the payload it submits. The raw fields hold the form inputs, the wallet
 * figures, the name-check flags and the publish progress. Computed getters turn those fields into
 * derived values, and they run again on every read. createFundPayload builds on several of them:
 * tradeHorizon feeds audienceRules, audienceRules feeds both the payload and audienceSummary, and
 * marketsCoveredJson and minRrRatio go straight into the payload. Changes are made with copy(),
 * which gives a new state each time.
 */
package `in`.evrivik.app.presentation.screens.fundbuilder

import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.domain.fund.decodeAudienceRule
import `in`.evrivik.app.domain.fund.decodeNotForToken

/**
 * A data class, so copy() and equality cover every field, including prePresetSnapshot, which can
 * hold a whole earlier state nested inside this one.
 */
data class FundBuilderState(
    // ── Navigation ──
    val currentStep: Int         = 1,
    val fundCommitted: Boolean   = false,

    // ── Visual identity ──
    val emoji: String            = "🎯",
    val avatarUri: String?       = null,

    val archetype: String        = "MOMENTUM_INTRADAY",

    // ── Identity ──
    val name: String             = "",
    val tagline: String          = "",
    val description: String      = "",
    val methodology: String      = "",
    val managerExperienceYears: String = "3–5",
    val language: String         = "English",
    val isPrivate: Boolean       = false,

    // ── Preset picker ──
    val appliedPresetId: String? = null,
    val prePresetSnapshot: FundBuilderState? = null,

    // ── Name availability ──
    // null = not checked yet, true = free, false = taken (with reason + suggestions).
    val nameAvailable: Boolean? = null,
    val nameCheckReason: String? = null,
    val nameSuggestions: List<String> = emptyList(),
    val nameCheckInFlight: Boolean = false,
    val nameCheckFailed: Boolean = false,

    // ── Market preference ──
    val marketGeography: String  = "India",           // "India" | "Global" | "Crypto"
    val indiaEquity: Boolean     = true,
    val indiaFnO: Boolean        = false,
    val indiaEquitySegments: List<String> = listOf("Large Cap", "Mid Cap"),
    val fnoContractTypes: List<String>    = listOf("Index Options"),
    val selectedIndices: List<String>     = listOf("NIFTY 50", "BANKNIFTY"),
    val selectedCommodities: List<String> = listOf("Gold", "Crude Oil"),
    val globalAssetClasses: List<String>  = listOf("Equities", "Indices"),
    val cryptoInstruments: List<String>   = listOf("BTC", "ETH"),
    val indiaSpecificStocks: String       = "",
    val fnoContextInputs: String          = "",

    val categories: List<String> = listOf("Momentum", "Scalping"),
    val durations: List<String>  = listOf("Intraday"),
    val indicators: List<String>      = emptyList(),
    val indicatorStocks: List<String> = emptyList(),

    // ── Capital ──
    val fundAmount: Int          = 100000,
    val walletBalance: Int       = 0,
    val walletIsOffline: Boolean = true,
    val walletLoaded: Boolean    = false,
    val minFollowerCapital: Int  = 25000,

    // ── Configuration ──
    val rrSlider: Int            = 75,
    val maxPctPerTrade: Int      = 2,
    val maxOpenTrades: Int       = 5,
    val dailyIdeasLimit: Int     = 3,
    val maxDailyLossPct: Float   = 4.0f,
    val maxDrawdownPct: Int      = 15,
    val slPolicy: String         = "strict",

    // ── Investor suitability ──
    val targetExperience: String = "intermediate",
    val lossCapacityPct: Int     = 10,
    val timeCommitment: String   = "medium",
    val tradingWindows: List<String> = listOf("opening", "power-hour"),
    val profitGoal: String       = "consistent-income",

    // ── Execution & compliance ──
    val executionMode: String    = "SEMI_ALGO",
    val whoShouldNotFollow: String = "",
    // Exclusion tokens, emitted as NOT_FOR: audience rules.
    val audienceExclusions: List<String> = emptyList(),
    // Manager-authored follower rules; trimmed and blank rows dropped when
    // building the audience rules and the payload.
    val customRules: List<String> = emptyList(),
    val customWarning: String  = "",
    val agreedSebi: Boolean      = false,
    val agreedRules: Boolean     = false,
    val riskLevel: String        = "low",

    // ── Publish state ──
    val isPublishing: Boolean    = false,
    val publishedFund: StrategyFund? = null,
    val publishError: String?    = null,
    val publishPhase: Int        = 0,
    val draftPersisted: Boolean  = false
) {
    // Recomputed from rrSlider on each read through sliderToRr, so only the slider position is
    // stored.
    val minRrRatio: Float get() = sliderToRr(rrSlider)

    // Whether the strategy pool exceeds the creator's loaded wallet balance.
    val poolExceedsWallet: Boolean
        get() = walletLoaded && walletBalance > 0 && fundAmount > walletBalance

    // Name availability status derived from the check flags.
    val nameCheck: NameCheck
        get() = when {
            // This case is checked first, so a check that is still running shows Checking even if
            // nameAvailable still holds the result of the previous name.
            nameCheckInFlight -> NameCheck.Checking
            // A known availability result wins over nameCheckFailed when both are set.
            nameAvailable == true -> NameCheck.Available
            // Carries the reason and suggestions as they are; the reason may be null and the list
            // may be empty.
            nameAvailable == false -> NameCheck.Unavailable(nameCheckReason, nameSuggestions)
            // Unknown is reached only when availability is still null and the failed flag is set;
            // with neither set, the status is Idle.
            nameCheckFailed -> NameCheck.Unknown
            else -> NameCheck.Idle
        }

    // ── Derived metrics ──
    val marketsCoveredCount: Int
        get() = when (marketGeography) {
            "India" -> {
                // Each selected equity segment counts as one market; with the defaults this gives
                // 2.
                val eq = if (indiaEquity) indiaEquitySegments.size else 0
                // F&O counts contract types plus indices, and commodities only when "Commodities"
                // is one of the contract types. With F&O on, "Index Options" and the two default
                // indices give 1 + 2 = 3; adding "Commodities" gives 2 + 2 + 2 = 6.
                val fno = if (indiaFnO) fnoContractTypes.size + selectedIndices.size + (if (fnoContractTypes.contains("Commodities")) selectedCommodities.size else 0) else 0
                // This can be 0 when both India toggles are off or the lists are empty, unlike the
                // Global and Crypto branches, which never go below 1.
                eq + fno
            }
            "Global" -> globalAssetClasses.size.coerceAtLeast(1)
            "Crypto" -> cryptoInstruments.size.coerceAtLeast(1)
            else -> 1
        }

    // Picks the longest horizon present in durations, so the order of the checks decides the
    // result.
    val tradeHorizon: String
        get() = when {
            // Positional wins over everything else, so ["Intraday", "Positional"] gives "Medium
            // Term".
            durations.contains("Positional") -> "Medium Term"
            // Either Swing or BTST outranks Intraday.
            durations.contains("Swing") || durations.contains("BTST") -> "Short Term"
            // An empty or unrecognised durations list falls through to "Short Term".
            durations.contains("Intraday") -> "Intraday"
            else -> "Short Term"
        }

    // Builds the marketsCovered object sent inside createFundPayload.
    val marketsCoveredJson: Map<String, Any?>
        get() {
            // Collects the individual instruments, labelled by geography and contract type.
            val specific = mutableListOf<String>()
            // Labelled F&O entries are added only for India with F&O on, and nothing is added for
            // India cash equity.
            if (marketGeography == "India" && indiaFnO) {
                // Futures entries come before options, so "Index Futures" plus "Index Options"
                // with NIFTY 50 give "Futures:NIFTY 50" and then "Options:NIFTY 50".
                if (fnoContractTypes.contains("Index Futures")) {
                    selectedIndices.forEach { specific.add("Futures:$it") }
                }
                // The same index list is reused, so each index appears once for each chosen
                // contract type.
                if (fnoContractTypes.contains("Index Options")) {
                    selectedIndices.forEach { specific.add("Options:$it") }
                }
                // Commodities are listed only when "Commodities" is a chosen contract type, which
                // matches the count in marketsCoveredCount.
                if (fnoContractTypes.contains("Commodities")) {
                    selectedCommodities.forEach { specific.add("Commodity:$it") }
                }
            }
            // Global and Crypto values are copied without a prefix.
            if (marketGeography == "Global") globalAssetClasses.forEach { specific.add(it) }
            if (marketGeography == "Crypto") cryptoInstruments.forEach { specific.add(it) }

            // equitySegments and fnoSegments depend only on the two India toggles, not on
            // marketGeography.
            return mapOf(
                "geography" to marketGeography, // India, Global, Crypto
                "equitySegments" to (if (indiaEquity) indiaEquitySegments else emptyList()),
                "fnoSegments" to (if (indiaFnO) fnoContractTypes else emptyList()),
                "specificAssets" to specific
            )
        }

    // Audience rule tokens derived from the suitability state. Multi-select
    // values become repeated per-value tokens.
    val audienceRules: List<String>
        get() = buildList {
            // Tokens are added in a fixed order: experience, loss, time, windows, goal, horizon,
            // exclusions, then custom rules.
            add("EXPERIENCE:${targetExperience.uppercase()}")
            // With the default of 10 this gives "LOSS_TOLERANCE:<=10".
            add("LOSS_TOLERANCE:<=$lossCapacityPct")
            add("TIME:${timeCommitment.uppercase()}")
            // Each window becomes its own token, so "power-hour" gives "WINDOW:POWER_HOUR".
            tradingWindows.forEach { add("WINDOW:${it.uppercase().replace('-', '_')}") }
            // "consistent-income" becomes "GOAL:CONSISTENT_INCOME".
            add("GOAL:${profitGoal.uppercase().replace('-', '_')}")
            // Spaces become underscores, so "Medium Term" gives "HORIZON:MEDIUM_TERM".
            add("HORIZON:${tradeHorizon.uppercase().replace(' ', '_')}")
            // Exclusions decode to "Not for: …" pills.
            audienceExclusions.forEach { add("NOT_FOR:$it") }
            // The rules are trimmed first, so a row of only spaces adds no token.
            customRules.map { it.trim() }.filter { it.isNotEmpty() }.forEach { add("RULE:$it") }
        }

    // Human-readable decode of audienceRules for the preview. RULE: tokens are
    // left out; NOT_FOR: tokens become "Not for: …" lines.
    val audienceSummary: List<String>
        get() {
            // mapNotNull drops every entry for which the when gives null.
            val pills = audienceRules.mapNotNull { token ->
                when {
                    // Custom rules are free text, so they are left out of the decoded pills.
                    token.startsWith("RULE:", ignoreCase = true) -> null
                    // substringAfter cuts at the first colon only, so "NOT_FOR:A:B" passes "A:B"
                    // to decodeNotForToken.
                    token.startsWith("NOT_FOR:", ignoreCase = true) ->
                        "Not for: ${decodeNotForToken(token.substringAfter(':'))}"
                    else -> decodeAudienceRule(token)
                }
            }
            // The pills keep the order of audienceRules.
            return pills
        }

    // Payload for creating the fund.
    val createFundPayload: Map<String, Any?> get() = mapOf(
                "name"             to name.trim(),
                "emoji"            to emoji,
                "category"         to categories.joinToString(", "),
                // Empty trimmed tagline is sent as null. Description falls back
                // to the tagline, then to the categories.
                "tagline"          to tagline.trim().ifEmpty { null },
                "description"      to description.trim().ifEmpty { tagline.trim().ifEmpty { "${categories.joinToString()} strategy fund" } },
                "fundAmount"       to fundAmount,
                "minRrRatio"       to minRrRatio.coerceAtLeast(0.1f),
                "maxPctPerTrade"   to maxPctPerTrade,
                "minFollowerCapital" to minFollowerCapital,
                "riskLevel"        to riskLevel,
                "maxOpenTrades"    to maxOpenTrades,
                "dailyIdeasLimit"  to dailyIdeasLimit,
                "slPolicy"         to slPolicy,
                "segment"          to when {
                    // Geography is checked before the India toggles, so Crypto and Global ignore
                    // those toggles entirely.
                    marketGeography == "Crypto" -> "Crypto"
                    // "Global" is sent as "US Markets".
                    marketGeography == "Global" -> "US Markets"
                    // With both India toggles on, the segment is "Mixed".
                    indiaEquity && indiaFnO -> "Mixed"
                    // With only F&O on, this string is sent; with both toggles off, the else
                    // branch still sends "Cash".
                    indiaFnO -> "Futures, Options"
                    else -> "Cash"
                },
                "duration"         to durations.joinToString(", "),
                "language"         to language,
                "isPrivate"        to isPrivate,
                
                "tradeHorizon"      to tradeHorizon,
                "marketsCovered"    to marketsCoveredJson,
                "audienceRules"     to audienceRules,
                "whoShouldNotFollow" to whoShouldNotFollow.trim().take(MAX_WARNING_LENGTH).ifBlank { null },
                // Trimmed and capped at 500 chars; blank becomes null.
                "customWarning"     to customWarning.trim().take(MAX_WARNING_LENGTH).ifBlank { null },
                // Empty lists are sent as null.
                "indicators"        to indicators.takeIf { it.isNotEmpty() },
                "indicatorStocks"   to indicatorStocks.takeIf { it.isNotEmpty() },

                "followerInstructions" to mapOf(
                    "tagline"          to tagline.trim().ifEmpty { null },
                    "archetype"        to archetype,
                    "avatarUri"        to avatarUri,
                    "executionMode"    to executionMode,
                    "methodology"      to methodology.trim().ifEmpty { null },
                    // Trimmed non-empty values, order and duplicates preserved;
                    // null when none remain.
                    "customRules"      to customRules.map { it.trim() }.filter { it.isNotEmpty() }.ifEmpty { null },
                    "suitability"      to mapOf(
                                "targetExperience"  to targetExperience,
                                "lossCapacityPct"   to lossCapacityPct,
                                "timeCommitment"    to timeCommitment,
                                "tradingWindows"    to tradingWindows,
                                "profitGoal"        to profitGoal,
                                "managerExperienceYears" to managerExperienceYears,
                                "maxDailyLossPct" to maxDailyLossPct,
                                "maxDrawdownPct" to maxDrawdownPct
                            )
                        )
            )
}
