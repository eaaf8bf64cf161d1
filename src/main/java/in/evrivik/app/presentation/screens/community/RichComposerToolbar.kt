/*
 * Renders the formatting controls of a post composer: a toolbar row, two modal bottom sheets for
 * line and list styles, and a wheel dialog that builds a date string. Callers own all formatting
 * state: they pass in the current line style and the set of active inline spans, and get each
 * choice back through callbacks, so a highlight changes only when the caller recomposes with new
 * values. RichFormatToolbar switches its buttons on richMode. In text mode, its buttons open the
 * popups through caller callbacks. The popups report a choice and then close themselves through
 * onDismiss. Only WheelDatePickerDialog and its WheelColumn wheels keep their own remembered
 * state.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.outlined.AttachFile
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.CloseFullscreen
import androidx.compose.material.icons.outlined.Code
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.FormatBold
import androidx.compose.material.icons.outlined.FormatItalic
import androidx.compose.material.icons.outlined.FormatListBulleted
import androidx.compose.material.icons.outlined.FormatStrikethrough
import androidx.compose.material.icons.outlined.FormatUnderlined
import androidx.compose.material.icons.outlined.OpenInFull
import androidx.compose.material.icons.outlined.TableChart
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import `in`.evrivik.app.presentation.theme.EvriVikGradients
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

import java.util.Calendar

/**
 * The time wheel in WheelDatePickerDialog indexes into these labels, and its first selection is
 * index 0, the first slot.
 */
private val TIME_SLOTS = listOf("9:15 AM", "10:00 AM", "11:00 AM", "12:00 PM", "1:00 PM", "2:00 PM", "3:00 PM", "3:30 PM")
/**
 * Indexed by the value of Calendar.MONTH, which counts from 0, so index 0 is January and index 11
 * is December.
 */
private val MONTHS = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")

/**
 * The selected flag only changes the look: a 12% blue circle and a blue icon. The enabled flag
 * only blocks clicks and does not change the colours, so a disabled button looks the same as an
 * enabled one.
 */
@Composable
fun ComposerToolbarButton(
    icon: ImageVector,
    contentDescription: String,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Compact 36dp circular icon button.
    Box(
        modifier = Modifier
            .padding(2.dp)
            .size(36.dp)
            .clip(CircleShape)
            .background(if (selected) bluePrimary.copy(alpha = 0.12f) else Color.Transparent)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(20.dp),
            tint = if (selected) bluePrimary else Color(0xFF475569)
        )
    }
}

/**
 * Same 36dp circle and selected colours as ComposerToolbarButton, but it shows a short text label
 * instead of an icon. It has no enabled parameter, so it always reacts to taps.
 */
@Composable
private fun ComposerToolbarTextButton(
    label: String,
    contentDescription: String,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .padding(2.dp)
            .size(36.dp)
            .clip(CircleShape)
            .background(if (selected) bluePrimary.copy(alpha = 0.12f) else Color.Transparent)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = if (selected) bluePrimary else Color(0xFF475569),
            style = evriVikTypography.titleMedium.copy(
                fontSize = 13.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = syne
            )
        )
    }
}

/**
 * Every button only reports an intent through its callback. The toolbar never changes activeInline
 * or expanded itself, so a toggle looks selected only after the caller passes in an updated set or
 * flag.
 */
@Composable
fun RichFormatToolbar(
    richMode: Boolean,
    activeInline: Set<RichSpanType>,
    onToggleInline: (RichSpanType) -> Unit,
    onOpenStylePopup: () -> Unit,
    onOpenListPopup: () -> Unit,
    onInsertTable: () -> Unit,
    onAttachImage: () -> Unit,
    onInsertDate: () -> Unit,
    /** "Expand to full page" toggle — visible only in text mode (richMode = false). */
    expanded: Boolean,
    onToggleExpand: () -> Unit,
    canSend: Boolean,
    sending: Boolean = false,
    onSend: () -> Unit
) {
    // Single horizontal row; expand and send are shown only in text mode.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each toggle is marked selected when its RichSpanType is in activeInline. A tap passes
        // that same type to onToggleInline, and the caller decides whether to add or remove it.
        if (richMode) {
            ComposerToolbarButton(Icons.Outlined.FormatBold, "Bold", selected = activeInline.contains(RichSpanType.BOLD)) { onToggleInline(RichSpanType.BOLD) }
            ComposerToolbarButton(Icons.Outlined.FormatItalic, "Italic", selected = activeInline.contains(RichSpanType.ITALIC)) { onToggleInline(RichSpanType.ITALIC) }
            ComposerToolbarButton(Icons.Outlined.FormatUnderlined, "Underline", selected = activeInline.contains(RichSpanType.UNDERLINE)) { onToggleInline(RichSpanType.UNDERLINE) }
            ComposerToolbarButton(Icons.Outlined.FormatStrikethrough, "Strikethrough", selected = activeInline.contains(RichSpanType.STRIKETHROUGH)) { onToggleInline(RichSpanType.STRIKETHROUGH) }
            ComposerToolbarButton(Icons.Outlined.Code, "Monospace", selected = activeInline.contains(RichSpanType.MONO)) { onToggleInline(RichSpanType.MONO) }
            // The date button has no selected state, because inserting a date is an action and not
            // a format that stays on.
            ComposerToolbarButton(Icons.Outlined.Event, "Insert date") { onInsertDate() }
        } else {
            // None of the text-mode buttons shows a selected state; they only open the style and
            // list sheets or start table or image actions.
            ComposerToolbarTextButton("Aa", "Text style") { onOpenStylePopup() }
            ComposerToolbarButton(Icons.Outlined.FormatListBulleted, "List styles") { onOpenListPopup() }
            ComposerToolbarButton(Icons.Outlined.TableChart, "Insert table") { onInsertTable() }
            ComposerToolbarButton(Icons.Outlined.AttachFile, "Attach image") { onAttachImage() }
        }
        // The weighted spacer takes up all the width left over, which pushes the expand and send
        // buttons to the right end. In rich mode nothing follows it, so it only fills the row.
        Spacer(Modifier.weight(1f))
        // Expand to full page + Send — text mode only.
        if (!richMode) {
            // The icon and its description both follow expanded, so the button shows the action it
            // will take next: collapse when expanded, expand otherwise.
            ComposerToolbarButton(
                icon = if (expanded) Icons.Outlined.CloseFullscreen else Icons.Outlined.OpenInFull,
                contentDescription = if (expanded) "Collapse" else "Expand to full page",
                onClick = onToggleExpand
            )
            // Send is a 40dp circle, a little larger than the 36dp tools. It has a gradient fill
            // when canSend is true, and a subtle fill with a soft border otherwise. Clicks need
            // canSend && !sending, so while a send is running the button stays looking active but
            // ignores further taps.
            Box(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .then(
                        if (canSend) Modifier.background(EvriVikGradients.primary)
                        else Modifier.background(bgSubtle)
                    )
                    .border(1.dp, if (canSend) Color.Transparent else strokeSoft, CircleShape)
                    .clickable(enabled = canSend && !sending, onClick = onSend),
                contentAlignment = Alignment.Center
            ) {
                // While sending, a small spinner replaces the send icon in the same circle.
                if (sending) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = bluePrimary,
                        strokeWidth = 1.8.dp
                    )
                } else {
                    Icon(
                        Icons.AutoMirrored.Outlined.Send,
                        "Send broadcast",
                        modifier = Modifier.size(17.dp),
                        tint = if (canSend) Color.White else textMuted
                    )
                }
            }
        }
    }
}

/** Text-style bottom sheet: line styles, inline formats and quick actions. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextStylePopup(
    currentLine: RichLineStyle,
    activeInline: Set<RichSpanType>,
    onSelectLine: (RichLineStyle) -> Unit,
    onToggleInline: (RichSpanType) -> Unit,
    onInsertDate: () -> Unit,
    onClearFormatting: () -> Unit,
    onDismiss: () -> Unit
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height, with no
    // half-height step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = bgSurface
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 24.dp)
        ) {
            Text(
                "Format text",
                color = textPrimary,
                style = evriVikTypography.titleLarge.copy(
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = syne
                )
            )
            Spacer(Modifier.height(14.dp))
            // Each line-style row is marked selected by equality with currentLine. A tap reports
            // the style first and then closes the sheet, so the caller has the choice before
            // onDismiss runs.
            StylePopupRow("Normal text", "Regular paragraph body", currentLine == RichLineStyle.NORMAL) {
                onSelectLine(RichLineStyle.NORMAL); onDismiss()
            }
            StylePopupRow("Heading", "Large Syne bold line", currentLine == RichLineStyle.HEADING, heading = true) {
                onSelectLine(RichLineStyle.HEADING); onDismiss()
            }
            StylePopupRow("Bulleted list", "• Continues on Enter", currentLine == RichLineStyle.BULLET, bullet = true) {
                onSelectLine(RichLineStyle.BULLET); onDismiss()
            }
            StylePopupRow("Numbered list", "1. Auto numbers on Enter", currentLine == RichLineStyle.NUMBERED, numbered = true) {
                onSelectLine(RichLineStyle.NUMBERED); onDismiss()
            }
            Spacer(Modifier.height(10.dp))
            HorizontalDivider(color = strokeSoft)
            Spacer(Modifier.height(10.dp))
            // The inline toggles do not dismiss the sheet, so several formats can be switched in
            // one visit. Their selected look comes from activeInline, so it updates only when the
            // caller passes in a new set.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                PopupFormatIcon(Icons.Outlined.FormatBold, "Bold", activeInline.contains(RichSpanType.BOLD)) { onToggleInline(RichSpanType.BOLD) }
                PopupFormatIcon(Icons.Outlined.FormatItalic, "Italic", activeInline.contains(RichSpanType.ITALIC)) { onToggleInline(RichSpanType.ITALIC) }
                PopupFormatIcon(Icons.Outlined.FormatUnderlined, "Underline", activeInline.contains(RichSpanType.UNDERLINE)) { onToggleInline(RichSpanType.UNDERLINE) }
                PopupFormatIcon(Icons.Outlined.FormatStrikethrough, "Strike", activeInline.contains(RichSpanType.STRIKETHROUGH)) { onToggleInline(RichSpanType.STRIKETHROUGH) }
                PopupFormatIcon(Icons.Outlined.Code, "Mono", activeInline.contains(RichSpanType.MONO)) { onToggleInline(RichSpanType.MONO) }
            }
            Spacer(Modifier.height(10.dp))
            HorizontalDivider(color = strokeSoft)
            Spacer(Modifier.height(10.dp))
            // The quick actions call onDismiss before the action, the reverse of the line-style
            // rows. The sheet is asked to close before the date dialog or the clearing starts.
            PopupActionRow(Icons.Outlined.Event, "Insert date") { onDismiss(); onInsertDate() }
            PopupActionRow(Icons.Outlined.CloseFullscreen, "Clear formatting") { onDismiss(); onClearFormatting() }
        }
    }
}

/**
 * The preview badge picks its glyph in order: "•" if bullet, else "1." if numbered, else "Aa". The
 * heading flag only changes the size and font, so the Heading row shows "Aa" in syne at 15sp,
 * while Normal text shows "Aa" in jetBrainsMono at 12sp.
 */
@Composable
private fun StylePopupRow(
    label: String,
    example: String,
    selected: Boolean,
    bullet: Boolean = false,
    numbered: Boolean = false,
    heading: Boolean = false,
    onClick: () -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(if (selected) bluePrimary.copy(alpha = 0.07f) else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            Modifier.size(34.dp).clip(RoundedCornerShape(9.dp)).background(bgSubtle).border(1.dp, strokeSoft, RoundedCornerShape(9.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                if (bullet) "•" else if (numbered) "1." else "Aa",
                color = bluePrimary,
                style = evriVikTypography.labelLarge.copy(
                    fontSize = if (heading) 15.sp else 12.sp,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = if (heading) syne else jetBrainsMono
                )
            )
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // A heading row uses the larger titleMedium style at 15sp for its label, so the row
            // itself previews the heading look. Other rows use titleSmall at 13.5sp.
            Text(label, color = textPrimary, style = (if (heading) evriVikTypography.titleMedium else evriVikTypography.titleSmall).copy(fontSize = if (heading) 15.sp else 13.5.sp, fontWeight = FontWeight.Bold))
            Text(example, color = textSub, style = evriVikTypography.bodySmall.copy(fontSize = 11.sp))
        }
        // The check mark appears only on the row that matches the current style, and it stays on
        // the row's right edge after the weighted text column.
        if (selected) Icon(Icons.Outlined.Check, "Selected", modifier = Modifier.size(18.dp), tint = bluePrimary)
    }
}

/**
 * When selected, the circle fills with bluePrimary and the icon turns white. Otherwise the circle
 * is subtle with a soft border. The small label under it turns blue to match.
 */
@Composable
private fun PopupFormatIcon(vector: ImageVector, label: String, selected: Boolean, onClick: () -> Unit) {
    Column(
        Modifier
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            Modifier.size(40.dp).clip(CircleShape).background(if (selected) bluePrimary else bgSubtle).border(1.dp, if (selected) bluePrimary else strokeSoft, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(vector, label, modifier = Modifier.size(19.dp), tint = if (selected) Color.White else textPrimary)
        }
        Spacer(Modifier.height(4.dp))
        Text(label, color = if (selected) bluePrimary else textSub, style = evriVikTypography.labelSmall.copy(fontSize = 10.sp))
    }
}

@Composable
private fun PopupActionRow(vector: ImageVector, label: String, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon gets a null content description because the label text next to it already
        // describes the row.
        Icon(vector, null, modifier = Modifier.size(18.dp), tint = textPrimary)
        Spacer(Modifier.width(12.dp))
        Text(label, color = textPrimary, style = evriVikTypography.titleSmall.copy(fontWeight = FontWeight.SemiBold))
    }
}

/** Bulleted / Numbered / None popup. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListStylePopup(
    current: RichLineStyle,
    onSelect: (RichLineStyle) -> Unit,
    onDismiss: () -> Unit
) {
    // The "None" row maps to RichLineStyle.NORMAL. No row exists for HEADING, so when current is
    // HEADING none of the three rows shows as selected.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = bgSurface
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 28.dp)
        ) {
            ListStyleRow("None", "Normal paragraph", current == RichLineStyle.NORMAL) { onSelect(RichLineStyle.NORMAL); onDismiss() }
            ListStyleRow("Bulleted", "• Item — continues on Enter", current == RichLineStyle.BULLET) { onSelect(RichLineStyle.BULLET); onDismiss() }
            ListStyleRow("Numbered", "1. Item — auto-increments", current == RichLineStyle.NUMBERED) { onSelect(RichLineStyle.NUMBERED); onDismiss() }
        }
    }
}

@Composable
private fun ListStyleRow(label: String, example: String, selected: Boolean, onClick: () -> Unit) {
    // The example text comes first and takes the remaining width through weight(1f). The label
    // sits at the right, followed by a check mark only on the selected row.
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(if (selected) bluePrimary.copy(alpha = 0.07f) else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            example,
            Modifier.weight(1f),
            color = textPrimary,
            style = evriVikTypography.bodyMedium.copy(
                fontSize = 13.5.sp
            )
        )
        Text(
            label,
            color = if (selected) bluePrimary else textSub,
            style = evriVikTypography.titleSmall.copy(fontWeight = FontWeight.Bold)
        )
        if (selected) {
            Spacer(Modifier.width(6.dp))
            Icon(Icons.Outlined.Check, null, modifier = Modifier.size(16.dp), tint = bluePrimary)
        }
    }
}

/** 3-column wheel date picker (Day + Month + Time). */
@Composable
fun WheelDatePickerDialog(onDismiss: () -> Unit, onPick: (String) -> Unit) {
    // now is read on every recomposition, but it is used only inside the remember initialisers, so
    // the day and month start from today's date only when the dialog first appears.
    val now = Calendar.getInstance()
    // day is kept from 1 (day of month), month from 0 (Calendar.MONTH), and time as an index into
    // TIME_SLOTS. Each wheel converts between these and its own zero-based row index.
    var day by remember { mutableIntStateOf(now.get(Calendar.DAY_OF_MONTH)) }
    var month by remember { mutableIntStateOf(now.get(Calendar.MONTH)) }
    var time by remember { mutableIntStateOf(0) }

    // usePlatformDefaultWidth = false lets the card span the screen width less the 24dp side
    // padding, instead of the platform's narrower dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(bgSurface)
        ) {
            Column(Modifier.fillMaxWidth().padding(18.dp)) {
                Text("Add date", color = textPrimary, style = evriVikTypography.titleLarge.copy(fontWeight = FontWeight.ExtraBold, fontFamily = syne))
                Spacer(Modifier.height(4.dp))
                Text("Inserts a highlighted date chip at the cursor", color = textSub, style = evriVikTypography.bodySmall)
                Spacer(Modifier.height(14.dp))
                Box {
                    // The 40dp highlight band is centred in the 200dp wheel area. Each wheel row
                    // is 40dp high, so the area shows five rows and the band frames the middle
                    // one, the third.
                    Box(Modifier.fillMaxWidth().height(40.dp).align(Alignment.Center).clip(RoundedCornerShape(10.dp)).background(bluePrimary.copy(alpha = 0.07f)).border(1.dp, bluePrimary.copy(alpha = 0.25f), RoundedCornerShape(10.dp)))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly
                    ) {
                        // The wheel works with zero-based indices while day is kept from 1. For
                        // example, day 15 starts the wheel at index 14, and choosing index 14
                        // stores day 15.
                        WheelColumn((1..31).map { it.toString() }, day - 1, 64.dp) { day = it + 1 }
                        WheelColumn(MONTHS, month, 84.dp) { month = it }
                        WheelColumn(TIME_SLOTS, time, 104.dp) { time = it }
                    }
                }
                Spacer(Modifier.height(18.dp))
                // The label is built from the three selections. For example, day 5, month 2 and
                // time 0 give "📅 5 Mar · 9:15 AM". The string goes to onPick before the dialog
                // closes.
                Box(
                    Modifier.fillMaxWidth().height(48.dp).clip(RoundedCornerShape(14.dp)).background(EvriVikGradients.primary)
                        .clickable { onPick("📅 $day ${MONTHS[month]} · ${TIME_SLOTS[time]}"); onDismiss() },
                    contentAlignment = Alignment.Center
                ) {
                    Text("Add date", color = Color.White, style = evriVikTypography.titleMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, fontFamily = syne))
                }
            }
        }
    }
}

@Composable
private fun WheelColumn(items: List<String>, selectedIndex: Int, width: Dp, onSelect: (Int) -> Unit) {
    // The list carries two blank rows before the first item, so the middle visible row, list row
    // firstVisible + 2, holds item firstVisible. Starting the scroll at selectedIndex puts
    // selectedIndex into `centered` when the offset is 0. For example, selectedIndex 10 starts at
    // list row 10, and the middle row 12 holds item 10.
    val state = rememberLazyListState(initialFirstVisibleItemIndex = selectedIndex.coerceAtLeast(0))
    // The snap fling makes a fling stop with a row lined up on a row boundary, so the wheel
    // settles on whole rows.
    val fling = rememberSnapFlingBehavior(lazyListState = state)
    // centered is worked out from the first visible row, plus one when the scroll offset is past
    // half of 40. For example, row 3 with offset 25 gives 4, and with offset 15 it stays 3. The
    // result is clamped to the valid indices, so items must not be empty, because coerceIn throws
    // when its upper bound is below 0.
    val centered by remember {
        derivedStateOf {
            val firstVisible = state.firstVisibleItemIndex
            val offset = state.firstVisibleItemScrollOffset
            val itemHeight = 40
            (firstVisible + (if (offset > itemHeight / 2) 1 else 0)).coerceIn(0, items.size - 1)
        }
    }
    // isScrollInProgress is read during composition, so the LaunchedEffect below starts again each
    // time scrolling starts or stops. On first composition it reports the starting centre, which
    // equals selectedIndex.
    val scrolling = state.isScrollInProgress
    // Report the centered item once scrolling settles.
    LaunchedEffect(scrolling) { if (!state.isScrollInProgress) onSelect(centered) }
    LazyColumn(
        modifier = Modifier.width(width).height(200.dp),
        state = state,
        flingBehavior = fling
    ) {
        // Two blank rows are added before the items and two after, so both the first and the last
        // item can reach the middle row. For example, the 12 months give 16 rows, with idx running
        // from -2 to 13.
        items(items.size + 4) { i ->
            val idx = i - 2
            val isCentered = idx == centered
            Box(Modifier.fillMaxWidth().height(40.dp), contentAlignment = Alignment.Center) {
                // Only rows with idx inside the item range get text. The centred item is drawn
                // bold in textPrimary, and the others use bodyMedium in textMuted.
                if (idx in items.indices) Text(items[idx], color = if (isCentered) textPrimary else textMuted, style = if (isCentered) evriVikTypography.titleSmall.copy(fontWeight = FontWeight.Bold) else evriVikTypography.bodyMedium)
            }
        }
    }
}

/**
 * Returns the given set as it is, without changing it.
 */
private fun activeActiveSafe(active: Set<RichSpanType>): Set<RichSpanType> = active
