/*
 * Wraps the community section in a ProfileCard for use as a lazy list item. It forwards both
 * colours, the navigation callback and the two shared toggle states unchanged to
 * CommunityBroadcastCardContent.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class CommunityBroadcastItem(
  private val telegramBlue: Color,
  private val onNavigate: (String) -> Unit,
  private val emerald: Color,
  private val autoBroadcastSignals: MutableState<Boolean>,
  private val publicVisibility: MutableState<Boolean>,
) {
  @Composable
  operator fun LazyItemScope.invoke() {
    // Passing the same MutableState objects, not their current values, lets switch changes made
    // inside the card reach whoever owns the states.
    ProfileCard {
      CommunityBroadcastCardContent(
        telegramBlue = telegramBlue,
        onNavigate = onNavigate,
        emerald = emerald,
        autoBroadcastSignals = autoBroadcastSignals,
        publicVisibility = publicVisibility,
      )()
    }
  }
}
