@file:JvmName("ScreenerViewModelKt")

package `in`.evrivik.app.presentation.screens.screener

/**
 * Unknown statuses share the last rank with "awaiting_data".
 */
internal fun statusRank(status: String): Int = when (status) {
    "ready" -> 0
    "awaiting_feed" -> 1
    else -> 2
}

/**
 * Formats a whole number in the Indian numbering system: the last three digits
 * stay together and everything above groups in pairs (e.g. 4082000 → "40,82,000").
 */
fun formatIndianNumber(n: Long): String {
    if (n < 0) return "-" + formatIndianNumber(-n)
    val digits = n.toString()
    if (digits.length <= 3) return digits
    val tail = digits.takeLast(3)
    val head = digits.dropLast(3)
    // Pairs count from the right, so head "40820" becomes "4,08,20".
    val grouped = head.reversed().chunked(2).reversed().joinToString(",") { it.reversed() }
    return "$grouped,$tail"
}
