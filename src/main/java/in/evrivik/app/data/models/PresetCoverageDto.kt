/*
 * Carries coverage counts, as-of strings and notes; every property has a default, so
 * PresetCoverageDto() builds an all-empty value.
 */
package `in`.evrivik.app.data.models

data class PresetCoverageDto(
    val universe: Int = 0,
    val scanned: Int = 0,
    val technicalsAsOf: String? = null,
    val technicalsStaleDays: Int? = null,
    val fundamentalsAsOf: String? = null,
    val fundamentalsCoverage: Int = 0,
    val liveQuotes: Int = 0,
    val notes: List<String> = emptyList()
)
