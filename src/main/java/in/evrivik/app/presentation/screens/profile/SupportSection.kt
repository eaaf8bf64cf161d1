package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.Color

internal class SupportSection(
    private val emerald: Color,
    onNavigate: Function1<String, Unit>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  private val onNavigate: Function1<String, Unit>

  init {
    this.onNavigate = onNavigate
  }

  override operator fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
    // Skip when the inputs are unchanged and the composer allows skipping.
    if (changed and 81 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // The content lambda is remembered under a fixed key and reused. Each recomposition hands it
      // a fresh SupportSectionContent carrying the current emerald and onNavigate.
      ProfileCard(content = rememberComposableLambda(-1476960595, true, SupportSectionContent(
          emerald = emerald,
          onNavigate = onNavigate
      ), composer, 54), composer, 6)
    }
  }
}
