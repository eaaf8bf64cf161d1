/*
 * Wraps the view model's trailSl as a (String) -> Unit callback.
 */
package `in`.evrivik.app.presentation.screens.manager

internal class TrailSlRef(private val viewModel: ManagerConsoleViewModel) : (String) -> Unit {
    override fun invoke(id: String): Unit = viewModel.trailSl(id)
}
