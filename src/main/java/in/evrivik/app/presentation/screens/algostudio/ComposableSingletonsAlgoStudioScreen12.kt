/*
 * Draws one full-width lazy list item as a surface with 10 dp rounded corners, a fixed fill color
 * and a 2 dp shadow, and its inner content comes from
 * ComposableSingletonsAlgoStudioScreenKt.lambda_1.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsAlgoStudioScreen12 : Function3<LazyItemScope, Composer, Int, Unit> {
  public override fun invoke(
    itemScope: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    if ((changed and 0x51) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // The fill is a literal color rather than a theme value, so it stays the same across themes.
      Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(size = 10.dp),
        color = Color(0xFF0F172A),
        shadowElevation = 2.dp,
        content = ComposableSingletonsAlgoStudioScreenKt.lambda_1
      )
    }
  }
}
