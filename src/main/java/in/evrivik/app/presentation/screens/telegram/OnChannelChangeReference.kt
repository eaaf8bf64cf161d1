/*
 * Function object that passes each channel text input on to the view model's onChannelChange.
 */
package `in`.evrivik.app.presentation.screens.telegram

internal class OnChannelChangeReference(
    private val viewModel: TelegramViewModel,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        viewModel.onChannelChange(p1)
    }
}
