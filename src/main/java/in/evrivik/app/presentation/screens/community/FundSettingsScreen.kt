/*
 * Shows the desk owner's settings screen and the shared rows it is built from. The screen reads
 * the settings view model's state. A Save in the header starts a batch save and, once it completes
 * cleanly, moves on through onSaved. Loading, a load error and non-owners each get their own body
 * before the settings list. The list places captions, notes and cards in a fixed order. Its
 * broadcast schedule and Telegram channel sections each keep separate loading, dirty, saving and
 * error fields in the same state and save on their own. Most rows share one layout: a 16 dp inset,
 * a 30 dp badge and a 14 dp text gap. Dividers, chips and sub-rows start 60 dp in so they line up
 * under the titles.
 */
package `in`.evrivik.app.presentation.screens.community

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Dashboard
import androidx.compose.material.icons.outlined.Remove
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Send
import androidx.compose.material.icons.outlined.TrendingUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.presentation.screens.telegram.FundTelegramSwitch
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import java.util.Locale

/** Send times of the daily FII/DII card: 24-hour "HH:mm". */
internal val BROADCAST_TIME_PATTERN = Regex("^([01]\\d|2[0-3]):[0-5]\\d$")

/** The intervals, in minutes, at which the market movers card may be posted. */
internal val BROADCAST_MOVER_INTERVALS = listOf(15, 30, 60)

/**
 * The desk owner's settings. Saving the batch opens the manager console through [onSaved];
 * anyone else sees only a notice.
 */
@Composable
fun FundSettingsScreen(
    onBack: () -> Unit,
    onSaved: () -> Unit,
    viewModel: FundSettingsViewModel = hiltViewModel(),
) {
    // Collected lifecycle-aware, and read once into s so the whole screen draws from one snapshot
    // of the state.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val s = state.value
    // This remembers that this screen started a save, so a save that finishes for any other reason
    // never navigates.
    var saveRequested by remember { mutableStateOf(false) }
    // A requested save that ends clean and without an error goes on to the console.
    LaunchedEffect(saveRequested, s.isSaving, s.isDirty, s.saveError) {
        // The effect reruns whenever any of the four keys changes. It acts only after a requested
        // save has stopped running.
        if (saveRequested && !s.isSaving) {
            // The flag is cleared before the outcome is checked, so each request leads to
            // navigation at most once. For example, if the save ends with isDirty false and no
            // saveError, onSaved runs. If it ends with an error, the user stays and sees the error
            // note.
            saveRequested = false
            if (!s.isDirty && s.saveError == null) onSaved()
        }
    }
    Column(Modifier.fillMaxSize().background(bgPage)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
            Text(
                "Desk settings",
                style = TextStyle(color = textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = syne),
                modifier = Modifier.weight(1f),
            )
            // Only the owner gets a Save button. Everyone else reaches the notice branch below.
            if (s.isOwner) {
                // The flag is raised before save() is called, so the effect already sees the
                // request when isSaving changes.
                TextButton(
                    onClick = { saveRequested = true; viewModel.save() },
                    enabled = s.isDirty && !s.isSaving,
                ) { Text(if (s.isSaving) "Saving…" else "Save") }
            }
        }
        // A batch save error shows above whichever body follows, and it stays until it is
        // dismissed.
        s.saveError?.let { TelegramErrorNote(it, viewModel::dismissSaveError) }
        when {
            // The branches are checked in order: loading wins over a load error, and both win over
            // the owner check. A failed load therefore shows Retry even to non-owners.
            s.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            s.loadError != null -> Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                CaptionNote(s.loadError)
                TextButton(onClick = FundSettingsLoadRef(viewModel)::invoke) { Text("Retry") }
            }
            // A loaded non-owner sees only this note and no settings.
            !s.isOwner -> CaptionNote("Only the desk owner can change these settings.")
            else -> FundSettingsScreenBody(viewModel, onSaved, state)
        }
    }
}

/**
 * The settings list: header, chat mode, risk and warnings, the manager console, broadcasts and
 * Telegram channels, in that order.
 */
@Composable
internal fun SettingsContent(
    state: FundSettingsViewModel.UiState,
    onChatModeChange: (String) -> Unit,
    onSlPolicyChange: (String) -> Unit,
    onBumpMaxOpenTrades: (Int) -> Unit,
    onBumpDailyIdeasLimit: (Int) -> Unit,
    onPrivateChange: (Boolean) -> Unit,
    onCustomWarningChange: (String) -> Unit,
    onWhoShouldNotFollowChange: (String) -> Unit,
    onOpenManagerDesk: () -> Unit,
    onBindTelegramChannel: (String) -> Unit,
    onUnbindTelegramChannel: (String) -> Unit,
    onTelegramSwitchChange: (String, FundTelegramSwitch, Boolean) -> Unit,
    onLoadTelegram: () -> Unit,
    onDismissTelegramError: () -> Unit,
    onBroadcastFiiEnabledChange: (Boolean) -> Unit,
    onBroadcastFiiTimeChange: (String) -> Unit,
    onBroadcastMoversEnabledChange: (Boolean) -> Unit,
    onBroadcastMoversIntervalChange: (Int) -> Unit,
    onSaveBroadcast: () -> Unit,
    onLoadBroadcast: () -> Unit,
    onDismissBroadcastSaveError: () -> Unit,
) {
    // Items are laid out in the order listed. Each card sits below its caption item, and the notes
    // follow the card they explain.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item { SettingsContentHeaderItem(state) }
        item(content = deskChatCaptionItem)
        item { SettingsContentChatModeCard(state, onChatModeChange) }
        item(content = chatModeNoteItem)
        item(content = riskCaptionItem)
        // TradingSettingsItem returns item content that needs the LazyItemScope receiver, so it is
        // invoked with this.
        item { TradingSettingsItem(state, onSlPolicyChange, onBumpMaxOpenTrades, onBumpDailyIdeasLimit, onPrivateChange)(this) }
        item(content = warningsCaptionItem)
        item { WarningSettingsItem(state, onCustomWarningChange, onWhoShouldNotFollowChange)(this) }
        item(content = warningsNoteItem)
        // The manager console content is built from the state and the open callback, then invoked
        // inside the card.
        item { SettingsCard { ManagerDeskContent(state, onOpenManagerDesk).invoke() } }
        item(content = broadcastsCaptionItem)
        // The broadcast section only sees the state and the callbacks. All schedule edits go back
        // through the view model.
        item {
            SettingsCard {
                BroadcastScheduleSection(
                    state, onBroadcastFiiEnabledChange, onBroadcastFiiTimeChange, onBroadcastMoversEnabledChange,
                    onBroadcastMoversIntervalChange, onSaveBroadcast, onLoadBroadcast,
                )
            }
        }
        // A broadcast save error replaces the explanatory note until it is dismissed, and then the
        // note returns.
        item {
            val error = state.broadcastSaveError
            if (error != null) {
                TelegramErrorNote(error, onDismissBroadcastSaveError)
            } else {
                CaptionNote("Scheduled cards appear in the feed without push notifications or Telegram posts. All times are IST.")
            }
        }
        item(content = telegramChannelsCaptionItem)
        item {
            SettingsCard {
                TelegramChannelsSection(
                    state, onBindTelegramChannel, onUnbindTelegramChannel, onTelegramSwitchChange, onLoadTelegram,
                )
            }
        }
        // Telegram errors take the place of the channel note in the same way.
        item {
            val error = state.telegramError
            if (error != null) {
                TelegramErrorNote(error, onDismissTelegramError)
            } else {
                CaptionNote("Posts on this desk are sent to the channels you connect here, by your own bot. A channel can serve one desk at a time.")
            }
        }
        item(content = settingsBottomSpacerItem)
    }
}

/** The first section caption of the settings list. */
@Composable
internal fun DeskChatCaption() = SettingsCaption(text = "DESK CHAT")

/** The desk's emoji, name, status and follower count. */
@Composable
internal fun DeskProfileHeader(state: FundSettingsViewModel.UiState) {
    // A 48 dp round emoji badge sits beside the name and the status line.
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(48.dp).clip(CircleShape).background(bgSurface), contentAlignment = Alignment.Center) {
            // A desk without an emoji gets a fixed fallback glyph.
            Text(state.emoji.ifBlank { "🎯" }, fontSize = 22.sp)
        }
        Spacer(Modifier.width(12.dp))
        Column {
            Text(
                state.deskName.ifBlank { state.fundName },
                style = TextStyle(color = textPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = syne),
            )
            Text(
                listOf(state.fundStatus, "${state.followersCount} followers", if (state.isLockedAfterLive) "Launched" else "")
                    .filter { it.isNotBlank() }.joinToString(" · "),
                style = TextStyle(color = textSub, fontSize = 12.sp, fontFamily = plusJakartaSans),
            )
        }
    }
}

/** A rounded white card holding settings rows. */
@Composable
internal fun SettingsCard(content: @Composable () -> Unit) {
    // Clipping comes before background, so the surface colour is drawn inside the 14 dp rounded
    // corners.
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(bgSurface)) { content() }
}

/** The line between two rows of a card, starting under the title column by default. */
@Composable
internal fun InsetDivider(startIndent: Dp = 60.dp) {
    // The default 60 dp is the row's 16 dp inset plus the 30 dp badge plus the 14 dp text padding,
    // so the line starts exactly under the titles. Passing 0 dp draws it across the full width.
    HorizontalDivider(
        modifier = Modifier.padding(start = startIndent),
        thickness = 0.8.dp,
        color = strokeSoft.copy(alpha = 0.45f),
    )
}

/** Upper-case caption above a card. */
@Composable
internal fun SettingsCaption(text: String) {
    // Small bold text with wide letter spacing. The text itself is passed in already upper-cased,
    // as in "DESK CHAT".
    Text(
        text = text,
        modifier = Modifier.padding(start = 4.dp, top = 6.dp),
        style = TextStyle(color = textMuted, fontSize = 9.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans, letterSpacing = 0.8.sp),
    )
}

/** Small explanatory note under a card. */
@Composable
internal fun CaptionNote(text: String) {
    // The note gets horizontal padding so it lines up slightly inside the card edges.
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 6.dp),
        style = TextStyle(color = textSub, fontSize = 10.5.sp, fontFamily = plusJakartaSans),
    )
}

/** An error in red with a close button. */
@Composable
internal fun TelegramErrorNote(text: String, onDismiss: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(redBear.copy(alpha = 0.08f)).padding(start = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text takes the remaining width, so long errors wrap instead of pushing the close
        // button off screen.
        Text(text, style = TextStyle(color = redBear, fontSize = 12.sp, fontFamily = plusJakartaSans), modifier = Modifier.weight(1f))
        IconButton(onClick = onDismiss) { Icon(Icons.Outlined.Close, contentDescription = "Dismiss", tint = redBear) }
    }
}

/** A round coloured badge holding a row's icon. */
@Composable
internal fun TelegramIconBadge(glyph: ImageVector, color: Color) {
    // The 30 dp badge and 15 dp white icon give every row the same leading width that the 60 dp
    // indents assume.
    Box(Modifier.size(30.dp).clip(CircleShape).background(color), contentAlignment = Alignment.Center) {
        Icon(glyph, contentDescription = null, modifier = Modifier.size(15.dp), tint = Color.White)
    }
}

/**
 * Draws a title with an optional subtitle underneath. A null or blank subtitle is left out, so
 * single-line rows stay compact.
 */
@Composable
private fun RowTexts(title: String, subtitle: String?, modifier: Modifier) {
    Column(modifier) {
        Text(title, style = TextStyle(fontFamily = plusJakartaSans, color = textPrimary, fontSize = 14.5.sp, fontWeight = FontWeight.SemiBold))
        if (!subtitle.isNullOrBlank()) Text(subtitle, style = TextStyle(fontFamily = plusJakartaSans, color = textSub, fontSize = 12.sp))
    }
}

/** One selectable chat mode. */
@Composable
internal fun ChatModeOption(
    icon: ImageVector,
    tint: Color,
    title: String,
    subtitle: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(horizontal = 16.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TelegramIconBadge(icon, tint)
        RowTexts(title, subtitle, Modifier.weight(1f).padding(horizontal = 14.dp))
        RadioButton(selected = selected, onClick = onClick, enabled = enabled)
    }
}

/** A row with a switch. */
@Composable
internal fun ToggleRow(
    icon: ImageVector,
    tint: Color,
    title: String,
    subtitle: String?,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Only the switch reacts to taps here. The row itself is not clickable.
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 13.dp), verticalAlignment = Alignment.CenterVertically) {
        TelegramIconBadge(icon, tint)
        RowTexts(title, subtitle, Modifier.weight(1f).padding(horizontal = 14.dp))
        Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
    }
}

/** A row with a value and minus/plus buttons. */
@Composable
internal fun StepperRow(
    icon: ImageVector,
    tint: Color,
    title: String,
    subtitle: String,
    value: String,
    enabled: Boolean,
    onDecrement: () -> Unit,
    onIncrement: () -> Unit,
) {
    // The end padding is only 4 dp, because the minus and plus IconButtons bring their own
    // padding.
    Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp, top = 8.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        TelegramIconBadge(icon, tint)
        RowTexts(title, subtitle, Modifier.weight(1f).padding(horizontal = 14.dp))
        // Each button's content description names the setting, so screen readers say, for example,
        // "Decrease" followed by the title.
        IconButton(onClick = onDecrement, enabled = enabled) { Icon(Icons.Outlined.Remove, contentDescription = "Decrease $title") }
        Text(value, style = TextStyle(color = textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
        IconButton(onClick = onIncrement, enabled = enabled) { Icon(Icons.Outlined.Add, contentDescription = "Increase $title") }
    }
}

/** Chips for the keys of [options], labelled by their values; the [selected] key is filled. */
@Composable
internal fun OptionChips(
    options: List<Pair<String, String>>,
    selected: String?,
    enabled: Boolean,
    onSelect: (String) -> Unit,
) {
    // The 60 dp start puts the chips under the title of the row above.
    Row(Modifier.fillMaxWidth().padding(start = 60.dp, end = 16.dp, bottom = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        options.forEach { (key, label) ->
            val isSelected = key.equals(selected, ignoreCase = true)
            Text(
                label,
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(if (isSelected) bluePrimary else Color.Transparent)
                    .border(1.dp, if (isSelected) bluePrimary else strokeSoft, RoundedCornerShape(50))
                    .clickable(enabled = enabled) { onSelect(key) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                style = TextStyle(color = if (isSelected) Color.White else textSub, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans),
            )
        }
    }
}

/** A text setting edited in place; [onSave] gets the text when the field's Save is tapped. */
@Composable
internal fun TextSettingRow(
    icon: ImageVector,
    tint: Color,
    title: String,
    value: String,
    placeholder: String,
    enabled: Boolean,
    onSave: (String) -> Unit,
) {
    // The draft is keyed on the stored value. When the stored text changes, as after a successful
    // save, the draft resets to it. Until then, the draft survives recreation.
    var draft by rememberSaveable(value) { mutableStateOf(value) }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TelegramIconBadge(icon, tint)
            RowTexts(title, null, Modifier.weight(1f).padding(horizontal = 14.dp))
            // Save is enabled only when the draft differs from the stored value, so an unchanged
            // text is never sent.
            TextButton(onClick = { onSave(draft) }, enabled = enabled && draft != value) { Text("Save") }
        }
        // The 44 dp start inside the 16 dp column padding puts the field at 60 dp, under the
        // title.
        OutlinedTextField(
            value = draft,
            onValueChange = { draft = it },
            enabled = enabled,
            placeholder = { Text(placeholder) },
            modifier = Modifier.fillMaxWidth().padding(start = 44.dp, top = 6.dp),
        )
    }
}

/** A read-only row: icon, title and its value. */
@Composable
internal fun ValueRow(icon: ImageVector, tint: Color, title: String, value: String, valueColor: Color = textSub) {
    // The value is drawn in the muted colour unless the caller passes another.
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 13.dp), verticalAlignment = Alignment.CenterVertically) {
        TelegramIconBadge(icon, tint)
        RowTexts(title, null, Modifier.weight(1f).padding(horizontal = 14.dp))
        Text(value, style = TextStyle(color = valueColor, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans))
    }
}

/** The row that opens the manager console. */
@Composable
internal fun ConsoleRow(onOpenManagerDesk: () -> Unit) {
    // The entire row is the tap target for opening the console. The chevron is only decoration.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onOpenManagerDesk).padding(horizontal = 16.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TelegramIconBadge(Icons.Outlined.Dashboard, bluePrimary)
        RowTexts("Manager console", "Studies, followers and broadcasts", Modifier.weight(1f).padding(horizontal = 14.dp))
        Icon(Icons.Outlined.ChevronRight, contentDescription = null, tint = textMuted)
    }
}

/**
 * The auto-broadcast schedule: the daily FII/DII card and its time, the movers card and its
 * interval, with save and reload.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BroadcastScheduleSection(
    state: FundSettingsViewModel.UiState,
    onToggleFiiBroadcast: (Boolean) -> Unit,
    onSetFiiBroadcastTime: (String) -> Unit,
    onToggleMoversBroadcast: (Boolean) -> Unit,
    onSetMoversBroadcastInterval: (Int) -> Unit,
    onSaveBroadcast: () -> Unit,
    onReloadBroadcast: () -> Unit,
) {
    // Until a schedule draft exists, the section shows only a status line and returns early. That
    // line says loading, shows the load error, or says nothing is loaded yet.
    val draft = state.broadcastDraft
    if (draft == null) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                if (state.isBroadcastLoading) "Loading schedule…" else state.broadcastLoadError ?: "No schedule loaded",
                style = TextStyle(color = textSub, fontSize = 13.sp, fontFamily = plusJakartaSans),
                modifier = Modifier.weight(1f),
            )
            // Reload is hidden while a load is running, so loads are not stacked.
            if (!state.isBroadcastLoading) TextButton(onClick = onReloadBroadcast) { Text("Reload") }
        }
        return
    }
    // One flag locks every control in the section while the schedule is saving.
    val enabled = !state.isBroadcastSaving
    // The picker's open flag is only created once a draft exists, after the early return.
    var showTimePicker by remember { mutableStateOf(false) }
    // The subtitle shows the draft's time, so an unsaved change is already visible here before it
    // is saved.
    ToggleRow(Icons.Outlined.Send, Color(0xFF0284C7), "Daily FII / DII card", "Posted at ${draft.fiiTime} IST", draft.fiiEnabled, enabled, onToggleFiiBroadcast)
    if (draft.fiiEnabled) {
        // The send time row only appears while the FII/DII card is on, and it is indented to 60 dp
        // under the title.
        Row(Modifier.fillMaxWidth().clickable(enabled = enabled) { showTimePicker = true }.padding(start = 60.dp, end = 16.dp, bottom = 12.dp)) {
            Icon(Icons.Outlined.Schedule, contentDescription = null, tint = bluePrimary, modifier = Modifier.size(16.dp))
            Text("Change send time (${draft.fiiTime})", style = TextStyle(color = bluePrimary, fontSize = 13.sp, fontFamily = plusJakartaSans), modifier = Modifier.padding(start = 6.dp))
        }
    }
    InsetDivider()
    // The subtitle echoes the draft's interval in minutes.
    ToggleRow(Icons.Outlined.TrendingUp, Color(0xFF00B386), "Market movers card", "Every ${draft.everyMinutes} minutes in market hours", draft.moversEnabled, enabled, onToggleMoversBroadcast)
    if (draft.moversEnabled) {
        // The options come from the fixed interval list, so 15 becomes the key "15" with the label
        // "15 min". An interval outside the list leaves every chip unfilled.
        OptionChips(
            options = BROADCAST_MOVER_INTERVALS.map { it.toString() to "$it min" },
            selected = draft.everyMinutes.toString(),
            enabled = enabled,
            onSelect = { onSetMoversBroadcastInterval(it.toInt()) },
        )
    }
    InsetDivider(0.dp)
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.End) {
        TextButton(onClick = onReloadBroadcast, enabled = enabled) { Text("Reload") }
        // Save schedule needs unsaved schedule changes as well as no save running. Reload is
        // allowed while the schedule is clean.
        TextButton(onClick = onSaveBroadcast, enabled = enabled && state.isBroadcastDirty) {
            Text(if (state.isBroadcastSaving) "Saving…" else "Save schedule")
        }
    }
    if (showTimePicker) {
        // The parts are parsed, and unparsable parts become 0. Two zeros are appended so
        // destructuring always has two values. For example, "09:30" gives 9 and 30, and an empty
        // time gives [0] plus [0, 0], which reads as 0 and 0.
        val (hour, minute) = draft.fiiTime.split(":").map { it.toIntOrNull() ?: 0 } + listOf(0, 0)
        // The dialog uses 24-hour mode, to match the stored HH:mm form.
        val pickerState = rememberTimePickerState(initialHour = hour, initialMinute = minute, is24Hour = true)
        AlertDialog(
            onDismissRequest = { showTimePicker = false },
            confirmButton = {
                TextButton(onClick = {
                    showTimePicker = false
                    onSetFiiBroadcastTime("%02d:%02d".format(Locale.ROOT, pickerState.hour, pickerState.minute))
                }, content = fiiTimeSetButtonLabel)
            },
            dismissButton = { TextButton(onClick = { showTimePicker = false }, content = fiiTimeCancelButtonLabel) },
            title = fiiTimePickerTitle,
            text = { TimePicker(state = pickerState) },
        )
    }
}

/**
 * The user's Telegram channels: bind or unbind each to this desk, and the switches of a bound
 * channel.
 */
@Composable
internal fun TelegramChannelsSection(
    state: FundSettingsViewModel.UiState,
    onBindTelegramChannel: (String) -> Unit,
    onUnbindTelegramChannel: (String) -> Unit,
    onSetTelegramSwitch: (String, FundTelegramSwitch, Boolean) -> Unit,
    onReloadTelegram: () -> Unit,
) {
    // Any Telegram operation in flight disables every connect button and switch across all
    // channels, not only the busy one.
    val busy = state.telegramBusy != null
    // Channels marked removed are never shown or counted.
    val channels = state.telegramChannels.filterNot { it.isRemoved }
    // With no channels to show, one status line appears. It says loading while a load runs or
    // before the first load has finished, and "none connected" only after a completed load.
    if (channels.isEmpty()) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                if (state.isTelegramLoading || !state.isTelegramLoaded) "Loading channels…" else "No Telegram channel connected yet",
                style = TextStyle(color = textSub, fontSize = 13.sp, fontFamily = plusJakartaSans),
                modifier = Modifier.weight(1f),
            )
            // Reload stays visible here but is disabled during a load.
            TextButton(onClick = onReloadTelegram, enabled = !state.isTelegramLoading) { Text("Reload") }
        }
        return
    }
    channels.forEachIndexed { index, channel ->
        if (index > 0) InsetDivider(0.dp)
        // A channel counts as connected to this desk only if a binding carries its id. With no
        // binding, it can only be connected.
        val binding = state.telegramBindings.firstOrNull { it.channelId == channel.id }
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            TelegramIconBadge(Icons.Outlined.Send, Color(0xFF229ED9))
            RowTexts(
                channel.title?.takeIf { it.isNotBlank() } ?: channel.username ?: channel.id,
                if (binding == null) "Not connected to this desk" else if (binding.isLive) "Posting from this desk" else "Connected, not syncing",
                Modifier.weight(1f).padding(horizontal = 14.dp),
            )
            TextButton(
                onClick = { if (binding == null) onBindTelegramChannel(channel.id) else onUnbindTelegramChannel(channel.id) },
                enabled = !busy,
            ) { Text(if (binding == null) "Connect" else "Disconnect") }
        }
        // Only a connected channel gets the per-switch rows, one for each FundTelegramSwitch
        // entry.
        if (binding != null) {
            FundTelegramSwitch.entries.forEach { which ->
                Row(Modifier.fillMaxWidth().padding(start = 60.dp, end = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    RowTexts(which.label, which.hint, Modifier.weight(1f))
                    Switch(
                        checked = which.read(binding) == true,
                        onCheckedChange = { onSetTelegramSwitch(channel.id, which, it) },
                        enabled = !busy,
                    )
                }
            }
        }
    }
}
