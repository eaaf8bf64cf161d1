/*
 * Usable wherever a (String) -> Unit is expected; holds only the view model reference.
 */
package `in`.evrivik.app.presentation.screens.manager

/** Call-site adapter forwarding to [ManagerConsoleViewModel.markAnswered]. */
internal class MarkAnsweredRef(private val viewModel: ManagerConsoleViewModel) : (String) -> Unit {
    override fun invoke(id: String): Unit = viewModel.markAnswered(id)
}
