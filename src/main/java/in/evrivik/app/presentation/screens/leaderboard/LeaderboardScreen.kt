/*
 * Renders a ranking screen from a view model's UI state, which holds the selected tab, expert and
 * trader rows, and data for fund rows. The top bar holds a back button, a title and a segmented
 * switch; choosing a segment calls the view model's setSelectedTab, which changes the state that
 * drives the list below. The list shows, in order, an optional top-three podium, the viewer's own
 * rank card, a table header, a ranking disclosure, and then either a funds table or the people
 * ranked after third place. The return percentages and colours on the podium, the self card and
 * the table rows all come from the shared helpers signedPct and roiColor. Several list sections
 * hand their layout to the composables TopPodiumSurface, SelfRankItem, FundsHeaderRow,
 * leaderboardDisclaimer, FundLeadersSurface and LeaderboardItemContent.
 */
package `in`.evrivik.app.presentation.screens.leaderboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.IconButton
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.material.icons.outlined.MilitaryTech
import androidx.compose.material.icons.outlined.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.data.models.LeaderboardUser
import `in`.evrivik.app.presentation.components.AvatarRole
import `in`.evrivik.app.presentation.components.AvatarSize
import `in`.evrivik.app.presentation.components.AvatarWithRing
import `in`.evrivik.app.presentation.components.formatCompactCount
import `in`.evrivik.app.presentation.components.pressScale
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSunken
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.blueDark
import `in`.evrivik.app.presentation.theme.blueLight
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenDeep
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeBlue
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textDisabled
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.syne
import java.util.Locale

/**
 * Ranking screen. Three tabs — Experts / Traders / Funds.
 * Returns shown are simulated (paper) ROI.
 */
@Composable
fun LeaderboardScreen(
    onNavigateBack: () -> Unit = {},
    onNavigateProfile: (userId: String) -> Unit = {},
    onNavigateFund: (fundId: String) -> Unit = {},
    viewModel: LeaderboardViewModel = hiltViewModel(),
) {
    // Reading state with collectAsStateWithLifecycle collects only while the lifecycle is at least
    // STARTED, and each new emission recomposes this screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The labels are listed in index order, so selectedTab 0, 1 and 2 mean Experts, Traders and
    // Funds. The checks below compare against those raw indices.
    val tabs = listOf("Experts", "Traders", "Funds")

    // Rows for the people tabs; the Funds tab falls back to experts.
    val rows = if (uiState.selectedTab == 1) uiState.traders else uiState.experts
    // Index 2 swaps the podium and user table for the fund sections. The header section is also
    // told which mode is active.
    val isFundLeaderboard = uiState.selectedTab == 2
    // getOrNull returns null when the list is too short, so the podium only appears when at least
    // three rows exist.
    val podium1 = rows.getOrNull(0)
    val podium2 = rows.getOrNull(1)
    val podium3 = rows.getOrNull(2)
    // Everyone after the top three goes to the table. For example, 10 rows give the podium ranks 1
    // to 3 and a table of the 7 remaining rows. With three rows or fewer, the table gets an empty
    // list.
    val restRows: List<LeaderboardUser> = if (rows.size > 3) rows.drop(3) else emptyList()

    // The padding that Scaffold passes in is applied to the LazyColumn, so the list starts below
    // the top bar.
    Scaffold(
        topBar = {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = bgSurface,
                border = BorderStroke(1.dp, strokeSoft),
            ) {
                // The tab switch sits in the top bar and is outside the scrolling list, so it
                // stays visible while the rankings scroll.
                LeaderboardTabs(
                    onNavigateBack = onNavigateBack,
                    tabs = tabs,
                    viewModel = viewModel,
                    uiState = uiState,
                )
            }
        },
        containerColor = bgPage,
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(top = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Podium is shown on people tabs when the top three exist.
            if (!isFundLeaderboard && podium1 != null && podium2 != null && podium3 != null) {
                // Fixed keys keep each section's identity stable. When the podium appears or
                // disappears, the self card and the tables keep their own item state.
                item(key = "podium") {
                    PodiumSection(
                        second = podium2,
                        first = podium1,
                        third = podium3,
                        onUserClick = onNavigateProfile,
                    )
                }
            }

            // "Your rank" card.
            item(key = "self") {
                // The whole uiState is passed here rather than selected fields. SelfSection wraps
                // it in rememberUpdatedState before handing it on.
                SelfSection(uiState = uiState)
            }

            item(key = "table_header") {
                // The header gets both the fund flag and the state, so it can label columns for
                // either people or funds.
                TableHeader(isFundLeaderboard = isFundLeaderboard, uiState = uiState)
            }

            // The disclosure appears on every tab, between the header and the table.
            item(key = "ranking_disclosure") { RankingDisclosure() }

            if (isFundLeaderboard) {
                // Fund rows open through onNavigateFund, which receives a fund id.
                item(key = "funds_table") {
                    FundsTable(uiState = uiState, onFundClick = onNavigateFund)
                }
            } else {
                // Only restRows is passed here, so the podium's three users never appear a second
                // time in the table.
                item(key = "table") {
                    UsersTable(rows = restRows, onUserClick = onNavigateProfile)
                }
            }
        }
    }
}

/** Signed ROI formatter ("+18.6%", "−4.2%", "—"). */
private fun signedPct(value: Double, unknown: String = "—"): String = when {
    // A value of exactly zero prints the placeholder, "—" by default, instead of "+0.0%".
    // Locale.US fixes the decimal point, so 18.64 becomes "+18.6%".
    value == 0.0 -> unknown
    value > 0 -> "+${"%.1f".format(Locale.US, value)}%"
    else -> "−${"%.1f".format(Locale.US, kotlin.math.abs(value))}%"
}

/**
 * The three branches mirror signedPct: green when positive, red when negative, and muted for the
 * zero case that prints the dash.
 */
private fun roiColor(value: Double): Color = when {
    value > 0 -> greenDeep
    value < 0 -> redBear
    else -> textMuted
}

// =============================================================================
// Segmented control (period picker)
// =============================================================================

@Composable
fun PeriodSegmented(periods: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    // The shape is given both as a clip and as the Surface shape. The clip bounds any drawing and
    // touch ripple to the rounded corners.
    Surface(
        modifier = Modifier.clip(RoundedCornerShape(7.dp)),
        shape = RoundedCornerShape(7.dp),
        color = bgSunken.copy(alpha = 0.7f),
    ) {
        Row(
            modifier = Modifier.padding(2.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each segment's position is compared with selected. A selected index outside the list
            // leaves every segment unhighlighted, and onSelect always reports the tapped position.
            periods.forEachIndexed { i, p ->
                val isSelected = i == selected
                // The order of modifiers matters here. The clip comes first so the fill and the
                // ripple are rounded. clickable comes before padding, so the padded area around
                // the label is also tappable.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(5.dp))
                        .background(if (isSelected) bgSurface else Color.Transparent)
                        .border(
                            width = 1.dp,
                            color = if (isSelected) strokeSoft else Color.Transparent,
                            shape = RoundedCornerShape(5.dp),
                        )
                        .clickable { onSelect(i) }
                        .padding(horizontal = 9.dp, vertical = 5.dp),
                ) {
                    // Only the colour and the weight change with selection. Font size and family
                    // stay the same, so switching tabs does not change the layout.
                    Text(
                        text = p,
                        color = if (isSelected) textPrimary else textSub,
                        fontSize = 10.sp,
                        fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Medium,
                        fontFamily = plusJakartaSans,
                    )
                }
            }
        }
    }
}

// =============================================================================
// Podium — vector medal tiles (no platform emoji glyphs)
// =============================================================================

@Composable
private fun PodiumSlot(
    user: LeaderboardUser,
    rank: Int,
    tileHeight: Dp,
    medal: Medal,
    isLeader: Boolean = false,
    onClick: () -> Unit,
) {
    // One remembered interaction source feeds both pressScale and clickable. With indication set
    // to null there is no ripple, so the press scale animation is the only touch feedback.
    val interaction = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .width(104.dp)
            .pressScale(interaction)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the leader slot adds the crown and its spacer. This, together with the larger
        // avatar and the taller tile, makes the middle column the tallest.
        if (isLeader) {
            // Crown for the #1 card — subtle amber, vector icon.
            Icon(
                imageVector = Icons.Outlined.WorkspacePremium,
                contentDescription = "Champion",
                modifier = Modifier.size(20.dp),
                tint = amberWarn,
            )
            // This spacing exists only under the crown. Non-leader slots start straight at the
            // avatar.
            Spacer(Modifier.height(3.dp))
        }

        // Avatar with medal ring
        Box(
            modifier = Modifier
                .size(if (isLeader) 58.dp else 50.dp)
                .clip(CircleShape)
                .border(2.dp, medal.ring, CircleShape)
                .padding(3.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The role string is converted through AvatarRole.fromString so the avatar ring can
            // reflect the user's role.
            AvatarWithRing(
                imageUrl = user.user.avatarUrl,
                name = user.user.name,
                role = AvatarRole.fromString(user.user.role),
                size = AvatarSize.MEDIUM,
            )
        }
        // Below the avatar come, in order, the handle, the ROI and a secondary stat, each on its
        // own text line.
        Spacer(Modifier.height(6.dp))

        // Handle
        Text(
            text = "@${user.user.handle}",
            color = textPrimary,
            fontSize = 10.5.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = plusJakartaSans,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Simulated ROI
        Text(
            text = signedPct(user.totalReturnPct),
            color = roiColor(user.totalReturnPct),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = jetBrainsMono,
        )
        // Win rate (falls back to XP when there is no win rate).
        Text(
            text = if (user.winRate > 0) "WR ${"%.0f".format(Locale.US, user.winRate)}%"
                   else "XP ${formatCompactCount(user.xpPoints)}",
            color = textMuted,
            fontSize = 9.sp,
            fontFamily = plusJakartaSans,
        )

        // This gap separates the stats from the coloured podium step.
        Spacer(Modifier.height(8.dp))

        // The podium step itself — vector medal badge + rank.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(tileHeight)
                .clip(RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp))
                .background(medal.tileBg)
                .border(BorderStroke(1.dp, medal.tileBg), RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // The medal icon and the rank number are stacked and centred inside the tile.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The medal's foreground colour tints both the icon and the rank text, and it is
                // drawn over the medal's tile background.
                Icon(
                    imageVector = Icons.Outlined.MilitaryTech,
                    contentDescription = null,
                    modifier = Modifier.size(15.dp),
                    tint = medal.tileFg,
                )
                // This rank comes from the position argument the caller passes (1, 2 or 3), not
                // from the user's rank field.
                Text(
                    text = "#$rank",
                    color = medal.tileFg,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = jetBrainsMono,
                )
            }
        }
    }
}

// =============================================================================
// "Your rank" card
// =============================================================================

@Composable
fun SelfRankCard(rank: Int, winRate: Double, roi: Double, xp: Int) {
    // The card is inset by 16dp on each side, unlike the list rows, and the blue outline sets it
    // apart from other entries.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(8.dp),
        color = bgSurface,
        border = BorderStroke(1.dp, strokeBlue),
    ) {
        // IntrinsicSize.Min measures the row at its content's height. This lets the accent
        // stripe's fillMaxHeight span the whole card instead of collapsing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Blue accent stripe.
            Box(modifier = Modifier.width(3.dp).fillMaxHeight().background(bluePrimary))

            Row(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 11.dp).fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A rank of zero or below shows a dash, so an unranked viewer does not see "#0".
                Text(
                    text = if (rank > 0) "#$rank" else "—",
                    modifier = Modifier.width(46.dp),
                    color = blueDark,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = jetBrainsMono,
                )
                // The viewer's avatar always uses no image, the name "You" and the TRADER role,
                // whatever the real account holds.
                AvatarWithRing(
                    imageUrl = null,
                    name = "You",
                    role = AvatarRole.TRADER,
                    size = AvatarSize.SMALL,
                )
                Spacer(Modifier.width(10.dp))
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "you",
                            color = textPrimary,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = plusJakartaSans,
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            text = "YOU",
                            modifier = Modifier
                                .background(blueLight, RoundedCornerShape(3.dp))
                                .padding(horizontal = 5.dp, vertical = 2.dp),
                            color = blueDark,
                            fontSize = 7.5.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = plusJakartaSans,
                            letterSpacing = 0.8.sp,
                        )
                    }
                    // Success ratio, plus XP when there is any.
                    val sub = buildString {
                        // The win rate is rounded with no decimals. For example, 62.4 gives
                        // "Success ratio (paper) 62%", and 0 gives "Success ratio —".
                        append(if (winRate > 0) "Success ratio (paper) ${"%.0f".format(Locale.US, winRate)}%" else "Success ratio —")
                        // XP is added only when positive. With xp 1500 and winRate 62.4, the line
                        // reads "Success ratio (paper) 62% · " followed by the compact form of
                        // 1500 and "XP".
                        if (xp > 0) append(" · ${formatCompactCount(xp)} XP")
                    }
                    Text(
                        text = sub,
                        color = textMuted,
                        fontSize = 10.5.sp,
                        fontFamily = plusJakartaSans,
                    )
                }
                // The right column has no weight, so the weighted middle column shrinks to make
                // room for the ROI text.
                Column(horizontalAlignment = Alignment.End) {
                    Text(
                        text = signedPct(roi),
                        color = roiColor(roi),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = jetBrainsMono,
                    )
                    Text(
                        text = "your simulated ROI",
                        color = textMuted,
                        fontSize = 9.sp,
                        fontFamily = plusJakartaSans,
                    )
                }
            }
        }
    }
}

// =============================================================================
// Table rows
// =============================================================================

@Composable
fun RankRow(user: LeaderboardUser, onClick: () -> Unit) {
    // As in PodiumSlot, a shared interaction source drives pressScale, and the ripple is switched
    // off.
    val interaction = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .pressScale(interaction)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The displayed rank is the user's own rank field, not the row's position in the list. The
        // 40dp fixed width keeps avatars aligned across rows.
        Text(
            text = "#${user.rank}",
            modifier = Modifier.width(40.dp),
            color = textMuted,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = jetBrainsMono,
        )
        // Table rows use the SMALL avatar, while podium slots use MEDIUM inside a medal ring.
        AvatarWithRing(
            imageUrl = user.user.avatarUrl,
            name = user.user.name,
            role = AvatarRole.fromString(user.user.role),
            size = AvatarSize.SMALL,
        )
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the name column the leftover width, and a long handle is cut off with
        // an ellipsis on one line.
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            Text(
                text = "@${user.user.handle}",
                color = textPrimary,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = plusJakartaSans,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // For winRate 55.0 and 12 trades this reads "WR 55% · 12 trades". A zero win rate
            // gives "WR — · 12 trades".
            Text(
                text = "${if (user.winRate > 0) "WR ${"%.0f".format(Locale.US, user.winRate)}%" else "WR —"} · ${user.totalTrades} trades",
                color = textMuted,
                fontSize = 10.sp,
                fontFamily = plusJakartaSans,
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            // The signed ROI and its colour use the same helpers as the podium and the self card,
            // so a zero return shows a muted dash.
            Text(
                text = signedPct(user.totalReturnPct),
                color = roiColor(user.totalReturnPct),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = jetBrainsMono,
            )
            Text(
                text = "SIM. ROI",
                color = textDisabled,
                fontSize = 8.5.sp,
                fontFamily = plusJakartaSans,
            )
        }
    }
}

/**
 * Unlike RankRow, the rank comes in as a separate argument, so the caller decides the numbering.
 */
@Composable
fun FundLeaderRow(rank: Int, fund: FundLeader, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .pressScale(interaction)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The rank column has the same 40dp width as in RankRow, so fund and user tables line up.
        Text(
            text = "#$rank",
            modifier = Modifier.width(40.dp),
            color = textMuted,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = jetBrainsMono,
        )
        // Emoji in a light-blue tile.
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(blueLight),
            contentAlignment = Alignment.Center,
        ) { Text(fund.emoji, fontSize = 16.sp) }
        // The fund name uses the syne font, like the screen title, while user rows use
        // plusJakartaSans for handles.
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            Text(
                text = fund.name,
                color = textPrimary,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = syne,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The subtitle always starts with the expert's handle. Follower count is added only
            // when positive, for example "@alpha · " followed by the compact count and
            // "followers".
            Text(
                text = buildString {
                    append("@").append(fund.expertHandle)
                    if (fund.followerCount > 0) append(" · ${formatCompactCount(fund.followerCount)} followers")
                },
                color = textMuted,
                fontSize = 10.sp,
                fontFamily = plusJakartaSans,
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            // Funds show their total return with the same formatting and colour rules as people,
            // under a "Total return" label.
            Text(
                text = signedPct(fund.totalReturnPct),
                color = roiColor(fund.totalReturnPct),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = jetBrainsMono,
            )
            Text(
                text = "Total return",
                color = textDisabled,
                fontSize = 8.5.sp,
                fontFamily = plusJakartaSans,
            )
        }
    }
}

// =============================================================================
// List sections, each over the item fragments beside this file
// =============================================================================

/** Top bar: back, title and the Experts / Traders / Funds switch. */
@Composable
private fun LeaderboardTabs(
    onNavigateBack: () -> Unit,
    tabs: List<String>,
    viewModel: LeaderboardViewModel,
    uiState: LeaderboardUiState,
) {
    // The end and vertical padding are set, but not the start, because IconButton already brings
    // its own touch padding.
    Row(
        modifier = Modifier.fillMaxWidth().padding(end = 12.dp, top = 4.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back arrow uses the AutoMirrored icon, so it flips direction in right-to-left
        // layouts.
        IconButton(onClick = onNavigateBack) {
            Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "Back", tint = textSub)
        }
        Text(
            "Leaderboard",
            modifier = Modifier.weight(1f),
            color = textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = syne,
        )
        // The tab switch reuses PeriodSegmented. A tap goes straight to viewModel.setSelectedTab,
        // and the new selection comes back through uiState.
        PeriodSegmented(periods = tabs, selected = uiState.selectedTab, onSelect = viewModel::setSelectedTab)
    }
}

/**
 * The parameters are in visual order (second, first, third) and are forwarded by name, so the
 * order in which callers pass them does not affect placement.
 */
@Composable
private fun LazyItemScope.PodiumSection(
    second: LeaderboardUser,
    first: LeaderboardUser,
    third: LeaderboardUser,
    onUserClick: (String) -> Unit,
) = TopPodiumSurface(top2 = second, top1 = first, top3 = third, onNavigateProfile = onUserClick)

/** The three podium slots, #2 · #1 · #3, each opening that trader's profile by handle. */
@Composable
internal fun TopPodiumContent(
    top2: LeaderboardUser,
    top1: LeaderboardUser,
    top3: LeaderboardUser,
    onNavigateProfile: (String) -> Unit,
) {
    // Bottom alignment lines up the step tiles at their base. The steps differ in height (76, 56
    // and 44 dp), and the leader column also adds a crown and a larger avatar.
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Bottom,
    ) {
        // Each slot's click passes the user's handle to onNavigateProfile.
        PodiumSlot(top2, 2, 56.dp, Medal.SILVER, onClick = { onNavigateProfile(top2.user.handle) })
        // The centre slot gets the tallest tile, the gold medal and the crown through isLeader.
        PodiumSlot(top1, 1, 76.dp, Medal.GOLD, isLeader = true, onClick = { onNavigateProfile(top1.user.handle) })
        // Bronze has the shortest tile, so the left-centre-right steps read 56, 76, 44.
        PodiumSlot(top3, 3, 44.dp, Medal.BRONZE, onClick = { onNavigateProfile(top3.user.handle) })
    }
}

/**
 * rememberUpdatedState holds a State that is updated with the latest uiState on every
 * recomposition, so SelfRankItem always reads current values through it.
 */
@Composable
private fun LazyItemScope.SelfSection(uiState: LeaderboardUiState) = SelfRankItem(rememberUpdatedState(uiState))

/**
 * The fund flag is passed as a plain value, while the state goes in through an updated State
 * holder.
 */
@Composable
private fun LazyItemScope.TableHeader(isFundLeaderboard: Boolean, uiState: LeaderboardUiState) =
    FundsHeaderRow(isFundLeaderboard, rememberUpdatedState(uiState))

/**
 * The disclosure takes no inputs, so its content does not depend on the selected tab.
 */
@Composable
private fun LazyItemScope.RankingDisclosure() = leaderboardDisclaimer()

/**
 * Fund clicks are passed through unchanged. FundLeadersSurface reads fund rows from the wrapped
 * state.
 */
@Composable
private fun LazyItemScope.FundsTable(uiState: LeaderboardUiState, onFundClick: (String) -> Unit) =
    FundLeadersSurface(rememberUpdatedState(uiState), onFundClick)

/**
 * Only the users after the podium are passed here, together with the profile navigation callback.
 */
@Composable
private fun LazyItemScope.UsersTable(rows: List<LeaderboardUser>, onUserClick: (String) -> Unit) =
    LeaderboardItemContent(rows, onUserClick)
