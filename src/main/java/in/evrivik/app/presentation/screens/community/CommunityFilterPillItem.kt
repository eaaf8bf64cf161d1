/*
 * Draws one animated filter pill for a lazy list, built per index from the label list. The pill
 * compares its label with the selected tab, animates five colors toward selected or unselected
 * targets, and reports taps through the selection callback. Selection is not held here: the caller
 * passes a new selected tab, the pill recomposes, and each color animation runs toward its new
 * target.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * Holds the tab labels, the current selection, the callback and the icon map. invoke renders the
 * pill for items[index], so index must be valid for items.
 */
class CommunityFilterPillItem(
    private val items: List<String>,
    private val selectedTab: String,
    private val onTabSelected: (String) -> Unit,
    private val tabIcons: Map<String, ImageVector>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val tab = items[index]
        // The match ignores case, so a selected tab of "events" still highlights a pill labelled
        // "Events".
        val isSelected = tab.equals(selectedTab, ignoreCase = true)

        // Each color animates over 220 ms whenever isSelected flips. The two gradient stops are
        // animated separately, so the horizontal gradient cross-fades smoothly.
        val gradStart by animateColorAsState(
            targetValue = if (isSelected) Color(0xFF05C293) else Color(0xFFFFFFFF),
            animationSpec = tween(220),
            label = "pillGradStart"
        )
        val gradEnd by animateColorAsState(
            targetValue = if (isSelected) Color(0xFF008765) else Color(0xFFF8FAFC),
            animationSpec = tween(220),
            label = "pillGradEnd"
        )
        val textColor by animateColorAsState(
            targetValue = if (isSelected) Color.White else Color(0xFF475569),
            animationSpec = tween(220),
            label = "pillText"
        )
        val iconColor by animateColorAsState(
            targetValue = if (isSelected) Color(0xFFD6FFEF) else Color(0xFF94A3B8),
            animationSpec = tween(220),
            label = "pillIcon"
        )
        val borderColor by animateColorAsState(
            targetValue = if (isSelected) Color.Transparent else Color(0xFFE2E8F0),
            animationSpec = tween(220),
            label = "pillBorder"
        )

        // Modifier order matters here. clip comes before background and border, so both follow the
        // 50 percent rounded pill shape. clickable comes before padding, so the whole 32 dp pill,
        // padding included, takes taps. indication = null removes the ripple but keeps the click.
        Box(
            modifier = Modifier
                .height(32.dp)
                .then(
                    if (isSelected) {
                        // Only the selected pill gets a shadow. It is applied before clip, so it
                        // draws outside the rounded outline instead of being cut away.
                        Modifier.shadow(
                            elevation = 7.dp,
                            shape = RoundedCornerShape(50),
                            ambientColor = Color(0x4000B386),
                            spotColor = Color(0x4000B386)
                        )
                    } else {
                        // Unselected pills pass the plain Modifier, which adds nothing to the
                        // chain.
                        Modifier
                    }
                )
                .clip(RoundedCornerShape(50))
                .background(Brush.horizontalGradient(colors = listOf(gradStart, gradEnd)))
                .border(1.dp, borderColor, RoundedCornerShape(50))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onTabSelected(tab) }
                .padding(horizontal = 14.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tabs missing from tabIcons fall back to the Forum icon. The icon is decorative,
                // since the text label already names the tab.
                Icon(
                    imageVector = tabIcons[tab] ?: Icons.Outlined.Forum,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = iconColor
                )
                // Selected text uses weight 700 and unselected text uses 600, so selection shows
                // without changing the 12 sp size.
                Text(
                    text = tab,
                    style = TextStyle(
                        fontFamily = plusJakartaSans,
                        fontSize = 12.sp,
                        fontWeight = if (isSelected) FontWeight.W700 else FontWeight.W600,
                        color = textColor
                    )
                )
            }
        }
    }
}
