/*
 * Gives each kind of body block a kotlinx.serialization form as a subclass of one sealed class, so
 * a list of blocks can be encoded polymorphically.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import kotlinx.serialization.Serializable

/**
 * Serializable representation of a body block.
 */
@Serializable
sealed class SerializedBlock {
    @Serializable
    data class Text(val markdown: String) : SerializedBlock()

    /**
     * Each inner list in rows holds one row of cell strings.
     */
    @Serializable
    data class Table(val title: String, val headers: List<String>, val rows: List<List<String>>) : SerializedBlock()

    @Serializable
    data class DateChip(val isoDate: String, val isoTime: String?) : SerializedBlock()

    /**
     * price is nullable, so a chip can be stored without a price.
     */
    @Serializable
    data class StockChip(val symbol: String, val price: Double?, val direction: String) : SerializedBlock()

    @Serializable
    data class Image(val imageUrl: String) : SerializedBlock()
}
