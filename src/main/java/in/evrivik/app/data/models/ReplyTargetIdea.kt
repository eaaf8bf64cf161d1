package `in`.evrivik.app.data.models

/**
 * Trade-idea fields referenced inline on a reply target.
 */
data class ReplyTargetIdea(
    val symbol: String? = null,
    val direction: String? = null,
    val entryPrice: Double? = null,
    val targetPrice: Double? = null,
    val slPrice: Double? = null
)
