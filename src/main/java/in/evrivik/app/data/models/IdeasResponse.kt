package `in`.evrivik.app.data.models

// Ideas may arrive under either `data` or `ideas`; `items` prefers a non-empty `ideas`.
data class IdeasResponse(
    val data:  List<TradeIdea> = emptyList(),
    val ideas: List<TradeIdea> = emptyList(),
    val total: Int?            = null
) {
    /**
     * The two lists are never merged: if ideas has 2 items, those 2 are returned and data is
     * ignored.
     */
    val items: List<TradeIdea>
        get() = if (ideas.isNotEmpty()) ideas else data

    /** True when the reported total exceeds the number of items returned. */
    fun isTruncated(): Boolean = total != null && total > items.size
}
