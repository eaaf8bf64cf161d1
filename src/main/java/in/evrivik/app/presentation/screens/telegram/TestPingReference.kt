/*
 * Function object that passes its string argument on to the view model's testPing.
 */
package `in`.evrivik.app.presentation.screens.telegram

internal class TestPingReference(
    private val viewModel: TelegramViewModel,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        viewModel.testPing(p1)
    }
}
