/*
 * Six string fields form one depth row, mirrored around the bid and ask columns.
 */
package `in`.evrivik.app.presentation.screens.stock

internal data class DepthRowData(
    val bOrders: String, val bQty: String, val bid: String,
    val ask: String, val sQty: String, val sOrders: String,
)
