package `in`.evrivik.app.presentation.screens.ideas

/**
 * Trade horizon values for an idea.
 */
object IdeaTradeType {
    const val INTRADAY = "INTRADAY"
    const val POSITIONAL = "POSITIONAL"
    const val SWING = "SWING"

    /**
     * This list order differs from the declaration order above.
     */
    val ALL = listOf(INTRADAY, SWING, POSITIONAL)
}
