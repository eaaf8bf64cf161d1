/*
 * Holds the composable lambdas that the funds discover screen passes into slot parameters: button
 * contents, icons, bottom sheet drag handles, titles and a loading indicator. Each one is a val
 * inside an object, so it is created once and every call site gets the same lambda object instead
 * of a new one on each composition. Lambdas typed RowScope.() -> Unit can only be used in
 * Row-scoped slots such as button content. The others take no receiver and fit plain () -> Unit
 * slots. Several of them only forward to composable functions of the same name.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Nothing here holds state, so the lambdas can be used in any order and from any screen in the
 * module.
 */
internal object DiscoverScreenComposables {
    /**
     * The RowScope receiver is not used by the body, which only calls CreateDeskButtonContent. It
     * only limits where the lambda can be passed.
     */
    internal val createDeskButtonContent: 
    @Composable
    RowScope.() -> Unit = { CreateDeskButtonContent() }

    /**
     * The icon is drawn at 13dp and tinted textSub. "Clear" is its content description, so it is
     * the text screen readers announce.
     */
    internal val clearSearchIcon: 
    @Composable
    () -> Unit = { Icon(Icons.Outlined.Close, "Clear", Modifier.size(13.dp), textSub) }

    /**
     * Children are laid out left to right in the calling Row: a 14dp icon, a 6dp gap, then the
     * label. keepExploringButtonLabel copies this label style.
     */
    internal val openDeskButtonContent: 
    @Composable
    RowScope.() -> Unit = {
        Icon(Icons.Outlined.ChatBubbleOutline, "Chat Feed", Modifier.size(14.dp), textPrimary)
        Spacer(Modifier.width(6.dp))
        Text("Open Desk", color = textPrimary, style = evriVikTypography.labelSmall.copy(fontSize = 12.sp, fontWeight = FontWeight.W700))
    }

    // Bottom sheet drag handle
    internal val sheetDragHandle: 
    @Composable
    () -> Unit = {
        Box(Modifier.padding(vertical = 12.dp).width(40.dp).height(4.dp).clip(RoundedCornerShape(2.dp)).background(strokeSoft))
    }

    /**
     * Uses white 13.5sp SemiBold titleSmall, the same style as the text in
     * openDeskChatButtonContent. Changing one without the other makes the two buttons look
     * different.
     */
    internal val applyFiltersButtonLabel: 
    @Composable
    RowScope.() -> Unit = { Text("Apply Filters",
                            color = Color.White,
                            style = evriVikTypography.titleSmall.copy(fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold)) }

    // Bottom sheet drag handle
    internal val followSheetDragHandle: 
    @Composable
    () -> Unit = {
        Box(Modifier.padding(vertical = 12.dp).width(40.dp).height(4.dp).clip(RoundedCornerShape(2.dp)).background(strokeSoft))
    }

    /**
     * Only forwards to SortFilterTitle. Its type has no receiver, so it fits any plain composable
     * slot.
     */
    internal val sortFilterTitle: 
    @Composable
    () -> Unit = { SortFilterTitle() }

    /**
     * Only forwards to FollowDeskTitle.
     */
    internal val followDeskTitle: 
    @Composable
    () -> Unit = { FollowDeskTitle() }

    /**
     * Only forwards to FiltersButtonLabel. It needs a RowScope slot.
     */
    internal val filtersButtonLabel: 
    @Composable
    RowScope.() -> Unit = { FiltersButtonLabel() }

    /**
     * Only forwards to DeskListLoadingIndicator.
     */
    internal val deskListLoadingIndicator: 
    @Composable
    () -> Unit = { DeskListLoadingIndicator() }

    /**
     * The Forum icon has a null content description, so accessibility services read only the "Open
     * Desk Chat" text. The icon is 16dp with an 8dp gap before the text.
     */
    internal val openDeskChatButtonContent: 
    @Composable
    RowScope.() -> Unit = {
        Icon(Icons.Outlined.Forum, null, Modifier.size(16.dp), Color.White)
        Spacer(Modifier.width(8.dp))
        Text("Open Desk Chat",
                            color = Color.White,
                            style = evriVikTypography.titleSmall.copy(fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold))
    }

    /**
     * Same label style as openDeskButtonContent's text, labelSmall at 12sp and weight 700, but
     * tinted textSub.
     */
    internal val keepExploringButtonLabel: 
    @Composable
    RowScope.() -> Unit = { Text("Done, Keep Exploring",
                                    color = textSub,
                                    style = evriVikTypography.labelSmall.copy(fontSize = 12.sp, fontWeight = FontWeight.W700)) }

}
