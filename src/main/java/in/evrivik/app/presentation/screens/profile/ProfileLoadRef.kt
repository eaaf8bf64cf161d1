package `in`.evrivik.app.presentation.screens.profile

/**
 * Calls load() on the form view model, as a plain () -> Unit callback.
 */
internal class ProfileLoadRef(private val receiver: ProfileFormViewModel) : () -> Unit {
    override fun invoke() = receiver.load()
}
