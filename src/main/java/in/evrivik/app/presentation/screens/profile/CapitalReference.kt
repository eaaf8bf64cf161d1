/*
 * Adapts the view model's capital method into a string callback.
 */
package `in`.evrivik.app.presentation.screens.profile

internal class CapitalReference(private val receiver: ProfileFormViewModel) : (String) -> Unit {
    override fun invoke(p1: String) {
        receiver.capital(p1)
    }
}
