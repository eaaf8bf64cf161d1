package `in`.evrivik.app.presentation.screens.community

/**
 * Data class: equality compares all four fields, so matching results are equal.
 */
data class TradeResultPresentation(
    val tone: ResultTone,
    val expression: ExpertExpression,
    val badge: String,
    val greeting: String,
)
