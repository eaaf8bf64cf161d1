/*
 * Draws a row's content: a 15 dp white play icon, a 4 dp gap, then the label Deploy Algo, so the
 * text begins 19 dp after the icon's left edge.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.evriVikTypography

internal object ComposableSingletonsAlgoStudioComponents3 : Function3<RowScope, Composer, Int, Unit> {
  public override fun invoke(
    rowScope: RowScope,
    composer: Composer,
    changed: Int,
  ) {
    // Skips only when the masked change bits equal 16 and the composer allows skipping: changed =
    // 16 masks to 16 and skips, while changed = 17 masks to 17 and draws.
    if ((changed and 0x51) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      Icon(
        imageVector = Icons.Outlined.PlayArrow,
        tint = Color.White,
        modifier = Modifier.size(size = 15.dp),
        contentDescription = null
      )
      Spacer(modifier = Modifier.width(width = 4.dp))
      // copy keeps every other field of labelSmall and overrides only the size, 11.5 sp, and the
      // weight.
      Text(text =
      "Deploy Algo", style=evriVikTypography.labelSmall.copy(fontSize = 11.5.sp, fontWeight =
         FontWeight.Bold))
    }
  }
}
