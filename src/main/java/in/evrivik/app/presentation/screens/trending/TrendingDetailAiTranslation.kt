/*
 * Renders a full-width banner row for a translated trending detail: a sparkle icon with the
 * current language's name and native name on the left, and a tappable "Original" text on the
 * right. Both parts read the shared selectedLang state. The only write is the tap on "Original",
 * which stores a new value into that state, so any composable reading the same MutableState
 * recomposes with the new language.
 */
package `in`.evrivik.app.presentation.screens.trending

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.PlusJakartaSans

@Composable
internal fun TrendingDetailAiTranslation(
    selectedLang: MutableState<SupportedLanguage>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this inner row all the width left after the "Original" text is
        // measured, so a long language label shrinks or wraps instead of pushing the button off
        // screen.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, accessibility services treat the icon as decorative
            // and read only the text next to it.
            Icon(
                imageVector = Icons.Outlined.AutoAwesome,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = bluePrimary
            )
            Spacer(modifier = Modifier.width(6.dp))
            // Reads selectedLang.value twice, so this Text recomposes whenever the selection
            // changes; for a language with name French and native name Français it shows "AI
            // Translation: French (Français)".
            Text(
                text = "AI Translation: ${selectedLang.value.name} (${selectedLang.value.nativeName})",
                style = evriVikTypography.labelSmall.copy(
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = PlusJakartaSans
                ),
                color = bluePrimary
            )
        }
        // Switches back to the first supported language, i.e. the original text
        Text(
            text = "Original",
            style = evriVikTypography.labelSmall.copy(
                fontSize = 10.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = PlusJakartaSans
            ),
            color = bluePrimary,
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .clickable { selectedLang.value = APP_SUPPORTED_LANGUAGES[0] }
                .padding(horizontal = 4.dp, vertical = 2.dp)
        )
    }
}
