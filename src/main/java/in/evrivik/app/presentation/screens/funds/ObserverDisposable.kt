/*
 * Effect result that removes the observer from the owner's lifecycle when the enclosing
 * DisposableEffect is disposed.
 */
package `in`.evrivik.app.presentation.screens.funds

private class ObserverDisposable(private val lifecycleOwner: androidx.lifecycle.LifecycleOwner, private val observer: androidx.lifecycle.LifecycleEventObserver) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
