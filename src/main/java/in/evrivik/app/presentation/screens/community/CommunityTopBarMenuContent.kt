/*
 * Fills a dropdown menu's column with three actions (create fund, toggle search, sort), separated
 * by thin dividers. As a ColumnScope extension, it must be called inside column-based menu content
 * such as a DropdownMenu content lambda. The caller owns menuExpanded and supplies every callback
 * and the sort label, so this code holds no state of its own.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Each item closes the menu before running its action.
@Composable
internal fun ColumnScope.CommunityTopBarMenuContent(
    onCreateFundClick: () -> Unit,
    onSearchToggle: () -> Unit,
    onSortClick: () -> Unit,
    menuExpanded: MutableState<Boolean>,
    sortLabel: String,
) {
    // The click lambda is remembered with only onCreateFundClick as its key, so it is rebuilt only
    // when that callback changes.
    DropdownMenuItem(
        text = { Text("Create Fund", fontSize = 14.sp, fontWeight = FontWeight.SemiBold) },
        onClick = remember(onCreateFundClick) { { menuExpanded.value = false; onCreateFundClick() } },
        leadingIcon = { Icon(Icons.Filled.Add, null, modifier = Modifier.size(18.dp)) },
    )
    // The divider uses a fixed colour rather than a theme colour; the divider at 48 repeats the
    // same style.
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 2.dp),
        thickness = 1.dp,
        color = Color(0xFFF1F5F9),
    )
    DropdownMenuItem(
        text = { Text("Search Fund", fontSize = 14.sp, fontWeight = FontWeight.SemiBold) },
        onClick = remember(onSearchToggle) { { menuExpanded.value = false; onSearchToggle() } },
        leadingIcon = { Icon(Icons.Filled.Search, null, modifier = Modifier.size(18.dp)) },
    )
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 2.dp),
        thickness = 1.dp,
        color = Color(0xFFF1F5F9),
    )
    // The label comes from the caller, so this item can show the current sort choice, and the
    // auto-mirrored icon flips in right-to-left layouts.
    DropdownMenuItem(
        text = { Text(sortLabel, fontSize = 14.sp, fontWeight = FontWeight.SemiBold) },
        onClick = remember(onSortClick) { { menuExpanded.value = false; onSortClick() } },
        leadingIcon = { Icon(Icons.AutoMirrored.Filled.List, null, modifier = Modifier.size(18.dp)) },
    )
}
