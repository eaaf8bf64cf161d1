/*
 * Renders a manager's page summary card and a combined list of open trades in Compose.
 * DeskControlRoom shows counts and combined P&L from totals the caller has already computed, then
 * a scrolling row of page chips. Tapping a chip sends that fund id to onSelectPage, and the All
 * pages chip sends null, so the caller owns the selection and passes it back as selectedFundId.
 * DeskTradeBook draws one row per position it is given. Both share formatSignedMoney and pnlColor,
 * so amounts are formatted and coloured the same way everywhere, and each draws nothing when its
 * list is empty.
 */
package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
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
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor

/**
 * Your Pages — the manager header strip: page count, open-trade summary and combined live P&L,
 * then one horizontal, scrollable row of page “tabs” (name · copiers · live P&L), plus an
 * “All pages” chip while a page is selected. Emits nothing when there are no [funds].
 */
@Composable
fun DeskControlRoom(
    funds: List<ManagedFund>,
    positions: List<ManagerPosition>,
    totalPnl: Double,
    openTrades: Int,
    pagesWithTrades: Int,
    selectedFundId: String?,
    onSelectPage: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no funds the composable emits nothing at all, not an empty card, so callers need no
    // empty-state check of their own.
    if (funds.isEmpty()) return
    // The modifier order matters: the first padding acts as an outer margin, clip comes before
    // background and border so both follow the rounded shape, and the last padding insets the
    // content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(bgSurface)
            .border(0.8f.dp, strokeSoft, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 11.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            // The weight lets the summary text take all width the P&L column does not need, which
            // pushes the P&L to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "YOUR PAGES",
                    style = TextStyle(fontFamily = plusJakartaSans, fontSize = 8.5f.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.6f.sp),
                    color = textMuted,
                )
                Spacer(Modifier.height(3.dp))
                Text(
                    buildString {
                        append(plural(funds.size, "page"))
                        append(" · ")
                        append(plural(openTrades, "open trade"))
                        // The suffix is added only when some pages, but not all, have trades. With
                        // 5 pages and pagesWithTrades 2 it appends " on 2 of them". With 0 or 5 it
                        // appends nothing, and so it also appends nothing for any value above
                        // funds.size.
                        if (pagesWithTrades in 1..<funds.size) {
                            append(" on ")
                            append(pagesWithTrades)
                            append(" of them")
                        }
                    },
                    style = TextStyle(fontFamily = plusJakartaSans, fontSize = 11.5f.sp),
                    color = textSub,
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    "COMBINED LIVE P&L",
                    style = TextStyle(fontFamily = plusJakartaSans, fontSize = 8.5f.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.6f.sp),
                    color = textMuted,
                )
                Spacer(Modifier.height(3.dp))
                // The total is coloured by its sign, and a zero total falls back to textPrimary.
                Text(
                    formatSignedMoney(totalPnl),
                    style = TextStyle(fontFamily = jetBrainsMono, fontSize = 15.sp, fontWeight = FontWeight.Bold),
                    color = pnlColor(totalPnl, textPrimary),
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        // The chip row scrolls sideways instead of wrapping, so any number of pages stays on a
        // single line. The remembered scroll state keeps the offset across recompositions.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The All pages chip appears only while a page is selected, and it sits first so that
            // clearing the filter is always at the start of the row.
            if (selectedFundId != null) {
                AllPagesChip(onClick = { onSelectPage(null) })
            }
            // A chip counts as selected when its fund id equals selectedFundId. With a null
            // selection no chip is highlighted.
            funds.forEach { page ->
                PageChip(
                    fund = page,
                    selected = page.fund.id == selectedFundId,
                    onClick = { onSelectPage(page.fund.id) },
                )
            }
        }
    }
}

/**
 * Draws one page tab. When selected it gets a blue tint and a 1dp blue border. Otherwise it has a
 * faint background and a 0dp border, so its outline is not visible. The whole chip is the click
 * target.
 */
@Composable
private fun PageChip(
    fund: ManagedFund,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val pnl = fund.livePnl
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) bluePrimary.copy(alpha = 0.12f) else strokeSoft.copy(alpha = 0.28f))
            .border(
                if (selected) 1.dp else 0.dp,
                if (selected) bluePrimary else strokeSoft,
                RoundedCornerShape(8.dp),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 9.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The emoji and its spacer are skipped for a blank emoji, so the name then starts at the
        // chip's padding.
        if (fund.fund.emoji.isNotBlank()) {
            Text(fund.fund.emoji, fontSize = 12.sp)
            Spacer(Modifier.width(6.dp))
        }
        Column {
            // The name has a fixed 112dp width and one line. Long names are cut with an ellipsis,
            // and short ones still take the same width.
            Text(
                fund.fund.name,
                style = TextStyle(fontFamily = plusJakartaSans, fontSize = 11.sp, fontWeight = FontWeight.Bold),
                color = if (selected) bluePrimary else textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.width(112.dp),
            )
            Spacer(Modifier.height(1.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "${copierLabel(fund.fund.followerCount)} · ",
                    style = TextStyle(fontFamily = plusJakartaSans, fontSize = 9.sp),
                    color = textMuted,
                )
                // Each chip colours its own live P&L by sign, and a zero amount falls back to
                // textSub.
                Text(
                    formatSignedMoney(pnl),
                    style = TextStyle(fontFamily = jetBrainsMono, fontSize = 9.sp, fontWeight = FontWeight.Bold),
                    color = pnlColor(pnl, textSub),
                )
            }
        }
    }
}

/**
 * Always drawn in the selected style, because it only appears while some page is selected.
 */
@Composable
private fun AllPagesChip(onClick: () -> Unit) = Row(
    modifier = Modifier
        .clip(RoundedCornerShape(8.dp))
        .background(bluePrimary.copy(alpha = 0.12f))
        .border(1.dp, bluePrimary, RoundedCornerShape(8.dp))
        .clickable(onClick = onClick)
        .padding(horizontal = 10.dp, vertical = 7.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    Text(
        "All pages",
        style = TextStyle(fontFamily = plusJakartaSans, fontSize = 11.sp, fontWeight = FontWeight.Bold),
        color = bluePrimary,
    )
}

/**
 * Handles only the exact count 1 as singular, so 0 gives "0 copiers" and 2 gives "2 copiers".
 */
private fun copierLabel(count: Int): String = if (count == 1) "1 copier" else "$count copiers"

/**
 * Builds a signed rupee amount. Whole values are printed with grouping and no decimals, and all
 * others with two decimals. For example, -1234.0 gives "-₹1,234", 1234.5 gives "+₹1,234.50" and
 * 0.0 gives "₹0".
 */
private fun formatSignedMoney(amount: Double): String {
    // The sign comes from the raw value, not the rounded text, so 0.004 prints as "+₹0.00".
    val sign = when {
        amount < 0 -> "-"
        amount > 0 -> "+"
        else -> ""
    }
    val abs = abs(amount)
    // This test decides between integer and decimal output. When it holds, toLong drops nothing,
    // and "%,d" prints the grouped whole number.
    val text = if (abs == floor(abs)) {
        // Locale.US fixes commas for grouping and a dot for decimals, whatever the device locale
        // is.
        String.format(Locale.US, "%,d", abs.toLong())
    } else {
        String.format(Locale.US, "%,.2f", abs)
    }
    return "$sign₹$text"
}

/**
 * Picks green for gains and red for losses. Any other value, such as zero, gets the neutral colour
 * the caller passes in, so each place can choose its own resting tone.
 */
private fun pnlColor(pnl: Double, neutral: Color): Color = when {
    pnl > 0 -> greenBull
    pnl < 0 -> redBear
    else -> neutral
}

/**
 * Your Pages — the consolidated open-trade book.
 * Each row: side badge · symbol · page · status · signed P&L · entry→CMP.
 */
@Composable
fun DeskTradeBook(
    positions: List<ManagerPosition>,
    selectedFundId: String?,
    modifier: Modifier = Modifier,
) {
    // An empty list draws nothing, matching DeskControlRoom.
    if (positions.isEmpty()) return

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(bgSurface)
            .border(0.8f.dp, strokeSoft, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            Text(
                "OPEN TRADES",
                style = TextStyle(fontFamily = plusJakartaSans, fontSize = 8.5.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.6.sp),
                color = textMuted,
            )
            Spacer(Modifier.weight(1f))
            // The label shows "all pages" when nothing is selected. Otherwise it shows the
            // selectedFundId string itself, cut to one line.
            Text(
                text = if (selectedFundId == null) "all pages" else selectedFundId,
                style = TextStyle(fontFamily = plusJakartaSans, fontSize = 9.sp),
                color = textSub,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Spacer(Modifier.height(7.dp))
        // Rows are drawn in the given order, and no sorting or filtering happens here. A 6dp gap
        // follows each row unless that position equals the last one in the list.
        positions.forEach { p ->
            TradeRow(p)
            if (p != positions.last()) Spacer(Modifier.height(6.dp))
        }
    }
}

/**
 * Lays out one position in three parts: a side badge, then symbol and page details in a flexible
 * middle column, then the P&L and price path aligned to the right.
 */
@Composable
private fun TradeRow(p: ManagerPosition) {
    val isBuy = p.isBuy
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(strokeSoft.copy(alpha = 0.18f))
            .padding(horizontal = 9.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge uses the side colour at 14% alpha as its background and the same colour at
        // full strength for the text, so BUY reads green and SELL reads red.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .background((if (isBuy) greenBull else redBear).copy(alpha = 0.14f))
                .padding(horizontal = 5.dp, vertical = 2.dp),
        ) {
            Text(
                if (isBuy) "BUY" else "SELL",
                style = TextStyle(fontFamily = plusJakartaSans, fontSize = 8.5.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.3.sp),
                color = if (isBuy) greenBull else redBear,
            )
        }
        Spacer(Modifier.width(7.dp))
        // The weight gives the symbol column all the leftover width, so a long symbol is cut with
        // an ellipsis and does not push the P&L column out of view.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                p.symbol,
                style = TextStyle(fontFamily = jetBrainsMono, fontSize = 11.5.sp, fontWeight = FontWeight.Bold),
                color = textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(1.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (p.fundEmoji.isNotBlank()) {
                    Text(p.fundEmoji, fontSize = 9.sp)
                    Spacer(Modifier.width(3.dp))
                }
                // The page name is held to 96dp, which leaves room for the status text after it on
                // the same line.
                Text(
                    p.fundName,
                    style = TextStyle(fontFamily = plusJakartaSans, fontSize = 9.sp),
                    color = bluePrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.width(96.dp),
                )
                Text(
                    " · ${statusLabel(p)}",
                    style = TextStyle(fontFamily = plusJakartaSans, fontSize = 9.sp),
                    color = textMuted,
                    maxLines = 1,
                )
            }
        }
        Spacer(Modifier.width(6.dp))
        Column(horizontalAlignment = Alignment.End) {
            Text(
                formatSignedMoney(p.livePnl),
                style = TextStyle(fontFamily = jetBrainsMono, fontSize = 11.5.sp, fontWeight = FontWeight.Bold),
                color = pnlColor(p.livePnl, textSub),
            )
            Spacer(Modifier.height(1.dp))
            // Shows entry price, then the current price, with formatLevel. These have no sign and
            // no currency, unlike the P&L line above.
            Text(
                "${formatLevel(p.entryPrice)} → ${formatLevel(p.cmp)}",
                style = TextStyle(fontFamily = jetBrainsMono, fontSize = 8.5.sp),
                color = textMuted,
            )
        }
    }
}

/**
 * As an expression over the enum, this when has no else branch, so a new ManagerPositionStatus
 * value will not compile until it gets a label here.
 */
private fun statusLabel(p: ManagerPosition): String = when (p.status) {
    ManagerPositionStatus.NEAR_SL -> "near SL"
    ManagerPositionStatus.NEAR_TARGET -> "near target"
    ManagerPositionStatus.IN_PROFIT -> "in profit"
    ManagerPositionStatus.BREAKEVEN -> "at cost"
}

/**
 * Prices that are whole and below one billion in magnitude print as grouped integers, and all
 * others get two decimals. For example, 2450.0 gives "2,450", 2450.35 gives "2,450.35" and 1.5e9
 * gives "1,500,000,000.00".
 */
private fun formatLevel(price: Double): String =
    if (price == floor(price) && kotlin.math.abs(price) < 1_000_000_000) {
        String.format(Locale.US, "%,d", price.toLong())
    } else {
        String.format(Locale.US, "%,.2f", price)
    }
