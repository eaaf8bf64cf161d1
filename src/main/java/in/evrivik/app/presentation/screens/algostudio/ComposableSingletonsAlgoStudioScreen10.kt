/*
 * Draws the header of a lazy list item: a bold, muted small label reading MATCHED INSTRUMENTS
 * followed by a count in parentheses.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.textMuted

internal object ComposableSingletonsAlgoStudioScreen10 : Function3<LazyItemScope, Composer, Int, Unit> {
  public override fun invoke(
    itemScope: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    if ((changed and 0x51) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // The count is read from AlgoStudioData.sampleScannedStocks each time this draws, so a list
      // of 12 entries shows MATCHED INSTRUMENTS (12).
      Text(
        text = "MATCHED INSTRUMENTS (${AlgoStudioData.sampleScannedStocks.size})",
        style = evriVikTypography.labelSmall.copy(fontWeight = FontWeight.Bold),
        color = textMuted,
      )
    }
  }
}
