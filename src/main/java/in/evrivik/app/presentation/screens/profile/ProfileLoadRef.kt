package `in`.evrivik.app.presentation.screens.profile

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Calls load() on receiver; any other receiver type throws ClassCastException.
 */
private class ProfileLoadRef(receiver: Any) : FunctionReferenceImpl(0, receiver, ProfileFormViewModel::class.java, "load", "load()V", 0), () -> Unit {
    override fun invoke() = (receiver as ProfileFormViewModel).load()
}
