/*
 * Renders one lazy-list item with a compliance notice and three fact rows inside an AboutCard. The
 * accent colour arrives once through the constructor and is reused for the banner border, the
 * banner icon and the first fact icon. Content is an extension on LazyItemScope, so it needs that
 * receiver and is called from inside a lazy list item. The order of calls in the lambda sets the
 * order on screen: heading, tinted notice banner, then fact rows with AboutDivider calls between
 * them.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MenuBook
import androidx.compose.material.icons.outlined.Savings
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.BlueLight
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.TextSub

/**
 * Compliance & safety card.
 */
internal class AboutComplianceItem(private val emerald: Color) {
    @Composable
    fun LazyItemScope.Content() {
        AboutCard {
            AboutSectionHeading("COMPLIANCE & SAFETY")
            // Modifier order matters here. The outer 16/12 dp padding sits outside the clip, so
            // the banner is inset from the card edges. Clip comes before background, so the
            // BlueLight fill follows the 10 dp rounded corners. The border reuses the same shape
            // so its outline matches the clip, at 25% of the accent's alpha. The last 12/10 dp
            // padding is inside the border and spaces the content from the outline. Putting
            // background before clip would paint square corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(BlueLight)
                    .border(1.dp, emerald.copy(alpha = 0.25f), RoundedCornerShape(10.dp))
                    .padding(horizontal = 12.dp, vertical = 10.dp)
            ) {
                // Top alignment keeps the 15 dp icon level with the first line of the wrapping
                // notice, rather than centred against the whole paragraph.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The null contentDescription makes the icon decorative for accessibility
                    // services, so the notice text carries the meaning.
                    Icon(
                        imageVector = Icons.Outlined.VerifiedUser,
                        contentDescription = null,
                        tint = emerald,
                        modifier = Modifier.size(15.dp)
                    )
                    Spacer(Modifier.width(8.dp))
                    // The Text gets the Row width left after the 15 dp icon and 8 dp spacer, so
                    // the long notice wraps within it, with a 16 sp line height for 11 sp text.
                    Text(
                        text = "Virtual Simulation & Educational Study Desk. Not SEBI registered. No real capital execution or investment advice.",
                        style = TextStyle(
                            fontFamily = PlusJakartaSans,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = TextSub,
                            lineHeight = 16.sp
                        )
                    )
                }
            }

            // Only this row and the banner take the constructor colour; the next two rows use
            // fixed ARGB tints that stay the same whatever emerald is passed.
            AboutFactRow(
                icon = Icons.Outlined.MenuBook,
                iconTint = emerald,
                title = "Educational purpose only",
                body = "EvriVik teaches market trends and trading discipline. It does not recommend buy or sell decisions."
            )
            // Dividers go only between rows, so three rows take two dividers and none follows the
            // last row.
            AboutDivider()
            AboutFactRow(
                icon = Icons.Outlined.Shield,
                iconTint = Color(0xFF64748B),
                title = "No registration, no advice, no execution",
                body = "Not a SEBI-registered intermediary, investment adviser or broker — and no real orders are ever placed."
            )
            AboutDivider()
            AboutFactRow(
                icon = Icons.Outlined.Savings,
                iconTint = Color(0xFFD97706),
                title = "Virtual credits keep you outside the money system",
                body = "Because nothing of value moves, the app stays clear of payment and fund-management regulations."
            )
        }
    }
}
