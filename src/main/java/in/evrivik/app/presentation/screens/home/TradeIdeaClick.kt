/*
 * Click handler that passes only the bound trade idea's id to the callback.
 */
package `in`.evrivik.app.presentation.screens.home

internal class TradeIdeaClick(
    private val onIdeaClick: (String) -> Unit,
    private val idea: TradeIdeaUi
) : () -> Unit {
    override fun invoke() {
        onIdeaClick(idea.id)
    }
}
