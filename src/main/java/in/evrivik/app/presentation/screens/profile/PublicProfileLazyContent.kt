/*
 * Renders a public profile as one lazy list: invoke sets up the scrolling column and passes every
 * constructor value to publicProfileItems, which emits keyed rows in a fixed order. A not-found
 * state replaces everything with a single row. Otherwise an action row, header and tab bar come
 * first, followed by the rows for whichever tab selectedTab holds. The tab, signal filter and
 * share sheet holders are passed to child items as MutableState, so the same holders feed those
 * items and the branch chosen here.
 */
package `in`.evrivik.app.presentation.screens.profile

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.data.models.AccountProfileStats
import `in`.evrivik.app.data.models.AccountProfileUser
import `in`.evrivik.app.data.models.ProfileTopFund
import `in`.evrivik.app.data.models.TradeIdea

/**
 * Holds every input as a private property; invoke forwards them unchanged, renaming profileUser to
 * user and profileStats to stats.
 */
@Suppress("LongParameterList")
internal class PublicProfileLazyContent(
    private val allIdeas: List<TradeIdea>,
    private val filteredIdeas: List<TradeIdea>,
    private val publishedFunds: List<ProfileTopFund>,
    private val publicState: State<PublicProfileUiState>,
    private val handle: String,
    private val onNavigateBack: () -> Unit,
    private val showShareSheet: MutableState<Boolean>,
    private val profileUser: AccountProfileUser,
    private val isOwnProfile: Boolean,
    private val isFollowing: Boolean,
    private val followerCount: Int?,
    private val followingCount: Int?,
    private val followState: State<FollowUiState>,
    private val profileViewModel: ProfileViewModel,
    private val context: Context,
    private val clipboardManager: ClipboardManager,
    private val selectedTab: MutableState<ProfileTab>,
    private val profileStats: AccountProfileStats,
    private val selectedSignalFilter: MutableState<String>,
    private val onNavigateIdeaDetail: (String) -> Unit,
    private val onNavigateFundDetail: (String) -> Unit,
) {
    /**
     * As an operator, invoke lets callers write PublicProfileLazyContent(...)(padding). The outer
     * padding shrinks the column itself, while contentPadding insets the items inside the
     * scrollable area.
     */
    @Suppress("LongMethod")
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Rows are 12.dp apart through spacedBy. The 96.dp bottom inset is part of the scroll
        // range, so the last row can scroll 96.dp above the column's bottom edge.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 96.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            publicProfileItems(
                allIdeas = allIdeas,
                filteredIdeas = filteredIdeas,
                publishedFunds = publishedFunds,
                publicState = publicState,
                handle = handle,
                onNavigateBack = onNavigateBack,
                showShareSheet = showShareSheet,
                user = profileUser,
                isOwnProfile = isOwnProfile,
                isFollowing = isFollowing,
                followerCount = followerCount,
                followingCount = followingCount,
                followState = followState,
                profileViewModel = profileViewModel,
                context = context,
                clipboardManager = clipboardManager,
                selectedTab = selectedTab,
                stats = profileStats,
                selectedSignalFilter = selectedSignalFilter,
                onNavigateIdeaDetail = onNavigateIdeaDetail,
                onNavigateFundDetail = onNavigateFundDetail,
            )
        }
    }

    /**
     * Emits rows into the column's scope. Reading publicState.value and selectedTab.value here
     * ties which rows exist to those states, so a change to either rebuilds this list. Fixed rows
     * use string keys, so each keeps its identity when rows around it come or go.
     */
    @Suppress("LongParameterList", "LongMethod")
    private fun LazyListScope.publicProfileItems(
        allIdeas: List<TradeIdea>,
        filteredIdeas: List<TradeIdea>,
        publishedFunds: List<ProfileTopFund>,
        publicState: State<PublicProfileUiState>,
        handle: String,
        onNavigateBack: () -> Unit,
        showShareSheet: MutableState<Boolean>,
        user: AccountProfileUser,
        isOwnProfile: Boolean,
        isFollowing: Boolean,
        followerCount: Int?,
        followingCount: Int?,
        followState: State<FollowUiState>,
        profileViewModel: ProfileViewModel,
        context: Context,
        clipboardManager: ClipboardManager,
        selectedTab: MutableState<ProfileTab>,
        stats: AccountProfileStats,
        selectedSignalFilter: MutableState<String>,
        onNavigateIdeaDetail: (String) -> Unit,
        onNavigateFundDetail: (String) -> Unit,
    ) {
        // A missing profile gets only the not-found row. The return skips the header, the tabs and
        // all tab content, so no other input is used in that case.
        if (publicState.value.notFound) {
            item(key = "profile_not_found") {
                ProfileNotFoundItem(handle, onNavigateBack)
            }
            return
        }
        item(key = "profile_actions") {
            // Each item class is built with its inputs and then invoked with this, the row's
            // LazyItemScope, so it renders inside that item.
            ActionRowItem(onNavigateBack, showShareSheet)(this)
        }
        item(key = "profile_header") {
            ProfileHeaderItem(
                handle,
                user,
                isOwnProfile,
                isFollowing,
                followerCount,
                followingCount,
                followState,
                publicState,
                profileViewModel,
                context,
                clipboardManager,
            )(this)
        }
        item(key = "profile_tabs_bar") {
            SegmentedTabsItem(allIdeas, publishedFunds, selectedTab)(this)
        }
        // Exactly one branch runs per build, so switching tabs swaps only the rows below the tab
        // bar.
        when (selectedTab.value) {
            ProfileTab.SIGNALS -> {
                // Depends on allIdeas, not filteredIdeas, so the filter row stays visible even
                // when the current filter matches nothing.
                if (allIdeas.isNotEmpty()) {
                    item(key = "signals_filter_row") {
                        SignalsFilterItem(allIdeas, selectedSignalFilter)(this)
                    }
                }
                when {
                    // allIdeas is checked first, so a profile with no ideas shows the no-ideas row
                    // whatever filteredIdeas holds. Example: 3 ideas, none matching the filter,
                    // give the filter row plus signals_filtered_empty; 0 ideas give only
                    // signals_empty.
                    allIdeas.isEmpty() -> item(key = "signals_empty") {
                        PublicProfileEmptyIdeasItem(
                            handle,
                            publicState,
                        )
                    }

                    // Otherwise each filtered idea gets a row keyed by idea.id, and Compose
                    // requires keys to be unique within one list. IdeaItemContent receives the
                    // whole list plus the index, not the idea alone.
                    filteredIdeas.isEmpty() -> item(key = "signals_filtered_empty") {
                        SignalsFilteredEmptyItem()
                    }

                    else -> itemsIndexed(
                        filteredIdeas,
                        key = { _, idea -> idea.id },
                    ) { index, idea ->
                        IdeaItemContent(
                            filteredIdeas,
                            index,
                            onNavigateIdeaDetail,
                            context,
                        )
                    }
                }
            }

            ProfileTab.FUNDS -> {
                when {
                    publishedFunds.isEmpty() -> item(key = "funds_empty") {
                        EmptyFundsItem(
                            handle,
                            publicState,
                        )(this)
                    }

                    else -> {
                        item(key = "funds_intro_header") {
                            StrategyFundsHeaderItem(user, handle)(this)
                        }
                        // As with ideas, FundItemContent gets the list and the index, and fund ids
                        // must be unique in the list.
                        itemsIndexed(
                            publishedFunds,
                            key = { _, fund -> fund.id },
                        ) { index, fund ->
                            FundItemContent(
                                publishedFunds,
                                index,
                                onNavigateFundDetail,
                                context,
                            )
                        }
                    }
                }
            }

            // The About and Analytics tabs each produce a single row; Analytics also receives
            // publishedFunds alongside stats.
            ProfileTab.ABOUT -> item(key = "about_content") {
                ProfileAboutItem(user, handle, publicState)(this)
            }

            ProfileTab.ANALYTICS -> item(key = "analytics_content") {
                AnalyticsItem(stats, publishedFunds, user, publicState)(this)
            }
        }
    }
}
