/*
 * Turns a StudySnapshot into a StudyPresentation. Numbers pass through studyNumber, which drops
 * NaN and infinite values, and prices also pass through studyPrice, which drops non-positive ones.
 * studyPresentation derives the pending state, a direction-signed move, fallback profit figures
 * and reward-to-risk, then places entry and current on the stop-to-target scale through position.
 */
@file:JvmName("StudyPresentationKt")

package `in`.evrivik.app.presentation.components.study

import java.util.Locale
import kotlin.math.abs

fun studyNumber(value: Double?): Double? =
    value?.takeIf { it.isFinite() }

fun studyPrice(value: Double?): Double? =
    studyNumber(value)?.takeIf { it > 0.0 }

fun studyClosed(status: String?): Boolean =
    status?.uppercase(Locale.ROOT) in setOf("CLOSED", "CLOSED_MANUAL", "TARGET_HIT", "SL_HIT", "EXPIRED")

fun studyPresentation(study: StudySnapshot): StudyPresentation {
    val status = study.status.uppercase(Locale.ROOT)
    val closed = studyClosed(status)
    // Pending means not closed and not activated by flag, status or timestamp; pending studies
    // report no profit and a zero move.
    val pending = !closed && !study.hasActivated && status != "ACTIVATED" && study.activatedAt.isNullOrBlank()
    val entry = studyPrice(study.entry)
    val target = studyPrice(study.target)
    val stop = studyPrice(study.stop)
    val current = studyPrice(study.current)
    val direction = study.direction?.uppercase(Locale.ROOT)
    val bullish = direction in setOf("BUY", "LONG")
    val directional = direction in setOf("BUY", "LONG", "SELL", "SHORT")
    // Positive when price moved the study's way: a SELL with entry 100 and current 95 gives
    // (95-100)*-1 = 5; an unknown direction gives null.
    val signedMove = if (current != null && entry != null && directional) (current - entry) * if (bullish) 1 else -1 else null
    val units = studyNumber(study.units)?.takeIf { it > 0.0 }
    // A finite supplied pnl wins; otherwise open studies use move times positive units, and closed
    // ones get null.
    val pnl = if (pending) null
        else studyNumber(study.pnl) ?: if (!closed && signedMove != null && units != null) signedMove * units else null
    // Fallback example: move 5 on entry 100 gives 5.0.
    val pnlPct = if (pending) null
        else studyNumber(study.pnlPct) ?: if (!closed && entry != null && signedMove != null) signedMove / entry * 100 else null
    // Runs from stop to target, so it is negative for short setups; equal stop and target give
    // null, so position never divides by zero.
    val badgeRange = if (entry != null && target != null && stop != null && target != stop) target - stop else null
    val risk = if (entry != null && stop != null) abs(entry - stop) else null
    // Entry is non-null whenever risk is; entry 100, stop 95 and target 110 give 10/5 = 2.0.
    val rr = if (risk != null && risk > 0.0 && target != null) abs(target - entry!!) / risk else null
    return StudyPresentation(
        closed = closed,
        pending = pending,
        statusLabel = when (status) {
            "CLOSED" -> "Closed"
            "CLOSED_MANUAL" -> "Manually closed"
            "TARGET_HIT" -> "Study target reached"
            "SL_HIT" -> "Invalidation reached"
            "NEAR_SL" -> "Near invalidation"
            "EXPIRED" -> "Expired"
            else -> if (pending) "Awaiting activation" else "Active"
        },
        pnl = pnl,
        pnlPct = pnlPct,
        remaining = if (pending && entry != null && current != null) abs(current - entry) else null,
        move = if (pending || signedMove == null || signedMove == 0.0) 0 else if (signedMove > 0.0) 1 else -1,
        entryPosition = position(badgeRange, stop, entry),
        currentPosition = position(badgeRange, stop, current),
        rr = rr,
    )
}

// Position of value relative to base over range, clamped to 0..1.
private fun position(range: Double?, base: Double?, value: Double?): Float? {
    // Base is the stop, which is non-null whenever range is; short setup stop 110, target 90,
    // entry 100 gives -10/-20 = 0.5.
    if (range == null || value == null) return null
    return ((value - base!!) / range).coerceIn(0.0, 1.0).toFloat()
}
