/*
 * Shows one selected scrip as a compact chip: its name in bold blue text, then a small close icon.
 * Tapping the icon removes that scrip from the shared selection held in the MutableState, so
 * composables reading that state recompose without it.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikTypography

/**
 * The caller owns selectedScrips. Removal assigns a new list built with the minus operator, which
 * drops only the first matching entry, so a duplicated scrip needs one tap per copy.
 */
internal class ScripChip(
    private val scrip: String,
    private val selectedScrips: MutableState<List<String>>,
) {
    @Composable
    operator fun invoke() {
        // Only the 13 dp close icon responds to taps. The text, the spacer and the 8 dp by 4 dp
        // padding around the row do not.
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(
            horizontal = 8.dp,
            vertical = 4.dp
        ),
            content = {
                Text(
                    scrip,
                    color = bluePrimary,
                    style = evriVikTypography.labelSmall.copy(fontWeight = FontWeight.Bold)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Icon(
                    Icons.Outlined.Close,
                    contentDescription = "Remove",
                    tint = bluePrimary,
                    modifier = Modifier
                        .size(13.dp)
                        .clickable {
                            // Drop this scrip from the current selection
                            selectedScrips.value = selectedScrips.value - scrip
                        })
            })
    }
}
