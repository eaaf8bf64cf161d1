package `in`.evrivik.app.presentation.screens.profile

/**
 * Calls removePhoto() on the form view model, as a plain () -> Unit callback.
 */
internal class ProfileRemovePhotoRef(private val receiver: ProfileFormViewModel) : () -> Unit {
    override fun invoke() = receiver.removePhoto()
}
