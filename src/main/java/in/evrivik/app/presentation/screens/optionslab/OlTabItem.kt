/*
 * Draws one tab of a lazy tab row as a clickable column holding its label and an underline. The
 * selected index lives with the caller as active. A tap only reports i through onSelect, and the
 * look changes once the caller passes the new active value back.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
import `in`.evrivik.app.presentation.theme.PlusJakartaSans

@Composable
internal fun LazyItemScope.OlTabItem(
    i: Int,
    active: Int,
    tab: String,
    onSelect: (Int) -> Unit,
) {
    Column(
        Modifier
            .clickable { onSelect(i) }
            .padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // For i = 2 and active = 2 the label is accent and extra-bold; any other active value
        // gives the muted, semi-bold style.
        Text(
            tab,
            color = if (i == active) olAccentT else olTextMut,
            fontSize = 12.5.sp,
            fontWeight = if (i == active) FontWeight.ExtraBold else FontWeight.SemiBold,
            fontFamily = PlusJakartaSans,
        )
        // The underline keeps its 2.5.dp height even when collapsed, so every tab has the same
        // height and switching tabs does not shift the row.
        Spacer(Modifier.height(4.dp))
        // Underline indicator, collapsed to zero width for inactive tabs
        Box(
            Modifier
                .width(if (i == active) 28.dp else 0.dp)
                .height(2.5.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(olAccent),
        )
    }
}
