package `in`.evrivik.app.domain.fund

/**
 * Controlled vocabulary for the structured "who it's for" answers stored in
 * `audience[]`, each with its display label.
 */
enum class AudienceToken(val token: String, val label: String) {
    BEGINNER("BEGINNER", "Complete beginners"),
    NO_OPTIONS_KNOWLEDGE("NO_OPTIONS_KNOWLEDGE", "Traders unfamiliar with options"),
    LOW_TIME("LOW_TIME", "Anyone who cannot watch intraday"),
    LOW_RISK_APPETITE("LOW_RISK_APPETITE", "Capital-preservation-first investors"),
    NEEDS_GUARANTEED_RETURNS("NEEDS_GUARANTEED_RETURNS", "Anyone expecting guaranteed returns");

    companion object {
        /**
         * Follows declaration order, so reordering the entries changes the display order.
         */
        val ordered: List<AudienceToken> get() = entries.toList()

        /**
         * Matching ignores case, so "beginner" resolves to BEGINNER; an unrecognised token returns
         * null rather than throwing.
         */
        fun fromToken(token: String): AudienceToken? =
            entries.firstOrNull { it.token.equals(token, ignoreCase = true) }
    }
}
