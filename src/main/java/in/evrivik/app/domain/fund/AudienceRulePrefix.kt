package `in`.evrivik.app.domain.fund

/**
 * Prefixes for the free-text entries packed into the lists of a [FundCharter].
 * Each entry is a single uppercase word followed by a colon, then the value.
 */
object AudienceRulePrefix {

    /**
     * The colon is part of each prefix, so removing the prefix also removes the separator.
     */
    const val WINDOW = "WINDOW:"

    const val RULE = "RULE:"

    const val HORIZON = "HORIZON:"

    const val TIME = "TIME:"

    const val LOSS_TOLERANCE = "LOSS_TOLERANCE:"

    const val GOAL = "GOAL:"

    const val EXPERIENCE = "EXPERIENCE:"

    const val NOT_FOR = "NOT_FOR:"
}
