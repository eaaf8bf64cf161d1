/*
 * Content-type function that gives every trade idea the same null type.
 */
package `in`.evrivik.app.presentation.screens.home

internal object HotIdeasNullContentType : (TradeIdeaUi) -> Nothing? {
    override fun invoke(item: TradeIdeaUi) = null
}
