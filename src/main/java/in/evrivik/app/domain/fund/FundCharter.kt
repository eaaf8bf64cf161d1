package `in`.evrivik.app.domain.fund

/**
 * Structured strategy charter — the "who is this for / what can it do"
 * breakdown of a Fund.
 *
 * Every field is optional; an empty charter reports [isEmpty].
 */
data class FundCharter(
    /** One-sentence value proposition. */
    val tagline: String? = null,
    /** Methodology paragraph — "What this fund is, in one paragraph". */
    val methodology: String? = null,
    val audience: List<String> = emptyList(),
    val notFor: List<String> = emptyList(),
    /**
     * Structured rules — stored as strings with a prefix such as "RULE:" or
     * "HORIZON:". See [AudienceRulePrefix] for the recognised prefixes.
     */
    val rules: List<String> = emptyList(),
    /** Free-text "who should NOT follow this fund" — distinct from the bulleted [notFor]. */
    val whoShouldNotFollow: String? = null,
    /** The freeform custom-warning risk note. */
    val customWarning: String? = null,
    /** Indices / instruments the Fund's scripts trade. */
    val markets: List<String> = emptyList(),
    /** Indicators used by the Fund's scripts. */
    val indicators: List<String> = emptyList(),
) {
    /**
     * Blank strings count as empty, but lists are only checked for size, so a list holding one
     * blank entry makes the charter non-empty. Every field must appear here, or a charter holding
     * only a left-out field would report empty.
     */
    val isEmpty: Boolean
        get() = tagline.isNullOrBlank() &&
            methodology.isNullOrBlank() &&
            audience.isEmpty() &&
            notFor.isEmpty() &&
            rules.isEmpty() &&
            whoShouldNotFollow.isNullOrBlank() &&
            customWarning.isNullOrBlank() &&
            markets.isEmpty() &&
            indicators.isEmpty()
}
