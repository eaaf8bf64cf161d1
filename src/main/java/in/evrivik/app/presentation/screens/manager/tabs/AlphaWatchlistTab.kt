/*
 * Renders the manager's watchlist tab in Jetpack Compose as either an empty-state message or a
 * lazy list holding a header and one card of scrip rows. AlphaWatchlistTab picks the branch.
 * AlphaWatchlistHeader builds the title and the segment pills, and AlphaWatchlistContainer lays
 * out one WatchlistRow per item with dividers between them. No state is held here: the selected
 * segment and both callbacks come from the caller. Pill clicks go back out through
 * onSegmentChange, and each row's B and S chips send the item plus "BUY" or "SELL" to
 * onQuickTrade.
 */
package `in`.evrivik.app.presentation.screens.manager.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.components.MiniSparkline
import `in`.evrivik.app.presentation.screens.manager.AlphaWatchItem
import `in`.evrivik.app.presentation.screens.manager.FilterPillRow
import `in`.evrivik.app.presentation.screens.manager.MonoValue
import `in`.evrivik.app.presentation.screens.manager.SectionHeader
import `in`.evrivik.app.presentation.theme.BgSubtle
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.GreenBull
import `in`.evrivik.app.presentation.theme.GreenSurface
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.RedBear
import `in`.evrivik.app.presentation.theme.RedSurface
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.util.FormatUtils

/**
 * Watchlist tab — a header with the segment selection plus the list of curated scrips.
 *
 * When [items] is empty the tab shows a styled empty state instead of rows.
 * The quick B / S buttons on each row call [onQuickTrade] with the item and side.
 */
@Composable
fun AlphaWatchlistTab(
    items: List<AlphaWatchItem>,
    segment: String,
    onSegmentChange: (String) -> Unit,
    onQuickTrade: (AlphaWatchItem, String) -> Unit,
) {
    // The empty check runs before anything else, so with no items neither the header nor its
    // segment pills are composed, and onSegmentChange and onQuickTrade are never wired to any
    // control.
    if (items.isEmpty()) {
        // Empty state when there are no curated scrips.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            Text(
                text = "No curated watchlist yet",
                color = TextPrimary,
                style = TextStyle(
                    fontFamily = PlusJakartaSans,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = "The manager desk has no watchlist endpoint yet, so no scrips can be listed here.",
                color = TextMuted,
                style = TextStyle(
                    fontFamily = PlusJakartaSans,
                    fontSize = 11.sp,
                    lineHeight = 16.sp,
                ),
            )
        }
        // Returning here keeps the LazyColumn below from being composed for an empty list; without
        // it the empty message would be followed by a header and an empty bordered card.
        return
    }

    // Only two lazy items exist, the header and one container holding every row, so all rows are
    // composed together as a single card rather than one lazy item per row; the fixed string keys
    // keep both items' identity stable across recompositions.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Header with the segment selection.
        item(key = "wl_header") {
            // The segment passed here only marks the selected pill; the rows below receive items
            // exactly as given, and the title count is items.size.
            AlphaWatchlistHeader(
                items = items,
                segment = segment,
                onSegmentChange = onSegmentChange,
            )
        }

        item(key = "wl_container") {
            AlphaWatchlistContainer(items = items, onQuickTrade = onQuickTrade)
        }
    }
}

/**
 * One watchlist row — symbol + segment + name on the left, sparkline, price and
 * day change, and the quick B / S buttons.
 */
@Composable
internal fun WatchlistRow(
    item: AlphaWatchItem,
    onTrade: (AlphaWatchItem, String) -> Unit,
) {
    // Every child except the text column takes its natural width: the 44dp sparkline, the two 10dp
    // spacers, the price column and the two 28dp chips with 6dp between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // As the only weighted child, this column takes all remaining width, so long symbols and
        // names are cut with an ellipsis instead of pushing the price and chips off the row.
        Column(modifier = Modifier.weight(1.2f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = item.symbol,
                    color = TextPrimary,
                    style = TextStyle(
                        fontFamily = JetBrainsMono,
                        fontSize = 12.5.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(Modifier.width(6.dp))
                // Clip comes before background so the grey badge fill gets rounded corners, and
                // padding last sets the inner gap around the segment text.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(BgSubtle)
                        .padding(horizontal = 5.dp, vertical = 1.5.dp),
                ) {
                    Text(
                        text = item.segment,
                        color = TextMuted,
                        style = TextStyle(
                            fontFamily = JetBrainsMono,
                            fontSize = 7.5.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                }
            }
            Spacer(Modifier.height(2.dp))
            Text(
                text = item.name,
                color = TextMuted,
                style = TextStyle(
                    fontFamily = PlusJakartaSans,
                    fontSize = 9.5.sp,
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // The trend flag uses the same non-negative test as the change text, so a zero change is
        // drawn as up.
        MiniSparkline(
            data = item.spark,
            isUp = item.changePct >= 0,
            modifier = Modifier.size(width = 44.dp, height = 22.dp),
        )

        Spacer(Modifier.width(10.dp))

        Column(horizontalAlignment = Alignment.End) {
            // The rupee sign is prefixed here, and the number text itself comes from
            // FormatUtils.formatIndianCurrency applied to ltp.
            MonoValue(text = "\u20B9${FormatUtils.formatIndianCurrency(item.ltp)}", size = 12)
            Spacer(Modifier.height(1.dp))
            // Only non-negative values get an explicit plus, because negatives already carry a
            // minus in their own string form. So 1.5 shows "+1.5%" and -0.8 shows "-0.8%", each
            // coloured by the same >= 0 test.
            MonoValue(
                text = "${if (item.changePct >= 0) "+" else ""}${item.changePct}%",
                color = if (item.changePct >= 0) GreenBull else RedBear,
                size = 10,
                weight = FontWeight.SemiBold,
            )
        }

        Spacer(Modifier.width(10.dp))

        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Each chip's lambda captures the current item, so the side string is the only thing
            // that differs between the two onTrade calls.
            QuickTradeButton(
                label = "B",
                background = GreenSurface,
                textColor = GreenBull,
                borderColor = Color(0xFFDCFCE7),
                onClick = { onTrade(item, "BUY") },
            )
            QuickTradeButton(
                label = "S",
                background = RedSurface,
                textColor = RedBear,
                borderColor = Color(0xFFFEE2E2),
                onClick = { onTrade(item, "SELL") },
            )
        }
    }
}

/** Small square buy/sell quick-trade chip used on each watchlist row. */
@Composable
private fun QuickTradeButton(
    label: String,
    background: Color,
    textColor: Color,
    borderColor: Color,
    onClick: () -> Unit,
) {
    // Modifier order matters here. Clip precedes background and clickable, so the fill and the
    // press indication follow the 7dp rounded shape, and the border is drawn on top of the fill
    // with that same shape.
    Box(
        modifier = Modifier
            .size(28.dp)
            .clip(RoundedCornerShape(7.dp))
            .background(background)
            .border(1.dp, borderColor, RoundedCornerShape(7.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            color = textColor,
            style = TextStyle(
                fontFamily = JetBrainsMono,
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}

/** The title with the scrip count, and one pill per segment in [items] after "ALL". */
@Composable
private fun AlphaWatchlistHeader(
    items: List<AlphaWatchItem>,
    segment: String,
    onSegmentChange: (String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        SectionHeader("Alpha Watchlist · ${items.size} scrips")
        // Pills are "ALL" followed by each distinct segment in order of first appearance; for
        // example, items with segments NSE, NFO, NSE give ALL, NSE, NFO.
        FilterPillRow(listOf("ALL") + items.map { it.segment }.distinct(), segment, onSegmentChange)
    }
}

/** Every row in one card, with a hairline between rows. */
@Composable
private fun AlphaWatchlistContainer(
    items: List<AlphaWatchItem>,
    onQuickTrade: (AlphaWatchItem, String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(BgSurface)
            .border(0.8.dp, StrokeSoft, RoundedCornerShape(10.dp)),
    ) {
        // The divider is added before every row except the first, so n rows get n-1 hairlines and
        // none touches the card's top or bottom edge.
        items.forEachIndexed { index, item ->
            if (index > 0) HorizontalDivider(thickness = 0.8.dp, color = StrokeSoft)
            WatchlistRow(item, onQuickTrade)
        }
    }
}
