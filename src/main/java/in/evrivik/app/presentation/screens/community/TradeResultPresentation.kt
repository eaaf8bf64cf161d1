/*
 * Maps a closed trade's card data to a tone, an expert expression, a badge and a greeting, and
 * formats money, numbers, holding time and a gauge. tradeResultPresentation first keeps the
 * outcome only when its sign agrees with a finite pnl, then picks each field from the trigger and
 * that checked outcome. The gauge helpers repeat the same sign check on their own.
 */
package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.MarketCardData
import java.util.Locale
import kotlin.math.abs

data class TradeResultPresentation(
    val tone: ResultTone,
    val expression: ExpertExpression,
    val badge: String,
    val greeting: String,
)

fun tradeResultPresentation(data: MarketCardData?): TradeResultPresentation {
    /**
     * A NaN or infinite pnl is treated as missing.
     */
    val pnl = data?.pnl?.takeIf(Double::isFinite)
    /**
     * An unknown outcome, or one whose sign contradicts pnl, becomes null. For example, PROFIT
     * with pnl -5.0 yields null and falls through to the neutral branches.
     */
    val outcome = data?.outcome?.takeIf { value ->
        pnl != null && when (value) {
            "PROFIT" -> pnl > 0.0
            "LOSS" -> pnl < 0.0
            "FLAT" -> data.pnl == 0.0
            else -> false
        }
    }
    val isProfit = outcome == "PROFIT"
    val isLoss = outcome == "LOSS"
    val trigger = data?.trigger
    /**
     * A profit on TARGET or MANUAL celebrates, and a profit on STOP is only positive. A loss on
     * TARGET stays NEUTRAL rather than LOSS.
     */
    val tone = when {
        trigger == "TARGET" && isProfit -> ResultTone.CELEBRATION
        trigger == "MANUAL" && isProfit -> ResultTone.CELEBRATION
        trigger == "STOP" && isProfit -> ResultTone.POSITIVE
        isLoss && trigger != "TARGET" -> ResultTone.LOSS
        else -> ResultTone.NEUTRAL
    }

    val study = when (trigger) {
        "STOP" -> when {
            isProfit -> "Invalidation · Positive outcome"
            isLoss -> "Invalidation · Negative outcome"
            else -> "Invalidation · Closed"
        }
        "TARGET" -> when {
            isProfit -> "Study target reached"
            isLoss -> "Target reached · Net loss"
            else -> "Study target touched · Closed"
        }
        "MANUAL" -> when {
            isProfit -> "Manually closed · Profit"
            isLoss -> "Manually closed · Loss"
            outcome == "FLAT" -> "Closed flat"
            pnl == null -> "Result unavailable"
            else -> "Study closed"
        }
        else -> if (pnl == null) "Result unavailable" else "Study closed"
    }

    /**
     * A loss on TARGET, a flat result and any unknown trigger all share TARGET_NEUTRAL.
     */
    val expression = when {
        trigger == "TARGET" && isProfit -> ExpertExpression.TARGET_PROFIT
        trigger == "TARGET" && isLoss -> ExpertExpression.TARGET_NEUTRAL
        trigger == "STOP" && isProfit -> ExpertExpression.STOP_PROFIT
        trigger == "STOP" && isLoss -> ExpertExpression.STOP_LOSS
        trigger == "MANUAL" && isProfit -> ExpertExpression.MANUAL_PROFIT
        trigger == "MANUAL" && isLoss -> ExpertExpression.MANUAL_LOSS
        else -> ExpertExpression.TARGET_NEUTRAL
    }

    /**
     * The unavailable text needs both the raw pnl and the trigger to be null; a NaN pnl with no
     * trigger still reads "Study closed."
     */
    val sentiment = when (outcome) {
        "PROFIT" -> "Congratulations!"
        "FLAT" -> "Closed flat."
        "LOSS" -> if (trigger == "TARGET") "Target reached. Net outcome includes recorded costs." else "Study closed."
        else -> if (data?.pnl == null && trigger == null) "Result details unavailable." else "Study closed."
    }

    return TradeResultPresentation(
        tone = tone,
        expression = expression,
        badge = study,
        greeting = sentiment,
    )
}

/**
 * Drops the sign and groups digits in the Indian style: the last three digits, then pairs. For
 * example, 1234567.891 formats to "1234567.89", head "1234" groups to "12,34", and the result is
 * "12,34,567.89".
 */
fun resultNumber(value: Double?): String {
    if (value == null || !value.isFinite()) return "—"
    // Locale.US guarantees a '.' decimal point, so the split always yields the whole and fraction
    // parts.
    val parts = String.format(Locale.US, "%.2f", abs(value)).split('.')
    val whole = parts[0]
    val grouped = if (whole.length <= 3) whole else {
        val last = whole.takeLast(3)
        val head = whole.dropLast(3)
        head.reversed().chunked(2).joinToString(",").reversed() + "," + last
    }
    return "$grouped.${parts[1]}"
}

fun resultMoney(value: Double?): String {
    if (value == null || !value.isFinite()) return "—"
    val prefix = when {
        value > 0.0 -> "+"
        // Uses a typographic minus sign rather than a hyphen; zero gets no sign.
        value < 0.0 -> "−"
        else -> ""
    }
    return "$prefix₹${resultNumber(value)}"
}

/**
 * For example, 45 gives "45m", 120 gives "2h", and 135 gives "2h 15m".
 */
fun resultHeld(minutes: Int?): String = when {
    minutes == null || minutes < 0 -> "—"
    minutes < 60 -> "${minutes}m"
    minutes % 60 == 0 -> "${minutes / 60}h"
    else -> "${minutes / 60}h ${minutes % 60}m"
}

/**
 * Returns 1, -1 or 0 only when the outcome agrees with a finite pnl's sign; any mismatch gives
 * null.
 */
fun resultGaugeSide(data: MarketCardData?): Int? {
    if (data == null) return null
    val pnl = data.pnl?.takeIf(Double::isFinite) ?: return null
    return when {
        data.outcome == "PROFIT" && pnl > 0.0 -> 1
        data.outcome == "LOSS" && pnl < 0.0 -> -1
        data.outcome == "FLAT" && pnl == 0.0 -> 0
        else -> null
    }
}

/**
 * Divides pnl by the pnl the trade would make at its target (when in profit) or stop (when in
 * loss), clamped to [-1, 1]. For example, BUY at entry 100 with target 110, qty 10, lots 1 and pnl
 * 50 gives 50 / 100 = 0.5.
 */
fun resultGaugePosition(data: MarketCardData?): Float? {
    if (data == null) return null
    val pnl = data.pnl?.takeIf(Double::isFinite) ?: return null
    // Zero, or a profit at TARGET, or a loss at STOP, returns its position without needing any
    // prices.
    if (pnl == 0.0) return 0f
    if (data.trigger == "TARGET" && pnl > 0.0) return 1f
    if (data.trigger == "STOP" && pnl < 0.0) return -1f

    val direction = data.direction ?: return null
    val sign = when (direction) {
        "BUY", "LONG" -> 1
        "SELL", "SHORT" -> -1
        else -> return null
    }
    val entry = data.entryPrice?.takeIf { it > 0.0 && it.isFinite() } ?: return null
    val edge = (if (pnl > 0.0) data.targetPrice else data.slPrice)
        ?.takeIf { it > 0.0 && it.isFinite() } ?: return null
    val quantity = data.qty?.takeIf { it > 0 } ?: return null
    // A null lots counts as one lot.
    val lots = (data.lots ?: 1).takeIf { it > 0 } ?: return null
    val rawEdge = if (pnl > 0.0) (edge - entry) * sign else (entry - edge) * sign
    val edgePnl = rawEdge * quantity * lots
    // An edge on the wrong side of entry makes edgePnl non-positive, for example a BUY whose
    // target is below entry, so the position is null.
    if (!edgePnl.isFinite() || edgePnl <= 0.0) return null
    return (pnl / edgePnl).coerceIn(-1.0, 1.0).toFloat()
}
