/*
 * Carries one page of untyped JSON objects; nextCursor is nullable, and hasMore marks further
 * pages.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import com.google.gson.JsonObject

internal data class StudioPageDto(
    val data: List<JsonObject>,
    val nextCursor: String?,
    val hasMore: Boolean,
)
