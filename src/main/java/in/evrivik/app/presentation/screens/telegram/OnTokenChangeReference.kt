/*
 * Function object that passes each token text input on to the view model's onTokenChange.
 */
package `in`.evrivik.app.presentation.screens.telegram

internal class OnTokenChangeReference(
    private val viewModel: TelegramViewModel,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        viewModel.onTokenChange(p1)
    }
}
