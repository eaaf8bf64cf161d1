/*
 * Renders one selectable month chip in the journal's month list, showing a month label and its P&L
 * text. The list data, the currently selected key and a selection callback are passed in once,
 * then the chip is drawn per index. Selection only changes by calling the callback, so the caller
 * must feed the new key back in for the chip to redraw as selected.
 */
package `in`.evrivik.app.presentation.screens.journal

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.EvriVikTypography
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.greenDeep
import `in`.evrivik.app.presentation.theme.greenSurface
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Holds no selection state of its own; which chip looks selected depends entirely on the
 * selectedMonth value supplied by the caller.
 */
class JournalMonthItemContent(
    private val items: List<JournalMonthUi>,
    private val selectedMonth: String?,
    private val onSelectMonth: (String?) -> Unit,
) {

    /**
     * The index must be within items, since it is read directly from the list with no bounds
     * check.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val month = items[index]
        val selected = selectedMonth == month.key
        // Sign is taken from the label text, not a number: "-1,200" counts as a loss, while
        // "+3,400", "0" or an empty label all count as positive.
        val pnlPositive = month.pnlLabel.startsWith("-").not()

        Box(
            modifier = Modifier.clip(RoundedCornerShape(8.dp))
                .background(if (selected) greenSurface else bgSurface)
                .border(1.dp, if (selected) greenBull else strokeSoft, RoundedCornerShape(8.dp))
                .clickable { onSelectMonth(month.key.takeIf { !selected }) }
                .padding(horizontal = 11.dp, vertical = 6.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The selected month is drawn in the primary colour and heavier weight; the others
                // stay muted.
                Text(
                    text = monthLabel(month.key),
                    color = if (selected) textPrimary else textSub,
                    style = EvriVikTypography.labelSmall.copy(
                        fontFamily = PlusJakartaSans,
                        fontSize = 10.5.sp,
                        fontWeight = if (selected) FontWeight.W700 else FontWeight.W500,
                    ),
                )
                Spacer(Modifier.width(5.dp))
                // Green for non-negative labels and red for labels starting with "-", following
                // pnlPositive.
                Text(
                    text = month.pnlLabel,
                    color = if (pnlPositive) greenDeep else redBear,
                    style = EvriVikTypography.labelSmall.copy(
                        fontFamily = JetBrainsMono,
                        fontSize = 9.5.sp,
                        fontWeight = FontWeight.W700,
                    ),
                )
            }
        }
    }
}
