/*
 * Content-type function that returns null for every open position, so all positions share one
 * type.
 */
package `in`.evrivik.app.presentation.screens.home

internal object LivePositionsNullContentType : (OpenPositionUi) -> Nothing? {
    override fun invoke(item: OpenPositionUi) = null
}
