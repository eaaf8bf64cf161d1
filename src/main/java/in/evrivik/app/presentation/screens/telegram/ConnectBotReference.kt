/*
 * Function object that forwards a no-argument call to the view model's connectBot.
 */
package `in`.evrivik.app.presentation.screens.telegram

internal class ConnectBotReference(
    private val viewModel: TelegramViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.connectBot()
    }
}
