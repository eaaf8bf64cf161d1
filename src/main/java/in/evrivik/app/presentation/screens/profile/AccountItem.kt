/*
 * Wraps the account section in a ProfileCard so it can be used as a lazy list item. It passes its
 * colour and callback straight through to an AccountCardContent that is rebuilt and invoked on
 * each recomposition.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class AccountItem(
  private val emerald: Color,
  private val onNavigate: (String) -> Unit,
) {
  @Composable
  operator fun LazyItemScope.invoke() {
    ProfileCard {
      AccountCardContent(
        emerald = emerald,
        onNavigate = onNavigate,
      )()
    }
  }
}
