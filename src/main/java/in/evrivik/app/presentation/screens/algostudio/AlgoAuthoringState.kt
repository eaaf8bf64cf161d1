package `in`.evrivik.app.presentation.screens.algostudio

import com.google.gson.JsonObject

/**
 * Starts with loading set to true and every list empty, so the first frame shows progress instead
 * of an empty library.
 */
data class AlgoAuthoringState(
    val loading: Boolean = true,
    val catalogue: StudioCatalogueDto? = null,
    val strategies: List<JsonObject> = emptyList(),
    val nextCursor: String? = null,
    val universe: List<StudioUniverseRow> = emptyList(),
    /** The document currently open in the studio, if any. */
    val document: JsonObject? = null,
    /** Underlyings for the open document's setup. */
    val underlyings: List<StudioUnderlyingDto> = emptyList(),
    val loadingUnderlyings: Boolean = false,
    val savedId: String? = null,
    val busy: Boolean = false,
    val error: String? = null,
    /** The most recent validation report. */
    val validation: JsonObject? = null,
    val notice: String? = null,
    val canUndo: Boolean = false,
    val canRedo: Boolean = false,
)
