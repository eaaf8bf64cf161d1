/*
 * Draws a row's content for deploying: a 16 dp play icon, a 6 dp gap and the bold label Deploy
 * Algo, so the text begins 22 dp after the icon's left edge.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsAlgoStudioComponents7 : Function3<RowScope, Composer, Int, Unit> {
  public override fun invoke(
    rowScope: RowScope,
    composer: Composer,
    changed: Int,
  ) {
    if ((changed and 0x51) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Unlike the 15 dp white icon in ComposableSingletonsAlgoStudioComponents3, this icon takes
      // no tint and follows the current content color.
      Icon(imageVector = Icons.Outlined.PlayArrow, contentDescription = null, modifier = Modifier.size(size =
          16.dp))
      Spacer(modifier = Modifier.width(width = 6.dp))
      Text(text = "Deploy Algo", fontWeight = FontWeight.Bold)
    }
  }
}
