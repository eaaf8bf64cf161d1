package `in`.evrivik.app.presentation.screens.ideas

import kotlin.math.abs

/**
 * Builds the request body for publishing an idea from the form fields.
 * Returns null when the fund, symbol, any of the prices or the quantity
 * is missing or not positive.
 */

fun buildIdeaPayload(
    fundId: String,
    symbol: String,
    direction: String,
    entryPrice: Double?,
    slPrice: Double?,
    targetPrice: Double?,
    qty: Int,
    analysisText: String,
    /** Trade horizon — one of [IdeaTradeType]. */
    tradeType: String = IdeaTradeType.INTRADAY,
    /** Underlying kind. */
    instrumentType: String = "EQUITY",
    /** Listing segment. */
    segment: String = "NSE_EQUITY",
): Map<String, Any?>? {
    if (fundId.isBlank()) return null
    if (symbol.isBlank()) return null
    if (entryPrice == null || entryPrice <= 0) return null
    if (slPrice == null || slPrice <= 0) return null
    // Unlike the margin breakdown, publishing requires a target.
    if (targetPrice == null || targetPrice <= 0) return null
    if (qty <= 0) return null

    return mapOf(
        "fundId" to fundId,
        "instrumentName" to symbol,
        "direction" to IdeaDirection.toWire(direction),
        "entryPrice" to entryPrice,
        "slPrice" to slPrice,
        "targetPrice" to targetPrice,
        "qty" to qty,
        // lots is always 1.
        "lots" to 1,
        // Analysis text is capped at 1000 characters.
        "analysisText" to analysisText.take(1000),
        "tradeType" to tradeType,
        "instrumentType" to instrumentType,
        "segment" to segment,
        "tags" to emptyList<String>(),
    )
}

/** Risk-reward ratio of the planned entry/SL/target, or null when not computable. */
fun ideaRiskReward(entryPrice: Double?, slPrice: Double?, targetPrice: Double?): Double? {
    if (entryPrice == null || slPrice == null || targetPrice == null) return null
    if (entryPrice <= 0 || slPrice <= 0 || targetPrice <= 0) return null
    val risk = abs(entryPrice - slPrice)
    val reward = abs(targetPrice - entryPrice)
    // Stop-loss equal to entry gives zero risk, so null is returned instead of dividing by zero.
    if (risk <= 0) return null
    return reward / risk
}

/**
 * Validates entry / SL / target geometry against the recommendation
 * direction. An empty result list means no issues were found; `blocker`
 * issues are errors, the others are warnings. Returns no issues while any
 * of the prices is missing.
 */
fun validateIdea(
    entryPrice: Double?,
    slPrice: Double?,
    targetPrice: Double?,
    direction: String,
): List<IdeaValidationIssue> {
    val issues = mutableListOf<IdeaValidationIssue>()
    // Missing prices give the same empty list as valid ones.
    if (entryPrice == null || slPrice == null || targetPrice == null) return issues

    // Any direction whose wire form isn't "BUY" is checked against the sell rules.
    val isBuy = IdeaDirection.toWire(direction) == "BUY"
    // Checks are independent, so a bad stop and a bad target are both reported.
    if (isBuy && slPrice >= entryPrice) {
        issues += IdeaValidationIssue(isBlocker = true, message = "A BUY stop loss must be below the entry price")
    }
    if (!isBuy && slPrice <= entryPrice) {
        issues += IdeaValidationIssue(isBlocker = true, message = "A SELL stop loss must be above the entry price")
    }
    if (isBuy && targetPrice <= entryPrice) {
        issues += IdeaValidationIssue(isBlocker = true, message = "A BUY target must be above the entry price")
    }
    if (!isBuy && targetPrice >= entryPrice) {
        issues += IdeaValidationIssue(isBlocker = true, message = "A SELL target must be below the entry price")
    }
    val rr = ideaRiskReward(entryPrice, slPrice, targetPrice)
    // Example: entry 100, SL 95, target 104 gives risk 5, reward 4, RR 0.8, so a warning.
    if (rr != null && rr < 1.0) {
        issues += IdeaValidationIssue(isBlocker = false, message = "Risk-reward is below 1:1 — you risk more than you stand to gain")
    }
    return issues
}

/**
 * Compute the estimated margin breakdown for an idea. Returns null when
 * the user hasn't entered the inputs we need (entry + SL + qty); returns
 * a partial breakdown when target is missing (RR will be null).
 */
fun ideaMarginBreakdown(
    entryPrice: Double?,
    slPrice: Double?,
    targetPrice: Double?,
    qty: Int,
    availableMargin: Double?,
): IdeaMarginBreakdown? {
    if (entryPrice == null || entryPrice <= 0) return null
    if (slPrice == null || slPrice <= 0) return null
    if (qty <= 0) return null
    // A zero or negative target counts as absent, giving zero reward and a null RR.
    val target = targetPrice?.takeIf { it > 0 }
    // abs() lets one formula serve both directions. Example: entry 100, SL 95, qty 10 gives risk
    // 5, capital at risk 50, position value 1000.
    val riskPerShare = abs(entryPrice - slPrice)
    val rewardPerShare = target?.let { abs(it - entryPrice) } ?: 0.0
    return IdeaMarginBreakdown(
        positionValue = entryPrice * qty,
        capitalAtRisk = riskPerShare * qty,
        riskPerShare = riskPerShare,
        rewardPerShare = rewardPerShare,
        rr = ideaRiskReward(entryPrice, slPrice, target),
        availableMargin = availableMargin,
    )
}
