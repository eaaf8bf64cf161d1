/*
 * Defines rupee capital bounds, the free-tier range check and Indian digit grouping for display.
 */
package `in`.evrivik.app.domain.onboarding

/** Free-tier ₹ bounds. */
object CapitalRules {
    const val FREE_TIER_MAX = 1_000_000.0
    const val ABSOLUTE_MIN = 10_000.0
    const val ABSOLUTE_MAX = 10_000_000.0
    const val MIN_CAPITAL = 50_000.0

    fun isAllowedForFreeTier(amount: Double): Boolean =
        amount in MIN_CAPITAL..FREE_TIER_MAX

    /** Indian-style formatting: ₹1,00,000 */
    fun formatInr(amount: Double): String {
        val s = amount.toLong().toString()
        if (s.length <= 3) return "₹$s"
        val last3 = s.takeLast(3)
        val rest = s.dropLast(3)
        // Groups the leading digits in twos from the right: 1234567 splits into 1234 and 567,
        // giving ₹12,34,567.
        val pairs = rest.reversed().chunked(2).joinToString(",").reversed()
        return "₹$pairs,$last3"
    }
}
