/*
 * Click action that, when invoked, passes the bound idea's id to the navigation callback it was
 * built with.
 */
package `in`.evrivik.app.presentation.screens.profile

import `in`.evrivik.app.data.models.TradeIdea

internal class ProfileIdeaOpenAction(
    private val onNavigateIdeaDetail: (String) -> Unit,
    private val idea: TradeIdea,
) : () -> Unit {
    override fun invoke() {
        onNavigateIdeaDetail(idea.id)
    }
}
