/*
 * Wraps the view model's setPositionFilter as a (String) -> Unit callback object.
 */
package `in`.evrivik.app.presentation.screens.manager

internal class SetPositionFilterRef(private val viewModel: ManagerConsoleViewModel) : (String) -> Unit {
    override fun invoke(filter: String): Unit = viewModel.setPositionFilter(filter)
}
