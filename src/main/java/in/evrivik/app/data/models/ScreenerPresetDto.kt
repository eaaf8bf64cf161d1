package `in`.evrivik.app.data.models

/**
 * One screener preset. Every field has a default so a partial payload still
 * parses; `status` defaults to `awaiting_data` and `tier` to `FREE`.
 */
data class ScreenerPresetDto(
    val id: String = "",
    val name: String = "",
    val tagline: String = "",
    val category: String = "",
    val status: String = "awaiting_data",
    val source: String = "",
    val conditions: List<PresetConditionDto> = emptyList(),
    /** Alternative groups of conditions. */
    val anyOf: List<List<PresetConditionDto>> = emptyList(),
    val sort: PresetSortDto = PresetSortDto(),
    val tier: String = "FREE",
    val requires: List<String> = emptyList(),
    val reference: String = "",
    val missing: List<String> = emptyList()
)
