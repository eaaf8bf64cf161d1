package `in`.evrivik.app.presentation.screens.profile

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Calls removePhoto() on receiver; any other receiver type throws ClassCastException.
 */
private class ProfileRemovePhotoRef(receiver: Any) : FunctionReferenceImpl(0, receiver, ProfileFormViewModel::class.java, "removePhoto", "removePhoto()V", 0), () -> Unit {
    override fun invoke() = (receiver as ProfileFormViewModel).removePhoto()
}
