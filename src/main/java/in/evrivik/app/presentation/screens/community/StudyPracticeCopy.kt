/*
 * Builds the first-person practice sentence shown on a paper study card from its tags. Each tag is
 * looked up case-insensitively in a phrase table. A tag that is not in the table is quoted as it
 * was written. studyCardText adds an optional note on a new line and cuts the result to the card
 * limit.
 */
package `in`.evrivik.app.presentation.screens.community

import java.util.Locale

/**
 * Paper Study — practice-first wording. Each tag is phrased as something the user
 * noticed and wants to study.
 */

const val STUDY_CARD_TEXT_LIMIT = 280

/**
 * Keys must be lowercase because lookups lowercase the tag first. Some tags share a phrase, so the
 * same phrase can appear twice in one sentence.
 */
private val studyObservations: Map<String, String> = mapOf(
    "supertrend strength" to "strength in the Supertrend indicator",
    "supertrend weakness" to "weakness in the Supertrend indicator",
    "market uptrend" to "an upward trend in the overall market",
    "market downtrend" to "a downward trend in the overall market",
    "high volume" to "higher volume in this instrument",
    "breakout" to "a potential breakout from the recent range",
    "trend" to "a trend I want to study",
    "rsi" to "an RSI setup I want to explore",
    "moving averages" to "a moving-average setup I want to explore",
    "market news" to "market news I want to study",
    "support / resistance" to "price near a support or resistance area",
    "52-week high" to "price near a 52-week high",
    "52-week low" to "price near a 52-week low",
    "support & resistance" to "price near a support or resistance area",
    "trend following" to "a trend I want to study",
    "chart pattern" to "a chart pattern I want to study",
    "momentum" to "momentum I want to explore",
    "mean reversion" to "a possible return toward the recent average",
)

fun studyPracticeText(tags: List<String>): String {
    // The first spelling of a case-insensitive duplicate wins.
    val lines = tags.map { it.trim() }
        .filter { it.isNotBlank() }
        .distinctBy { it.lowercase(Locale.ROOT) }
        .map { studyObservations[it.lowercase(Locale.ROOT)] ?: "a setup I marked as “$it”" }
    if (lines.isEmpty()) {
        return "I’m practising this paper study on this channel to learn and review my own market observations."
    }
    // A serial comma is added only for three or more items. Two items give "A and B"; three give
    // "A, B, and C".
    val joined = if (lines.size == 1) lines.first() else
        lines.dropLast(1).joinToString(", ") + (if (lines.size > 2) "," else "") + " and " + lines.last()
    return "I’m practising this paper study on this channel because I noticed $joined."
}

/** Practice text plus the optional note, cut at a word boundary to [STUDY_CARD_TEXT_LIMIT] characters. */
fun studyCardText(tags: List<String>, note: String? = null): String {
    // A blank or null note is dropped rather than leaving a trailing newline.
    val text = listOf(studyPracticeText(tags), note?.trim().orEmpty())
        .filter { it.isNotBlank() }
        .joinToString("\n")
    if (text.length <= STUDY_CARD_TEXT_LIMIT) return text
    // One character is reserved for "…", so the result never exceeds the limit. If no space exists
    // past index 0, the text is cut mid-word.
    val cut = text.take(STUDY_CARD_TEXT_LIMIT - 1)
    val space = cut.lastIndexOf(' ')
    return (if (space > 0) cut.take(space) else cut).trimEnd() + "…"
}
