/*
 * Keeps fund channels, fund summaries, read state and local poll votes in process-wide concurrent
 * maps, and returns built-in sample channels, summaries and feed messages when nothing was
 * registered for an id. Runtime data comes in through registerFundSummary, which stores the
 * summary and then builds a channel through registerFundChannel. Lookups such as
 * getKnownFundChannel and getFallbackSummary check the registered maps first and only then fall
 * back to the built-in lists. Read state sets the unread counts of the sample channels. Recorded
 * poll votes are applied to the sample poll messages each time getFallbackMessages rebuilds them,
 * so a vote has to be recorded before the messages are read for it to appear.
 */
package `in`.evrivik.app.data.repository

import `in`.evrivik.app.data.models.ChannelAlertType
import `in`.evrivik.app.data.models.ChannelEmergencyAlert
import `in`.evrivik.app.data.models.ChannelPollAlert
import `in`.evrivik.app.data.models.ChannelTradeAlert
import `in`.evrivik.app.data.models.EquityPoint
import `in`.evrivik.app.data.models.FeedMessage
import `in`.evrivik.app.data.models.FundChannel
import `in`.evrivik.app.data.models.FundSummary
import `in`.evrivik.app.data.models.MessageReaction
import `in`.evrivik.app.data.models.MessageType
import `in`.evrivik.app.data.models.OpenPosition
import `in`.evrivik.app.data.models.PollOption
import java.util.concurrent.ConcurrentHashMap

/**
 * Process-wide in-memory catalog of fund channels, fund summaries and sample feed content,
 * together with local read state and local poll votes.
 */
object CommunityCatalog {

    /** Channel ids the user has viewed. Persisted ids may be preloaded via [setPersistedReadIds]. */
    private val readFundIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Local poll votes (selected option index) keyed by message id. */
    private val localPollVotes = ConcurrentHashMap<String, Int>()

    /** Channels and summaries registered at runtime. */
    private val dynamicFunds = ConcurrentHashMap<String, FundChannel>()
    /**
     * Summaries keyed by fundId, filled only by registerFundSummary. They are returned as-is by
     * getCachedSummary, and getFallbackSummary uses them only when fundName is not blank.
     */
    private val dynamicSummaries = ConcurrentHashMap<String, FundSummary>()

    /**
     * Stores or replaces the channel for its id, but keeps earlier values for three display
     * fields. If name, emoji or expertName arrives blank, the previously registered value is kept.
     * If there is none, the emoji becomes "⚡", the expert name becomes "Desk Lead" and the name
     * stays empty. Every other field is taken from the new channel, even if it is a default.
     */
    fun registerFundChannel(channel: FundChannel) {
        // Blank ids are dropped, so neither map ever holds an entry under a blank key.
        if (channel.id.isBlank()) return
        // Read before the write so the blank-field merge below can use the earlier registration.
        val existing = dynamicFunds[channel.id]
        // Example: a channel first registered with name "A" and then again with a blank name keeps
        // "A". A first registration with a blank name is stored with name "", and
        // getKnownFundChannel then skips it.
        dynamicFunds[channel.id] = channel.copy(
            name = channel.name.ifBlank { existing?.name.orEmpty() },
            emoji = channel.emoji.ifBlank { existing?.emoji ?: "⚡" },
            expertName = channel.expertName.ifBlank { existing?.expertName ?: "Desk Lead" },
        )
    }

    /**
     * Caches the summary and also derives a channel from it, so channel lookups for this id stop
     * falling back to the samples. Blank fields on the summary do not erase earlier channel
     * values, because registerFundChannel merges them.
     */
    fun registerFundSummary(summary: FundSummary) {
        // Blank fund ids are ignored for both the summary and the derived channel.
        if (summary.fundId.isBlank()) return
        dynamicSummaries[summary.fundId] = summary
        // isLive is true only when fundStatus equals "live" in any letter case. For example "LIVE"
        // gives true, while "ACTIVE" or "DORMANT" give false.
        registerFundChannel(
            FundChannel(
                id = summary.fundId,
                name = summary.fundName,
                emoji = summary.emoji,
                expertName = summary.expertName,
                isLive = summary.fundStatus.equals("live", ignoreCase = true),
                followerCount = summary.followersCount,
                totalReturnPct = summary.totalReturnPct,
                activeTrades = summary.activeTrades,
                isOwner = summary.isOwner,
            ),
        )
    }

    /**
     * Only returns what registerFundSummary stored. It does not fall back to the samples; use
     * getFallbackSummary for that.
     */
    fun getCachedSummary(fundId: String): FundSummary? = dynamicSummaries[fundId]

    /**
     * Only returns registered channels, including ones whose name is blank. getKnownFundChannel
     * adds the name check and the sample fallback.
     */
    fun getCachedChannel(fundId: String): FundChannel? = dynamicFunds[fundId]

    /**
     * Adds to the current set rather than replacing it, so ids marked read earlier in the process
     * stay read.
     */
    fun setPersistedReadIds(ids: Collection<String>) {
        readFundIds.addAll(ids)
    }

    /**
     * Blank ids are not recorded. Marking the same id twice has no further effect because the
     * backing set holds each id once.
     */
    fun markAsRead(fundId: String) {
        if (fundId.isNotBlank()) readFundIds.add(fundId)
    }

    /**
     * Removing an id that is not present does nothing.
     */
    fun markAsUnread(fundId: String) {
        readFundIds.remove(fundId)
    }

    /**
     * For the sample channels this decides whether the unread count is shown or forced to 0.
     */
    fun isRead(fundId: String): Boolean = readFundIds.contains(fundId)

    /**
     * Returns a copy, so later markAsRead or markAsUnread calls do not change a set the caller
     * already holds.
     */
    fun getReadFundIds(): Set<String> = readFundIds.toSet()

    /**
     * A later vote on the same message replaces the earlier one. Only the latest index is kept per
     * message.
     */
    fun recordLocalVote(messageId: String, optionIndex: Int) {
        localPollVotes[messageId] = optionIndex
    }

    /**
     * Returns null when no vote was recorded for the message.
     */
    fun getLocalVote(messageId: String): Int? = localPollVotes[messageId]

    /**
     * Turns the base poll counts into the counts the user sees after their local vote. The chosen
     * option gets one extra vote and hasVoted=true, the rest get hasVoted=false, and every
     * percentage is recomputed from the new totals. The base list is passed in fresh on each call,
     * so the extra vote is added once per build and never stacks.
     */
    fun resolvePollOptions(messageId: String, options: List<PollOption>): List<PollOption> {
        // With no recorded vote, the options are returned unchanged, including their given
        // percentages.
        val selectedIndex = localPollVotes[messageId] ?: return options
        // If the stored index is outside the list, no option matches. All counts stay the same,
        // every hasVoted becomes false, and only the percentages are recomputed.
        val incremented = options.mapIndexed { index, option ->
            val selected = index == selectedIndex
            val nextVotes = if (selected) option.votes + 1 else option.votes
            option.copy(votes = nextVotes, hasVoted = selected)
        }
        // The divisor is kept at least 1. When every count is zero, for example an empty option
        // list, the percentages come out as 0.0 instead of NaN.
        val total = incremented.sumOf { it.votes }.coerceAtLeast(1)
        // Example with counts 312, 188, 102 and option 0 chosen: counts become 313, 188, 102 and
        // the total is 603. The percentages are about 51.91, 31.18 and 16.92.
        return incremented.map { option ->
            option.copy(percentage = option.votes * 100.0 / total)
        }
    }

    /**
     * Records the vote first and then looks for the message among the sample feeds, so the
     * returned message already has the vote applied by resolvePollOptions. The result is null when
     * no sample feed holds that id.
     */
    fun votePoll(messageId: String, optionIndex: Int): FeedMessage? {
        // This has to run before the lookup below; otherwise the message would be built from the
        // base poll counts.
        recordLocalVote(messageId, optionIndex)
        // Searched in this order, and the first feed holding the id wins. Only f1 to f3 have
        // sample messages; getFallbackMessages returns an empty list for the other two.
        val fundIds = listOf("f1", "f2", "f3", "f4", "f5")
        for (fundId in fundIds) {
            val message = getFallbackMessages(fundId).find { it.id == messageId }
            if (message != null) {
                return message
            }
        }
        return null
    }

    /**
     * Counts only the built-in sample channels, not registered ones. Since only f1, f2 and f3 have
     * a non-zero unread count, and only while unread, the result is between 0 and 3.
     */
    fun getUnreadChannelsCount(): Int =
        getFallbackChannels().count { it.unreadCount > 0 }

    fun getFallbackChannels(): List<FundChannel> {
        // Each lastUpdatedTimestamp is an offset from this moment, so channel ages stay fixed. The list
        // is ordered newest first: f2 at 1 minute, f1 at 2, and so on back to f8 at 3 days.
        val now = System.currentTimeMillis()
        // A new list is built on every call, so unread counts always follow the current read set
        // and the timestamps follow the current clock.
        return listOf(
            FundChannel(
                id = "f2",
                name = "BankNifty Options Scalpers",
                emoji = "⚡",
                expertId = "e2",
                expertName = "Vikram Malhotra",
                lastMessagePreview = "📚 BankNifty options study: participants are marking entry, study target and invalidation levels",
                lastMessageTime = "10:15 AM",
                unreadCount = if (isRead("f2")) 0 else 4,
                totalReturnPct = 62.0,
                activeTrades = 1,
                isOwner = false,
                tier = "PRO",
                isLive = true,
                followerCount = 2890,
                alertType = ChannelAlertType.TRADE,
                tradeAlert = ChannelTradeAlert("BANKNIFTY 52,200 CE", "BUY", 380.0, 440.0, 355.0, 15.8, "ACTIVE"),
                lastUpdatedTimestamp = now - 60_000L,
            ),
            FundChannel(
                id = "f1",
                name = "Alpha Momentum Fund",
                emoji = "🚀",
                expertId = "e1",
                expertName = "Nikhil Bose",
                lastMessagePreview = "🎯 TATASTEEL target hit +3.1% · Booked partial profits",
                lastMessageTime = "10:38 AM",
                unreadCount = if (isRead("f1")) 0 else 2,
                totalReturnPct = 48.2,
                activeTrades = 2,
                isOwner = true,
                tier = "ELITE",
                isLive = true,
                followerCount = 1420,
                alertType = ChannelAlertType.EMERGENCY,
                emergencyAlert = ChannelEmergencyAlert(
                    title = "DESK SL ADJUSTMENT",
                    message = "Trailing Stop Loss moved to ₹156 on TATASTEEL · Protect gains",
                    urgencyLevel = "HIGH",
                    actionTag = "LOCK PROFIT",
                ),
                lastUpdatedTimestamp = now - 120_000L,
            ),
            FundChannel(
                id = "f3",
                name = "0DTE Expiry Masters",
                emoji = "🎯",
                expertId = "e4",
                expertName = "Suresh Iyer",
                lastMessagePreview = "Vikram: Straddle theta decay on track. Holding steady.",
                lastMessageTime = "10:00 AM",
                unreadCount = if (isRead("f3")) 0 else 1,
                totalReturnPct = 54.8,
                activeTrades = 2,
                isOwner = false,
                tier = "PRO",
                isLive = true,
                followerCount = 3120,
                alertType = ChannelAlertType.POLL,
                pollAlert = ChannelPollAlert(
                    question = "Where will NIFTY settle this weekly expiry?",
                    totalVotes = 1420,
                    leadingOption = "Above 24,450",
                    leadingOptionPct = 68,
                ),
                lastUpdatedTimestamp = now - 180_000L,
            ),
            FundChannel(
                id = "f4",
                name = "Nifty Swing Titans",
                emoji = "💎",
                expertId = "e3",
                expertName = "Arjun Patel",
                lastMessagePreview = "Arjun: Trailing stoploss on RELIANCE to ₹2,940",
                lastMessageTime = "09:30 AM",
                unreadCount = 0,
                totalReturnPct = 34.5,
                activeTrades = 0,
                isOwner = false,
                tier = null,
                isLive = false,
                followerCount = 940,
                lastUpdatedTimestamp = now - 3_600_000L,
            ),
            FundChannel(
                id = "f5",
                name = "Quant Algorithmic Trading",
                emoji = "🤖",
                expertId = "e5",
                expertName = "Kavita Rao",
                lastMessagePreview = "Bot: generated an HDFCBANK 15m VWAP-bounce study",
                lastMessageTime = "Yesterday",
                unreadCount = 0,
                totalReturnPct = 29.4,
                activeTrades = 1,
                isOwner = false,
                tier = "PRO",
                isLive = true,
                followerCount = 1650,
                lastUpdatedTimestamp = now - 7_200_000L,
            ),
            FundChannel(
                id = "f6",
                name = "Commodity Crude & Gold Desk",
                emoji = "🛢️",
                expertId = "e6",
                expertName = "Rohan Mehta",
                lastMessagePreview = "Rohan: MCX Crude inventory positive · Targets achieved",
                lastMessageTime = "Yesterday",
                unreadCount = 0,
                totalReturnPct = 41.0,
                activeTrades = 0,
                isOwner = false,
                tier = null,
                isLive = false,
                followerCount = 820,
                lastUpdatedTimestamp = now - 86_400_000L,
            ),
            FundChannel(
                id = "f7",
                name = "Midcap Breakout Hunters",
                emoji = "📈",
                expertId = "e7",
                expertName = "Ananya Sharma",
                lastMessagePreview = "Ananya: DIXON technical breakout confirmed above 12,400",
                lastMessageTime = "Wednesday",
                unreadCount = 0,
                totalReturnPct = 51.3,
                activeTrades = 0,
                isOwner = false,
                tier = "PRO",
                isLive = false,
                followerCount = 2150,
                lastUpdatedTimestamp = now - 172_800_000L,
            ),
            FundChannel(
                id = "f8",
                name = "FinNifty Index Machine",
                emoji = "⚡",
                expertId = "e8",
                expertName = "Rajesh Gupta",
                lastMessagePreview = "Auto-adjusted iron condor wings for FinNifty expiry",
                lastMessageTime = "Tuesday",
                unreadCount = 0,
                totalReturnPct = 22.8,
                activeTrades = 0,
                isOwner = false,
                tier = null,
                isLive = false,
                followerCount = 760,
                lastUpdatedTimestamp = now - 259_200_000L,
            ),
        )
    }

    /**
     * Picks the channel to display for an id. A registered channel wins if its name is not blank.
     * Next comes the matching sample channel. Otherwise a placeholder is returned with an empty
     * name, the "⚡" emoji, "Desk Lead" as expert name and zero counts. The result is never null.
     */
    fun getKnownFundChannel(fundId: String): FundChannel {
        // A registered channel with a blank name is skipped, so a sample channel with the same id
        // still provides the display data.
        dynamicFunds[fundId]?.takeIf { it.name.isNotBlank() }?.let { return it }
        // Builds the whole sample list for this lookup, so a channel's unread count reflects the
        // read state at this moment.
        getFallbackChannels().find { it.id == fundId }?.let { return it }
        return FundChannel(
            id = fundId,
            name = "",
            emoji = "⚡",
            expertName = "Desk Lead",
            totalReturnPct = 0.0,
            activeTrades = 0,
            followerCount = 0,
        )
    }

    /**
     * Returns a summary for any id. A registered summary with a name comes first. Ids f1 to f3 get
     * a filled sample summary. Every other id gets a summary built from the known channel, with
     * zeroed statistics and no positions or equity points.
     */
    fun getFallbackSummary(fundId: String): FundSummary {
        // Registered summaries with a blank fundName are passed over, the same way
        // getKnownFundChannel treats blank channel names.
        dynamicSummaries[fundId]?.takeIf { it.fundName.isNotBlank() }?.let { return it }
        // This may be a registered channel, a sample channel or the placeholder, so the name and
        // expert fields below come from whichever source wins.
        val channel = getKnownFundChannel(fundId)
        // Registered ids and sample ids f4 to f8 take this branch. Only f1, f2 and f3 reach the
        // detailed summary below.
        if (fundId !in listOf("f1", "f2", "f3")) {
            // The handle is the expert name in lower case with spaces removed: "Desk Lead" becomes
            // "@desklead". A blank expert name gives an empty handle here. The status is "LIVE" or
            // "DORMANT" depending on isLive.
            return FundSummary(
                fundId = channel.id,
                fundName = channel.name,
                emoji = channel.emoji,
                expertName = channel.expertName.ifBlank { "Desk Lead" },
                expertHandle = if (channel.expertName.isNotBlank()) {
                    "@${channel.expertName.lowercase().replace(" ", "")}"
                } else {
                    ""
                },
                expertTier = channel.tier ?: "PRO",
                category = "INTRADAY EQUITIES & F&O",
                riskLevel = "MODERATE",
                fundStatus = if (channel.isLive) "LIVE" else "DORMANT",
                followersCount = channel.followerCount,
                totalTrades = 0,
                mirroredPositions = 0,
                activeTrades = 0,
                totalReturnPct = 0.0,
                winRate = 0.0,
                activePnlPct = 0.0,
                currentStreak = 0,
                losers = 0,
                virtualBalance = 0.0,
                isOwner = channel.isOwner,
                openPositions = emptyList(),
                equityCurve = emptyList(),
            )
        }
        // f2 shows a BankNifty option position, f1 and f3 a TATASTEEL equity position.
        val isBankNifty = channel.id == "f2"
        // Identity fields, follower count, activeTrades, totalReturnPct and isOwner come from the
        // channel. All other statistics, the single open position and the equity curve are fixed
        // values shared by f1, f2 and f3. Unlike the other branch, the handle is always built and
        // fundStatus is always "ACTIVE".
        return FundSummary(
            fundId = channel.id,
            fundName = channel.name,
            emoji = channel.emoji,
            expertName = channel.expertName.ifBlank { "Desk Lead" },
            expertHandle = "@${channel.expertName.lowercase().replace(" ", "")}",
            expertTier = channel.tier ?: "PRO",
            category = "DERIVATIVES & MOMENTUM",
            riskLevel = "MODERATE",
            fundStatus = "ACTIVE",
            followersCount = channel.followerCount,
            totalTrades = 384,
            mirroredPositions = 142,
            activeTrades = channel.activeTrades,
            totalReturnPct = channel.totalReturnPct,
            winRate = 74.5,
            activePnlPct = 4.8,
            currentStreak = 6,
            losers = 33,
            virtualBalance = 482500.0,
            isOwner = channel.isOwner,
            openPositions = listOf(
                OpenPosition(
                    "pos_1",
                    if (isBankNifty) "BANKNIFTY 52,200 CE" else "TATASTEEL",
                    if (isBankNifty) "OPTIDX" else "EQUITY",
                    "BUY",
                    if (isBankNifty) 380.0 else 151.2,
                    if (isBankNifty) 415.0 else 156.0,
                    if (isBankNifty) 440.0 else 158.0,
                    if (isBankNifty) 355.0 else 148.5,
                    if (isBankNifty) 5250.0 else 14400.0,
                    if (isBankNifty) 9.2 else 3.17,
                    "OPEN",
                    142,
                    2.4,
                    150,
                    10,
                    "10:15 AM",
                ),
            ),
            equityCurve = listOf(
                EquityPoint("1 Sep", 100000.0),
                EquityPoint("3 Sep", 108500.0),
                EquityPoint("5 Sep", 114200.0),
                EquityPoint("7 Sep", 121000.0),
                EquityPoint("9 Sep", 132400.0),
            ),
        )
    }

    /**
     * Builds the sample feed for f1, f2 or f3 and returns an empty list for any other id. Each
     * call creates new messages, so poll options include any vote recorded up to that moment.
     */
    fun getFallbackMessages(fundId: String): List<FeedMessage> {
        // Going through getKnownFundChannel means a registered channel's expert name replaces the
        // sample one on expert-authored messages.
        val channel = getKnownFundChannel(fundId)
        // Member messages keep their own author names; only messages by the channel's expert use
        // leadName.
        val leadName = channel.expertName.ifBlank { "Desk Lead" }
        // Poll messages pass their message id to resolvePollOptions, and votePoll uses the same id
        // to record a vote. Both ids have to match for the vote to show.
        return when (fundId) {
            "f1" -> listOf(
                FeedMessage(
                    id = "msg_f1_1",
                    fundId = "f1",
                    authorId = "e1",
                    authorName = leadName,
                    authorRole = "EXPERT",
                    type = MessageType.TEXT,
                    text = "🚨 DESK SL ADJUSTMENT: Trailing Stop Loss moved to ₹156 on TATASTEEL. Protect all gains immediately — metal sector showing intraday resistance.",
                    createdAt = "10:40 AM",
                    reactions = listOf(
                        MessageReaction("🚨", 21, false),
                        MessageReaction("👍", 16, false),
                    ),
                    isPinned = true,
                ),
                FeedMessage(
                    id = "msg_f1_2",
                    fundId = "f1",
                    authorId = "e1",
                    authorName = leadName,
                    authorRole = "EXPERT",
                    type = MessageType.IDEA,
                    text = "TATASTEEL target reached (+3.1%)! Partial profit booked. Trailing stop activated.",
                    instrumentName = "TATASTEEL",
                    ideaDirection = "BUY",
                    entryPrice = 151.2,
                    targetPrice = 156.0,
                    slPrice = 148.5,
                    ideaStatus = "TARGET_HIT",
                    livePnl = 24000.0,
                    livePnlPct = 3.17,
                    rrRatio = 1.8,
                    mirrors = 285,
                    createdAt = "10:38 AM",
                    reactions = listOf(
                        MessageReaction("🎯", 35, false),
                        MessageReaction("💰", 29, false),
                    ),
                ),
                FeedMessage(
                    id = "msg_f1_3",
                    fundId = "f1",
                    authorId = "m_amit",
                    authorName = "Amit Shah",
                    authorRole = "MEMBER",
                    type = MessageType.TEXT,
                    text = "Flawless call on TATASTEEL! Booked ₹18,200 profit on the 156 target hit 🙌",
                    createdAt = "10:42 AM",
                    reactions = listOf(MessageReaction("🔥", 12, false)),
                ),
                FeedMessage(
                    id = "msg_f1_4",
                    fundId = "f1",
                    authorId = "e1",
                    authorName = leadName,
                    authorRole = "EXPERT",
                    type = MessageType.POLL,
                    pollQuestion = "Which sector has highest breakout probability this week?",
                    pollOptions = resolvePollOptions(
                        "msg_f1_4",
                        listOf(
                            PollOption("opt_m1", "Metals & Mining", 312, 52.0),
                            PollOption("opt_m2", "Auto & Ancillaries", 188, 31.0),
                            PollOption("opt_m3", "Private Banking", 102, 17.0),
                        ),
                    ),
                    pollType = "SINGLE",
                    createdAt = "10:10 AM",
                ),
            )
            "f2" -> listOf(
                FeedMessage(
                    id = "msg_f2_1",
                    fundId = "f2",
                    authorId = "e2",
                    authorName = leadName,
                    authorRole = "EXPERT",
                    type = MessageType.IDEA,
                    text = "⚡ Scalp trigger: 15-min opening range breakout with strong heavyweights backing (HDFCBANK + ICICIBANK). Trail SL to ₹370 once T1 tags.",
                    linkedIdeaId = "idea_f2_1",
                    instrumentName = "BANKNIFTY 52,200 CE",
                    ideaDirection = "BUY",
                    entryPrice = 380.0,
                    targetPrice = 440.0,
                    slPrice = 355.0,
                    ideaStatus = "OPEN",
                    livePnl = 4250.0,
                    livePnlPct = 15.8,
                    rrRatio = 2.4,
                    mirrors = 142,
                    createdAt = "10:15 AM",
                    reactions = listOf(
                        MessageReaction("🔥", 28, false),
                        MessageReaction("🚀", 19, false),
                        MessageReaction("👍", 12, false),
                    ),
                    isPinned = true,
                ),
                FeedMessage(
                    id = "msg_f2_2",
                    fundId = "f2",
                    authorId = "m_rahul",
                    authorName = "Rahul Verma",
                    authorRole = "MEMBER",
                    type = MessageType.TEXT,
                    text = "Mirrored with 4 lots @ ₹382! Volume delta is heavily positive on 1-min chart 🔥",
                    createdAt = "10:18 AM",
                    reactions = listOf(MessageReaction("👍", 6, false)),
                ),
                FeedMessage(
                    id = "msg_f2_3",
                    fundId = "f2",
                    authorId = "e2",
                    authorName = leadName,
                    authorRole = "EXPERT",
                    type = MessageType.TEXT,
                    text = "BankNifty spot touching 52,310. Delta expanding fast. Move your study stop to entry (₹380) to take this paper position to breakeven.",
                    createdAt = "10:24 AM",
                    reactions = listOf(MessageReaction("🎯", 15, false)),
                ),
                FeedMessage(
                    id = "msg_f2_4",
                    fundId = "f2",
                    authorId = "e2",
                    authorName = leadName,
                    authorRole = "EXPERT",
                    type = MessageType.POLL,
                    pollQuestion = "Are you holding overnight BankNifty index calls into tomorrow's RBI policy?",
                    pollOptions = resolvePollOptions(
                        "msg_f2_4",
                        listOf(
                            PollOption("opt_1", "Holding CE (Long)", 245, 48.0),
                            PollOption("opt_2", "Closed Flat / Cash", 168, 33.0),
                            PollOption("opt_3", "Holding Put Hedges", 97, 19.0),
                        ),
                    ),
                    pollType = "SINGLE",
                    createdAt = "10:30 AM",
                ),
                FeedMessage(
                    id = "msg_f2_5",
                    fundId = "f2",
                    authorId = "e2",
                    authorName = leadName,
                    authorRole = "EXPERT",
                    type = MessageType.TARGET_HIT_ALERT,
                    text = "🎯 TARGET 2 ACHIEVED (+32.2%) on BankNifty 51,900 CE! Great start to the session desk traders.",
                    instrumentName = "BANKNIFTY 51,900 CE",
                    ideaDirection = "BUY",
                    entryPrice = 295.0,
                    targetPrice = 390.0,
                    slPrice = 260.0,
                    ideaStatus = "TARGET_HIT",
                    livePnl = 9500.0,
                    livePnlPct = 32.2,
                    createdAt = "09:45 AM",
                    reactions = listOf(
                        MessageReaction("🔥", 44, false),
                        MessageReaction("💰", 31, false),
                    ),
                ),
            )
            "f3" -> listOf(
                FeedMessage(
                    id = "msg_f3_1",
                    fundId = "f3",
                    authorId = "e4",
                    authorName = leadName,
                    authorRole = "EXPERT",
                    type = MessageType.POLL,
                    pollQuestion = "Where will NIFTY settle this weekly expiry?",
                    pollOptions = resolvePollOptions(
                        "msg_f3_1",
                        listOf(
                            PollOption("opt_e1", "Above 24,450", 965, 68.0),
                            PollOption("opt_e2", "Between 24,300 - 24,450", 325, 23.0),
                            PollOption("opt_e3", "Below 24,300", 130, 9.0),
                        ),
                    ),
                    pollType = "SINGLE",
                    createdAt = "10:00 AM",
                    isPinned = true,
                ),
                FeedMessage(
                    id = "msg_f3_2",
                    fundId = "f3",
                    authorId = "e4",
                    authorName = leadName,
                    authorRole = "EXPERT",
                    type = MessageType.IDEA,
                    text = "0DTE Expiry straddle selling on steady IV crush. Premium eroding on expected lines.",
                    instrumentName = "NIFTY 24,400 STRADDLE",
                    ideaDirection = "SELL",
                    entryPrice = 142.0,
                    targetPrice = 65.0,
                    slPrice = 185.0,
                    ideaStatus = "OPEN",
                    livePnl = 8400.0,
                    livePnlPct = 28.5,
                    rrRatio = 1.8,
                    mirrors = 194,
                    createdAt = "09:35 AM",
                    reactions = listOf(
                        MessageReaction("📉", 22, false),
                        MessageReaction("💰", 18, false),
                    ),
                ),
                FeedMessage(
                    id = "msg_f3_3",
                    fundId = "f3",
                    authorId = "e4",
                    authorName = leadName,
                    authorRole = "EXPERT",
                    type = MessageType.TEXT,
                    text = "Straddle theta decay on track. Holding steady into the European session opening.",
                    createdAt = "10:20 AM",
                ),
                FeedMessage(
                    id = "msg_f3_4",
                    fundId = "f3",
                    authorId = "m_priya",
                    authorName = "Priya Nair",
                    authorRole = "MEMBER",
                    type = MessageType.TEXT,
                    text = "Combined premium dropped from 142 down to 101.5. Excellent trade Vikram!",
                    createdAt = "10:25 AM",
                    reactions = listOf(MessageReaction("👏", 8, false)),
                ),
            )
            else -> emptyList()
        }
    }
}
