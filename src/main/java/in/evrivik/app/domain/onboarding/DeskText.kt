/*
 * Builds short display strings for tag lists and follower counts.
 */
package `in`.evrivik.app.domain.onboarding

object DeskText {
    fun summariseTags(raw: String, max: Int = 2): String {
        // Tags differing only by case keep the first spelling; with max 2, "a, b, A, c" gives "a ·
        // b  +1 more".
        val tags = raw.split(',').map { it.trim() }.filter { it.isNotEmpty() }.distinctBy { it.lowercase() }
        if (tags.isEmpty()) return ""
        val head = tags.take(max).joinToString(" · ")
        val more = tags.size - max
        return if (more > 0) "$head  +$more more" else head
    }

    fun followerLabel(count: Int): String =
        if (count == 1) "1 follower" else "$count followers"
}
