/*
 * Draws the second fund-builder step, where the user picks a traded market, the instruments or
 * universes within it, trading styles, holding horizons and a free-text methodology. Every control
 * reads its current value from the FundBuilderState passed in and writes back through
 * viewModel.update, handing it a function that copies the state with one field changed. The screen
 * keeps no selection of its own, only press sources, colour animations and scroll positions. The
 * market choice decides which middle panel appears: "India" shows two switch rows with their text
 * fields, and any other value shows a chip rail. UniverseToggleRow and PillRail are private layout
 * helpers used only by that middle panel.
 */
package `in`.evrivik.app.presentation.screens.fundbuilder

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.ShowChart
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.components.pressScale
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSunken
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.blueDark
import `in`.evrivik.app.presentation.theme.blueLight
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary

// ═════════════════════════════════════════════════════════════════════════════
// STEP 2 — Market Geography + Universes + Styles + Horizons
// ═════════════════════════════════════════════════════════════════════════════
@Composable
internal fun Step2MarketsAndUniverse(
    state: FundBuilderState,
    viewModel: FundBuilderViewModel,
) {
    // The six style cards, laid out two per row further down. A card counts as selected when its
    // name string is in state.categories, so the name is the stored value as well as the label.
    // The emoji and description are display only.
    val items = listOf(
        StyleItemDef("Scalping", "⚡", "Ultra-fast 1–5 min in-out momentum"),
        StyleItemDef("Momentum", "📊", "Breakout volume & candle acceleration"),
        StyleItemDef("Options Selling", "🎯", "Theta decay & delta-neutral spreads"),
        StyleItemDef("Mean Reversion", "🔄", "VWAP bands & RSI exhaustion bounce"),
        StyleItemDef("Trend Following", "📈", "Multi-hour trend riding on moving avgs"),
        StyleItemDef("Hedging / Arbi", "🛡️", "Delta-neutral pair risk mitigation"),
    )

    // Each name is matched by text against state.durations. Renaming one means a stored selection
    // no longer lights any card.
    val hlist = listOf(
        HorizonItemDef("Intraday", "⏱️", "0DTE", "Auto-square off by 3:15 PM · Zero overnight gap risk"),
        HorizonItemDef("BTST", "🌅", "1-Day", "Buy today sell tomorrow · Overnight gap capture"),
        HorizonItemDef("Swing", "🔁", "2–5 Days", "Multi-session directional moves & earnings breakouts"),
        HorizonItemDef("Positional", "📅", "1–4 Weeks", "Structural macro trends & swing channel holds"),
    )

    // Five sections stacked 12 dp apart. Each passes its position (0 to 4) as the first argument
    // to staggerEntrance, with 2 as the second. The middle panel uses index 1 in both of its
    // branches, and the if/else puts only one of them on screen at a time.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // ── TRADED MARKET ───────────────────────────────────────
        Column(modifier = Modifier.staggerEntrance(0, 2)) {
            SectionLabel("TRADED MARKET")
            Spacer(Modifier.height(9.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each Triple is (stored id, flagged label, one-line description). Only the id is
                // compared with and written to state.marketGeography. The label can change freely,
                // but the id must keep matching the "India" and "Global" checks below or its panel
                // will not appear.
                listOf(
                    Triple("India", "🇮🇳 India", "NSE / BSE · F&O"),
                    Triple("Global", "🌍 Global", "US · Tech & CME"),
                    Triple("Crypto", "⚡ Crypto", "Web3 · Perps"),
                ).forEach { (id, lab, desc) ->
                    val sel = state.marketGeography == id
                    // remember here is keyed by position inside the loop. Because the list is
                    // fixed, each card keeps its own press source and colour animations across
                    // recompositions. Making the list conditional or reordering it would hand one
                    // card's remembered objects to another. The same source goes to both
                    // pressScale and clickable, so both react to the same presses.
                    val pressSrc = remember { MutableInteractionSource() }
                    // Border and fill animate over 220 ms toward the selected or idle colour
                    // whenever sel flips. A tap therefore fades the old card out while the new one
                    // fades in. The label strings only name the animations for tooling.
                    val brdColor by androidx.compose.animation.animateColorAsState(
                        targetValue = if (sel) bluePrimary else strokeSoft,
                        animationSpec = androidx.compose.animation.core.tween(220),
                        label = "geoBorder",
                    )
                    // The fill uses blueLight when selected and bgSurface otherwise, the same pair
                    // the style and horizon cards use.
                    val bgColor by androidx.compose.animation.animateColorAsState(
                        targetValue = if (sel) blueLight else bgSurface,
                        animationSpec = androidx.compose.animation.core.tween(220),
                        label = "geoBg",
                    )
                    // weight(1f) splits the row's width evenly across the three cards, after the
                    // two 8 dp gaps. With indication set to null, the only press feedback is what
                    // pressScale draws.
                    Surface(
                        modifier = Modifier
                            .weight(1f)
                            .pressScale(pressSrc)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(
                                interactionSource = pressSrc,
                                indication = null,
                            ) {
                                // Tapping sets the market to this id and changes nothing else.
                                // Tapping the selected card writes the same value again. Picks
                                // stored for other markets (globalAssetClasses, cryptoInstruments
                                // and the India fields) stay in state.
                                viewModel.update { it.copy(marketGeography = id) }
                            },
                        shape = RoundedCornerShape(8.dp),
                        color = bgColor,
                        border = BorderStroke(if (sel) 1.5.dp else 1.dp, brdColor),
                    ) {
                        Column(
                            modifier = Modifier.padding(horizontal = 11.dp, vertical = 11.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = lab,
                                    color = if (sel) blueDark else textPrimary,
                                    style = evriVikTypography.titleSmall.copy(
                                        fontSize = 12.5.sp,
                                        fontWeight = FontWeight.Bold,
                                    ),
                                )
                                // The check badge is composed only for the selected card.
                                // Unselected cards leave the right end of the title row empty.
                                if (sel) {
                                    Box(
                                        modifier = Modifier
                                            .size(16.dp)
                                            .clip(CircleShape)
                                            .background(bluePrimary),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        // The check has a null content description, so it is
                                        // treated as decorative and the card's label carries the
                                        // meaning.
                                        Icon(
                                            Icons.Filled.Check,
                                            null,
                                            modifier = Modifier.size(10.dp),
                                            tint = Color.White,
                                        )
                                    }
                                }
                            }
                            Spacer(Modifier.height(3.dp))
                            // One-line description, cut with an ellipsis when the card is too
                            // narrow for it.
                            Text(
                                text = desc,
                                color = textMuted,
                                style = evriVikTypography.bodySmall.copy(fontSize = 10.sp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    }
                }
            }
        }

        // ── Conditional Universe Toggles (India) ───────────────────────────────────
        if (state.marketGeography == "India") {
            // Shown only when the market is exactly "India". The comparison is case-sensitive, so
            // any other string falls to the chip-rail branch.
            Surface(
                modifier = Modifier.fillMaxWidth().staggerEntrance(1, 2),
                shape = RoundedCornerShape(8.dp),
                color = bgSurface,
                border = BorderStroke(1.dp, strokeSoft),
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 13.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Cash Equities card
                    UniverseToggleRow(
                        icon = Icons.Outlined.ShowChart,
                        title = "Cash Equities (Stocks)",
                        sub = "Delivery & intraday equity tickers",
                        checked = state.indiaEquity,
                        onToggle = { vl -> viewModel.update { it.copy(indiaEquity = vl) } },
                    )
                    // The ticker field shows while indiaEquity is on and animates in and out.
                    // Hiding it does not clear indiaSpecificStocks, so the typed tickers reappear
                    // when the switch is turned back on.
                    AnimatedVisibility(
                        visible = state.indiaEquity,
                        enter = androidx.compose.animation.expandVertically() +
                            androidx.compose.animation.fadeIn(),
                        exit = androidx.compose.animation.shrinkVertically() +
                            androidx.compose.animation.fadeOut(),
                    ) {

                        // Specific NSE tickers input
                        EvriVikTextField(
                            value = state.indiaSpecificStocks,
                            onValueChange = { vl ->
                                if (vl.length <= 100) {
                                    // Edits longer than 100 characters are dropped whole rather
                                    // than cut. For example, with 95 characters in the field,
                                    // pasting 10 more gives 105, and the field stays at the old
                                    // 95. The 100 passed as maxChars repeats this limit for
                                    // EvriVikTextField.
                                    viewModel.update { it.copy(indiaSpecificStocks = vl) }
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = "e.g. RELIANCE, HDFCBANK, TCS, ICICIBANK",
                            maxChars = 100,
                            currentLen = state.indiaSpecificStocks.length,
                        )
                    }

                    // Thin divider between the two universe blocks, with 12 dp above and below,
                    // drawn at 70% alpha of the stroke colour.
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = 12.dp),
                        thickness = 0.7.dp,
                        color = strokeSoft.copy(alpha = 0.7f),
                    )

                    // Derivatives card
                    UniverseToggleRow(
                        icon = Icons.Outlined.Tune,
                        title = "Derivatives & F&O",
                        sub = "Nifty, BankNifty & stock options / futures",
                        checked = state.indiaFnO,
                        onToggle = { vl -> viewModel.update { it.copy(indiaFnO = vl) } },
                    )
                    // Same show-and-keep behaviour as the ticker field: turning indiaFnO off hides
                    // the context text but leaves fnoContextInputs in state.
                    AnimatedVisibility(
                        visible = state.indiaFnO,
                        enter = androidx.compose.animation.expandVertically() +
                            androidx.compose.animation.fadeIn(),
                        exit = androidx.compose.animation.shrinkVertically() +
                            androidx.compose.animation.fadeOut(),
                    ) {

                        // Multiline F&O context area
                        EvriVikTextField(
                            value = state.fnoContextInputs,
                            onValueChange = { vl ->
                                if (vl.length <= 350) {
                                    // The limit here is 350 characters, applied the same
                                    // all-or-nothing way as the ticker field. minLines 2 and
                                    // maxLines 4 are passed on to EvriVikTextField.
                                    viewModel.update { it.copy(fnoContextInputs = vl) }
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = "e.g. Expiries wed/thu selling only, Nifty ATM OTM strikes, weekly decay setup, hedged delta checks",
                            maxChars = 350,
                            currentLen = state.fnoContextInputs.length,
                            minLines = 2,
                            maxLines = 4,
                        )
                    }
                }
            }
        } else {
            // For Global or Crypto, display pre-populated chip rails
            Surface(
                modifier = Modifier.fillMaxWidth().staggerEntrance(1, 2),
                shape = RoundedCornerShape(8.dp),
                color = bgSurface,
                border = BorderStroke(1.dp, strokeSoft),
            ) {
                // Padding is 14 dp on every side here, unlike the India panel's 14 by 13.
                Column(
                    modifier = Modifier.padding(14.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Only "Global" gets its own branch. Every other non-India geography, "Crypto"
                    // or not, lands in the else branch and shows the crypto rail.
                    when (state.marketGeography) {
                        "Global" -> {
                            SectionLabel("GLOBAL ASSET CLASSES")
                            Spacer(Modifier.height(9.dp))
                            // Global chips are stored in state.globalAssetClasses, which the
                            // markets count and payload read for a Global desk.
                            PillRail {
                                // Chip text is the stored value: selection is by exact string
                                // membership in globalAssetClasses. Renaming a chip leaves the old
                                // string stored and no chip lit for it.
                                listOf(
                                    "US Equities & Fed Indices (ES, NQ)",
                                    "CME Crude Oil & Gold",
                                    "DXY Currency Basket",
                                    "Major Sector ETFs (XLF, XLE)",
                                ).forEach { itm ->
                                    val sel = itm in state.globalAssetClasses
                                    // onClick does not read sel. The add-or-remove choice is made
                                    // again inside update, from the list that update hands in.
                                    PillChip(
                                        text = itm,
                                        selected = sel,
                                        onClick = {
                                            viewModel.update {
                                                // The list is rebuilt from the state handed to
                                                // update, so the toggle works on the latest
                                                // asset classes, not the list captured at composition.
                                                val listed = it.globalAssetClasses.toMutableList()
                                                // This toggle has no minimum, so removing the last
                                                // chip leaves an empty list, unlike the style and
                                                // horizon cards. remove drops only the first
                                                // matching entry.
                                                if (itm in listed) listed.remove(itm) else listed.add(itm)
                                                it.copy(globalAssetClasses = listed)
                                            }
                                        },
                                    )
                                }
                            }
                        }
                        else -> {
                            SectionLabel("CRYPTO PERPETUALS & SPOT")
                            Spacer(Modifier.height(9.dp))
                            PillRail {
                                listOf(
                                    "BTC/USDT Perps",
                                    "ETH/USDT Spot",
                                    "Solana SOL/USDT",
                                    "Major Altcoins basket",
                                ).forEach { itm ->
                                    val sel = itm in state.cryptoInstruments
                                    // Crypto chips follow the same recipe as the global rail, with
                                    // membership tested against cryptoInstruments instead.
                                    PillChip(
                                        text = itm,
                                        selected = sel,
                                        onClick = {
                                            viewModel.update {
                                                // Crypto picks go to cryptoInstruments. They stay
                                                // there after the market changes, as the market tap
                                                // only replaces marketGeography, but only a Crypto
                                                // desk reads them.
                                                val listed = it.cryptoInstruments.toMutableList()
                                                // Same add-or-remove toggle as the global rail, with
                                                // no minimum, so the list may end up empty.
                                                if (itm in listed) listed.remove(itm) else listed.add(itm)
                                                it.copy(cryptoInstruments = listed)
                                            }
                                        },
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // ── TRADING STYLE (Exact 6 items, 2×3 grid) ──────────────────────
        Column(modifier = Modifier.staggerEntrance(2, 2)) {
            // The subtitle counts every entry in state.categories. A stored name that matches no
            // card still adds to the number.
            SectionLabel("TRADING STYLE", subtitle = "${state.categories.size} active")
            Spacer(Modifier.height(9.dp))

            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // chunked(2) turns the six cards into three rows: Scalping with Momentum, Options
                // Selling with Mean Reversion, and Trend Following with Hedging / Arbi. An odd
                // count would leave a last row with one card, which weight(1f) would stretch
                // across the full row width.
                items.chunked(2).forEach { rw ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        rw.forEach { itm ->
                            val isSel = itm.name in state.categories
                            // As in the market row, remember is keyed by loop position. The order
                            // of items must stay fixed for each card to keep its own press source
                            // and animations.
                            val pressSrc = remember { MutableInteractionSource() }
                            val brdColor by androidx.compose.animation.animateColorAsState(
                                targetValue = if (isSel) bluePrimary else strokeSoft,
                                animationSpec = androidx.compose.animation.core.tween(220),
                                label = "styleBorder",
                            )
                            val bgColor by androidx.compose.animation.animateColorAsState(
                                targetValue = if (isSel) blueLight else bgSurface,
                                animationSpec = androidx.compose.animation.core.tween(220),
                                label = "styleBg",
                            )
                            // Same card recipe as the market row: equal-width cards via
                            // weight(1f), press scaling instead of a ripple, and a border that
                            // thickens from 1 to 1.5 dp when selected.
                            Surface(
                                modifier = Modifier
                                    .weight(1f)
                                    .pressScale(pressSrc)
                                    .clip(RoundedCornerShape(8.dp))
                                    .clickable(
                                        interactionSource = pressSrc,
                                        indication = null,
                                    ) {
                                        viewModel.update {
                                            val vs = it.categories.toMutableList()
                                            // Deselecting removes the name only when more than one
                                            // style is selected, so tapping the last selected card
                                            // leaves it on. For example, [Scalping] and a tap on
                                            // Scalping stays [Scalping], while [Scalping,
                                            // Momentum] becomes [Momentum].
                                            if (isSel) {
                                                if (vs.size > 1) vs.remove(itm.name)
                                            } else {
                                                // Adding appends, so the stored order is the order
                                                // of selection, not the grid order.
                                                vs.add(itm.name)
                                            }
                                            it.copy(categories = vs)
                                        }
                                    },
                                shape = RoundedCornerShape(8.dp),
                                color = bgColor,
                                border = BorderStroke(if (isSel) 1.5.dp else 1.dp, brdColor),
                            ) {
                                Column(
                                    modifier = Modifier.padding(11.dp),
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // SpaceBetween pushes the emoji to the left and the check
                                    // badge to the right. Without a selection, the row holds only
                                    // the emoji.
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        Text(text = itm.icon, fontSize = 16.sp)
                                        if (isSel) {
                                            Box(
                                                modifier = Modifier
                                                    .size(16.dp)
                                                    .clip(CircleShape)
                                                    .background(bluePrimary),
                                                contentAlignment = Alignment.Center,
                                            ) {
                                                Icon(
                                                    Icons.Filled.Check,
                                                    null,
                                                    modifier = Modifier.size(10.dp),
                                                    tint = Color.White,
                                                )
                                            }
                                        }
                                    }
                                    Spacer(Modifier.height(7.dp))
                                    Text(
                                        text = itm.name,
                                        color = if (isSel) blueDark else textPrimary,
                                        style = evriVikTypography.titleSmall.copy(
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Bold,
                                        ),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                    )
                                    Spacer(Modifier.height(2.dp))
                                    // Descriptions get up to two lines at 9.5 sp before being cut
                                    // with an ellipsis, so cards in the same row can differ in
                                    // height. Alignment.Top on the row lines them up at their top
                                    // edges.
                                    Text(
                                        text = itm.desc,
                                        color = textMuted,
                                        style = evriVikTypography.bodySmall.copy(
                                            fontSize = 9.5.sp,
                                            lineHeight = 12.5.sp,
                                        ),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 2,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // ── HOLDING HORIZON (Exact 4 items) ──────────────────────────────
        Column(modifier = Modifier.staggerEntrance(3, 2)) {
            SectionLabel("HOLDING HORIZON")
            Spacer(Modifier.height(9.dp))

            // Horizon cards stack one per row, 7 dp apart, in the fixed hlist order. Each card's
            // remember calls depend on that order staying the same.
            Column(
                verticalArrangement = Arrangement.spacedBy(7.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Horizon names are matched by text against durations.
                hlist.forEach { hrow ->
                    val sel = hrow.name in state.durations
                    val pressSrc = remember { MutableInteractionSource() }
                    val brdColor by androidx.compose.animation.animateColorAsState(
                        targetValue = if (sel) bluePrimary else strokeSoft,
                        animationSpec = androidx.compose.animation.core.tween(220),
                        label = "horizBorder",
                    )
                    val bgColor by androidx.compose.animation.animateColorAsState(
                        targetValue = if (sel) blueLight else bgSurface,
                        animationSpec = androidx.compose.animation.core.tween(220),
                        label = "horizBg",
                    )
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .pressScale(pressSrc)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(
                                interactionSource = pressSrc,
                                indication = null,
                            ) {
                                viewModel.update {
                                    val vs = it.durations.toMutableList()
                                    // Example: durations [Intraday, Swing] and a tap on Swing
                                    // gives [Intraday], and a second tap on Intraday changes
                                    // nothing. An unselected card appends its name to the end of
                                    // the list.
                                    if (sel) {
                                        // The minimum of one keeps at least one horizon selected.
                                        if (vs.size > 1) vs.remove(hrow.name)
                                    } else {
                                        vs.add(hrow.name)
                                    }
                                    it.copy(durations = vs)
                                }
                            },
                        shape = RoundedCornerShape(8.dp),
                        color = bgColor,
                        border = BorderStroke(if (sel) 1.5.dp else 1.dp, brdColor),
                    ) {
                        // Unlike the grid cards, each horizon card is a full-width row: emoji,
                        // then a weighted text column taking the leftover width, then the check
                        // badge when selected. The text column shrinks by the badge's 20 dp when
                        // the card is chosen, so a long description may then be cut sooner.
                        Row(
                            modifier = Modifier.padding(horizontal = 13.dp, vertical = 11.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(text = hrow.icon, fontSize = 20.sp)
                            Spacer(Modifier.width(11.dp))
                            Column(
                                modifier = Modifier.weight(1f),
                                horizontalAlignment = Alignment.Start,
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Text(
                                        text = hrow.name,
                                        color = if (sel) blueDark else textPrimary,
                                        style = evriVikTypography.titleSmall.copy(
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.Bold,
                                        ),
                                    )
                                    Spacer(Modifier.width(6.dp))
                                    // The tag follows the name in a monospace font and turns
                                    // primary blue when the card is selected.
                                    Text(
                                        text = hrow.tag,
                                        color = if (sel) bluePrimary else textMuted,
                                        style = evriVikTypography.labelSmall.copy(
                                            fontSize = 9.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            fontFamily = jetBrainsMono,
                                        ),
                                    )
                                }
                                Spacer(Modifier.height(2.dp))
                                // Description is held to one line and ends in an ellipsis when it
                                // does not fit beside the badge.
                                Text(
                                    text = hrow.desc,
                                    color = textMuted,
                                    style = evriVikTypography.bodySmall.copy(fontSize = 10.5.sp),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                            // This badge is 20 dp with a 12 dp check, larger than the 16 dp badge
                            // with a 10 dp check used on market and style cards.
                            if (sel) {
                                Box(
                                    modifier = Modifier
                                        .size(20.dp)
                                        .clip(CircleShape)
                                        .background(bluePrimary),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Icon(
                                        Icons.Filled.Check,
                                        null,
                                        modifier = Modifier.size(12.dp),
                                        tint = Color.White,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // ── HOW YOU TRADE ────────────────────────
        Column(modifier = Modifier.staggerEntrance(4, 2)) {
            // Plain heading used instead of SectionLabel, followed by a muted hint line.
            Text(
                text = "How you trade it",
                color = textPrimary,
                style = evriVikTypography.titleSmall.copy(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W700,
                ),
            )
            Spacer(Modifier.height(3.dp))
            // The hint text is static. The field below shows the example input as its placeholder
            // and a live counter as its trailing icon, reading state.methodology.length against
            // MAX_METHODOLOGY_LENGTH. The field grows from three to six lines.
            Text(
                text = "In your own words: the setup you wait for, your trigger, and what invalidates it.",
                color = textMuted,
                style = evriVikTypography.bodySmall.copy(fontSize = 10.sp, lineHeight = 13.sp),
            )
            Spacer(Modifier.height(8.dp))

            // An edit past MAX_METHODOLOGY_LENGTH characters is discarded whole.
            OutlinedTextField(
                value = state.methodology,
                onValueChange = { vl ->
                    if (vl.length <= MAX_METHODOLOGY_LENGTH) viewModel.update { it.copy(methodology = vl) }
                },
                modifier = Modifier.fillMaxWidth(),
                placeholder = {
                    Text(
                        "e.g. I wait for BankNifty to reject VWAP on a 5-min candle at 10:05–10:45 AM, then short ATM+1 OTM weekly options…",
                        color = textMuted,
                        style = evriVikTypography.bodySmall,
                    )
                },
                trailingIcon = {
                    Text(
                        text = "${state.methodology.length}/$MAX_METHODOLOGY_LENGTH",
                        modifier = Modifier.padding(end = 12.dp),
                        color = textMuted,
                        style = evriVikTypography.labelSmall.copy(
                            fontSize = 10.sp,
                            fontFamily = jetBrainsMono,
                        ),
                    )
                },
                maxLines = 6,
                minLines = 3,
                shape = RoundedCornerShape(8.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = bgSurface,
                    unfocusedContainerColor = bgSurface,
                    focusedBorderColor = bluePrimary,
                    unfocusedBorderColor = strokeSoft,
                ),
            )
        }
    }
}

// Helper for universe switching.
// ═════════════════════════════════════════════════════════════════════════════
@Composable
private fun UniverseToggleRow(
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    title: String,
    sub: String,
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
) {
    // Lays out one universe switch: an icon in a 36 dp circle, a title and subtitle, and a switch
    // at the far end. The caller passes the current flag as checked and gets the new value through
    // onToggle. The row keeps no state, so the switch moves only once the caller's state changes.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // weight(1f) gives the icon and text all the width the switch leaves, which keeps the
        // switch pinned to the right end. Titles have no line limit, so long ones wrap inside that
        // space.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The circle and icon colours follow checked, so the badge lights up together with the
            // switch.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(if (checked) blueLight else bgSubtle),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    icon,
                    null,
                    modifier = Modifier.size(18.dp),
                    tint = if (checked) bluePrimary else textMuted,
                )
            }
            Spacer(Modifier.width(11.dp))
            Column(horizontalAlignment = Alignment.Start) {
                Text(
                    text = title,
                    color = textPrimary,
                    style = evriVikTypography.titleSmall.copy(
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
                // The subtitle has no line limit either and wraps under the title when it is long.
                Text(
                    text = sub,
                    color = textMuted,
                    style = evriVikTypography.bodySmall.copy(fontSize = 10.5.sp),
                )
            }
        }
        // scale(0.72f) shrinks the switch only when it is drawn. It is still measured and laid out
        // at full size, so it takes the same room in the row as an unscaled switch.
        Switch(
            checked = checked,
            onCheckedChange = onToggle,
            modifier = Modifier.scale(0.72f),
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = bluePrimary,
                uncheckedThumbColor = Color.White,
                uncheckedTrackColor = bgSunken,
            ),
        )
    }
}

/**
 * Places chips in one horizontally scrolling row, 7 dp apart, instead of wrapping them, so long
 * labels push later chips past the right edge. The scroll position is remembered per call site.
 * The Global and Crypto rails each keep their own position, and it resets when a rail leaves
 * composition, for example after switching markets.
 */
@Composable
private fun PillRail(content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.Top,
        content = content,
    )
}
