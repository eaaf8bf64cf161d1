/*
 * Renders the manager's command-center tab: a scrolling list with a header (broadcast banner,
 * search box, status filter chips and a fund count), then one card per managed fund, or an inline
 * empty notice when there are none. The tab keeps no state of its own. The filter string, search
 * text and set of expanded fund ids all come from the caller, and every tap goes back out through
 * a callback, so the caller decides what changes. The chips and the search field only emit new
 * values; funds are drawn exactly as passed in. Each fund card shows identity, status, headline
 * metrics and margin use, and toggles an animated positions panel that receives the string-keyed
 * position actions (trail, book half, alert, square off) unchanged.
 */
package `in`.evrivik.app.presentation.screens.manager.tabs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Campaign
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.components.charts.HorizontalGauge
import `in`.evrivik.app.presentation.screens.manager.ActionChip
import `in`.evrivik.app.presentation.screens.manager.ManagedFund
import `in`.evrivik.app.presentation.screens.manager.MetricCell
import `in`.evrivik.app.presentation.screens.manager.MonoValue
import `in`.evrivik.app.presentation.screens.manager.PnlText
import `in`.evrivik.app.presentation.screens.manager.TinyLabel
import `in`.evrivik.app.presentation.screens.manager.signedPctOrDash
import `in`.evrivik.app.presentation.screens.manager.winRateOrDash
import `in`.evrivik.app.presentation.theme.amberSurface
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.greenSurface
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import `in`.evrivik.app.util.FormatUtils

/**
 * Stateless entry point: everything drawn comes from parameters and every interaction leaves
 * through a callback. Per-fund lambdas are built here, so ManagedFundCard sees no-argument
 * callbacks, while the four string-taking position actions are handed on as the same function
 * references. count is printed as given and is not derived from funds.size, so keeping the two
 * consistent is the caller's job.
 */
@Composable
fun CommandCenterTab(
    funds: List<ManagedFund>,
    count: Int,
    commandFilter: String,
    searchQuery: String,
    expandedFundIds: Set<String>,
    onFilterChange: (String) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onToggleExpanded: (String) -> Unit,
    onPostTrade: (ManagedFund) -> Unit,
    onBroadcast: (ManagedFund) -> Unit,
    onBroadcastAll: (String?) -> Unit,
    onOpenFundRules: (ManagedFund) -> Unit,
    onTrailSl: (String) -> Unit,
    onBookHalf: (String) -> Unit,
    onAlertPosition: (String) -> Unit,
    onSquareOff: (String) -> Unit,
    onOpenWatchlist: () -> Unit,
) {
    // One lazy list holds the header, the fund cards and the empty notice, so they all scroll
    // together. spacedBy(12.dp) separates every item, including the header from the first card.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
            // The fixed key "cc_header" keeps the header item's identity steady while the fund
            // items below it are added, removed or reordered.
            item("cc_header") {
                    // Each label is both the text shown on its chip and the exact value passed to
                    // onFilterChange and compared with commandFilter.
                    val filters = listOf("ALL", "LIVE", "PAUSED")
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                            // The banner is not tied to any fund and reports only through
                            // onBroadcastAll.
                            OmniCommunityBroadcastBanner(onBroadcastAll = onBroadcastAll)

                            // The field echoes searchQuery and reports each edit. Typed text only
                            // appears once the caller feeds the new value back in as searchQuery.
                            SearchField(
                                query = searchQuery,
                                onQueryChange = onSearchQueryChange,
                            )

                            // The chips sit on the left and the fund count on the right of the
                            // same row, vertically centred against each other.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                    // Selection is a case-sensitive equality test. A commandFilter
                                    // such as "live", or any value other than the three labels,
                                    // leaves every chip unselected.
                                    filters.forEach { filter ->
                                            val selected = commandFilter == filter
                                            // clip comes before background and clickable, so both
                                            // the fill and the ripple follow the rounded corners.
                                            // padding comes last, so the padded area is part of
                                            // the tap target.
                                            Box(
                                                modifier = Modifier
                                                    .clip(RoundedCornerShape(7.dp))
                                                    .background(if (selected) textPrimary else bgSurface)
                                                    .border(
                                                        width = 1.dp,
                                                        color = if (selected) textPrimary else strokeSoft,
                                                        shape = RoundedCornerShape(7.dp),
                                                    )
                                                    .clickable { onFilterChange(filter) }
                                                    .padding(horizontal = 12.dp, vertical = 5.dp),
                                            ) {
                                                    // maxLines = 1 with softWrap off keeps each chip one
                                                    // line high. A label too long for its chip
                                                    // ellipsizes instead of wrapping.
                                                    Text(
                                                        text = filter,
                                                        color = if (selected) Color.White else textSub,
                                                        maxLines = 1,
                                                        softWrap = false,
                                                        overflow = TextOverflow.Ellipsis,
                                                        style = TextStyle(
                                                            fontSize = 9.sp,
                                                            fontWeight = FontWeight.Black,
                                                            fontFamily = jetBrainsMono,
                                                        ),
                                                    )
                                                }
                                        }

                                    // The weighted spacer takes all free width, pushing the fund
                                    // count to the far end of the row.
                                    Spacer(Modifier.weight(1f))

                                    // Prints the caller's count with a fixed suffix, so count = 7
                                    // renders "7 FUNDS". wrapContentWidth(Alignment.End) keeps the
                                    // text right-aligned within whatever width it gets.
                                    Text(
                                        text = "$count FUNDS",
                                        color = textMuted,
                                        fontWeight = FontWeight.Bold,
                                        maxLines = 1,
                                        softWrap = false,
                                        overflow = TextOverflow.Ellipsis,
                                        modifier = Modifier.wrapContentWidth(Alignment.End),
                                        style = TextStyle(
                                            fontSize = 8.5.sp,
                                            fontFamily = jetBrainsMono,
                                        ),
                                    )
                                }
                        }
                }

            // Keying each card by fund.fund.id keeps a card's state and animations attached to its
            // fund when filtering or search reshapes the list. LazyColumn requires keys to be
            // unique, so two funds sharing an id would throw. Expansion is a membership test on
            // expandedFundIds, so a card stays expanded after leaving and re-entering the list as
            // long as the caller keeps its id in the set.
            items(items = funds, key = { it.fund.id }) { fund ->
                ManagedFundCard(
                    fund = fund,
                    expanded = fund.fund.id in expandedFundIds,
                    onToggleExpanded = { onToggleExpanded(fund.fund.id) },
                    onPostTrade = { onPostTrade(fund) },
                    onWatchlist = onOpenWatchlist,
                    onBroadcast = { onBroadcast(fund) },
                    onRules = { onOpenFundRules(fund) },
                    onTrailSl = onTrailSl,
                    onBookHalf = onBookHalf,
                    onAlertPosition = onAlertPosition,
                    onSquareOff = onSquareOff,
                )
            }

        // When funds is empty the header still renders above this notice, so search and the chips
        // stay reachable for widening the result.
        if (funds.isEmpty()) {
                // A fixed key gives the notice its own item identity, separate from the fund
                // cards.
                item("cc_empty") {
                    EmptyInlineCard("No managed funds match this filter. Create a fund from your dashboard first.")
                }
            }
    }
}

/** A fund card's expanded panel: [ManagedFundPositionsContent], one compact card per position. */
@Composable
private fun AnimatedVisibilityScope.ManagedFundPositions(
    fund: ManagedFund,
    onTrailSl: (String) -> Unit,
    onBookHalf: (String) -> Unit,
    onAlertPosition: (String) -> Unit,
    onSquareOff: (String) -> Unit,
) = ManagedFundPositionsContent(fund, onTrailSl, onBookHalf, onAlertPosition, onSquareOff)(this)

/**
 * Single-line search box built on BasicTextField, so the height, border, icon and placeholder are
 * all drawn here rather than by a Material text field.
 */
@Composable
private fun SearchField(
    query: String,
    onQueryChange: (String) -> Unit,
) {
    // The fixed 40.dp height and horizontal padding frame both the icon and the field. clip comes
    // before background, so the fill follows the rounded corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(bgSurface)
            .border(1.dp, strokeSoft, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
            // The icon is decorative, so contentDescription is null and accessibility services
            // skip it.
            Icon(
                imageVector = Icons.Outlined.Search,
                contentDescription = null,
                tint = textMuted,
                modifier = Modifier.size(16.dp),
            )
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives the text field every dp that the icon and spacer leave over.
            // singleLine keeps the box at its fixed height.
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                singleLine = true,
                textStyle = TextStyle(
                    color = textPrimary,
                    fontSize = 12.5.sp,
                    fontFamily = plusJakartaSans,
                ),
                cursorBrush = SolidColor(bluePrimary),
                modifier = Modifier.weight(1f),
                decorationBox = { inner ->
                        if (query.isEmpty()) {
                                // The hint is drawn only while query is empty and sits beneath
                                // inner(). inner() must still be called on every pass, or the
                                // editable text and cursor would not be drawn.
                                Text(
                                    text = "Search funds, strategy, category…",
                                    color = textMuted,
                                    style = TextStyle(fontSize = 12.sp, fontFamily = plusJakartaSans),
                                )
                            }
                        inner()
                    },
            )
        }
}

/**
 * Card for one managed fund, top to bottom: emoji, name, status and live P&L; a four-cell metric
 * strip; margin usage as text and a gauge; a tappable active-trades bar that toggles the positions
 * panel; and four action buttons. It holds no state. expanded comes from the caller, and taps only
 * invoke the callbacks.
 */
@Composable
fun ManagedFundCard(
    fund: ManagedFund,
    expanded: Boolean,
    onToggleExpanded: () -> Unit,
    onPostTrade: () -> Unit,
    onWatchlist: () -> Unit,
    onBroadcast: () -> Unit,
    onRules: () -> Unit,
    onTrailSl: (String) -> Unit,
    onBookHalf: (String) -> Unit,
    onAlertPosition: (String) -> Unit,
    onSquareOff: (String) -> Unit,
) {
    // Flat card with zero elevation and a thin stroke border, matching the banner and the empty
    // notice.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = bgSurface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(0.8.dp, strokeSoft),
    ) {
            // All sections share the 14.dp inner padding and are separated by explicit spacers
            // rather than a spacedBy arrangement, so each gap can differ.
            Column(modifier = Modifier.fillMaxWidth().padding(14.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                            // A fixed 40.dp rounded tile centres the fund's emoji, so the header
                            // keeps the same height whatever glyph is shown.
                            Box(
                                modifier = Modifier
                                    .size(40.dp)
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(bgSubtle)
                                    .border(1.dp, strokeSoft, RoundedCornerShape(10.dp)),
                                contentAlignment = Alignment.Center,
                            ) {
                                    Text(fund.fund.emoji, fontSize = 18.sp)
                                }
                            Spacer(Modifier.width(10.dp))
                            // This weighted column takes the width left between the emoji tile and
                            // the P&L column, so long names and strategy text shrink instead of
                            // pushing the P&L off the card.
                            Column(Modifier.weight(1f)) {
                                    // Name and status badge share one row, with the badge kept to
                                    // the right of the name.
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                            // The weighted name takes the leftover width and
                                            // ellipsizes, so the status badge after it is never
                                            // pushed off the row.
                                            Text(
                                                text = fund.fund.name,
                                                color = textPrimary,
                                                maxLines = 1,
                                                overflow = TextOverflow.Ellipsis,
                                                modifier = Modifier.weight(1f),
                                                style = TextStyle(
                                                    fontSize = 13.5.sp,
                                                    fontWeight = FontWeight.Bold,
                                                    fontFamily = plusJakartaSans,
                                                ),
                                            )
                                            Spacer(Modifier.width(6.dp))
                                            // The badge shows the desk's own status, green only while live.
                                            val live = fund.fund.status.equals("LIVE", true)
                                            // The status comparison ignores case and the text is
                                            // uppercased, so "live" and "Live" both display as a
                                            // green "LIVE". Every other status falls to the amber
                                            // colours.
                                            Box(
                                                modifier = Modifier
                                                    .clip(RoundedCornerShape(4.dp))
                                                    .background(if (live) greenSurface else amberSurface)
                                                    .padding(horizontal = 5.dp, vertical = 1.dp),
                                            ) {
                                                    Text(
                                                        text = fund.fund.status.uppercase(),
                                                        color = if (live) greenBull else amberWarn,
                                                        style = TextStyle(
                                                            fontSize = 8.sp,
                                                            fontWeight = FontWeight.Black,
                                                            fontFamily = jetBrainsMono,
                                                        ),
                                                    )
                                                }
                                        }
                                    // A 2.dp gap separates the name row from the subtitle row.
                                    Spacer(Modifier.height(2.dp))
                                    // Subtitle row holding the strategy chip text and, when
                                    // present, the parity note.
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                            Text(
                                                text = fund.strategyChip,
                                                color = textSub,
                                                style = TextStyle(
                                                    fontSize = 8.5.sp,
                                                    fontWeight = FontWeight.Bold,
                                                    fontFamily = jetBrainsMono,
                                                ),
                                            )
                                            Spacer(Modifier.width(6.dp))
                                            // The parity note appears only for a positive
                                            // parityMs. A value of 120 renders "· ⚡120ms parity",
                                            // while 0 or a negative value hides the note and
                                            // leaves only the strategy text.
                                            if (fund.parityMs > 0) {
                                                    Text(
                                                        text = "· ⚡${fund.parityMs}ms parity",
                                                        color = textMuted,
                                                        style = TextStyle(fontSize = 8.5.sp, fontFamily = jetBrainsMono),
                                                    )
                                                }
                                        }
                                }
                            Spacer(Modifier.width(8.dp))
                            // End alignment keeps the label and the P&L right-aligned under each
                            // other at the card's edge.
                            Column(horizontalAlignment = Alignment.End) {
                                    TinyLabel("LIVE P&L")
                                    Spacer(Modifier.height(1.dp))
                                    // Live P&L is drawn at size 14, larger than the size 11 used
                                    // for the metric strip, so it reads as the headline number.
                                    PnlText(fund.livePnl, size = 14)
                                }
                        }

                    Spacer(Modifier.height(12.dp))
                    // Metric strip on a translucent subtle background. SpaceBetween puts the first
                    // and last cells at the edges and spreads the rest evenly, with cells aligned
                    // to their tops.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(bgSubtle.copy(alpha = 0.45f))
                            .padding(horizontal = 10.dp, vertical = 9.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                            // Follower count in compact form: 12_340 becomes "12.3K" and 250_000
                            // becomes "2.5L".
                            MetricCell("COPIERS", formatIndianNumberCompact(fund.fund.followerCount), size = 11)
                            // Zero or negative win rates are treated as no data and muted.
                            // Positive rates are coloured by winRateColor's 50 and 65 thresholds,
                            // and the text comes from winRateOrDash.
                            MetricCell(
                                label = "WIN %",
                                value = fund.fund.winRate.winRateOrDash(),
                                color = if (fund.fund.winRate > 0.0) winRateColor(fund.fund.winRate) else textMuted,
                                size = 11,
                            )
                            // The text comes from signedPctOrDash, and the colour has three bands
                            // chosen by the sign of the return.
                            MetricCell(
                                label = "ROI",
                                value = fund.fund.totalReturnPct.signedPctOrDash(),
                                color = when {
                                    // Any return below zero takes the loss colour used elsewhere
                                    // for drawdown and high margin.
                                    fund.fund.totalReturnPct < 0 -> Color(0xFFEF4444)
                                    // An exactly zero return is muted. Only a positive value
                                    // reaches the greenBull branch.
                                    fund.fund.totalReturnPct == 0.0 -> textMuted
                                    else -> greenBull
                                },
                                size = 11,
                            )
                            // An exact 0.0 drawdown shows a dash. Any other value prints the raw
                            // Double after a down arrow without rounding, so 12.5 gives "▼12.5%"
                            // and 8.0 gives "▼8.0%".
                            MetricCell("MAX DD", if (fund.maxDrawdownPct == 0.0) "—" else "▼${fund.maxDrawdownPct}%", color = Color(0xFFEF4444), size = 11)
                        }

                    // The margin label row and the gauge below it form one block, set closer to
                    // the strip than the 12.dp gaps used between other sections.
                    Spacer(Modifier.height(7.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                            // The weighted label takes the free width and pushes the values to the
                            // right edge.
                            TinyLabel("MARGIN UTILISED", modifier = Modifier.weight(1f))
                            // Used margin and fund size are formatted by
                            // FormatUtils.formatIndianCurrency. The percentage is truncated by
                            // toInt(), so 85.9 reads as "(85%)".
                            MonoValue(
                                text = "₹${FormatUtils.formatIndianCurrency(fund.usedMargin)} / ₹${FormatUtils.formatIndianCurrency(fund.fund.fundAmount)}  (${fund.marginUtilPct.toInt()}%)",
                                size = 9,
                                weight = FontWeight.Medium,
                            )
                        }
                    Spacer(Modifier.height(4.dp))
                    // The gauge takes a fraction, so a utilisation of 42 is passed as 0.42. The
                    // fill switches to the alert colour only above 85; with the truncated label,
                    // 85.9 shows "85%" yet fills with the alert colour, while exactly 85 stays
                    // blue.
                    HorizontalGauge(
                        value = (fund.marginUtilPct / 100.0),
                        modifier = Modifier.fillMaxWidth().height(6.dp),
                        fillColor = if (fund.marginUtilPct > 85f) Color(0xFFEF4444) else bluePrimary,
                    )

                    Spacer(Modifier.height(12.dp))
                    // Background and border both depend on activeCount, so the bar is tinted only
                    // when at least one trade is open.
                    val activeBg = if (fund.activeCount > 0) Color(0xFFF0FDF4) else bgSubtle
                    val activeBorder = if (fund.activeCount > 0) Color(0xFFDCFCE7) else strokeSoft
                    // The whole bar is the expand toggle. clickable comes after clip and
                    // background so the ripple fits the rounded shape, and before padding so the
                    // padding is tappable.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(activeBg)
                            .border(1.dp, activeBorder, RoundedCornerShape(10.dp))
                            .clickable(onClick = onToggleExpanded)
                            .padding(horizontal = 12.dp, vertical = 9.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                            // The status dot and its spacer appear only with at least one active
                            // trade; otherwise the text starts flush left.
                            if (fund.activeCount > 0) {
                                    Box(
                                        modifier = Modifier
                                            .size(6.dp)
                                            .clip(CircleShape)
                                            .background(Color(0xFF16A34A)),
                                    )
                                    Spacer(Modifier.width(7.dp))
                                }
                            // activeCount = 3 reads "3 Active Trades" in the active colour, while
                            // 0 reads "No open positions" in the muted colour.
                            Text(
                                text = if (fund.activeCount > 0) "${fund.activeCount} Active Trades" else "No open positions",
                                color = if (fund.activeCount > 0) Color(0xFF15803D) else textMuted,
                                style = TextStyle(
                                    fontSize = 11.5.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = plusJakartaSans,
                                ),
                            )
                            // The weighted spacer pushes the hint and arrow to the right end of
                            // the bar.
                            Spacer(Modifier.weight(1f))
                            // The hint and arrow depend only on expanded, so they flip to COLLAPSE
                            // and up even when the fund has no positions and no panel appears.
                            Text(
                                text = "TAP TO ${if (expanded) "COLLAPSE" else "MANAGE"}",
                                color = textMuted,
                                style = TextStyle(fontSize = 8.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono),
                            )
                            Spacer(Modifier.width(6.dp))
                            Icon(
                                imageVector = if (expanded) Icons.Outlined.KeyboardArrowUp else Icons.Outlined.KeyboardArrowDown,
                                contentDescription = null,
                                tint = textMuted,
                                modifier = Modifier.size(16.dp),
                            )
                        }

                    // The panel needs both expanded and at least one position. It fades in while
                    // expanding vertically, and fades out while shrinking, so the card's height
                    // animates rather than jumping.
                    AnimatedVisibility(
                        visible = expanded && fund.positions.isNotEmpty(),
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically(),
                    ) {
                            // ManagedFundPositions is an extension on AnimatedVisibilityScope, so
                            // it can only be called inside this AnimatedVisibility content. The
                            // string callbacks pass straight through.
                            ManagedFundPositions(
                                fund = fund,
                                onTrailSl = onTrailSl,
                                onBookHalf = onBookHalf,
                                onAlertPosition = onAlertPosition,
                                onSquareOff = onSquareOff,
                            )
                        }

                    // A 12.dp gap separates the action row from the bar or panel above it.
                    Spacer(Modifier.height(12.dp))
                    // The weights 1.15, 0.8, 0.9 and 0.85 sum to 3.7. After the 21.dp of gaps,
                    // Post Trade gets about 31% of the remaining width, List about 22%, Chat about
                    // 24% and Rules about 23%.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(7.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                            // The primary action is a filled Row rather than an ActionChip, so it
                            // can carry the Add icon beside a white label.
                            Row(
                                modifier = Modifier
                                    .weight(1.15f)
                                    .clip(RoundedCornerShape(9.dp))
                                    .background(textPrimary)
                                    .clickable(onClick = onPostTrade)
                                    .padding(horizontal = 10.dp, vertical = 9.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                    // A decorative icon with a null contentDescription, sized to
                                    // sit level with the 10.5.sp label.
                                    Icon(
                                        imageVector = Icons.Outlined.Add,
                                        contentDescription = null,
                                        tint = Color(0xFFFDE047),
                                        modifier = Modifier.size(13.dp),
                                    )
                                    Spacer(Modifier.width(4.dp))
                                    Text(
                                        text = "Post Trade",
                                        color = Color.White,
                                        style = TextStyle(
                                            fontSize = 10.5.sp,
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = plusJakartaSans,
                                        ),
                                    )
                                }
                            // The List action does not receive the fund: every card's chip calls
                            // the same onOpenWatchlist.
                            ActionChip(
                                text = "📋 List",
                                onClick = onWatchlist,
                                containerColor = bgSurface,
                                modifier = Modifier.weight(0.8f),
                            )
                            // Chat sends this card's fund to onBroadcast, unlike the banner, whose
                            // broadcasts are not tied to a fund.
                            ActionChip(
                                text = "📢 Chat",
                                onClick = onBroadcast,
                                containerColor = Color(0xFFF0FDF4),
                                contentColor = Color(0xFF15803D),
                                borderColor = Color(0xFFDCFCE7),
                                modifier = Modifier.weight(0.9f),
                            )
                            // Rules opens this fund's rules through onOpenFundRules, bound per
                            // fund in CommandCenterTab.
                            ActionChip(
                                text = "⚙ Rules",
                                onClick = onRules,
                                containerColor = bgSurface,
                                modifier = Modifier.weight(0.85f),
                            )
                        }
                }
        }
}

/**
 * Maps a percentage-scale win rate to a colour, testing thresholds from the top down. 72 gives
 * greenBull, 58 the middle colour and 40 the lowest. Exactly 65.0 and 50.0 land in the higher band
 * because the tests use >=.
 */
fun winRateColor(winRate: Double): Color = when {
    winRate >= 65.0 -> greenBull
    winRate >= 50.0 -> Color(0xFFD97706)
    else -> Color(0xFFEF4444)
}

// Compact Indian notation: L for lakh, K for thousand
fun formatIndianNumberCompact(value: Int): String = when {
    // Units are checked from largest to smallest. 250_000 / 100_000.0 = 2.5 gives "2.5L".
    value >= 100_000 -> "%.1fL".format(value / 100_000.0)
    // 12_340 / 1_000.0 = 12.34 rounds to "12.3K". %.1f rounds, so 99_999 gives "100.0K" instead of
    // moving to lakh. format uses the default locale, so the decimal separator follows the device.
    // Values under 1_000, negatives included, print as plain integers.
    value >= 1_000 -> "%.1fK".format(value / 1_000.0)
    else -> value.toString()
}

/**
 * Header card for broadcasting across funds. A DISPATCH button sends no preset text, and a
 * scrollable row of pills each sends a fixed message. Its only output is onBroadcastAll; what
 * happens to the message is left to the caller.
 */
@Composable
private fun OmniCommunityBroadcastBanner(
    onBroadcastAll: (String?) -> Unit,
) {
    // Same flat, bordered card styling as the fund cards, so the header reads as part of the list.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = bgSurface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(0.8.dp, strokeSoft),
    ) {
        // The title row and the pill row are stacked 10.dp apart inside 12.dp of padding.
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Title row: icon tile, weighted text block, then the DISPATCH button at the right
            // edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A fixed 36.dp rounded tile with its own tint and border frames the campaign
                // icon.
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0xFFECFDF5))
                        .border(1.dp, Color(0xFFA7F3D0), RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    // Unlike the other icons in this file, this one has a contentDescription, so
                    // screen readers announce it.
                    Icon(
                        imageVector = Icons.Outlined.Campaign,
                        contentDescription = "Broadcast",
                        tint = Color(0xFF16A34A),
                        modifier = Modifier.size(19.dp),
                    )
                }
                Spacer(Modifier.width(10.dp))
                // The weighted column gives up width to the DISPATCH button, and the subtitle
                // ellipsizes to a single line instead of wrapping.
                Column(Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "Omni-Community Dispatch",
                            color = textPrimary,
                            style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
                        )
                        Spacer(Modifier.width(6.dp))
                        // The badge beside the title is drawn from a fixed literal; no parameter
                        // feeds its text.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(greenSurface)
                                .padding(horizontal = 5.dp, vertical = 1.dp),
                        ) {
                            Text(
                                text = "4 CHATS SYNCED",
                                color = greenBull,
                                style = TextStyle(fontSize = 7.5.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono),
                            )
                        }
                    }
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = "1-tap broadcast to all fund copiers & Telegram VIPs",
                        color = textMuted,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = TextStyle(fontSize = 10.sp, fontFamily = plusJakartaSans),
                    )
                }
                Spacer(Modifier.width(8.dp))
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(textPrimary)
                        // Dispatch without a preset message
                        .clickable { onBroadcastAll(null) }
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                ) {
                    Text(
                        text = "DISPATCH",
                        color = Color.White,
                        style = TextStyle(fontSize = 9.sp, fontWeight = FontWeight.Black, fontFamily = jetBrainsMono),
                    )
                }
            }

            // horizontalScroll lets the four pills keep their natural widths and run past the card
            // edge instead of wrapping or squeezing. rememberScrollState keeps the scroll offset
            // across recompositions.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each pill passes its full, fixed message to onBroadcastAll; the pill's label is
                // only the short name shown.
                QuickBroadcastPill("⚡", "Signal Alert") {
                    onBroadcastAll("🚨 NEW TRADE SIGNAL: High conviction setup identified across momentum funds. Check trade desk.")
                }
                QuickBroadcastPill("📢", "Market Pulse") {
                    onBroadcastAll("📊 MARKET PULSE: Nifty holding key support zone. Index longs intact, trailing stops active.")
                }
                QuickBroadcastPill("🎯", "Target Hit") {
                    onBroadcastAll("🎯 TARGET HIT: T1 booked on active setup. Trail remaining stop-losses to breakeven.")
                }
                QuickBroadcastPill("⚠️", "Trail SL") {
                    onBroadcastAll("⚠️ RISK ALERT: Volatility spike detected. Tightening stop losses across all open positions.")
                }
            }
        }
    }
}

/**
 * Compact pill pairing an emoji with a label. The whole pill, padding included, is the click
 * target, and clip comes before clickable so the ripple stays rounded.
 */
@Composable
private fun QuickBroadcastPill(
    icon: String,
    label: String,
    onClick: () -> Unit,
) {
    // spacedBy(4.dp) sets the gap between emoji and label, so no spacer is needed.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(bgSubtle)
            .border(0.8.dp, strokeSoft, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 9.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
            Text(icon, fontSize = 10.sp)
            Text(
                text = label,
                color = textPrimary,
                style = TextStyle(fontSize = 10.5.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans),
            )
        }
}

/**
 * Shared flat card for inline empty-state text, styled like the fund cards so it sits in the same
 * list without a visual break. The text is centred within 24.dp of padding.
 */
@Composable
fun EmptyInlineCard(text: String) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = bgSurface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(0.8.dp, strokeSoft),
    ) {
            // fillMaxWidth plus Center alignment keeps short messages centred, and the padding
            // keeps long ones clear of the border.
            Box(
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                contentAlignment = Alignment.Center,
            ) {
                    Text(
                        text = text,
                        color = textMuted,
                        style = TextStyle(fontSize = 12.sp, fontFamily = plusJakartaSans),
                    )
                }
        }
}
