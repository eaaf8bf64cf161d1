/*
 * Fills a follow button's row with an icon, a 6 dp gap and a caption, picking the branch from the
 * fund's isFollowing flag alone. Because only that one field of StrategyFund is read, passing a
 * fund whose flag has flipped is enough to swap the label.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.evriVikTypography

// Button content showing either the "Following" state or the follow action
@Composable
internal fun RowScope.FundDiscoveryCardFollowLabel(fund: StrategyFund) {
    // Both branches use the same 15 dp icon, 6 dp spacer and 12 sp SemiBold style, so a size
    // change has to be made in both to keep the button from changing width when the state toggles.
    if (fund.isFollowing) {
        // The null content description leaves the text beside the icon as what screen readers
        // announce, and greenBull tints both icon and text.
        Icon(Icons.Outlined.Check, null, Modifier.size(15.dp), tint = greenBull)
        Spacer(Modifier.width(6.dp))
        Text(
            "Following",
            style = evriVikTypography.labelSmall.copy(fontSize = 12.sp, fontWeight = FontWeight.SemiBold),
            color = greenBull
        )
    } else {
        // Apart from the icon and wording, the only difference from the followed branch is plain
        // white in place of greenBull.
        Icon(Icons.Default.Add, null, Modifier.size(15.dp), tint = Color.White)
        Spacer(Modifier.width(6.dp))
        Text(
            "Follow Desk",
            style = evriVikTypography.labelSmall.copy(fontSize = 12.sp, fontWeight = FontWeight.SemiBold),
            color = Color.White
        )
    }
}
