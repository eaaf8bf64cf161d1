/*
 * Renders the settings screen: it collects profile, account and update state from two Hilt view
 * models and lays the sections out as items of a single LazyColumn inside a Scaffold. Taps mostly
 * flip local flags that open bottom sheets, and confirming a sheet calls ProfileViewModel, whose
 * results come back through state (a logged-out flag that triggers navigation) or through an event
 * flow shown as snackbars. The two notification toggles are screen-local state, passed both to the
 * switch rows and to the profile card so they stay in step. Shared row, card, heading and divider
 * primitives below build every section.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.Chat
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.EvStation
import androidx.compose.material.icons.outlined.Logout
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Send
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.material.icons.outlined.TrendingUp
import androidx.compose.material.icons.outlined.WbSunny
import androidx.compose.material.icons.outlined.WorkOutline
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.BuildConfig
import `in`.evrivik.app.presentation.components.sheets.LogoutSheet
import `in`.evrivik.app.presentation.components.sheets.ResetCapitalSheet
import `in`.evrivik.app.presentation.screens.update.UpdateSheet
import `in`.evrivik.app.presentation.screens.update.UpdateViewModel
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bgSurface2
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

private val RISK_PROFILES = listOf("Conservative", "Moderate", "Aggressive")

@Composable
fun SettingsScreen(
    onNavigateBack: () -> Unit,
    onSignOutComplete: () -> Unit,
    onEditProfile: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
    updateViewModel: UpdateViewModel = hiltViewModel()
) {
    // Supplies isLoggedOut for the navigation effect and the signed-in user for AccountCard; it is
    // collected without lifecycle awareness, unlike updateState.
    val uiState by viewModel.uiState.collectAsState()
    // Only netWorth is read from this, as the starting balance passed to the reset sheet.
    val profile by viewModel.account.collectAsState()
    // collectAsStateWithLifecycle stops collecting while the screen is below STARTED; this state
    // alone decides whether the update sheet shows.
    val updateState by updateViewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so recomposition keeps the same host, which both the Scaffold and the reset-event
    // collector below refer to.
    val snackbarHostState = remember { SnackbarHostState() }

    // rememberSaveable keeps the flag across configuration changes, so a recreated screen treats
    // its next resume as a later one and reloads rather than skipping it.
    var hasResumed by rememberSaveable { mutableStateOf(false) }
    LifecycleResumeEffect(Unit) {
        // Skip the very first resume (it also fires on initial launch);
        // later resumes reload the profile data.
        if (hasResumed) viewModel.loadProfileData()
        // Set after the check, so only the first pass sees false and skips the reload.
        hasResumed = true
        // The effect holds nothing that needs releasing on pause or disposal.
        onPauseOrDispose {}
    }

    // Local-only notification toggles; not persisted.
    var pushAlerts by remember { mutableStateOf(true) }
    var whatsappAlerts by remember { mutableStateOf(true) }

    // These two flags control whether the sheets below are composed; they sit after the LazyColumn
    // so the sheets do not scroll with the list.
    var showLogoutDialog by remember { mutableStateOf(false) }
    var showResetDialog by remember { mutableStateOf(false) }

    // Keyed on the flag, so the effect restarts each time it changes and navigates only once it
    // has turned true, never while it stays false.
    LaunchedEffect(uiState.isLoggedOut) {
        if (uiState.isLoggedOut) onSignOutComplete()
    }

    // Runs for as long as the screen is composed; showSnackbar suspends until the snackbar leaves,
    // so messages are shown one after another rather than replacing each other.
    LaunchedEffect(Unit) {
        viewModel.resetEvents.collect { msg -> snackbarHostState.showSnackbar(msg) }
    }

    // The top bar is a plain Row rather than a Material app bar, so the status-bar inset and
    // background are applied by hand.
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(bgPage)
                    .statusBarsPadding()
                    .padding(horizontal = 6.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Clipped to a circle before clickable, so the press ripple is round and 42dp
                // across around a 21dp icon.
                Box(
                    modifier = Modifier
                        .size(42.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onNavigateBack),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                        contentDescription = "Back",
                        modifier = Modifier.size(21.dp),
                        tint = textPrimary
                    )
                }
                // Spacer of 6dp between the back button and the title.
                Spacer(Modifier.width(6.dp))
                // weight(1f) lets the title take all width left after the back button.
                Text(
                    text = "Settings & Preferences",
                    modifier = Modifier.weight(1f),
                    style = TextStyle(
                        color = textPrimary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.W700,
                        fontFamily = syne
                    )
                )
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = bgPage
    ) { contentPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            contentPadding = PaddingValues(start = 14.dp, top = 4.dp, end = 14.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // PROFILE CARD + NOTIFICATION PREFERENCES
            item {
                // Profile card and notification section share one lazy item, so they scroll
                // together; the inner 10dp spacing matches the list's own spacing.
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Receives the same two flags as the switches below, so its subtitle text
                    // changes as soon as a switch is flipped.
                    ProfileCard(
                        onEditProfile = onEditProfile,
                        pushAlerts = pushAlerts,
                        whatsappAlerts = whatsappAlerts
                    )
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        SettingsHeading("NOTIFICATION PREFERENCES")
                        SettingsCard {
                            // Both the switch and a tap anywhere on the row end up in this lambda,
                            // because SettingsRow turns a row tap into onCheckedChange(!checked).
                            SettingsRow(
                                icon = Icons.Outlined.Notifications,
                                iconColor = Color(0xFF2E7D52),
                                title = "In-App Push Alerts",
                                subtitle = "Real-time signal & trade notifications",
                                checked = pushAlerts,
                                onCheckedChange = { pushAlerts = it }
                            )
                            InsetDivider()
                            SettingsRow(
                                icon = Icons.Outlined.Chat,
                                iconColor = Color(0xFF25D366),
                                title = "WhatsApp Alerts",
                                subtitle = "Critical alerts · Coming soon",
                                checked = whatsappAlerts,
                                onCheckedChange = { whatsappAlerts = it }
                            )
                        }
                    }
                }
            }

            // ACCOUNT card
            item {
                // The callback only raises the local flag; the confirmation sheet and the actual
                // reset happen further down.
                AccountCard(
                    onEditProfile = onEditProfile,
                    uiState = uiState,
                    showResetDialog = { showResetDialog = true }
                )
            }

            // TELEGRAM
            item {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    SettingsHeading("TELEGRAM")
                    SettingsCard {
                        // These rows pass neither a click nor a toggle handler, so SettingsRow
                        // gives them no clickable modifier while still drawing a trailing chevron.
                        SettingsRow(Icons.Outlined.Send, Color(0xFF2AABEE), "Telegram Bot", "@example_alerts_bot")
                        InsetDivider()
                        SettingsRow(Icons.Outlined.WorkOutline, Color(0xFF7C3AED), "Paper Trading", "Simulated trades")
                        InsetDivider()
                        SettingsRow(Icons.Outlined.TrendingUp, Color(0xFF2E7D52), "Call Sniper", "Morning setup alerts.")
                        InsetDivider()
                        SettingsRow(Icons.Outlined.EvStation, Color(0xFFD97706), "Position Alerts", "Target & SL hits.")
                        InsetDivider()
                        SettingsRow(Icons.Outlined.WbSunny, Color(0xFFEAB308), "Daily Summary", "8PM P&L report.")
                        InsetDivider()
                        SettingsRow(Icons.Outlined.Shield, Color(0xFFDC2626), "Drawdown Warning", "Risk threshold alert.")
                    }
                    SettingsNote("Instant alerts via Telegram. Contact admin to activate.")
                }
            }

            // ABOUT
            item {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    SettingsHeading("ABOUT")
                    SettingsCard {
                        // manual = true is the same call the update sheet's retry uses.
                        SettingsRow(
                            icon = Icons.Outlined.SystemUpdate,
                            iconColor = Color(0xFF2E7D52),
                            title = "Check for update",
                            onClick = { updateViewModel.check(manual = true) }
                        )
                    }
                }
            }

            // WHATSAPP
            item {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    SettingsHeading("WHATSAPP")
                    SettingsCard {
                        // The empty onClick makes SettingsRow attach a clickable modifier with no
                        // action behind it.
                        SettingsRow(
                            icon = Icons.Outlined.Notifications,
                            iconColor = bgSurface2,
                            title = "Connect WhatsApp",
                            subtitle = "Max 2 of 4 alert types · 🔒 Coming soon",
                            onClick = {}
                        )
                    }
                    SettingsNote("Coming soon — limited to 2 alerts from Call Sniper, Position Alerts, Daily Summary, Drawdown Warning.")
                }
            }

            item {
                // VERSION_NAME comes from the Gradle-generated BuildConfig, so this text follows
                // the build's versionName.
                Text(
                    text = "App version v${BuildConfig.VERSION_NAME}",
                    modifier = Modifier.padding(start = 4.dp, top = 2.dp),
                    style = TextStyle(
                        color = textMuted,
                        fontSize = 10.sp,
                        fontFamily = plusJakartaSans
                    )
                )
            }

            item {
                // Remembered so the pressed state keeps tracking the same source across
                // recompositions of this item.
                val logoutInteraction = remember { MutableInteractionSource() }
                val logoutPressed by logoutInteraction.collectIsPressedAsState()
                // Animates between two reds over 100ms while the row is pressed; icon and label
                // both read this one tint.
                val logoutTint by animateColorAsState(
                    targetValue = if (logoutPressed) Color(0xFFB91C1C) else Color(0xFFDC2626),
                    animationSpec = tween(durationMillis = 100),
                    label = "logout-tint",
                )
                // indication = null removes the ripple, leaving the tint change as the only press
                // feedback.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(bgSurface)
                        .clickable(
                            interactionSource = logoutInteraction,
                            indication = null,
                            onClick = { showLogoutDialog = true },
                        )
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Logout,
                        contentDescription = null,
                        modifier = Modifier.size(17.dp),
                        tint = logoutTint,
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = "Logout",
                        style = TextStyle(
                            color = logoutTint,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = plusJakartaSans
                        )
                    )
                }
            }
        }

        if (showLogoutDialog) {
            // onConfirm hides the sheet before signing out; navigation away does not happen here
            // but through the isLoggedOut effect once the view model reports it.
            LogoutSheet(
                onDismiss = { showLogoutDialog = false },
                onConfirm = {
                    showLogoutDialog = false
                    viewModel.signOut()
                }
            )
        }

        // Reset capital confirmation sheet.
        if (showResetDialog) {
            // currentBalance is whatever netWorth the account flow holds when the sheet composes,
            // and updates if the flow emits while the sheet is open.
            ResetCapitalSheet(
                currentBalance = profile.netWorth,
                onDismiss = { showResetDialog = false },
                onConfirm = {
                    showResetDialog = false
                    viewModel.resetCapital()
                },
            )
        }

        // Visibility comes from the update view model, so its dismiss decides when the sheet goes
        // away, not local state.
        if (updateState.showSheet) {
            // Each callback is built from updateViewModel; onRetryCheck repeats the manual check
            // triggered by the ABOUT row.
            UpdateSheet(
                state = updateState,
                onDismiss = DismissUpdateAction(updateViewModel),
                onDownload = DownloadUpdateAction(updateViewModel),
                onInstall = InstallUpdateAction(updateViewModel),
                onRetryCheck = { updateViewModel.check(manual = true) },
                onScreenResumed = RefreshInstallPermissionAction(updateViewModel),
            )
        }
    }
}

// ---------------------------------------------------------------------------
// Section primitives
// ---------------------------------------------------------------------------

@Composable
internal fun SettingsHeading(title: String) {
    // A heading is a row of accent bar plus label, followed by a full-width divider.
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 11.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 3dp by 11dp rounded accent bar drawn before the label text.
            Box(
                modifier = Modifier
                    .size(width = 3.dp, height = 11.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color(0xFF00B386))
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = title,
                style = TextStyle(
                    color = textMuted,
                    fontSize = 9.5.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = plusJakartaSans,
                    letterSpacing = 0.8.sp
                )
            )
        }
        // Unlike InsetDivider this line has no start padding, so it spans the whole heading width.
        HorizontalDivider(thickness = 0.8.dp, color = strokeSoft.copy(alpha = 0.45f))
    }
}

@Composable
private fun SettingsCaption(text: String) {
    // Same label style as SettingsHeading, without its accent bar or divider.
    Text(
        text = text,
        modifier = Modifier.padding(start = 4.dp, top = 6.dp),
        style = TextStyle(
            color = textMuted,
            fontSize = 9.5.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = plusJakartaSans,
            letterSpacing = 0.8.sp
        )
    )
}

@Composable
private fun SettingsNote(text: String) {
    // Small explanatory text placed under a card, with 6dp side padding.
    Text(
        text = text,
        modifier = Modifier.padding(start = 6.dp, end = 6.dp),
        style = TextStyle(
            color = textSub,
            fontSize = 10.5.sp,
            fontFamily = plusJakartaSans,
            lineHeight = 14.sp
        )
    )
}

@Composable
internal fun SettingsCard(content: @Composable () -> Unit) {
    // Clipping before the background keeps both the fill and the children's click ripples inside
    // the 14dp rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(bgSurface)
    ) {
        content()
    }
}

@Composable
internal fun InsetDivider() {
    // The 60dp start inset equals the row's 16dp padding plus the 30dp badge plus the 14dp spacer,
    // so the line begins under the title text, not under the icon.
    HorizontalDivider(
        modifier = Modifier.padding(start = 60.dp),
        thickness = 0.8.dp,
        color = strokeSoft.copy(alpha = 0.45f)
    )
}

@Composable
internal fun TelegramIconBadge(glyph: ImageVector, color: Color) {
    // A 30dp filled circle with a 15dp white glyph, used as the leading icon of every SettingsRow.
    Box(
        modifier = Modifier
            .size(30.dp)
            .clip(CircleShape)
            .background(color),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = glyph,
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = Color.White
        )
    }
}

@Composable
internal fun SettingsRow(
    icon: ImageVector,
    iconColor: Color,
    title: String,
    subtitle: String? = null,
    checked: Boolean? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // The row is clickable only when it has a toggle or click handler; with neither, a plain
    // Modifier keeps it inert.
    val rowModifier = if (onCheckedChange != null || onClick != null) {
        Modifier.clickable {
            when {
                // A toggle takes priority: with checked = true a row tap calls
                // onCheckedChange(false); if checked is null the tap falls through to onClick, and
                // with neither usable nothing runs.
                onCheckedChange != null && checked != null -> onCheckedChange(!checked)
                onClick != null -> onClick()
            }
        }
    } else Modifier

    // rowModifier is applied before padding, so the touch area and ripple cover the padded row,
    // not just its content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(rowModifier)
            .padding(horizontal = 16.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TelegramIconBadge(glyph = icon, color = iconColor)
        Spacer(Modifier.width(14.dp))
        // weight(1f) lets the text column take the leftover width so long titles wrap instead of
        // pushing the trailing control off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                style = TextStyle(
                    color = textPrimary,
                    fontSize = 14.5.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = plusJakartaSans
                )
            )
            // Null or blank subtitles drop both the text and its 2dp spacer, so single-line rows
            // stay vertically centred.
            if (!subtitle.isNullOrBlank()) {
                Spacer(Modifier.height(2.dp))
                Text(
                    text = subtitle,
                    style = TextStyle(
                        color = textMuted,
                        fontSize = 11.sp,
                        fontFamily = plusJakartaSans
                    )
                )
            }
        }
        // The trailing control depends only on checked: any non-null value draws a switch,
        // otherwise a chevron, whatever handlers were passed.
        if (checked != null) {
            Spacer(Modifier.width(10.dp))
            // If onCheckedChange is null the safe call makes flipping the switch a no-op, so it
            // shows the state but cannot change it.
            CompactSwitch(checked = checked, onCheckedChange = { onCheckedChange?.invoke(it) })
        } else {
            Icon(
                imageVector = Icons.Outlined.ChevronRight,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = textMuted
            )
        }
    }
}

/**
 * Profile shortcut at the top of Settings. It opens the editor and shows which alert channels the
 * screen's own toggles have on.
 */
@Composable
internal fun ProfileCard(onEditProfile: () -> Unit, pushAlerts: Boolean, whatsappAlerts: Boolean) {
    SettingsCard {
        // With pushAlerts true and whatsappAlerts false the subtitle reads "Push alerts on ·
        // WhatsApp alerts off".
        SettingsRow(
            icon = Icons.Outlined.Person,
            iconColor = Color(0xFF00B386),
            title = "My profile",
            subtitle = "Push alerts ${if (pushAlerts) "on" else "off"} · WhatsApp alerts ${if (whatsappAlerts) "on" else "off"}",
            onClick = onEditProfile
        )
    }
}

/** ACCOUNT card: who is signed in, the profile editor and the virtual-capital reset. */
@Composable
internal fun AccountCard(onEditProfile: () -> Unit, uiState: ProfileUiState, showResetDialog: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        SettingsHeading("ACCOUNT")
        SettingsCard {
            // With a user the subtitle is name and handle, e.g. name "A" and handle "b" give "A ·
            // @b"; with no user it falls back to the fixed description.
            SettingsRow(
                icon = Icons.Outlined.Edit,
                iconColor = Color(0xFF00B386),
                title = "Edit profile info",
                subtitle = uiState.user?.let { "${it.name} · @${it.handle}" } ?: "Photo, identity and study preferences",
                onClick = onEditProfile
            )
            InsetDivider()
            // Tapping only asks the caller to show the confirmation sheet; the reset itself is not
            // started here.
            SettingsRow(
                icon = Icons.Outlined.AccountBalanceWallet,
                iconColor = Color(0xFFD97706),
                title = "Reset virtual capital",
                subtitle = "Back to ₹1,00,000 paper money",
                onClick = showResetDialog
            )
        }
    }
}

/** A Material switch scaled down to sit at the end of a settings row. */
@Composable
internal fun CompactSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // scale draws the switch at 80% but layout still measures it at full size, so the row keeps
    // the unscaled switch width.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = Modifier.scale(0.8f),
        colors = SwitchDefaults.colors(checkedTrackColor = Color(0xFF00B386))
    )
}
