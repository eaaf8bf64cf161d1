/*
 * Builds the home screen's full HomeUiState in one pass by starting sixteen section fetches at
 * once on the HomeViewModel, waiting for all of them, and mapping each response into UI models
 * with defaults for anything missing. Headline wallet figures and open positions come from the
 * account repository's shared state, which is refreshed and joined only after the fetches finish.
 * The offline flag is set only when every one of the eleven core fetches failed. If anything
 * inside the block throws, the error is logged and the model's offline state is returned in place
 * of a partial dashboard.
 */
package `in`.evrivik.app.presentation.screens.home

import android.util.Log
import `in`.evrivik.app.data.models.MarketBreadth
import `in`.evrivik.app.data.models.User
import `in`.evrivik.app.data.repository.positionPnl
import `in`.evrivik.app.data.repository.positionPnlPct
import `in`.evrivik.app.presentation.components.AvatarRole
import `in`.evrivik.app.presentation.components.TradeDirection
import `in`.evrivik.app.presentation.components.TradeStatus
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Returns a fresh state on each call and changes nothing on the model itself. It is suspend so the
 * caller decides the dispatcher and the lifetime of the child coroutines.
 */
internal suspend fun buildDashboardState(model: HomeViewModel): HomeUiState = coroutineScope {
    runCatching {
        // Every fetch is started before the first await, so the sections load concurrently and the
        // total wait is set by the slowest call, not the sum of all of them.
        val userDeferred = async { model.fetchUser() }
        val portfolioDeferred = async { fetchPortfolio(model) }
        val indicesDeferred = async { fetchIndices(model) }
        val gainersDeferred = async { model.fetchGainers() }
        val losersDeferred = async { fetchLosers(model) }
        val eodDeferred = async { model.fetchEodPrices() }
        val sectorsDeferred = async { fetchSectors(model) }
        val fundsDeferred = async { model.fetchFunds() }
        val ideasDeferred = async { fetchIdeas(model) }
        val feedDeferred = async { model.fetchActivityFeed() }
        val unreadDeferred = async { fetchUnread(model) }
        val globalDeferred = async { model.fetchGlobalIndices() }
        val flowsDeferred = async { model.fetchFiiDiiFlows() }
        val stripDeferred = async { fetchStrip(model) }
        val volumeDeferred = async { model.fetchVolumeMovers() }
        val aiDeferred = async { model.fetchAiRecommendations() }

        // Each fetch yields a Result, and getOrNull turns a failed one into null so that one
        // section failing does not stop the rest from rendering.
        val userResponse = userDeferred.await().getOrNull()
        val portfolioResponse = portfolioDeferred.await().getOrNull()
        val indicesResponse = indicesDeferred.await().getOrNull()
        val gainersResponse = gainersDeferred.await().getOrNull()
        val losersResponse = losersDeferred.await().getOrNull()
        val eodResponse = eodDeferred.await().getOrNull()
        val sectorResponse = sectorsDeferred.await().getOrNull()
        val activeFundsResponse = fundsDeferred.await().getOrNull()
        val ideasResponse = ideasDeferred.await().getOrNull()
        val trendingResponse = feedDeferred.await().getOrNull()
        val userCountsResponse = unreadDeferred.await().getOrNull()
        val globalResponse = globalDeferred.await().getOrNull()
        val flowsResponse = flowsDeferred.await().getOrNull()
        val stripResponse = stripDeferred.await().getOrNull()
        val volumeResponse = volumeDeferred.await().getOrNull()
        val aiResponse = aiDeferred.await().getOrNull()

        // True only when every core section failed, i.e. the backend is unreachable.
        val allFailed = listOf(
            userDeferred, portfolioDeferred, indicesDeferred, gainersDeferred, losersDeferred,
            eodDeferred, sectorsDeferred, fundsDeferred, ideasDeferred, feedDeferred, unreadDeferred
        ).all { it.await().isFailure }

        // These bodies are read without an isSuccessful check; a null body leaves the defaults
        // below in place.
        val userEntity = userResponse?.body()
        val portfolioEntity = portfolioResponse?.body()

        // Headline wallet numbers come from the shared account state,
        // refreshed before it is read.
        model.accountRepository.refresh().join()
        // Read only after join so the snapshot reflects the refresh just started, not an older
        // value.
        val account = model.accountRepository.state.value
        val livePnlSnapshot: Double = account.livePnl
        val baseCapital = account.baseCapital
        val realizedPnlSnapshot = account.realizedPnl
        val accountValue = account.netWorth
        val marginUsed = account.utilisedMargin
        val availableValue = account.cash

        // With no portfolio body, wins, losses and trade count all fall back to zero.
        val winningTraded = portfolioEntity?.winningTrades ?: 0
        val losingTraded = portfolioEntity?.losingTrades ?: 0
        // A positive server win rate is used as given; otherwise it is derived from wins and
        // losses, e.g. 3 wins and 1 loss give 75.0, and no trades give 0.0.
        val winRate = if ((portfolioEntity?.winRate ?: 0.0) > 0.0) {
            portfolioEntity!!.winRate
        } else {
            val total = winningTraded + losingTraded
            if (total > 0) (winningTraded.toDouble() / total.toDouble()) * 100.0 else 0.0
        }
        val totalTrades = portfolioEntity?.totalTrades ?: 0

        val indicesDto = indicesResponse?.body()
        // The indices field is preferred, with data used when it is null.
        val indices = indicesDto?.indices ?: indicesDto?.data ?: emptyList()
        val sectors = sectorResponse?.body()?.data ?: emptyList()
        
        // Market breadth from EOD prices with a positive LTP
        val rawEod = eodResponse?.takeIf { it.isSuccessful }?.body()?.prices ?: emptyList()
        // Rows with a non-positive LTP are dropped before counting, and a changePct of exactly 0.0
        // is counted as unchanged.
        val eodStocks = rawEod.filter { it.ltp > 0.0 }
        val marketBreadth = MarketBreadth(
            advances = eodStocks.count { it.changePct > 0.0 },
            declines = eodStocks.count { it.changePct < 0.0 },
            unchanged = eodStocks.count { it.changePct == 0.0 }
        )

        val allFunds = activeFundsResponse?.body()?.items ?: emptyList()
        // The top four are taken in the order the response lists them, with no sorting here.
        val topActiveFunds = allFunds.take(4)
        // Only funds the user follows; a blank or missing emoji falls back to the chart emoji and
        // a missing expert handle to "expert".
        val subscribedFunds = allFunds.filter { it.isFollowing }.map { dto ->
            FollowedFundUi(
                id = dto.id,
                name = dto.name,
                emoji = dto.emoji?.takeIf { it.isNotBlank() } ?: "📈",
                expertHandle = dto.expert?.handle ?: "expert",
                totalReturnPct = dto.totalReturnPct,
                null,
                dto.activeTrades,
                sparkline = emptyList()
            )
        }
        // The last two non-followed funds in response order. The reason text prefers win rate,
        // e.g. 62.4 becomes "62% win rate", then return, e.g. 12.34 becomes "+12.3% total return".
        // Locale.US keeps the decimal point a dot.
        val recommendedFunds = allFunds.filter { !it.isFollowing }.takeLast(2).map { dto ->
            RecommendedFundUi(
                id = dto.id,
                name = dto.name,
                emoji = dto.emoji?.takeIf { it.isNotBlank() } ?: "📈",
                expertHandle = dto.expert?.handle ?: "expert",
                totalReturnPct = dto.totalReturnPct,
                winRate = dto.winRate,
                followerCount = dto.followerCount,
                reason = when {
                    dto.winRate > 0.0 -> "${String.format(Locale.US, "%.0f", dto.winRate)}% win rate"
                    dto.totalReturnPct > 0.0 -> "+${String.format(Locale.US, "%.1f", dto.totalReturnPct)}% total return"
                    else -> "New on Demotrade"
                }
            )
        }

        // Positions come from the account state, not from the portfolio response.
        val openPositionsUi = account.positions.map { dto ->
            val extractedName = dto.expertName ?: dto.expertDesk.substringBefore(" · ").takeIf { it != "Direct Paper Trade" }
            // Any symbol containing SENSEX, in any case, is tagged BSE; every other symbol is
            // tagged NSE.
            val exch = if (dto.symbol.contains("SENSEX", ignoreCase = true)) "BSE" else "NSE"
            // Only the exact string "SHORT" maps to short; any other value, including lowercase,
            // is treated as long.
            val dir = if (dto.direction == "SHORT") TradeDirection.SHORT else TradeDirection.LONG
            val avRole = AvatarRole.fromString(dto.expertRole)
            
            // The id is the symbol, so two positions in the same symbol get the same id.
            OpenPositionUi(
                id = dto.symbol,
                symbol = dto.symbol,
                exchange = exch,
                direction = dir,
                entryPrice = dto.avgPrice,
                currentPrice = dto.ltp,
                pnl = positionPnl(dto),
                pnlPercent = positionPnlPct(dto),
                status = TradeStatus.OPEN,
                qty = dto.qty,
                slPrice = dto.slPrice,
                targetPrice = dto.targetPrice,
                deskName = dto.expertDesk,
                openedAgo = dto.openedAgo,
                expertName = extractedName ?: "",
                expertAvatarUrl = dto.expertAvatarUrl,
                expertRole = avRole
            )
        }

        val tradeIdeasList = ideasResponse?.body()?.ideas

        // A null or empty ideas list gives an empty list.
        val activeTradeIdeas = if (!tradeIdeasList.isNullOrEmpty()) {
            tradeIdeasList.map { dto ->
                val rawHandle = dto.expert?.handle ?: dto.fund?.expert?.handle ?: "trader"
                // Adds one leading @ only when it is missing, e.g. "alpha" becomes "@alpha" and
                // "@alpha" stays as it is.
                val handleKey = if (rawHandle.startsWith("@")) rawHandle else "@$rawHandle"
                // Any unrecognised or missing status is shown as open.
                val stat = when (dto.status) {
                    "TARGET_HIT" -> TradeStatus.TARGET_HIT
                    "SL_HIT" -> TradeStatus.SL_HIT
                    "NEAR_SL" -> TradeStatus.NEAR_SL
                    else -> TradeStatus.OPEN
                }
                // Ideas are always marked verified. The timestamp keeps the first ten characters
                // of createdAt. Direction is short for SHORT or SELL in any case. The current
                // price falls back to the entry price.
                TradeIdeaUi(
                    id = dto.id,
                    authorHandle = handleKey,
                    authorName = dto.expert?.name ?: dto.fund?.expert?.name ?: "Expert",
                    authorRole = AvatarRole.fromString(dto.expert?.role ?: "EXPERT"),
                    authorAvatarUrl = dto.expert?.avatarUrl ?: dto.fund?.expert?.avatarUrl,
                    isVerifiedExpert = true,
                    fundName = dto.fund?.name ?: "Alpha Strategy",
                    timestamp = dto.createdAt?.take(10) ?: "Today",
                    symbol = dto.symbol ?: dto.instrumentName,
                    exchange = dto.exchange ?: "NSE",
                    direction = if (listOf("SHORT", "SELL").contains(dto.direction.uppercase())) TradeDirection.SHORT else TradeDirection.LONG,
                    livePnlPercent = dto.livePnlPct ?: 0.0,
                    entryPrice = dto.entryPrice,
                    slPrice = dto.slPrice,
                    targetPrice = dto.targetPrice,
                    currentPrice = dto.currentPrice ?: dto.entryPrice,
                    mirrorCount = dto.mirrorCount,
                    status = stat
                )
            }
        } else {
            emptyList()
        }

        // A failed feed call leaves the feed empty.
        val feedPosts = trendingResponse?.body() ?: emptyList()

        // Realized return against base capital, e.g. 5,000 realized on 100,000 base gives 5.0; a
        // zero base gives 0.0 rather than dividing by zero. Net P&L adds live to realized.
        val realizedPnlPct = if (baseCapital > 0) (realizedPnlSnapshot / baseCapital) * 100 else 0.0
        val totalPnlRupees = realizedPnlSnapshot + livePnlSnapshot
        // Counts the mapped open positions from account state, not the portfolio's trade figures.
        val activePositions = openPositionsUi.size
        // Share of base capital tied up as margin, clamped to 0–100.
        val deployedPct = (
            if (baseCapital > 0.0)
                ((marginUsed / baseCapital) * 100.0)
            else 0.0
        ).coerceIn(0.0, 100.0)

        // The weekly series is always empty and the best day is fixed at zero in the performance
        // block below.
        val trendValues = emptyList<Double>()
        
        // Deployed share example: 30,000 margin on 100,000 base gives 30.0, and margin above base
        // is capped at 100.0.
        val perfObj = PerformanceUi(
            winRate = winRate,
            totalReturnPct = realizedPnlPct,
            netPnl = totalPnlRupees,
            realizedPnl = realizedPnlSnapshot,
            totalTrades = totalTrades,
            activeTrades = activePositions,
            bestDayPnl = 0.0,
            weeklyPnl = trendValues,
            deployedPct = deployedPct,
            winsCount = winningTraded,
            lossesCount = losingTraded,
        )

        // Without a user body, a user is built from the community repository's cached id, name and
        // handle, each with a default when blank.
        val currentUser = userEntity ?: User(
            id = model.communityRepository.cachedUserId.ifBlank { "u101" },
            name = model.communityRepository.cachedUserName.ifBlank { "Trader" },
            handle = model.communityRepository.cachedUserHandle.ifBlank { "trader" }
        )

        // Indices are deduplicated by name and gainers and losers by symbol. The optional market
        // sections need a successful response, and global markets also drop rows with a blank
        // symbol. Trending posts come from the model's cache, not from this load. Fund ownership
        // is true only for the EXPERT or ADMIN role.
        HomeUiState(
            isLoading = false,
            isOffline = allFailed,
            user = currentUser,
            netWorth = accountValue,
            livePnl = livePnlSnapshot,
            todayPnlPct = account.todayPnlPct,
            availableMargin = availableValue,
            utilisedMargin = marginUsed,
            realizedPnl = realizedPnlSnapshot,
            winRate = winRate,
            totalTrades = totalTrades,
            indices = indices.distinctBy { it.name },
            losers = (losersResponse?.takeIf { it.isSuccessful }?.body()?.data ?: emptyList()).map { it.toStockResult() }.distinctBy { it.symbol },
            gainers = (gainersResponse?.takeIf { it.isSuccessful }?.body()?.data ?: emptyList()).map { it.toStockResult() }.distinctBy { it.symbol },
            sectors = sectors,
            activityFeed = feedPosts,
            topExperts = topActiveFunds,
            openPositions = openPositionsUi,
            hotIdeas = activeTradeIdeas,
            performance = perfObj,
            followedFunds = subscribedFunds,
            recommendedFunds = recommendedFunds,
            trendingPosts = model.trendingPostsCache,
            isFundOwner = (userEntity?.role == "EXPERT" || userEntity?.role == "ADMIN"),
            unreadCount = userCountsResponse?.body()?.unreadCount ?: 0,
            globalMarkets = (globalResponse?.takeIf { it.isSuccessful }?.body() ?: emptyList()).filter { it.sym.isNotBlank() },
            fiiDiiFlows = flowsResponse?.takeIf { it.isSuccessful }?.body()?.data ?: emptyList(),
            marketStrip = stripResponse?.takeIf { it.isSuccessful }?.body()?.strip ?: emptyList(),
            breadth = marketBreadth,
            volumeLeaders = volumeResponse?.takeIf { it.isSuccessful }?.body()?.data ?: emptyList(),
            aiRecommendations = aiResponse?.takeIf { it.isSuccessful }?.body()?.data ?: emptyList(),
            // Whether the AI recommendations call succeeded.
            aiStudiesLoaded = aiResponse?.isSuccessful == true
        )
    }.getOrElse { e ->
        // A section blew up: fall back to the offline state instead of
        // leaving the screen on the loading spinner.
        Log.e("HomeVM", "dashboard load threw", e)
        // The offline state is returned whole, so no partly built sections from this run reach the
        // screen.
        model.offlineUiState()
    }
}
