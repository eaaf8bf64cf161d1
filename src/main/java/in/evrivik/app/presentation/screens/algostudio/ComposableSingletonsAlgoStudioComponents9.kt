/*
 * Draws a close icon tinted textSub and labelled Close for screen readers, the same as
 * ComposableSingletonsAlgoStudioComponents5 but wrapped as its own field, and the icon handles no
 * taps itself.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import `in`.evrivik.app.presentation.theme.textSub

internal object ComposableSingletonsAlgoStudioComponents9 : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xb) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      Icon(imageVector = Icons.Outlined.Close, contentDescription = "Close", tint = textSub)
    }
  }
}
