/*
 * Null-tolerant formatters that turn optional metrics into display text, falling back to the
 * shared dash when a value is absent; money goes through FormatUtils and plain decimals use
 * Locale.US.
 */
package `in`.evrivik.app.presentation.screens.manager

import `in`.evrivik.app.util.FormatUtils

import java.util.Locale

internal const val METRIC_DASH = "—"

internal fun Double?.metricOrDash(decimals: Int = 2, prefix: String = "", suffix: String = ""): String {
    val value = this ?: return METRIC_DASH
    // The pattern is built from decimals, so 1.5 with decimals 2 and suffix "x" gives "1.50x".
    return prefix + String.format(Locale.US, "%.${decimals}f", value) + suffix
}

internal fun Int?.intOrDash(prefix: String = "", suffix: String = ""): String {
    val value = this ?: return METRIC_DASH
    return "$prefix$value$suffix"
}

internal fun Double?.moneyOrDash(prefix: String = "", suffix: String = ""): String {
    val value = this ?: return METRIC_DASH
    return prefix + FormatUtils.formatIndianCurrency(value) + suffix
}

internal fun Double?.pnlOrDash(): String {
    val value = this ?: return METRIC_DASH
    // Zero counts as positive and gets "+"; only the absolute value is formatted, so -250.0 prints
    // "-" before the formatted 250.
    val sign = if (value >= 0) "+" else "-"
    return sign + FormatUtils.formatIndianCurrency(kotlin.math.abs(value))
}

internal fun Int?.parityOrDash(suffix: String = "ms"): String {
    val value = this ?: return METRIC_DASH
    return if (value > 0) "$value$suffix" else METRIC_DASH
}

internal fun Double.winRateOrDash(suffix: String = "%"): String {
    // This uses Double's default text, so 55.0 shows as "55.0%".
    return if (this > 0) "$this$suffix" else METRIC_DASH
}

/** Signed percent; the dash when the value is zero. */
internal fun Double.signedPctOrDash(suffix: String = "%"): String = when {
    this > 0 -> "+$this$suffix"
    this < 0 -> "$this$suffix"
    else -> METRIC_DASH
}
