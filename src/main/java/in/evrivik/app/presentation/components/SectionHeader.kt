/*
 * Renders a section title row with an optional action link on the right and an optional subtitle
 * below it. The caller decides which extras appear: the action shows only when onActionClick is
 * non-null, and the subtitle only when it has non-blank text. Nothing is remembered between
 * compositions, so each recomposition reflects the current arguments.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

@Composable
fun SectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    actionText: String = "See All",
    onActionClick: (() -> Unit)? = null
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the action text to the far end; with no action, the title stays at
        // the start on its own.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = textPrimary,
                style = evriVikTypography.headlineMedium.copy(
                    fontSize = 15.5.sp,
                    fontWeight = FontWeight.W700,
                    letterSpacing = (-0.2).sp
                )
            )
            if (onActionClick != null) {
                // Only the text itself is clickable, so the tap area is its bounds rather than the
                // whole row.
                Text(
                    text = actionText,
                    modifier = Modifier.clickable(onClick = onActionClick),
                    color = bluePrimary,
                    style = evriVikTypography.titleMedium.copy(
                        fontSize = 12.5.sp,
                        fontWeight = FontWeight.W600
                    )
                )
            }
        }
        // isNullOrBlank also smart-casts subtitle to non-null, so a null, empty or whitespace-only
        // subtitle adds neither the 2 dp spacer nor the text.
        if (!subtitle.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = subtitle,
                color = textSub,
                style = evriVikTypography.bodySmall.copy(
                    fontSize = 11.5.sp
                )
            )
        }
    }
}
