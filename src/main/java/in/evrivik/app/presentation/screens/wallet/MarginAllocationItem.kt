package `in`.evrivik.app.presentation.screens.wallet

/**
 * colorHex is a Long so full ARGB literals above Int.MAX_VALUE fit.
 */
data class MarginAllocationItem(
    val id:       String,
    val name:     String,
    val emoji:    String,
    val amount:   Double,
    val percentage: Float,
    val colorHex: Long,
)
