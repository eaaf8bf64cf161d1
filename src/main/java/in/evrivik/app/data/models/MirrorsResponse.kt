/*
 * Wraps a list of mirrors, which may arrive under either field, plus a total.
 */
package `in`.evrivik.app.data.models

data class MirrorsResponse(
    val data: List<Mirror> = emptyList(),
    val mirrors: List<Mirror> = emptyList(),
    val total: Int = 0
) {
    /**
     * Uses mirrors if non-empty, otherwise data.
     */
    val items: List<Mirror> get() = if (mirrors.isNotEmpty()) mirrors else data
}
