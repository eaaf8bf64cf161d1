/*
 * Shows another trader's public profile by handle and reads three ProfileViewModel flows: the
 * public profile, the follow state for that handle, and the viewer's own profile, which is used
 * only to tell whether the handle is the viewer's. An effect keyed on the handle starts both
 * loads. Follow errors surface once in a snackbar and are then cleared. Sharing is a flag that
 * another effect turns into a system chooser. The screen derives the filtered signals, a fallback
 * user and the counts, then hands everything to PublicProfileLazyContent. The header, tabs, filter
 * bar, signal and fund cards, and about and analytics sections below all sit on ProfileCard from
 * the own-profile screen.
 */
package `in`.evrivik.app.presentation.screens.profile

import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.FilterAlt
import androidx.compose.material.icons.outlined.PersonOff
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import `in`.evrivik.app.data.models.AccountProfileStats
import `in`.evrivik.app.data.models.AccountProfileUser
import `in`.evrivik.app.data.models.ProfileTopFund
import `in`.evrivik.app.data.models.TradeIdea
import `in`.evrivik.app.presentation.components.userInitials
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * A trader's public profile, looked up by [handle]: the header with follow / unfollow (hidden on
 * the viewer's own handle), then the signals, funds, about and analytics tabs.
 */
@Composable
fun PublicProfileScreen(
    handle: String,
    onBack: () -> Unit,
    onFundClick: (String) -> Unit,
    onIdeaClick: (String) -> Unit,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    val publicState = viewModel.publicProfile.collectAsState()
    val followState = viewModel.followState.collectAsState()
    // Only the viewer's own user handle is read from this state, and this screen never starts its
    // load.
    val ownState = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Remembered, so the snackbar host keeps its state across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    // A request flag rather than a visible sheet; the share effect below consumes it.
    val showShareSheet = remember { mutableStateOf(false) }
    // The screen opens on the signals tab.
    val selectedTab = remember { mutableStateOf(ProfileTab.SIGNALS) }
    // Filter keys are plain strings that must match SignalsFilterBar's keys; any other value falls
    // through to showing all signals.
    val selectedSignalFilter = remember { mutableStateOf("all") }

    // Keyed on handle, so a new handle in the same composition reloads both. The profile load gets
    // the handle as given, while the follow lookup drops a leading @; for example, @trader1
    // becomes trader1 for the follow call only.
    LaunchedEffect(handle) {
        viewModel.loadPublicProfile(handle)
        viewModel.loadFollowState(handle.removePrefix("@"))
    }
    // Keyed on the error value, so each new message shows once. showSnackbar suspends until the
    // snackbar goes away, and only then is the error cleared; that sets the key back to null and
    // reruns the effect as a no-op.
    LaunchedEffect(followState.value.error) {
        followState.value.error?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.clearFollowError()
        }
    }
    // The flag is set back to false after the chooser starts, so the next share tap changes the
    // key again; a flag left at true would never rerun the effect.
    LaunchedEffect(showShareSheet.value) {
        if (showShareSheet.value) {
            // removePrefix followed by a fresh @ gives exactly one @, so @trader1 and trader1 both
            // share as @trader1.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "@${handle.removePrefix("@")}")
            context.startActivity(Intent.createChooser(send, null))
            showShareSheet.value = false
        }
    }

    val public = publicState.value
    // Missing stats become a default AccountProfileStats, so later reads need no null check on the
    // object itself.
    val stats = public.stats ?: AccountProfileStats()
    val allIdeas = public.ideas
    // The filter is recomputed on every recomposition. active keeps OPEN and won keeps TARGET_HIT,
    // so five ideas with two OPEN and one TARGET_HIT show 2 under active and 1 under won; other
    // statuses appear only under all.
    val filteredIdeas = when (selectedSignalFilter.value) {
        "active" -> allIdeas.filter { it.status == "OPEN" }
        "won" -> allIdeas.filter { it.status == "TARGET_HIT" }
        else -> allIdeas
    }
    // The own-profile check drops the @ and ignores case, so Trader1 matches trader1. It stays
    // false while the viewer's own user is unknown, so the follow button shows until that handle
    // loads.
    val ownHandle = ownState.value.user?.handle
    // Follower and following counts from the follow state take precedence whenever they are
    // non-null; otherwise the profile stats supply them.
    val follow = followState.value
    // PublicProfileLazyContent(...) returns a function that is then called with the Scaffold's
    // content padding. Without a loaded user, a placeholder user carries just the handle without
    // its @.
    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }, containerColor = bgPage) { padding ->
        PublicProfileLazyContent(
            allIdeas = allIdeas,
            filteredIdeas = filteredIdeas,
            publishedFunds = public.funds,
            publicState = publicState,
            handle = handle,
            onNavigateBack = onBack,
            showShareSheet = showShareSheet,
            profileUser = public.user ?: AccountProfileUser(handle = handle.removePrefix("@")),
            isOwnProfile = ownHandle != null && ownHandle.equals(handle.removePrefix("@"), ignoreCase = true),
            isFollowing = follow.isFollowing,
            followerCount = follow.followerCount ?: stats.followers,
            followingCount = follow.followingCount ?: stats.usersFollowing,
            followState = followState,
            profileViewModel = viewModel,
            context = context,
            clipboardManager = LocalClipboardManager.current,
            selectedTab = selectedTab,
            profileStats = stats,
            selectedSignalFilter = selectedSignalFilter,
            onNavigateIdeaDetail = onIdeaClick,
            onNavigateFundDetail = onFundClick,
        )(padding)
    }
}

/** Back and share above the header. */
@Composable
internal fun ProfileActionRow(onNavigateBack: () -> Unit, onShare: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onNavigateBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Back", tint = textPrimary) }
        // The weighted spacer pushes the share button to the far end.
        Spacer(Modifier.weight(1f))
        IconButton(onClick = onShare) { Icon(Icons.Outlined.Share, "Share profile", tint = textPrimary) }
    }
}

/** Shown alone when no trader has [handle]. */
@Composable
internal fun ProfileNotFoundItem(handle: String, onNavigateBack: () -> Unit) {
    // The handle is shown with exactly one @, whether or not it came with one.
    Column(modifier = Modifier.fillMaxWidth().padding(top = 48.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        EmptyTabState(Icons.Outlined.PersonOff, "Profile not found", "No trader goes by @${handle.removePrefix("@")}.")
        TextButton(onClick = onNavigateBack) { Text("Go back", color = bluePrimary, fontFamily = plusJakartaSans, fontWeight = FontWeight.SemiBold) }
    }
}

/** Avatar, name, handle (tap to copy), bio, counts and the follow button. */
@Composable
internal fun ProfileHeaderCard(
    user: AccountProfileUser?,
    handle: String,
    isOwnProfile: Boolean,
    isFollowing: Boolean,
    followerCount: Int?,
    followingCount: Int?,
    followPending: Boolean,
    isLoading: Boolean,
    onToggleFollow: () -> Unit,
    onCopyHandle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ProfileSurface(modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier.size(56.dp).clip(CircleShape).background(Color(0xFF0D9373)),
                contentAlignment = Alignment.Center
            ) {
                // A blank resolved name counts as missing, so initials come from the handle
                // instead of from an empty string.
                Text(userInitials(user?.resolvedName?.ifBlank { null } ?: handle), fontFamily = syne, fontWeight = FontWeight.Bold, fontSize = 20.sp, color = Color.White)
            }
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                // A non-blank resolved name wins. Otherwise the title reads Loading… while
                // loading, and @handle after that.
                Text(
                    user?.resolvedName?.ifBlank { null } ?: if (isLoading) "Loading…" else "@$handle",
                    style = TextStyle(color = textPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = syne)
                )
                // Only the handle row is clickable for copying; what gets copied is up to the
                // caller's onCopyHandle.
                Row(modifier = Modifier.clickable(onClick = onCopyHandle), verticalAlignment = Alignment.CenterVertically) {
                    // Shows the resolved handle when it is non-blank, otherwise the handle passed
                    // in.
                    Text("@${user?.resolvedHandle?.ifBlank { null } ?: handle}", style = TextStyle(color = textMuted, fontSize = 12.sp, fontFamily = jetBrainsMono))
                    Spacer(Modifier.width(4.dp))
                    Icon(Icons.Outlined.ContentCopy, "Copy handle", modifier = Modifier.size(12.dp), tint = textMuted)
                }
            }
        }
        if (!user?.bio.isNullOrBlank()) {
            Spacer(Modifier.height(10.dp))
            Text(user?.bio.orEmpty(), style = TextStyle(color = textSub, fontSize = 12.5.sp, lineHeight = 17.sp, fontFamily = plusJakartaSans))
        }
        Spacer(Modifier.height(10.dp))
        // Null counts read as 0.
        Text("${followerCount ?: 0} followers · ${followingCount ?: 0} following", style = TextStyle(color = textMuted, fontSize = 11.5.sp, fontFamily = jetBrainsMono))
        // The viewer's own profile gets no follow button.
        if (!isOwnProfile) {
            Spacer(Modifier.height(12.dp))
            // Following is drawn on the surface color with a border; not following uses the blue
            // fill with white text.
            val colors = if (isFollowing) ButtonDefaults.buttonColors(containerColor = bgSurface, contentColor = textPrimary)
            else ButtonDefaults.buttonColors(containerColor = bluePrimary, contentColor = Color.White)
            // Disabled while a follow change is pending or the profile is loading, so repeated
            // taps cannot queue toggles. While pending, a spinner replaces the label.
            Button(
                onClick = onToggleFollow,
                enabled = !followPending && !isLoading,
                modifier = Modifier.fillMaxWidth().height(42.dp),
                shape = RoundedCornerShape(10.dp),
                colors = colors,
                border = if (isFollowing) BorderStroke(1.dp, strokeSoft) else null
            ) {
                if (followPending) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                else Text(if (isFollowing) "Following" else "Follow", fontFamily = plusJakartaSans, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** One segment per [ProfileTab], with the signal and fund counts on their tabs. */
@Composable
internal fun ProfileSegmentedTabs(
    selectedTab: ProfileTab,
    onTabChange: (ProfileTab) -> Unit,
    ideaCount: Int,
    fundCount: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(bgSurface).padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // One equally weighted segment per enum entry, in declaration order. Only signals and
        // funds get a count suffix; for example, ideaCount 12 adds " 12" after the signals label.
        ProfileTab.entries.forEach { tab ->
            val count = when (tab) { ProfileTab.SIGNALS -> " $ideaCount"; ProfileTab.FUNDS -> " $fundCount"; else -> "" }
            val selected = tab == selectedTab
            // The selected segment gets a blue fill with white icon and text; the others stay
            // transparent with sub-text color.
            Row(
                modifier = Modifier.weight(1f).clip(RoundedCornerShape(8.dp))
                    .background(if (selected) bluePrimary else Color.Transparent)
                    .clickable { onTabChange(tab) }.padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(tab.icon, null, modifier = Modifier.size(14.dp), tint = if (selected) Color.White else textSub)
                Spacer(Modifier.width(4.dp))
                Text(tab.label + count, fontSize = 11.sp, fontFamily = plusJakartaSans, fontWeight = FontWeight.SemiBold, color = if (selected) Color.White else textSub)
            }
        }
    }
}

/** All / active / won chips over the signals list; keys match the screen's filter. */
@Composable
internal fun SignalsFilterBar(selected: String, onSelected: (String) -> Unit, allCount: Int, activeCount: Int, wonCount: Int) {
    // Each pair maps a filter key to its chip label. The keys must stay all, active and won to
    // match the screen's filter.
    val filters = listOf("all" to "All · $allCount", "active" to "Active · $activeCount", "won" to "Won · $wonCount")
    // The chip is built once and invoked for each index with the LazyRow item scope as its
    // receiver.
    val chip = SignalsFilterChipItem(filters, selected, onSelected)
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(filters.size) { index -> chip(this, index) }
    }
}

/** When the active filter matches none of the trader's signals. */
@Composable
internal fun SignalsFilteredEmptyItem() =
    EmptyTabState(Icons.Outlined.FilterAlt, "No signals match this filter", "Pick another filter to see the rest.")

/** Icon, title and subtitle for a tab with nothing to show. */
@Composable
internal fun EmptyTabState(icon: ImageVector, title: String, subtitle: String) {
    // Centered column with 32dp vertical padding, so an empty tab keeps some height.
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(icon, null, modifier = Modifier.size(32.dp), tint = textMuted)
        Spacer(Modifier.height(10.dp))
        Text(title, style = TextStyle(color = textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans))
        Spacer(Modifier.height(4.dp))
        Text(subtitle, style = TextStyle(color = textMuted, fontSize = 12.sp, fontFamily = plusJakartaSans))
    }
}

/** Title and one line of context above a tab's list. */
@Composable
internal fun PublicSectionHeader(title: String, subtitle: String) {
    Column(modifier = Modifier.padding(horizontal = 4.dp)) {
        Text(title, style = TextStyle(color = textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = syne))
        Text(subtitle, style = TextStyle(color = textMuted, fontSize = 11.5.sp, fontFamily = plusJakartaSans))
    }
}

/** One published signal: instrument, direction, levels and status, with open and mirror. */
@Composable
internal fun ProfileSignalItemCard(idea: TradeIdea, index: Int, onOpenIdea: () -> Unit, onMirrorIdea: () -> Unit) {
    // A tap on the card opens the signal, while the Mirror button inside it takes its own taps.
    ProfileSurface(Modifier.clickable(onClick = onOpenIdea)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(idea.instrumentName, modifier = Modifier.weight(1f), style = TextStyle(color = textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
            // Direction reads red only for SELL, compared case-insensitively; any other value, BUY
            // included, reads green.
            Text(idea.direction, style = TextStyle(color = if (idea.direction.equals("SELL", true)) redBear else greenBull, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono))
        }
        Spacer(Modifier.height(6.dp))
        // Prices are inserted as their plain string form, with no rounding or currency applied
        // here.
        Text(
            "Entry ${idea.entryPrice} · Target ${idea.targetPrice} · SL ${idea.slPrice}",
            style = TextStyle(color = textSub, fontSize = 11.5.sp, fontFamily = jetBrainsMono)
        )
        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("${idea.status} · ${idea.mirrorCount} mirrors", modifier = Modifier.weight(1f), style = TextStyle(color = textMuted, fontSize = 11.sp, fontFamily = plusJakartaSans))
            OutlinedButton(onClick = onMirrorIdea, shape = RoundedCornerShape(8.dp), border = BorderStroke(0.8.dp, strokeSoft)) {
                Text("Mirror", fontSize = 12.sp, fontFamily = plusJakartaSans, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/** One desk the trader manages: name, return and win rate, with open and subscribe. */
@Composable
internal fun ProfileFundItemCard(fund: ProfileTopFund, index: Int, onOpenFund: () -> Unit, onMirrorFund: () -> Unit) {
    ProfileSurface(Modifier.clickable(onClick = onOpenFund)) {
        // A missing emoji falls back to a chart emoji before the name.
        Text("${fund.emoji ?: "📈"} ${fund.name}", style = TextStyle(color = textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
        Spacer(Modifier.height(6.dp))
        // Missing values read as zeros. A fund with only a name reads Return 0.0% · Win rate 0.0%
        // · 0 followers.
        Text(
            "Return ${fund.totalReturnPct ?: 0.0}% · Win rate ${fund.winRate ?: 0.0}% · ${fund.followerCount ?: 0} followers",
            style = TextStyle(color = textSub, fontSize = 11.5.sp, fontFamily = jetBrainsMono)
        )
        Spacer(Modifier.height(8.dp))
        // The Subscribe button runs onMirrorFund.
        OutlinedButton(onClick = onMirrorFund, shape = RoundedCornerShape(8.dp), border = BorderStroke(0.8.dp, strokeSoft)) {
            Text("Subscribe", fontSize = 12.sp, fontFamily = plusJakartaSans, fontWeight = FontWeight.SemiBold)
        }
    }
}

/** Bio, experience, styles and markets of the trader. */
@Composable
internal fun ProfileAboutSection(user: AccountProfileUser?, handle: String, isLoading: Boolean) {
    ProfileSurface(Modifier) {
        // While loading with no user id yet, only a spinner shows; the labelled return leaves the
        // card's content lambda early. Once a user with an id exists, the fields show even while a
        // reload runs.
        if (isLoading && user?.id == null) {
            CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            return@ProfileSurface
        }
        // A blank or missing bio becomes a sentence naming the handle.
        AboutLine("Bio", user?.bio?.ifBlank { null } ?: "@$handle has not written a bio yet.")
        AboutLine("Experience", user?.experienceLevel ?: "—")
        // Lists are joined with comma and space. A missing or empty list joins to blank and shows
        // a dash.
        AboutLine("Study styles", user?.tradingStyles.orEmpty().joinToString().ifBlank { "—" })
        AboutLine("Markets", user?.marketSegments.orEmpty().joinToString().ifBlank { "—" })
        // Keeps the first ten characters of createdAt, which for an ISO-8601 timestamp is the date
        // part.
        AboutLine("Member since", user?.createdAt?.take(10) ?: "—")
    }
}

/**
 * Label and value are two bare texts with no wrapper, so they stack in the caller's column; the
 * bottom padding spaces successive pairs.
 */
@Composable
private fun AboutLine(label: String, value: String) {
    Text(label.uppercase(), style = TextStyle(color = textMuted, fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans, letterSpacing = 0.8.sp))
    Text(value, modifier = Modifier.padding(bottom = 10.dp), style = TextStyle(color = textPrimary, fontSize = 13.sp, fontFamily = plusJakartaSans))
}

/** The trader's counts and the best return among their desks. */
@Composable
internal fun ProfileAnalyticsSection(
    stats: AccountProfileStats,
    funds: List<ProfileTopFund>,
    user: AccountProfileUser?,
    isLoading: Boolean,
    error: Boolean,
) {
    ProfileSurface(Modifier) {
        when {
            // Loading is checked before error, so a spinner shows even while an earlier error flag
            // is still set.
            isLoading -> CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            error -> Text("Could not load this trader's analytics.", style = TextStyle(color = redBear, fontSize = 13.sp, fontFamily = plusJakartaSans))
            else -> {
                // Funds without a return compare as negative infinity, so any fund with one beats
                // them. Returns of 12.5, null and -3.0 pick the 12.5 fund; an empty list gives
                // null and a dash.
                val best = funds.maxByOrNull { it.totalReturnPct ?: Double.NEGATIVE_INFINITY }
                AboutLine("Followers", "${stats.followers ?: 0}")
                AboutLine("Following", "${stats.usersFollowing ?: 0}")
                // When the stats lack this count, it falls back to the number of funds passed in.
                AboutLine("Desks created", "${stats.fundPagesCreated ?: funds.size}")
                AboutLine("Mirror trades", "${stats.totalMirrorTrades ?: 0} (${stats.activeMirrorTrades ?: 0} active)")
                // XP prefers the stats value, then the user's xpPoints, then 0.
                AboutLine("XP", "${stats.totalXP ?: user?.xpPoints ?: 0}")
                // The rank shows with a # prefix, or a dash when it is absent.
                AboutLine("Leaderboard rank", stats.leaderboardRank?.let { "#$it" } ?: "—")
                AboutLine("Best desk return", best?.let { "${it.name}: ${it.totalReturnPct ?: 0.0}%" } ?: "—")
            }
        }
    }
}

/** Padded column on the flat outlined card of [ProfileCard]. */
@Composable
private fun ProfileSurface(modifier: Modifier, content: @Composable () -> Unit) {
    // The modifier goes on the inner column, so a clickable passed in by the signal and fund cards
    // covers the padded area inside the card border.
    ProfileCard {
        Column(modifier = modifier.fillMaxWidth().padding(14.dp)) { content() }
    }
}
