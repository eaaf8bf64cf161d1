/*
 * Draws a row's content for a kill switch: a 15 dp power icon, a 4 dp gap and a bold small label
 * reading Kill Switch.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PowerSettingsNew
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.evriVikTypography

internal object ComposableSingletonsAlgoStudioScreen11 : Function3<RowScope, Composer, Int, Unit> {
  public override fun invoke(
    rowScope: RowScope,
    composer: Composer,
    changed: Int,
  ) {
    // For a row-scoped slot the change mask is 0x51: changed = 16 masks to 16 and allows a skip
    // when the composer is skipping, while changed = 1 masks to 1 and forces a redraw.
    if ((changed and 0x51) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      Icon(
        imageVector = Icons.Outlined.PowerSettingsNew,
        contentDescription = null,
        modifier = Modifier.size(size = 15.dp)
      )
      Spacer(modifier = Modifier.width(width = 4.dp))
      Text(text = "Kill Switch", style=evriVikTypography.labelSmall.copy(fontWeight = FontWeight.Bold))
    }
  }
}
