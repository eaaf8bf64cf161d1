/*
 * Pairs a lifecycle owner with an observer so that a Compose disposable effect can undo the
 * observer's registration when the effect leaves composition or restarts.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Disposable effect that removes the observer on unmount.
 */
class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // The observer is removed from this owner's lifecycle, so the owner must be the one the
        // observer was added to, or the observer stays registered.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
