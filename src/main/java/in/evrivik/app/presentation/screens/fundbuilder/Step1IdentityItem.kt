/*
 * Draws one tappable preset card in a lazy list: it shows the string at items[index] and, when
 * tapped, passes that same string to the view model's setName.
 */
package `in`.evrivik.app.presentation.screens.fundbuilder

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.components.pressScale
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.blueLight

// Content of one preset entry inside the presets lazy list.
@Composable
internal fun LazyItemScope.Step1IdentityItem(
    items: List<String>,
    index: Int,
    viewModel: FundBuilderViewModel,
) {
    // index must lie within items, or this lookup throws IndexOutOfBoundsException.
    val s = items[index]
    // remember keeps one interaction source across recompositions, so the press state that
    // pressScale reads and clickable writes persists.
    val interaction = remember { MutableInteractionSource() }
    // indication is null, so the only press feedback is the scale driven by the shared interaction
    // source.
    val cardMod = Modifier
        .pressScale(interaction)
        .clip(RoundedCornerShape(6.dp))
        .border(1.dp, bluePrimary.copy(alpha = 0.40f), RoundedCornerShape(6.dp))
        .clickable(interactionSource = interaction, indication = null) {
            // Apply the selected preset
            viewModel.setName(s)
        }
    // The Surface uses the same 6.dp shape, so its blueLight fill matches the clipped, bordered
    // outline.
    Surface(
        modifier = cardMod,
        shape    = RoundedCornerShape(6.dp),
        color    = blueLight,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The label is the same string that a tap sends to setName.
            Text(
                text       = s,
                color      = bluePrimary,
                fontSize   = 22.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
