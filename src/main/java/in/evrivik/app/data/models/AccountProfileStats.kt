/*
 * Holds nullable profile counters and formats them as text, showing an em dash wherever a value is
 * missing.
 */
package `in`.evrivik.app.data.models

data class AccountProfileStats(
    val fundPagesCreated: Int? = null,
    val fundPagesFollowing: Int? = null,
    val usersFollowing: Int? = null,
    val followers: Int? = null,
    val totalMirrorTrades: Int? = null,
    val activeMirrorTrades: Int? = null,
    val totalXP: Int? = null,
    val leaderboardRank: Int? = null
) {
    /**
     * Ignores leaderboardRank, so stats holding only a rank still count as empty.
     */
    val isEmpty: Boolean
        get() = fundPagesCreated == null && fundPagesFollowing == null &&
                usersFollowing == null && followers == null &&
                totalMirrorTrades == null && activeMirrorTrades == null &&
                totalXP == null

    companion object {
        fun format(value: Int?): String = value?.toString() ?: "\u2014"

        fun formatCompact(value: Int?): String = when {
            value == null -> "\u2014"
            value < 1_000 -> value.toString()
            value < 1_000_000 -> {
                val d = value / 1_000.0
                // Whole thousands drop the decimal: 2000 gives 2K, while 1500 gives 1.5K.
                if (d % 1.0 == 0.0) "${d.toInt()}K" else "%.1fK".format(d)
            }
            else -> {
                val d = value / 1_000_000.0
                // A million or more uses M the same way: 2500000 gives 2.5M.
                if (d % 1.0 == 0.0) "${d.toInt()}M" else "%.1fM".format(d)
            }
        }
    }
}
