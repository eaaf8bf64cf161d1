/*
 * Draws the standard bottom-sheet drag handle tinted strokeSoft; it takes no parameters, so the
 * skip check only tests the change bits and the composer state.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composer
import `in`.evrivik.app.presentation.theme.strokeSoft

internal object ComposableSingletonsAlgoStudioComponents4 : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xb) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      BottomSheetDefaults.DragHandle(color = strokeSoft)
    }
  }
}
