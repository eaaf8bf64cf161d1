/*
 * Wraps the view model's bookHalf as a (String) -> Unit callback.
 */
package `in`.evrivik.app.presentation.screens.manager

internal class BookHalfRef(private val viewModel: ManagerConsoleViewModel) : (String) -> Unit {
    override fun invoke(id: String): Unit = viewModel.bookHalf(id)
}
