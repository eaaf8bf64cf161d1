/*
 * Converts feed messages and trade ideas into a shared StudySnapshot, and merges loosely typed
 * update maps into a study feed message. Both converters take the close time from the hit-specific
 * timestamp for TARGET_HIT or SL_HIT, and fall back to the general close time otherwise. Updates
 * to a closed study are ignored unless they are flagged as a closure.
 */
package `in`.evrivik.app.presentation.components.study

import `in`.evrivik.app.data.models.FeedMessage
import `in`.evrivik.app.data.models.TradeIdea

/**
 * Status defaults to OPEN when missing. Units prefer the position quantity, else qty times lots
 * when both exist, so qty 25 and 2 lots give 50.
 */
fun FeedMessage.studySnapshot(): StudySnapshot = StudySnapshot(
    symbol = instrumentName,
    direction = ideaDirection,
    status = ideaStatus ?: "OPEN",
    entry = entryPrice,
    target = targetPrice,
    stop = slPrice,
    current = currentPrice,
    pnl = livePnl,
    pnlPct = livePnlPct,
    units = ideaPositionQty ?: if (ideaQty != null && ideaLots != null) ideaQty * ideaLots else null,
    lots = ideaLots,
    allocation = ideaMarginRequired,
    hasActivated = ideaHasActivated,
    reasons = ideaTags,
    description = ideaReasoningNote,
    analysis = ideaAnalysisText ?: text,
    postedAt = createdAt,
    activatedAt = ideaActivatedAt,
    closedAt = when (ideaStatus) {
        "TARGET_HIT" -> linkedTargetHitAt ?: linkedClosedAt
        "SL_HIT" -> linkedSlHitAt ?: linkedClosedAt
        else -> linkedClosedAt
    },
)

/**
 * Final P&L is used only when studyClosed accepts the status, otherwise live P&L; activation comes
 * from the caller and defaults to false.
 */
fun TradeIdea.studySnapshot(hasActivated: Boolean = false): StudySnapshot = StudySnapshot(
    symbol = instrumentName,
    direction = direction,
    status = status,
    entry = entryPrice,
    target = targetPrice,
    stop = slPrice,
    current = currentPrice,
    pnl = finalPnl?.takeIf { studyClosed(status) } ?: livePnl,
    pnlPct = livePnlPct,
    units = if (qty != null && lots != null) qty * lots else null,
    lots = lots,
    allocation = marginRequired,
    hasActivated = hasActivated,
    reasons = tags.orEmpty(),
    description = reasoningNote,
    analysis = analysisText ?: reasoning,
    postedAt = postedAt ?: createdAt,
    activatedAt = activatedAt,
    closedAt = when (status) {
        "TARGET_HIT" -> targetHitAt ?: closedAt
        "SL_HIT" -> slHitAt ?: closedAt
        else -> closedAt
    },
)

/**
 * Applies an update map to a study message.
 * A closed study is returned unchanged unless [closure] is set.
 */
fun updateStudyMessage(message: FeedMessage, fields: Map<String, Any?>, closure: Boolean = false): FeedMessage {
    if (studyClosed(message.ideaStatus) && !closure) return message
    val nextStatus = (fields["status"] as? String) ?: message.ideaStatus
    val closedNow = studyClosed(nextStatus)
    // currentPrice wins over ltp. For an open study a missing price keeps the old one, but on
    // closing a missing price becomes null instead of carrying the stale value.
    val nextCurrentPrice = (fields.numericField("currentPrice") ?: fields.numericField("ltp")).let { if (closedNow) it else it ?: message.currentPrice }
    // On closing, P&L comes from finalPnl then livePnl with no fallback to the old value; the
    // percentage below likewise clears when absent.
    val nextPnl = if (closedNow) fields.numericField("finalPnl") ?: fields.numericField("livePnl") else fields.numericField("livePnl") ?: message.livePnl
    val nextPct = if (closedNow) fields.numericField("livePnlPct") else fields.numericField("livePnlPct") ?: message.livePnlPct
    return message.copy(
        ideaStatus = nextStatus,
        livePnl = nextPnl,
        livePnlPct = nextPct,
        currentPrice = nextCurrentPrice,
        ideaHasActivated = message.ideaHasActivated || nextStatus == "ACTIVATED",
        linkedClosedAt = (fields["closedAt"] as? String) ?: message.linkedClosedAt,
        linkedTargetHitAt = (fields["targetHitAt"] as? String) ?: message.linkedTargetHitAt,
        linkedSlHitAt = (fields["slHitAt"] as? String) ?: message.linkedSlHitAt,
    )
}

/**
 * Reads a value sent as a number or a numeric string, so "12.5" gives 12.5; anything else,
 * including NaN or infinity, returns null.
 */
private fun Map<String, Any?>.numericField(key: String): Double? {
    val raw = this[key]
    val value = when (raw) {
        is Number -> raw.toDouble()
        is String -> raw.toDoubleOrNull()
        else -> null
    }
    return value?.takeIf { it.isFinite() }
}
