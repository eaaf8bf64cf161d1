/*
 * Draws one filter chip of the ledger's filter row as a lazy list item: the label comes from
 * filters[index], the chip is highlighted when index equals filterIndex, and a tap reports index
 * through onFilterSelect, so the caller holds the selection.
 */
package `in`.evrivik.app.presentation.screens.wallet

import androidx.compose.foundation.background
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textSub

@Composable
internal fun LazyItemScope.TransactionLedgerFilterItem(
    index: Int,
    filterIndex: Int,
    onFilterSelect: (Int) -> Unit,
    filters: List<String>
) {
        // Selection is compared, not stored. With filterIndex 2, only the item with index 2 gets
        // the filled background and white SemiBold text.
        val selected = filterIndex == index
        // Clip comes before background so the fill keeps the 8dp rounded corners, and padding
        // follows clickable so the padded area is tappable too. An index outside filters throws
        // when the label is read.
        Box(modifier = Modifier.
        clip(shape = RoundedCornerShape(8.0.dp)).
        background(color = if (selected) Color(4278236038L) else bgSubtle).
        clickable(enabled = true, onClick = { onFilterSelect(index) }).padding(horizontal = 12.0.dp,
            vertical = 6.0.dp), contentAlignment = Alignment.TopStart, content = { val label = filters[index]
            val textColor = if (selected) Color.White else textSub
            Text(text = label, style = TextStyle(color = textColor,
                fontSize = 11.5.sp,
                fontWeight = if (selected) FontWeight.Companion.SemiBold else FontWeight.Companion.W500,
                fontFamily = plusJakartaSans))
        })
    }
