/*
 * Describes one studio preset with display text and family; its template stays an untyped Gson
 * JsonObject.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import com.google.gson.JsonObject

data class StudioPresetDto(
    val id: String,
    val label: String,
    val description: String,
    val family: String,
    val template: JsonObject,
)
