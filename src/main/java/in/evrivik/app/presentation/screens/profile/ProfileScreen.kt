/*
 * Draws the signed-in trader's own profile as one lazy list fed by the uiState and account flows
 * of ProfileViewModel. The first composition starts the profile load and the first activity page.
 * After that, every change in those flows recomposes the list. The hero, activity rows and desk
 * group are built here from small shared pieces: ProfileCard, ProfileSectionHeading,
 * ProfileNavRow, ProfileToggleRow and ProfileDivider, which the public profile's cards also build
 * on. No tap navigates directly; each one hands a route string to onNavigate. Sign-out goes
 * through a confirmation sheet before the view model is asked, and the isLoggedOut flag then
 * routes to the sign-in screen.
 */
package `in`.evrivik.app.presentation.screens.profile

import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.Savings
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import `in`.evrivik.app.data.models.AccountProfileStats
import `in`.evrivik.app.data.models.ProfileActivityItem
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.data.models.User
import `in`.evrivik.app.presentation.components.sheets.LogoutSheet
import `in`.evrivik.app.presentation.components.userInitials
import `in`.evrivik.app.presentation.navigation.Screen
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * The signed-in trader's own profile: the hero with edit, public view and share, their desks and
 * activity, then the account, trading, KYC, community, security, support and sign-out cards.
 * Every route goes out through [onNavigate].
 */
@Composable
fun ProfileScreen(
    onNavigate: (String) -> Unit,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    // state is kept as a State object rather than delegated. Each state.value read inside item
    // lambdas sees the value current at that moment, and the fund item can be handed the State
    // itself.
    val state = viewModel.uiState.collectAsState()
    // account is unwrapped with by and only feeds the trading controls item.
    val account by viewModel.account.collectAsState()
    val context = LocalContext.current
    // Section colors are created on each composition and handed to the section items that tint
    // their icons with them.
    val emerald = Color(0xFF00B386)
    val telegramBlue = Color(0xFF2AABEE)
    // Local-only toggles, like the notification toggles in Settings; not persisted.
    val autoBroadcastSignals = remember { mutableStateOf(true) }
    val publicVisibility = remember { mutableStateOf(true) }
    val biometricEnabled = remember { mutableStateOf(false) }
    val pushAlertsEnabled = remember { mutableStateOf(true) }
    // The sign-out item receives this state holder; the LogoutSheet at the end of this function is
    // shown whenever it holds true.
    val showLogoutDialog = remember { mutableStateOf(false) }

    // Keyed on Unit, so both loads run once when the screen enters composition, not on
    // recompositions. Coming back after the screen left composition runs them again. Only this
    // first activity call passes reset = true; the Load more button calls without it.
    LaunchedEffect(Unit) {
        viewModel.loadProfileData()
        viewModel.loadActivity(reset = true)
    }
    // A finished sign-out leaves for the sign-in screen.
    LaunchedEffect(state.value.isLoggedOut) {
        // The effect reruns each time the flag changes, and this check skips the false case,
        // including the very first run.
        if (state.value.isLoggedOut) onNavigate(Screen.Login.route)
    }

    // Each fixed section has a key, so the list keeps their identity and scroll position while the
    // activity rows between them grow or shrink.
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(bgPage).statusBarsPadding(),
        contentPadding = PaddingValues(start = 14.dp, top = 8.dp, end = 14.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item(key = "hero") {
            // user stays null until the profile loads, or if it never does. In that case the
            // public view and share actions do nothing rather than navigate or share with no
            // handle.
            val user = state.value.user
            ProfileHero(
                user = user,
                stats = state.value.stats,
                isLoading = state.value.isLoading,
                onEditProfile = { onNavigate(Screen.EditProfile.route) },
                onPublicView = { user?.let { onNavigate(Screen.PublicProfile.createRoute(it.handle)) } },
                onShare = {
                    user?.let {
                        // The shared text is the handle with an @ in front, for example @trader1.
                        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "@${it.handle}")
                        // Wrapping the send intent in a chooser makes the system show its app
                        // picker on every share; passing null leaves the chooser without a custom
                        // title.
                        context.startActivity(Intent.createChooser(send, null))
                    }
                }
            )
        }
        // with(...) { invoke() } runs the item object's invoke in its own receiver scope. The fund
        // item gets the whole State and the view model rather than unwrapped values.
        item(key = "my_funds") { with(MyFundsItem(onNavigate, state, viewModel)) { invoke() } }
        item(key = "activity_heading") { ProfileSectionHeading(text = "RECENT ACTIVITY") }
        // The empty row serves both the first load and a truly empty feed, and isLoadingActivity
        // picks the text. For example, an empty list while loading reads Loading activity…, and
        // the same empty list after the load ends reads No activity yet.
        if (state.value.activity.isEmpty()) {
            item(key = "activity_empty") {
                Text(
                    if (state.value.isLoadingActivity) "Loading activity…" else "No activity yet.",
                    modifier = Modifier.padding(horizontal = 4.dp),
                    style = TextStyle(color = textMuted, fontSize = 12.sp, fontFamily = plusJakartaSans)
                )
            }
        }
        // Activity rows carry no key, so they are identified by position between the keyed
        // sections around them.
        items(state.value.activity) { ProfileActivityRow(it) }
        // Load more appears only when activityHasMore is set and at least one row is shown, so an
        // empty feed never shows both the empty text and the button. The button is disabled while
        // a load runs, so repeated taps cannot start overlapping page requests.
        if (state.value.activityHasMore && state.value.activity.isNotEmpty()) {
            item(key = "activity_more") {
                TextButton(onClick = { viewModel.loadActivity() }, enabled = !state.value.isLoadingActivity) {
                    Text("Load more", fontFamily = plusJakartaSans, fontWeight = FontWeight.SemiBold)
                }
            }
        }
        // The remaining sections are fixed cards in this order. Each gets only the colors,
        // navigation callback and state holders it uses.
        item(key = "account") { with(AccountItem(emerald, onNavigate)) { invoke() } }
        item(key = "trading_controls") { with(TradingControlsItem(account, emerald, onNavigate)) { invoke() } }
        // The KYC item is called as a plain composable and gets the Android context instead of the
        // navigation callback.
        item(key = "kyc") { KycSettingsCardItem(emerald, context) }
        item(key = "community") {
            // The community item shares the two local broadcast and visibility toggles, so its
            // switches read and write these holders.
            with(CommunityBroadcastItem(telegramBlue, onNavigate, emerald, autoBroadcastSignals, publicVisibility)) { invoke() }
        }
        item(key = "security") { with(SecuritySection(biometricEnabled, pushAlertsEnabled)) { invoke() } }
        item(key = "support") { with(SupportSection(emerald, onNavigate)) { invoke() } }
        item(key = "sign_out") { with(SignOutSection(showLogoutDialog)) { invoke() } }
    }

    // The sheet sits outside the LazyColumn so it draws over the list. Both dismiss and confirm
    // close it first; confirm then calls signOut, and the outcome comes back through isLoggedOut
    // in the effect above.
    if (showLogoutDialog.value) {
        LogoutSheet(
            onDismiss = { showLogoutDialog.value = false },
            onConfirm = {
                showLogoutDialog.value = false
                viewModel.signOut()
            }
        )
    }
}

/** Avatar, name, handle, bio and follow counts, then the edit / public view / share buttons. */
@Composable
private fun ProfileHero(
    user: User?,
    stats: AccountProfileStats?,
    isLoading: Boolean,
    onEditProfile: () -> Unit,
    onPublicView: () -> Unit,
    onShare: () -> Unit,
) {
    // Hero content is one padded column inside the shared outlined card.
    ProfileCard {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier.size(56.dp).clip(CircleShape).background(Color(0xFF0D9373)),
                    contentAlignment = Alignment.Center
                ) {
                    // The avatar is a fixed-color circle showing initials; user?.name is passed as
                    // it is, so null reaches userInitials before the profile loads.
                    Text(userInitials(user?.name), fontFamily = syne, fontWeight = FontWeight.Bold, fontSize = 20.sp, color = Color.White)
                }
                Spacer(Modifier.width(12.dp))
                Column(modifier = Modifier.weight(1f)) {
                    // The elvis applies to the whole if-expression, so a present name always wins.
                    // With no user, the text reads Loading… while loading and Profile unavailable
                    // once loading has ended.
                    Text(
                        user?.name ?: if (isLoading) "Loading…" else "Profile unavailable",
                        style = TextStyle(color = textPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = syne)
                    )
                    // The handle line is left out without a user, so a bare @ never shows.
                    if (user != null) {
                        Text("@${user.handle}", style = TextStyle(color = textMuted, fontSize = 12.sp, fontFamily = jetBrainsMono))
                    }
                }
            }
            // isNullOrBlank on the null-safe chain treats a missing user the same as a blank bio,
            // so the bio and its spacer appear only for real text.
            if (!user?.bio.isNullOrBlank()) {
                Spacer(Modifier.height(10.dp))
                Text(user?.bio.orEmpty(), style = TextStyle(color = textSub, fontSize = 12.5.sp, lineHeight = 17.sp, fontFamily = plusJakartaSans))
            }
            Spacer(Modifier.height(10.dp))
            // Each missing count reads as zero. For example, null stats give 0 followers · 0
            // following · 0 desks, while stats with 5 followers and the other counts null give 5
            // followers · 0 following · 0 desks.
            Text(
                "${stats?.followers ?: 0} followers · ${stats?.usersFollowing ?: 0} following · ${stats?.fundPagesCreated ?: 0} desks",
                style = TextStyle(color = textMuted, fontSize = 11.5.sp, fontFamily = jetBrainsMono)
            )
            Spacer(Modifier.height(12.dp))
            // All three buttons share the HeroButton styling; the third one is wired to onShare.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                HeroButton(onEditProfile, ProfileEditButtonContent)
                HeroButton(onPublicView, ProfilePublicViewButtonContent)
                HeroButton(onShare, ProfileQrButtonContent)
            }
        }
    }
}

/**
 * Outlined button with the hero's thin border and tight padding; the caller supplies the row
 * content.
 */
@Composable
private fun HeroButton(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    OutlinedButton(
        onClick = onClick,
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(0.8.dp, strokeSoft),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
        content = content
    )
}

/** One entry of the merged activity feed. */
@Composable
private fun ProfileActivityRow(item: ProfileActivityItem) {
    ProfileCard {
        Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp)) {
            // Emoji and fund name are joined with a space, and a missing fund name falls back to
            // the stock symbol; listOfNotNull drops missing parts. If nothing remains, the join is
            // blank and item.scope is shown. For example, emoji null, fundName null and
            // stockSymbol INFY give INFY; all three null give the scope.
            Text(
                listOfNotNull(item.fundEmoji, item.fundName ?: item.stockSymbol).joinToString(" ").ifBlank { item.scope },
                style = TextStyle(color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
            )
            // The content block and its spacer are skipped for blank content, so such rows show
            // only the title and the counts.
            if (item.content.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(item.content, style = TextStyle(color = textSub, fontSize = 12.sp, lineHeight = 16.sp, fontFamily = plusJakartaSans))
            }
            Spacer(Modifier.height(4.dp))
            Text(
                "${item.likesCount} likes · ${item.commentsCount} comments",
                style = TextStyle(color = textMuted, fontSize = 10.5.sp, fontFamily = jetBrainsMono)
            )
        }
    }
}

/** The viewer's own desks: loading, an error with retry, or one row per desk, then "create". */
@Composable
internal fun MyFundsGroup(
    funds: List<StrategyFund>,
    isLoading: Boolean,
    errorMessage: String?,
    onCreateFund: () -> Unit,
    onFundClick: (String) -> Unit,
    onRetry: () -> Unit,
) {
    ProfileCard {
        ProfileSectionHeading(text = "MY DESKS")
        // The branches are checked in order: loading wins over error, and error wins over the
        // list. While loading, a leftover errorMessage stays hidden.
        when {
            isLoading -> Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            }
            // The error text is the row title, and a tap anywhere on the row calls onRetry.
            errorMessage != null -> ProfileNavRow(
                icon = Icons.Outlined.ErrorOutline,
                iconBgColor = redBear,
                title = errorMessage,
                subtitle = "Tap to retry",
                onClick = onRetry,
            )
            else -> funds.forEach { fund ->
                ProfileNavRow(
                    icon = Icons.Outlined.Savings,
                    iconBgColor = Color(0xFF00B386),
                    title = "${fund.emoji} ${fund.name}",
                    subtitle = "${fund.status} · ${fund.followerCount} followers",
                    onClick = { onFundClick(fund.id) },
                )
                // Every desk is followed by a divider, the last one included, which then separates
                // it from the create row.
                ProfileDivider()
            }
        }
        // The create row sits outside the when, so it shows in every state, loading and error
        // included.
        ProfileNavRow(
            icon = Icons.Outlined.Add,
            iconBgColor = Color(0xFF0284C7),
            title = "Create a desk",
            subtitle = "Run a strategy desk on virtual capital",
            onClick = onCreateFund,
        )
    }
}

/** Flat outlined card that holds one section of rows. */
@Composable
internal fun ProfileCard(content: @Composable ColumnScope.() -> Unit) {
    // Takes the full width. Content runs in the Card's ColumnScope, so callers stack rows directly
    // inside it.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = bgSurface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(0.8.dp, strokeSoft),
        content = content
    )
}

/** Muted capitals heading at the top of a [ProfileCard]. */
@Composable
internal fun ProfileSectionHeading(text: String) {
    // Padding lines up with the 16dp horizontal padding of the nav and toggle rows below it.
    Text(
        text,
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 6.dp),
        style = TextStyle(color = textMuted, fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans, letterSpacing = 0.8.sp)
    )
}

/** Divider between the rows of a [ProfileCard], inset past the icon tile. */
@Composable
internal fun ProfileDivider() {
    // The 62dp inset equals the row's 16dp start padding plus the 32dp icon tile plus the 14dp
    // gap, so the line starts under the title text.
    HorizontalDivider(modifier = Modifier.padding(start = 62.dp), thickness = 0.8.dp, color = strokeSoft.copy(alpha = 0.45f))
}

/** Icon tile, title and subtitle, an optional badge, and a chevron; destructive rows read red. */
@Composable
internal fun ProfileNavRow(
    icon: ImageVector,
    iconBgColor: Color,
    title: String,
    subtitle: String,
    badge: String? = null,
    badgeColor: Color = Color(0xFF00B386),
    isDestructive: Boolean = false,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the whole padded row takes taps and shows the ripple, not
    // just its content.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ProfileIconTile(icon, iconBgColor)
        Spacer(Modifier.width(14.dp))
        // The text column takes the spare width, which keeps the badge and chevron at the right
        // edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = TextStyle(color = if (isDestructive) redBear else textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans))
            Spacer(Modifier.height(2.dp))
            Text(subtitle, style = TextStyle(color = textMuted, fontSize = 11.sp, fontFamily = plusJakartaSans))
        }
        // The badge is drawn in badgeColor on a 12% tint of the same color, followed by a small
        // gap before the chevron.
        if (badge != null) {
            Text(
                badge,
                modifier = Modifier.clip(RoundedCornerShape(6.dp)).background(badgeColor.copy(alpha = 0.12f)).padding(horizontal = 6.dp, vertical = 2.dp),
                style = TextStyle(color = badgeColor, fontSize = 9.5.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono)
            )
            Spacer(Modifier.width(6.dp))
        }
        Icon(Icons.Outlined.ChevronRight, null, modifier = Modifier.size(20.dp), tint = textMuted)
    }
}

/** Icon tile, title and subtitle, with a switch that reports through [onToggle]. */
@Composable
internal fun ProfileToggleRow(
    icon: ImageVector,
    iconColor: Color,
    title: String,
    subtitle: String,
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
) {
    // A tap anywhere on the row reports the flipped value through onToggle, the same callback the
    // switch uses. The row holds no state of its own and shows whatever checked the caller passes
    // in.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onToggle(!checked) }.padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ProfileIconTile(icon, iconColor)
        Spacer(Modifier.width(14.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = TextStyle(color = textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans))
            Spacer(Modifier.height(2.dp))
            Text(subtitle, style = TextStyle(color = textMuted, fontSize = 11.sp, fontFamily = plusJakartaSans))
        }
        CompactSwitch(checked = checked, onCheckedChange = onToggle)
    }
}

@Composable
private fun ProfileIconTile(icon: ImageVector, color: Color) {
    // The 32dp tile with a 16dp white icon; its width is part of the 62dp divider inset.
    Box(
        modifier = Modifier.size(32.dp).clip(RoundedCornerShape(8.dp)).background(color),
        contentAlignment = Alignment.Center
    ) {
        Icon(icon, null, modifier = Modifier.size(16.dp), tint = Color.White)
    }
}
