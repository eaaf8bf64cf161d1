/*
 * Small text helpers for names and counts; each is a pure function of its arguments.
 */
package `in`.evrivik.app.presentation.components

import java.util.Locale

/** Up to two upper-case initials of [name], e.g. "Asha Rao" gives "AR"; [fallback] when blank. */
fun userInitials(name: String?, fallback: String = "?"): String {
    // Trimming and dropping empty words matter because splitting a blank string yields one empty
    // word, which would make first() fail. For example, "  asha  " gives "A".
    val words = name.orEmpty().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
    if (words.isEmpty()) return fallback
    return words.take(2).joinToString("") { it.first().uppercase() }
}

/** A person's name as shown: trimmed, and a leading "@" of a handle dropped. Null gives "". */
fun displayName(name: String?): String = name.orEmpty().trim().removePrefix("@")

/** A count in short form: 950 stays "950", 1,500 gives "1.5K", 3,400,000 gives "3.4M". */
fun formatCompactCount(count: Number): String {
    // Comparing as a Double lets any Number work. Negatives always fall to the plain branch, and a
    // fraction below 1,000 is cut by toLong, so 12.7 gives "12".
    val n = count.toDouble()
    return when {
        n >= 1_000_000_000 -> compact(n / 1_000_000_000, "B")
        n >= 1_000_000 -> compact(n / 1_000_000, "M")
        n >= 1_000 -> compact(n / 1_000, "K")
        else -> count.toLong().toString()
    }
}

/**
 * Locale.US keeps the decimal separator a dot so ".0" can be dropped: 2,000 gives "2.0", then
 * "2K".
 */
private fun compact(value: Double, suffix: String): String =
    String.format(Locale.US, "%.1f", value).removeSuffix(".0") + suffix
