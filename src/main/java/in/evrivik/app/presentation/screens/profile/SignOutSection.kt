package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda

internal class SignOutSection(
    private val showLogoutDialogDelegate: MutableState<Boolean>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override operator fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
    // Skip when the inputs are unchanged and the composer allows skipping.
    if (changed and 81 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // The content lambda keeps its identity across recompositions under a fixed key. Only its
      // block is swapped for one holding the current delegate.
      ProfileCard(
          content = rememberComposableLambda(-1307709010, true,
              SignOutSectionContent(showLogoutDialogDelegate = showLogoutDialogDelegate),
              composer, 54
          ), composer, 6)
    }
  }
}
