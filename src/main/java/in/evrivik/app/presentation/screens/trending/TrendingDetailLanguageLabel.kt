/*
 * Draws a compact language chip made of a translate icon, the selected language's flag with its
 * code in upper case, and a small caret. It only reads selectedLang, never writes it, and attaches
 * no click handler of its own. Every colour comes from the same test, code != "en", so the whole
 * chip turns bluePrimary for any non-English selection and uses the muted theme colours for
 * English.
 */
package `in`.evrivik.app.presentation.screens.trending

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Translate
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

@Composable
internal fun TrendingDetailLanguageLabel(
    selectedLang: MutableState<SupportedLanguage>
) {
    Row(
        modifier = Modifier.padding(horizontal = 9.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The comparison is exact and case-sensitive, so a code stored as "EN" would not match and
        // would get the highlighted tint.
        Icon(
            imageVector = Icons.Outlined.Translate,
            contentDescription = "Translate",
            modifier = Modifier.size(13.dp),
            tint = if (selectedLang.value.code != "en") bluePrimary else textSub
        )
        Spacer(modifier = Modifier.width(4.dp))
        // For a language with code "fr", the text is its flag, one space, then "FR".
        Text(
            text = "${selectedLang.value.flag} ${selectedLang.value.code.uppercase()}",
            style = evriVikTypography.labelSmall.copy(
                fontSize = 10.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = PlusJakartaSans
            ),
            color = if (selectedLang.value.code != "en") bluePrimary else textPrimary
        )
        Spacer(modifier = Modifier.width(2.dp))
        // For English the caret uses textMuted rather than textPrimary, so it stays dimmer than
        // the code label beside it.
        Text(
            text = "▾",
            style = evriVikTypography.labelSmall.copy(fontSize = 9.sp, fontWeight = FontWeight.Bold),
            color = if (selectedLang.value.code != "en") bluePrimary else textMuted
        )
    }
}
