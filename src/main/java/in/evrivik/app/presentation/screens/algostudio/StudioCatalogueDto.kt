/*
 * Groups a studio catalogue into typed lists of presets, segments, functions, timeframes and
 * operators, plus a schema version; execution stays a raw Gson JsonObject, so its contents are not
 * typed here.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import com.google.gson.JsonObject

data class StudioCatalogueDto(
    val presets: List<StudioPresetDto>,
    val schemaVersion: Int,
    val segments: List<StudioSegmentDto>,
    val functions: List<StudioFunctionDto>,
    val timeframes: List<String>,
    val operators: List<StudioOperatorDto>,
    val execution: JsonObject,
)
