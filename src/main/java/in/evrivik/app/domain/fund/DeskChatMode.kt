package `in`.evrivik.app.domain.fund

/**
 * Desk-chat modes, carried as raw strings.
 */
object DeskChatMode {
    const val PUBLIC = "PUBLIC"

    /** Followers' messages go privately to the desk manager. */
    const val PRIVATE = "PRIVATE"
    const val OFF = "OFF"

    /** Unknown or missing values fall back to [PUBLIC]. */
    fun parse(raw: String?): String = when (raw?.trim()?.uppercase()) {
        // The input is trimmed and uppercased first, so " off " parses as OFF.
        OFF -> OFF
        PRIVATE -> PRIVATE
        else -> PUBLIC
    }
}
