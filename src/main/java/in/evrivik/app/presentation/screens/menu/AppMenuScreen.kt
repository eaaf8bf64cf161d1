/*
 * Builds the app's menu screen: a searchable list of navigation entries grouped into category
 * cards, a profile and wallet header, and the account-deletion flow. Search, dialog and refusal
 * state live in remembered MutableStates, and some of these are passed down so children can write
 * to them directly. Navigation from a card goes through the tier gate, which either calls
 * onNavigate or reports a refusal message that is shown in a dialog. Deletion runs in the view
 * model, and its state flow drives the dialog from confirmation through progress and failure to
 * the final receipt. After the receipt the user is signed out and sent to sign-in.
 */
package `in`.evrivik.app.presentation.screens.menu

import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.automirrored.outlined.ShowChart
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.DeleteForever
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.FilterAlt
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Newspaper
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.PieChart
import androidx.compose.material.icons.outlined.PrivacyTip
import androidx.compose.material.icons.outlined.Psychology
import androidx.compose.material.icons.outlined.School
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.SmartToy
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material.icons.outlined.ViewModule
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material.icons.outlined.Whatshot
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import `in`.evrivik.app.presentation.components.AuthGateViewModel
import `in`.evrivik.app.presentation.components.TierGateRefusalDialog
import `in`.evrivik.app.presentation.components.navigateThroughTierGate
import `in`.evrivik.app.presentation.navigation.Screen
import `in`.evrivik.app.presentation.screens.auth.AuthViewModel
import `in`.evrivik.app.presentation.theme.BgPage
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.util.FormatUtils

/**
 * The app menu: the profile and wallet header, then one card per category of [appMenuItems]
 * (filtered by the top bar's search), ending with sign out and delete account.
 */
@Composable
fun AppMenuScreen(
    onNavigate: (String) -> Unit,
    onBack: () -> Unit,
    viewModel: AppMenuViewModel = hiltViewModel(),
    authViewModel: AuthViewModel = hiltViewModel(),
    authModel: AuthGateViewModel = hiltViewModel()
) {
    // The context, the auth view model and the delete-dialog flag are handed to every category
    // card below.
    val context = LocalContext.current
    // Account state stays a State object because the profile header takes it whole; deletion state
    // is delegated and read as a plain value.
    val accountState = viewModel.accountState.collectAsState()
    val deletionState by viewModel.deletionState.collectAsState()
    // These are plain MutableStates rather than delegates, so the top bar and the cards receive
    // the holders themselves and can change them.
    val isSearchOpen = remember { mutableStateOf(false) }
    val searchQuery = remember { mutableStateOf("") }
    val showDeleteAccountDialog = remember { mutableStateOf(false) }
    // Holds a tier-gate refusal message; a non-null value means the refusal dialog is showing.
    val aiRefusal = remember { mutableStateOf<String?>(null) }
    // The trimmed query is what filters, so a query of only spaces counts as empty and shows the
    // full menu with its profile header.
    val query = searchQuery.value.trim()
    // Matching is case-insensitive on title or subtitle, never on the category name. groupBy keeps
    // first-appearance order, so cards follow the order of appMenuItems. For example, searching
    // "alerts" leaves a Trading card with Alerts and an Account card with Settings, whose subtitle
    // mentions alerts.
    val categories = appMenuItems
        .filter { query.isEmpty() || it.title.contains(query, true) || it.subtitle.contains(query, true) }
        .groupBy { it.category }

    // The accent colour reaches the top bar as a raw ARGB Long.
    Scaffold(
        topBar = { AppMenuTopBar(isSearchOpen, 0xFF00B386, onBack, searchQuery) },
        containerColor = BgPage
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(start = 14.dp, top = 4.dp, end = 14.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The header is keyed apart from the categories, so its key never clashes with a
            // category name.
            if (query.isEmpty()) item(key = "profile_header") { AppMenuProfileHeader(onNavigate, accountState) }
            // One card per surviving category, keyed by name, which groupBy makes unique. Every
            // card gets the same gated navigation: it passes the route and the resolved user, read
            // at click time, to navigateThroughTierGate, whose refusal callback stores the message
            // in aiRefusal.
            items(categories.entries.toList(), key = { it.key }) { (category, items) ->
                AppMenuCategoryCard(category, items, context, authViewModel, { route ->
                    navigateThroughTierGate(route, authModel.authState.value.resolvedUser, onNavigate) { aiRefusal.value = it }
                }, showDeleteAccountDialog)
            }
        }
    }

    // Dismissing the refusal dialog clears the message, which removes the dialog.
    aiRefusal.value?.let { TierGateRefusalDialog(it) { aiRefusal.value = null } }
    // The dialog flag and the deletion state are separate. Both closing paths reset the view
    // model's state, so reopening starts at the confirmation step rather than at an old failure or
    // receipt.
    if (showDeleteAccountDialog.value) {
        // onDelete only forwards the reason; progress and the outcome come back through
        // deletionState.
        DeleteAccountDialog(
            state = deletionState,
            onDelete = { reason -> viewModel.deleteAccount(reason) },
            onDismiss = {
                showDeleteAccountDialog.value = false
                viewModel.resetDeletionState()
            },
            onDeleted = {
                // The account is gone: sign out locally and leave for the sign-in screen.
                showDeleteAccountDialog.value = false
                viewModel.resetDeletionState()
                authViewModel.logout()
                onNavigate(Screen.Login.route)
            }
        )
    }
}

/** Confirm with an optional reason; then the receipt of what was erased and what was kept. */
@Composable
private fun DeleteAccountDialog(
    state: AccountDeletionState,
    onDelete: (String?) -> Unit,
    onDismiss: () -> Unit,
    onDeleted: () -> Unit,
) {
    // The typed reason lives only while the dialog is in composition, so cancelling and reopening
    // starts blank.
    val reason = remember { mutableStateOf("") }
    // Non-null exactly when deletion has finished; the branches below switch between the receipt
    // and the confirmation form on it.
    val done = state as? AccountDeletionState.Done
    // Outside taps and back are ignored while InProgress. After Done they run onDeleted, so
    // leaving the receipt by any route still signs out and navigates.
    AlertDialog(
        onDismissRequest = { if (state !is AccountDeletionState.InProgress) (if (done != null) onDeleted else onDismiss)() },
        title = { Text(if (done != null) "Account deleted" else "Delete your account?", fontWeight = FontWeight.Bold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (done != null) {
                    // joinToString puts ", " between entries; an empty list gives a blank string,
                    // which is shown as a dash.
                    Text("Erased: " + done.erased.joinToString().ifBlank { "—" })
                    Text("Retained: " + done.retained.joinToString().ifBlank { "—" })
                } else {
                    Text("This permanently erases your profile, desks and virtual ledger.")
                    OutlinedTextField(
                        value = reason.value,
                        onValueChange = { reason.value = it },
                        label = { Text("Reason (optional)") },
                        enabled = state !is AccountDeletionState.InProgress
                    )
                    // A failure shows its message under the form; the delete button stays enabled,
                    // so the same reason can be retried.
                    if (state is AccountDeletionState.Failed) Text(state.message, color = Color(0xFFEF4444))
                }
            }
        },
        confirmButton = {
            if (done != null) {
                // On the receipt the only button is Done, and no Cancel is offered.
                TextButton(onClick = onDeleted) { Text("Done") }
            } else {
                // A reason of only spaces is sent as null. The button and the field are disabled
                // while the request is in flight, so this button cannot start a second request.
                TextButton(
                    onClick = { onDelete(reason.value.trim().ifBlank { null }) },
                    enabled = state !is AccountDeletionState.InProgress
                ) { DeleteButtonLabel(state is AccountDeletionState.InProgress) }
            }
        },
        dismissButton = {
            if (done == null) TextButton(onClick = onDismiss, enabled = state !is AccountDeletionState.InProgress) { Text("Cancel") }
        }
    )
}

/** Back, the title and a search button; while searching, a query field and close. */
@Composable
internal fun AppMenuSearchToggle(
    emerald: Long,
    onNavigateBack: () -> Unit,
    isSearchOpen: MutableState<Boolean>,
    searchQuery: MutableState<String>
) {
    // The row's contents swap entirely on isSearchOpen; the field takes the remaining width
    // through weight.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        if (isSearchOpen.value) {
            OutlinedTextField(
                value = searchQuery.value,
                onValueChange = { searchQuery.value = it },
                modifier = Modifier.weight(1f),
                placeholder = { Text("Search the menu") },
                singleLine = true
            )
            // Close also empties the query, so reopening search starts blank and anything reading
            // this state loses its filter.
            IconButton(onClick = { searchQuery.value = ""; isSearchOpen.value = false }) {
                Icon(Icons.Outlined.Close, "Close search", tint = TextPrimary)
            }
        } else {
            IconButton(onClick = onNavigateBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Back", tint = TextPrimary) }
            Text("Menu", modifier = Modifier.weight(1f), style = TextStyle(color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold))
            // The search icon is tinted from the emerald Long, turned into a Color here.
            IconButton(onClick = { isSearchOpen.value = true }) { Icon(Icons.Outlined.Search, "Search", tint = Color(emerald)) }
        }
    }
}

/** My profile, and the wallet with its cash and net worth. */
@Composable
internal fun UserProfileHeroCard(onProfile: () -> Unit, onWallet: () -> Unit, cash: Double, netWorth: Double) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = BgSurface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = androidx.compose.foundation.BorderStroke(0.8.dp, StrokeSoft)
    ) {
        // Both rows reuse menuItem purely for display. The empty category and the null route are
        // never read, since clicks go to onProfile and onWallet.
        MenuFunctionRow(menuItem("profile", "My profile", "Hero, desks and activity", Icons.Outlined.Person, Color(0xFF00B386), "", null), onProfile)
        // The wallet subtitle shows net worth first, then cash, each formatted through
        // FormatUtils.formatIndianCurrency with a rupee sign in front.
        MenuFunctionRow(
            menuItem("wallet", "Wallet", "Net worth ₹${FormatUtils.formatIndianCurrency(netWorth)} · cash ₹${FormatUtils.formatIndianCurrency(cash)}",
                Icons.Outlined.AccountBalanceWallet, Color(0xFFD97706), "", null),
            onWallet
        )
    }
}

/** Muted capitals name of a category card. */
@Composable
internal fun SectionCategoryHeader(categoryName: String) {
    // Uppercased at display time, so category strings in appMenuItems can stay in title case.
    Text(
        categoryName.uppercase(),
        modifier = Modifier.padding(start = 14.dp, end = 14.dp, top = 12.dp, bottom = 4.dp),
        style = TextStyle(color = TextMuted, fontSize = 10.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.8.sp)
    )
}

/** One menu entry: icon tile, title and subtitle, an optional badge, and a chevron. */
@Composable
internal fun MenuFunctionRow(item: AppMenuItem, onClick: () -> Unit) {
    // The whole row is the click target. Padding comes after clickable, so the touch area and
    // ripple include the padded space.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.size(32.dp).clip(RoundedCornerShape(8.dp)).background(item.iconBgColor), contentAlignment = Alignment.Center) {
            Icon(item.icon, null, modifier = Modifier.size(17.dp), tint = item.iconTint)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // Destructive entries, such as delete account, get the alternate title colour; all
            // others use the primary text colour.
            Text(item.title, style = TextStyle(color = if (item.isDestructive) Color(0xFFEF4444) else TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold))
            Text(item.subtitle, style = TextStyle(color = TextMuted, fontSize = 11.sp))
        }
        // The badge and its 6dp gap appear only when the item carries a badge, so the chevron sits
        // right after the text otherwise.
        if (item.badge != null) {
            Text(
                item.badge,
                modifier = Modifier.clip(RoundedCornerShape(6.dp)).background(item.badgeBgColor).padding(horizontal = 6.dp, vertical = 2.dp),
                style = TextStyle(color = item.badgeColor, fontSize = 9.5.sp, fontWeight = FontWeight.Bold)
            )
            Spacer(Modifier.width(6.dp))
        }
        Icon(Icons.Outlined.ChevronRight, null, modifier = Modifier.size(20.dp), tint = TextMuted)
    }
}

/**
 * One colour yields both the 12%-alpha fill for the icon tile and the full-strength tint. In the
 * list below, each entry's category string decides which card it lands in, and its first
 * appearance fixes that card's position. Delete account has no route and is marked destructive
 * through copy, which changes its title colour in MenuFunctionRow.
 */
private fun menuItem(id: String, title: String, subtitle: String, icon: ImageVector, color: Color, category: String, route: String?) =
    AppMenuItem(id, title, subtitle, icon, color.copy(alpha = 0.12f), color, category, route)

/**
 * Every menu entry, in card order. Routes go to onNavigate; "http" routes open outside the app;
 * sign_out and delete_account are handled by [AppMenuCategoryCard].
 */
private val appMenuItems: List<AppMenuItem> = listOf(
    menuItem("markets", "Markets", "Indices, movers and sectors", Icons.AutoMirrored.Outlined.ShowChart, Color(0xFF0284C7), "Markets & research", Screen.Markets.route),
    menuItem("screener", "Screener", "Filter stocks by your rules", Icons.Outlined.FilterAlt, Color(0xFF0284C7), "Markets & research", Screen.Screener.route),
    menuItem("heatmap", "Sector heatmap", "Where the market is moving", Icons.Outlined.ViewModule, Color(0xFF0284C7), "Markets & research", Screen.MarketHeatmap.createRoute()),
    menuItem("news", "News", "Market news and events", Icons.Outlined.Newspaper, Color(0xFF0284C7), "Markets & research", Screen.News.route),
    menuItem("trending", "Trending", "What traders are discussing", Icons.Outlined.Whatshot, Color(0xFF0284C7), "Markets & research", Screen.Trending.route),
    menuItem("options_lab", "Options Lab", "Payoffs and Greeks on paper", Icons.Outlined.Tune, Color(0xFF7C3AED), "Markets & research", Screen.OptionsLab.route),
    menuItem("algo_studio", "Algo Studio", "Build and test rule-based strategies", Icons.Outlined.Psychology, Color(0xFF7C3AED), "Markets & research", Screen.AlgoStudio.route),
    menuItem("ai_assistant", "AI assistant", "Ask about a stock or a study", Icons.Outlined.SmartToy, Color(0xFF7C3AED), "Markets & research", Screen.AIAssistant.route),
    menuItem("portfolio", "Paper desk", "Positions and P&L", Icons.Outlined.PieChart, Color(0xFF00B386), "Trading", Screen.Portfolio.route),
    menuItem("watchlist", "Watchlist", "Instruments you follow", Icons.Outlined.Star, Color(0xFF00B386), "Trading", Screen.Watchlist.route),
    menuItem("journal", "Journal", "Your trade journal", Icons.AutoMirrored.Outlined.MenuBook, Color(0xFF00B386), "Trading", Screen.Journal.route),
    menuItem("alerts", "Alerts", "Price alerts", Icons.Outlined.Notifications, Color(0xFF00B386), "Trading", Screen.Alerts.route),
    menuItem("leaderboard", "Leaderboard", "Top paper traders", Icons.Outlined.EmojiEvents, Color(0xFFD97706), "Community", Screen.Leaderboard.route),
    menuItem("community", "Community", "Desks and their chat", Icons.Outlined.Groups, Color(0xFFD97706), "Community", Screen.Community.route),
    menuItem("discover", "Discover desks", "Find desks to follow", Icons.Outlined.Explore, Color(0xFFD97706), "Community", Screen.Discover.route),
    menuItem("notifications", "Notifications", "Everything you were told", Icons.Outlined.Notifications, Color(0xFFD97706), "Community", Screen.Notifications.route),
    menuItem("telegram", "Telegram", "Connect your channel", Icons.AutoMirrored.Outlined.Send, Color(0xFF2AABEE), "Community", Screen.TelegramSync.route),
    menuItem("settings", "Settings", "Account, alerts and updates", Icons.Outlined.Settings, Color(0xFF64748B), "Account", Screen.Settings.route),
    menuItem("kyc", "Identity & compliance", "No KYC needed — virtual funds only", Icons.Outlined.VerifiedUser, Color(0xFF64748B), "Account", Screen.KycCompliance.route),
    menuItem("about", "About", "What this app is", Icons.Outlined.Info, Color(0xFF64748B), "Account", Screen.About.route),
    menuItem("sebi_risk", "SEBI risk disclosure", "Trading risk, read first", Icons.Outlined.Warning, Color(0xFFE11D48), "Compliance", Screen.SebiRiskDisclosure.route),
    menuItem("educational_charter", "Educational charter", "Non-advisory by design", Icons.Outlined.School, Color(0xFFE11D48), "Compliance", Screen.EducationalCharter.route),
    menuItem("virtual_ledger", "Virtual ledger policy", "How virtual credits work", Icons.Outlined.AccountBalanceWallet, Color(0xFFE11D48), "Compliance", Screen.VirtualLedgerPolicy.route),
    menuItem("data_safety", "Data safety", "DPDP Act 2023 and your rights", Icons.Outlined.Lock, Color(0xFFE11D48), "Compliance", Screen.DataSafetyCompliance.route),
    menuItem("paper_profile", "Paper trader profile", "Your sandbox ID", Icons.Outlined.Person, Color(0xFFE11D48), "Compliance", Screen.PaperTraderProfile.route),
    menuItem("privacy_policy", "Privacy policy", "Opens in your browser", Icons.Outlined.PrivacyTip, Color(0xFFE11D48), "Compliance", "https://trading-app.example/privacy"),
    menuItem("sign_out", "Sign out", "End this session", Icons.AutoMirrored.Outlined.Logout, Color(0xFFEF4444), "Session", Screen.Login.route),
    menuItem("delete_account", "Delete account", "Erase your account for good", Icons.Outlined.DeleteForever, Color(0xFFEF4444), "Session", null)
        .copy(isDestructive = true),
)
