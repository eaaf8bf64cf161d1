/*
 * Draws one category chip for a lazy list index: it looks up the label, compares it with the
 * selected category, and uses that one flag to pick the fill, border, text colour and weight.
 * Tapping the chip sends the label back through onCategorySelect.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.EvriVikTypography
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextOnBlue
import `in`.evrivik.app.presentation.theme.TextSub

internal class DiscoverCategoryTabsItemContent(
  private val items: List<String>,
  private val selectedCategory: String,
  private val onCategorySelect: (String) -> Unit,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    val category = items[index]
    // The match ignores case, so a selectedCategory of "all" still highlights an item "All", and
    // items that differ only in case would all highlight together.
    val isSelected = selectedCategory.equals(category, ignoreCase = true)
    val bgColor = if (isSelected) { BluePrimary } else { BgSurface }
    val textColor = if (isSelected) { TextOnBlue } else { TextSub }
    val weight = if (isSelected) { FontWeight.W700 } else { FontWeight.W500 }
    // Clip comes before background so the fill follows the 8dp rounded corners, and padding comes
    // after clickable so the padded area is tappable too.
    Box(modifier = Modifier
      .clip(RoundedCornerShape(8.dp))
      .background(bgColor)
      .border(1.dp, if (isSelected) { BluePrimary } else { StrokeSoft }, RoundedCornerShape(8.dp))
      .clickable(onClick = { onCategorySelect(category) })
      .padding(horizontal = 13.dp, vertical = 6.dp),
      contentAlignment = Alignment.TopStart) {
      Text(
        text = category,
        style = EvriVikTypography.labelSmall.copy(fontSize = 11.5.sp, fontWeight = weight),
        color = textColor,
      )
    }
  }
}
