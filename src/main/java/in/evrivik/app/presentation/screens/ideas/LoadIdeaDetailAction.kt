/*
 * Wraps the view model's loadIdeaDetail call as a no-argument function object.
 */
package `in`.evrivik.app.presentation.screens.ideas

internal class LoadIdeaDetailAction(
    private val viewModel: IdeaDetailViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.loadIdeaDetail()
    }
}
