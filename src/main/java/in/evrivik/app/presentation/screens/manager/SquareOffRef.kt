/*
 * Wraps the view model's squareOff as a (String) -> Unit callback.
 */
package `in`.evrivik.app.presentation.screens.manager

internal class SquareOffRef(private val viewModel: ManagerConsoleViewModel) : (String) -> Unit {
    override fun invoke(id: String): Unit = viewModel.squareOff(id)
}
