/*
 * Shows a one-line trade alert banner built from the home UI state, with a Dismiss action that
 * calls the view model's dismissTradeAlert. The alert text is read from uiState.value during
 * composition, so the banner recomposes when that state changes. The banner has no check of its
 * own for whether an alert exists.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/** Trade alert banner with a dismiss action. */
@Composable
internal fun HomeScreenAnimatedContent(uiState: State<HomeUiState>, viewModel: HomeViewModel) {
    // The border is bluePrimary at 35% alpha, and the outer padding of 16dp horizontal and 4dp
    // vertical sets the banner apart from its neighbours.
    Surface(
        shape = RoundedCornerShape(10.dp),
        color = bgSurface,
        border = BorderStroke(1.dp, bluePrimary.copy(alpha = 0.35f)),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative, so a null contentDescription keeps accessibility services
            // from announcing it.
            Icon(
                Icons.Outlined.Notifications,
                contentDescription = null,
                tint = bluePrimary,
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives this text whatever width the icon, spacer and Dismiss leave. One
            // line with an ellipsis means a long alert is cut short instead of pushing Dismiss out
            // of the row. A null alert becomes an empty string, so the label reads just "New
            // study: ".
            Text(
                "New study: ${uiState.value.tradeAlertNotification.orEmpty()}",
                style = evriVikTypography.labelSmall.copy(fontWeight = FontWeight.W600, fontSize = 11.sp, fontFamily = plusJakartaSans),
                color = textPrimary,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Clip comes before clickable so the ripple gets 6dp rounded corners. Padding comes
            // after clickable, so the tappable area includes the 6dp by 3dp padding.
            Text(
                "Dismiss",
                style = evriVikTypography.labelSmall.copy(fontWeight = FontWeight.W700, fontSize = 10.sp, fontFamily = plusJakartaSans),
                color = textSub,
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .clickable { viewModel.dismissTradeAlert() }
                    .padding(horizontal = 6.dp, vertical = 3.dp)
            )
        }
    }
}
