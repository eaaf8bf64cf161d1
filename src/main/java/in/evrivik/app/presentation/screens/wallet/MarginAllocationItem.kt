package `in`.evrivik.app.presentation.screens.wallet

/**
 * colorArgb is a Long so full ARGB literals above Int.MAX_VALUE fit.
 */
data class MarginAllocationItem(
    val id:       String,
    val label:    String,
    val emoji:    String,
    val amount:   Double,
    val percent:  Float,
    val colorArgb: Long,
)
