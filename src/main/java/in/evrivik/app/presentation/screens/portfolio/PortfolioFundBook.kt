/*
 * Pairs the followed and created fund lists, each empty unless supplied.
 */
package `in`.evrivik.app.presentation.screens.portfolio

internal data class PortfolioFundBook(
    val followed: List<SubscribedFundItem> = emptyList(),
    val created: List<CreatedFundItem> = emptyList(),
)
