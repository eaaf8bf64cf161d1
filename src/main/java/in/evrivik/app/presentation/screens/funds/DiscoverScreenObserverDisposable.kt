/*
 * Serves as a DisposableEffect result: dispose, which Compose calls when the effect leaves
 * composition or restarts, removes observer from the owner's lifecycle.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class DiscoverScreenObserverDisposable(
  private val owner: LifecycleOwner,
  private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
  override fun dispose() {
    owner.lifecycle.removeObserver(observer)
  }
}
