/*
 * Renders a bottom sheet where the user sends one market card per tap, across five rows that map
 * onto four card kinds passed to onSend. The sheet keeps only two pieces of local state, the
 * chosen scan id and the chosen index slug; the caller owns the in-flight kind and the error text
 * and feeds them back in. Each row's spinner is chosen by comparing sendingKind with a key built
 * from the same constants, and every Send button and chip is disabled while sendingKind is
 * non-null. SenderRow, SenderIcon, SendButton, ScanChip and HintLine are the shared building
 * blocks for the rows and pickers.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Send
import androidx.compose.material.icons.outlined.ShowChart
import androidx.compose.material.icons.outlined.TrendingUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.data.models.ScanDefinition
import `in`.evrivik.app.presentation.components.SheetNavBar
import `in`.evrivik.app.presentation.components.rememberSheetMaxHeight
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikShapes
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Sheet from which a desk admin sends one server-built market card per tap.
 *
 * @param scans            Live scans offered as screener sources.
 * @param scansLoading     True while [scans] is still loading.
 * @param sendingKind      Kind of the card in flight, null when idle. Heatmap sends
 *                         are matched as `SECTOR_HEATMAP:SECTORS` or
 *                         `SECTOR_HEATMAP:INDICES:<slug>`.
 * @param error            Last send error; hidden when null or blank.
 * @param onDismiss        Close the sheet.
 * @param onSend           Send one card: kind, selected scan id for screener
 *                         results, heatmap view ("SECTORS" / "INDICES") and the
 *                         index slug for index movers.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun MarketCardSenderSheet(
    scans: List<ScanDefinition>,
    scansLoading: Boolean,
    sendingKind: String?,
    error: String?,
    onDismiss: () -> Unit,
    onSend: (bodyType: String, sourceScanId: String?, detail: String?, indexSlug: String?) -> Unit,
) {
    // The selected scan falls back to the first listed scan whenever it is
    // missing from [scans].
    var selectedScanId by remember { mutableStateOf<String?>(null) }
    // Starts on the first INDEX_OPTIONS slug, "nifty50"; remember keeps the choice across
    // recompositions, but it resets once the sheet leaves composition.
    var selectedIndexSlug by remember { mutableStateOf(INDEX_OPTIONS.first().first) }
    // Keyed on scans, so it reruns whenever a different list arrives. Example: "a" is selected and
    // the new list holds only "b" and "c", so the selection moves to "b". An empty list gives
    // null, which keeps the screener Send button dimmed. Because the effect runs after the first
    // frame, that first frame always shows no selection.
    LaunchedEffect(scans) {
        if (selectedScanId == null || scans.none { it.id == selectedScanId }) {
            selectedScanId = scans.firstOrNull()?.id
        }
    }

    // skipPartiallyExpanded opens the sheet straight to its full height; a swipe or a scrim tap
    // goes to onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = evriVikShapes.extraLarge,
        containerColor = bgSurface,
    ) {
        // Content is capped at the height returned by rememberSheetMaxHeight and scrolls inside
        // that cap; the bottom padding comes after verticalScroll, so it scrolls with the content
        // rather than sitting fixed.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = rememberSheetMaxHeight(0.82f))
                .verticalScroll(rememberScrollState())
                .padding(bottom = 12.dp),
        ) {
            // The header gets the same onDismiss as the sheet, so both ways of closing reach the
            // caller identically.
            SheetNavBar(
                title = "Send a market card",
                subtitle = "Desk broadcast \u00B7 built on the server",
                onDismiss = onDismiss,
            )

            // Doctrine line: the admin never types a price.
            Text(
                text = "Each card is frozen when you send it. No typed prices.",
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 2.dp),
                style = TextStyle(
                    color = textSub,
                    fontSize = 10.5.sp,
                    fontFamily = plusJakartaSans,
                    lineHeight = 15.sp,
                ),
            )
            // Top padding separates the doctrine line from the first row; the dividers between
            // rows have no padding.
            HorizontalDivider(
                modifier = Modifier.padding(top = 8.dp),
                thickness = 0.6.dp,
                color = strokeSoft,
            )

            // The spinner shows only when sendingKind equals "MARKET_MOVERS" exactly, and idle
            // turns false for any in-flight kind, so one send locks every row.
            SenderRow(
                icon = Icons.Outlined.ShowChart,
                title = "Top movers",
                description = "Five gainers and five losers from the live equity scan.",
                sending = sendingKind == KIND_MARKET_MOVERS,
                idle = sendingKind == null,
                onSend = { onSend(KIND_MARKET_MOVERS, null, null, null) },
            )
            HorizontalDivider(thickness = 0.6.dp, color = strokeSoft)
            // Uses the same pattern as top movers and sends no scan, view or slug.
            SenderRow(
                icon = Icons.Outlined.AccountBalance,
                title = "FII / DII cash flows",
                description = "Latest stored session, dated on the card. Old data is labelled, never shown as today.",
                sending = sendingKind == KIND_FII_DII,
                idle = sendingKind == null,
                onSend = { onSend(KIND_FII_DII, null, null, null) },
            )
            // The divider before the heatmap row.
            HorizontalDivider(thickness = 0.6.dp, color = strokeSoft)
            // The heatmap body type has two entry points: the sectors view here
            // and the indices view with a chosen index in the row below.
            SenderRow(
                icon = Icons.Outlined.GridView,
                title = "Sector heatmap",
                description = "All Nifty sectors coloured by move. Tap a tile for its top five gainers and losers.",
                sending = sendingKind == "$KIND_SECTOR_HEATMAP:$VIEW_SECTORS",
                idle = sendingKind == null,
                onSend = { onSend(KIND_SECTOR_HEATMAP, null, VIEW_SECTORS, null) },
            )
            // The caller must report heatmap sends as kind:view, for example
            // "SECTOR_HEATMAP:SECTORS", or neither heatmap row will show its spinner.
            HorizontalDivider(thickness = 0.6.dp, color = strokeSoft)

            // Index movers row with its own index picker.
            Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
                // Header row of the index movers block, built by hand rather than with SenderRow
                // so the picker can sit underneath.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The shared 30 dp tinted icon box, matching the SenderRow layout.
                    SenderIcon(icon = Icons.Outlined.TrendingUp)
                    Spacer(Modifier.width(10.dp))
                    // weight(1f) gives the text all the width the icon and button leave over,
                    // which pins the Send button to the right edge.
                    Column(modifier = Modifier.weight(1f)) {
                        // The title uses the same style as the SenderRow title.
                        Text(
                            text = "Index movers",
                            style = TextStyle(
                                color = textPrimary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = plusJakartaSans,
                            ),
                        )
                        // The description uses the same muted style as the SenderRow description.
                        Text(
                            text = "One index per card \u2014 its top five gainers and losers.",
                            style = TextStyle(
                                color = textMuted,
                                fontSize = 9.5.sp,
                                fontFamily = plusJakartaSans,
                                lineHeight = 13.sp,
                            ),
                        )
                    }
                    // The gap between the text and the button, as in SenderRow.
                    Spacer(Modifier.width(8.dp))
                    // The key includes the current slug, for example
                    // "SECTOR_HEATMAP:INDICES:banknifty". The chips are disabled during a send, so
                    // the slug cannot change while the key is being matched.
                    SendButton(
                        sending = sendingKind == "$KIND_SECTOR_HEATMAP:$VIEW_INDICES:$selectedIndexSlug",
                        idle = sendingKind == null,
                        onClick = { onSend(KIND_SECTOR_HEATMAP, null, VIEW_INDICES, selectedIndexSlug) },
                    )
                }
                // The gap between the header row and the chip picker.
                Spacer(Modifier.height(8.dp))
                // FlowRow wraps the 21 index chips onto as many lines as the width needs, where
                // the screener chips below scroll on a single line instead.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Each Pair is split into slug and label; tapping a chip only selects it, and
                    // sending still needs the Send button above.
                    INDEX_OPTIONS.forEach { (slug, label) ->
                        ScanChip(
                            label = label,
                            selected = slug == selectedIndexSlug,
                            enabled = sendingKind == null,
                            onClick = { selectedIndexSlug = slug },
                        )
                    }
                }
            }
            // The divider closing the index movers block.
            HorizontalDivider(thickness = 0.6.dp, color = strokeSoft)

            // Screener row carries its own scan picker — the one part of this
            // card that isn't a single tap.
            Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
                // Header row of the screener block, laid out the same way as the index movers
                // header.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The search icon marks this as the scan-driven row.
                    SenderIcon(icon = Icons.Outlined.Search)
                    Spacer(Modifier.width(10.dp))
                    // Takes the leftover width, so the Send button stays right-aligned.
                    Column(modifier = Modifier.weight(1f)) {
                        // The title uses the shared row title style.
                        Text(
                            text = "Screener results",
                            style = TextStyle(
                                color = textPrimary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = plusJakartaSans,
                            ),
                        )
                        // The description uses the shared muted style.
                        Text(
                            text = "Top five in the card; the full scan sits behind See all.",
                            style = TextStyle(
                                color = textMuted,
                                fontSize = 9.5.sp,
                                fontFamily = plusJakartaSans,
                                lineHeight = 13.sp,
                            ),
                        )
                    }
                    // The gap before the button.
                    Spacer(Modifier.width(8.dp))
                    // idle also needs a selected scan, so the button stays dimmed when no scan is
                    // chosen; the let makes the click a no-op if the selection is null.
                    SendButton(
                        sending = sendingKind == KIND_SCREENER_RESULTS,
                        idle = sendingKind == null && selectedScanId != null,
                        onClick = { selectedScanId?.let { onSend(KIND_SCREENER_RESULTS, it, null, null) } },
                    )
                }
                // The gap between the header and the scan chips.
                Spacer(Modifier.height(8.dp))
                // A single line of chips that scrolls sideways instead of wrapping, so a long scan
                // list does not add height to the sheet.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The order matters here: while scansLoading is true the loading hint shows
                    // even if a stale list is present, and the empty hint shows only after loading
                    // ends.
                    when {
                        scansLoading -> HintLine("Loading scans\u2026")
                        scans.isEmpty() -> HintLine("No live scans available")
                        else -> scans.forEach { scan ->
                            val scanId = scan.id ?: return@forEach
                            // Chips lock during any send, so the scan id passed to onSend cannot
                            // change while that send is running.
                            ScanChip(
                                label = scan.label,
                                selected = scanId == selectedScanId,
                                enabled = sendingKind == null,
                                onClick = { selectedScanId = scanId },
                            )
                        }
                    }
                }
            }

            // Blank messages such as "  " are treated as no error, so no empty red box is drawn.
            val shownError = error?.takeIf { it.isNotBlank() }
            if (shownError != null) {
                // The outer padding insets the box from the sheet edges, clip and background tint
                // the inset area, and the inner padding spaces the text inside it; reordering
                // these would move the tint.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 14.dp, vertical = 4.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(redBear.copy(alpha = 0.08f))
                        .padding(horizontal = 10.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is decorative, so it has no content description; the error text
                    // carries the meaning.
                    Icon(
                        Icons.Outlined.Info,
                        contentDescription = null,
                        modifier = Modifier.size(13.dp),
                        tint = redBear,
                    )
                    // The gap between the icon and the message.
                    Spacer(Modifier.width(6.dp))
                    // The text may wrap across several lines inside the tinted box.
                    Text(
                        text = shownError,
                        style = TextStyle(
                            color = redBear,
                            fontSize = 10.sp,
                            fontFamily = plusJakartaSans,
                            lineHeight = 14.sp,
                        ),
                    )
                }
            }

            // The footer appears in every state, after the error box if there is one.
            Text(
                text = "Sent as this desk. Every card is labelled study-only and appears live for members.",
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                style = TextStyle(
                    color = textMuted,
                    fontSize = 9.sp,
                    fontFamily = plusJakartaSans,
                    lineHeight = 13.sp,
                ),
            )
        }
    }
}

// Card kinds passed to onSend; heatmap sends add the view to their sending kind.
private const val KIND_FII_DII: String = "FII_DII"
/**
 * Sent as the kind argument and also used as the spinner key for the top movers row.
 */
private const val KIND_MARKET_MOVERS: String = "MARKET_MOVERS"
/**
 * Used only when a scan id is selected and passed as sourceScanId.
 */
private const val KIND_SCREENER_RESULTS: String = "SCREENER_RESULTS"
/**
 * Shared by both heatmap rows, which differ only in the detail argument: SECTORS, or INDICES with
 * a slug.
 */
private const val KIND_SECTOR_HEATMAP: String = "SECTOR_HEATMAP"
/**
 * Also forms the middle part of the index movers spinner key.
 */
private const val VIEW_INDICES: String = "INDICES"
/**
 * Used both as the detail argument and as the suffix of the sectors spinner key.
 */
private const val VIEW_SECTORS: String = "SECTORS"

// Index slug to display label for the index movers picker.
internal val INDEX_OPTIONS: List<Pair<String, String>> = listOf(
    "nifty50" to "NIFTY 50",
    "niftynext50" to "NIFTY NEXT 50",
    "banknifty" to "BANK NIFTY",
    "niftyfinancialservices" to "FIN NIFTY",
    "niftyit" to "NIFTY IT",
    "niftyauto" to "NIFTY AUTO",
    "niftyfmcg" to "NIFTY FMCG",
    "niftypharma" to "NIFTY PHARMA",
    "niftyhealthcare" to "NIFTY HEALTHCARE",
    "niftymetal" to "NIFTY METAL",
    "niftyrealty" to "NIFTY REALTY",
    "niftyenergy" to "NIFTY ENERGY",
    "niftyinfrastructure" to "NIFTY INFRA",
    "niftymedia" to "NIFTY MEDIA",
    "niftyconsumption" to "NIFTY CONSUMPTION",
    "niftyprivatebank" to "NIFTY PRIVATE BANK",
    "niftypsubank" to "NIFTY PSU BANK",
    "nifty100" to "NIFTY 100",
    "niftymidcap150" to "NIFTY MIDCAP 150",
    "niftysmallcap250" to "NIFTY SMALLCAP 250",
    "nifty500" to "NIFTY 500",
)

/**
 * A single-tap row made of icon, title, description and Send button; the callers pass sending and
 * idle already worked out from sendingKind.
 */
@Composable
private fun SenderRow(
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    title: String,
    description: String,
    sending: Boolean,
    idle: Boolean,
    onSend: () -> Unit,
) {
    // Padding matches the hand-built index and screener blocks, so all rows line up.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon box is shared with the hand-built rows.
        SenderIcon(icon = icon)
        Spacer(Modifier.width(10.dp))
        // weight(1f) pushes the button to the trailing edge.
        Column(modifier = Modifier.weight(1f)) {
            // The title line of the row.
            Text(
                text = title,
                style = TextStyle(
                    color = textPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = plusJakartaSans,
                ),
            )
            // The description line of the row, which wraps when long.
            Text(
                text = description,
                style = TextStyle(
                    color = textMuted,
                    fontSize = 9.5.sp,
                    fontFamily = plusJakartaSans,
                    lineHeight = 13.sp,
                ),
            )
        }
        // The fixed gap between the text and the button.
        Spacer(Modifier.width(8.dp))
        // Click handling and the spinner are left to SendButton.
        SendButton(sending = sending, idle = idle, onClick = onSend)
    }
}

/**
 * A 30 dp square with a 10% primary tint that holds a 16 dp icon.
 */
@Composable
private fun SenderIcon(icon: androidx.compose.ui.graphics.vector.ImageVector) {
    // The clip comes before the background, so the tint follows the small rounded shape.
    Box(
        modifier = Modifier
            .size(30.dp)
            .clip(evriVikShapes.small)
            .background(bluePrimary.copy(alpha = 0.1f)),
        contentAlignment = Alignment.Center,
    ) {
        // The icon is decorative and needs no content description.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = bluePrimary,
        )
    }
}

/**
 * The button accepts taps only when idle and not sending. The sheet never passes idle as true
 * while a send is in flight, so an active send always shows a dimmed, disabled spinner.
 */
@Composable
private fun SendButton(
    sending: Boolean,
    idle: Boolean,
    onClick: () -> Unit,
) {
    // The clip comes before the background and clickable, so both the tint and the touch ripple
    // stay inside the rounded shape.
    Row(
        modifier = Modifier
            .clip(evriVikShapes.small)
            .background(if (idle) bluePrimary.copy(alpha = 0.1f) else bgSubtle)
            .clickable(enabled = idle && !sending, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spinner replaces the label and icon; the button keeps its padding, so it stays
        // roughly the same size.
        if (sending) {
            // A small, thin spinner that fits the button height.
            CircularProgressIndicator(
                modifier = Modifier.size(12.dp),
                color = bluePrimary,
                strokeWidth = 1.5.dp,
            )
        } else {
            // The label dims to the muted colour whenever the button is not idle.
            Text(
                text = "SEND",
                style = TextStyle(
                    color = if (idle) bluePrimary else textMuted,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.W800,
                    fontFamily = plusJakartaSans,
                    letterSpacing = 0.3.sp,
                ),
            )
            // The gap between the label and the send icon.
            Spacer(Modifier.width(4.dp))
            // The icon tint follows the same idle rule as the label.
            Icon(
                Icons.Outlined.Send,
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = if (idle) bluePrimary else textMuted,
            )
        }
    }
}

/**
 * A pill-shaped chip shared by the index and scan pickers; RoundedCornerShape(50) is a 50% corner
 * radius, which fully rounds the ends.
 */
@Composable
internal fun ScanChip(
    label: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Unselected chips keep a transparent border, so selecting one does not change its size.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(if (selected) bluePrimary.copy(alpha = 0.12f) else bgSubtle)
            .border(
                0.6.dp,
                if (selected) bluePrimary.copy(alpha = 0.4f) else Color.Transparent,
                RoundedCornerShape(50),
            )
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
    ) {
        // Stays on one line with an ellipsis, so a long scan label cannot stretch the chip
        // vertically.
        Text(
            text = label,
            maxLines = 1,
            overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
            softWrap = false,
            style = TextStyle(
                color = if (selected) bluePrimary else textSub,
                fontSize = 9.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = plusJakartaSans,
            ),
        )
    }
}

/**
 * A muted single text line shown in place of the scan chips while loading or when no scans are
 * available.
 */
@Composable
private fun HintLine(text: String) {
    // Has no line height, unlike the row descriptions, because it shows as one short line.
    Text(
        text = text,
        style = TextStyle(
            color = textMuted,
            fontSize = 9.5.sp,
            fontFamily = plusJakartaSans,
        ),
    )
}
