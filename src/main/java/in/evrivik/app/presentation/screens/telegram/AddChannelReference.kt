/*
 * Function object that forwards a no-argument call to the view model's addChannel.
 */
package `in`.evrivik.app.presentation.screens.telegram

internal class AddChannelReference(
    private val viewModel: TelegramViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.addChannel()
    }
}
