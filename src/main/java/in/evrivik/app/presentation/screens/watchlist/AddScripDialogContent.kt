/*
 * Renders the body of a dialog for adding a stock to the watchlist tab named by activeTab. The
 * body has a header with a close button, a single-line search field, and a scrolling list whose
 * contents depend on three shared MutableState holders supplied by the caller. Typing writes
 * straight into query, while lookupFailed and candidates are only read here, so something outside
 * this class must set them for results to appear. Tapping a candidate passes that StockOption to
 * onAddStock, and the close button calls onDismiss.
 */
package `in`.evrivik.app.presentation.screens.watchlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.data.models.StockOption
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSunken
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.syne

/**
 * Holds no state of its own; every value shown comes from the passed-in holders, so a write to any
 * of them from outside recomposes Content.
 */
internal class AddScripDialogContent(
    private val onAddStock: (StockOption) -> Unit,
    private val onDismiss: () -> Unit,
    private val activeTab: String,
    private val query: MutableState<String>,
    private val lookupFailed: MutableState<Boolean>,
    private val candidates: MutableState<List<StockOption>?>,
) {

    // Body of the dialog's card: header, search field and the candidate list.
    @Composable
    fun ColumnScope.Content() {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    Text(
                        "Add to $activeTab",
                        color = textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = syne,
                    )
                    Text(
                        "Search NSE / BSE equities & F&O",
                        color = textMuted,
                        fontSize = 10.5.sp,
                        fontFamily = plusJakartaSans,
                    )
                }
                // The button only reports the tap through onDismiss; it leaves query and
                // candidates untouched, so they keep their values if the same holders are reused.
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .size(30.dp)
                        .clip(CircleShape)
                        .background(bgSubtle),
                ) { Icon(Icons.Default.Close, null, modifier = Modifier.size(16.dp), tint = textMuted) }
            }
            Spacer(Modifier.height(12.dp))

            Row(
                modifier              = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(bgSunken)
                    .padding(horizontal = 12.dp),
                verticalAlignment     = Alignment.CenterVertically,
            ) {
                Icon(Icons.Outlined.Search, null, modifier = Modifier.size(15.dp), tint = textMuted)
                Spacer(Modifier.width(7.dp))
                // The weight gives the field whatever width is left after the icon and spacer, and
                // the Box stacks the placeholder under the text field.
                Box(modifier = Modifier.weight(1f)) {
                    // The placeholder shows only while query is exactly empty. A lone space hides
                    // it, yet the list still shows the hint, because the check below uses isBlank.
                    if (query.value.isEmpty()) {
                        Text("TATA, INFY, RELIANCE…",
                            color = textMuted, fontSize = 12.sp, fontFamily = plusJakartaSans, maxLines = 1)
                    }
                    BasicTextField(
                        value         = query.value,
                        onValueChange = { query.value = it },
                        modifier      = Modifier.fillMaxWidth(),
                        textStyle     = TextStyle(color = textPrimary, fontSize = 12.sp,
                            fontWeight = FontWeight.Medium, fontFamily = plusJakartaSans),
                        singleLine    = true,
                        cursorBrush   = SolidColor(bluePrimary),
                    )
                }
            }
            Spacer(Modifier.height(12.dp))

            // The weight lets the list take the height left inside the padded column, so long
            // candidate lists scroll instead of pushing the header away.
            LazyColumn(
                modifier              = Modifier.weight(1f),
                verticalArrangement   = Arrangement.spacedBy(7.dp),
            ) {
                // Branch order sets priority: a blank query shows the hint even when a failure
                // flag or old candidates remain, and a failure outranks any candidates. Null
                // candidates mean a lookup is pending. For example, query "TATA" with lookupFailed
                // false and candidates null shows SearchingTile, and an empty list shows
                // EmptyCandidates.
                when {
                    query.value.isBlank() -> item { HintTile() }
                    lookupFailed.value    -> item { LookupFailedTile() }
                    candidates.value == null -> item { SearchingTile() }
                    else -> {
                        val list = candidates.value ?: emptyList()
                        // EmptyCandidates receives the query holder itself rather than its current
                        // string.
                        if (list.isEmpty()) item { EmptyCandidates(query) }
                        else items(list) { option ->
                            CandidateTile(option = option, onClick = { onAddStock(option) })
                        }
                    }
                }
            }
        }
    }
}
