/*
 * Renders one selectable symbol chip in a lazy list. The item at the index is compared with the
 * shared newSymbolState to choose the background and border colors. A click runs
 * SelectSymbolAction for that symbol, and SymbolChipContent draws the inside from the same state.
 */
package `in`.evrivik.app.presentation.screens.alerts

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import `in`.evrivik.app.presentation.theme.blueLight
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.strokeBlue

internal class AlertSymbolItem(
    val items: List<Any?>,
    val newSymbolState: MutableState<String>
) {
    @Composable operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // This cast throws if the entry at this index is null or not a String.
        val symbol = items[index] as String
        val isSelected = newSymbolState.value == symbol
        Surface(
            modifier = Modifier.clickable(
                onClick = remember(symbol) { SelectSymbolAction(symbol, newSymbolState) }
            ),
            shape = RoundedCornerShape(5.dp),
            color = if (isSelected) blueLight else bgSubtle,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
            border = BorderStroke(1.dp, if (isSelected) strokeBlue else Color.Transparent),
            content = { SymbolChipContent(symbol, newSymbolState) }
        )
    }
}
