package `in`.evrivik.app.presentation.screens.watchlist

/** One row of order-book depth: bid and ask price with their quantities. */
internal data class DepthRowData(
    val bidPrice: Double,
    val bidQty: Int,
    val askPrice: Double,
    val askQty: Int,
)
