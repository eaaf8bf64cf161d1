/*
 * Wraps the view model's setWatchSegment as a (String) -> Unit callback object.
 */
package `in`.evrivik.app.presentation.screens.manager

internal class SetWatchSegmentRef(private val viewModel: ManagerConsoleViewModel) : (String) -> Unit {
    override fun invoke(segment: String): Unit = viewModel.setWatchSegment(segment)
}
