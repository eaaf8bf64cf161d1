/*
 * Holds fixed in-memory sample data for the manager desk screens, plus one converter that turns a
 * live TradeIdea into a ManagerPosition. The list properties are built once, when the object is
 * first used. Each function builds fresh lists on every call, so callers can edit what they get
 * without affecting later calls. Many figures are cross-linked by value rather than by reference:
 * fund ids, follower counts, prices and names reappear in the positions, watchlist, channels,
 * inbound messages and feed history. Editing one of these figures therefore needs a matching edit
 * wherever it repeats. positionFromIdea is the only computed path and works the same way whichever
 * of the other members was called first.
 */
package `in`.evrivik.app.presentation.screens.manager

import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.data.models.TradeIdea
import `in`.evrivik.app.data.models.User

/**
 * Pre-seeded demo data for the manager desk screens.
 */
object ManagerDemoData {

    /**
     * Eight templates, each a distinct token starting with "/", a short label and the full message
     * body. The tokens differ from one another, so a lookup by token finds at most one entry.
     */
    val slashCommands = listOf(
        SlashCommand("/trail", "Trail SL",
            "Target 1 hit with strong volume surge. Trail stop-loss strictly to cost price to protect the paper position."),
        SlashCommand("/breakout", "Breakout",
            "Breakout confirmed above day-high with institutional volume expansion. Momentum continuation likely."),
        SlashCommand("/book50", "Book 50%",
            "Booking 50% quantity at current levels. Trail the remaining runner with SL at cost."),
        SlashCommand("/exit", "Emergency exit",
            "Emergency exit advised — momentum failing and structure broken. Exit full quantity at CMP."),
        SlashCommand("/gapup", "Gap-up levels",
            "Pre-market gap-up noted. Wait for the first 15-minute range before initiating fresh entries."),
        SlashCommand("/expiry", "0DTE expiry",
            "High-gamma expiry day. Expect violent swings — cut position size by 50% and widen buffers."),
        SlashCommand("/sl-hit", "SL hit",
            "Stop-loss triggered. Capital preserved — discipline over revenge trading. Wait for the next A+ setup."),
        SlashCommand("/levels-bank", "BankNifty pivots",
            "BankNifty key pivots — R1 above day high, demand zone at VWAP support, max pain at ATM strike.")
    )

    /**
     * Six entries, each an emoji, a title and a ready-made message, and two of the messages repeat
     * their emoji inside the text. The list holds only fixed strings and computes nothing.
     */
    val moodQuips = listOf(
        MoodQuip("🔥", "LFG Rocket",
            "Momentum surge is real 🚀 Diamond hands on the runner — do not chicken out at R1."),
        MoodQuip("🎯", "Sniper Entry",
            "Clean 1:2.5 RR entry from the demand zone. Textbook sniper setup, targets locked."),
        MoodQuip("💎", "Diamond Hands",
            "Holding through minor noise. Structure intact on higher timeframe — let the winners run."),
        MoodQuip("☕", "Chai Break",
            "Midday chop — no trades in consolidation. Sip chai, protect capital, wait for the trend."),
        MoodQuip("🧘", "Zen Calm",
            "Discipline check: risk rules respected, no FOMO entries. Process over outcome."),
        MoodQuip("🍿", "Volatility Popcorn",
            "IV spiking hard 🍿 Cut quantities, widen stops — this move is going to be violent.")
    )

    /**
     * Ids are unique keys. The last argument runs from 1 to 3 in this data. The SHARP REVERSAL and
     * 0DTE GAMMA titles reappear verbatim as triggerCode in feedHistory, with the same severities
     * (2 and 3).
     */
    val sentinelTriggers = listOf(
        SentinelTrigger("reversal", "🔄", "SHARP REVERSAL", "Bear Trap / Bullish Reversal",
            "Major support floor rejection with delta absorption on option flows.",
            "Support held firmly with aggressive call writing unwinding. Square off short scalps and prepare for a sharp bullish bounce.",
            2),
        SentinelTrigger("supply", "🔄", "SUPPLY REJECTION", "Bull Trap at Resistance",
            "Heavy call writing wall detected at the day's resistance zone.",
            "Supply zone rejected prices. Lock 70% of long profits and protect entries to cost immediately.",
            2),
        SentinelTrigger("breakout", "💥", "BREAKOUT SURGE", "Aggressive Trend Continuation",
            "+240% volume breakout through the opening range high.",
            "Volume breakout confirmed. Hold the runners and trail all stop-losses to the 5-minute EMA for maximum trend capture.",
            1),
        SentinelTrigger("news", "📰", "BREAKING NEWS", "Macro / RBI Flash News",
            "High-impact economic news event crossing the wires right now.",
            "Macro flash event in progress. Move all SL to cost, widen slippage buffers and avoid fresh entries for 15 minutes.",
            3),
        SentinelTrigger("whale", "🐋", "INSTITUTIONAL FLOW", "Institutional Whale Block Trade",
            "Block trade > ₹500 Cr detected on the tape.",
            "Institutional accumulation detected. Align positions with smart money momentum — momentum desk bias now long.",
            2),
        SentinelTrigger("gamma", "⚡", "0DTE GAMMA", "Expiry Gamma Expansion",
            "ATM option premium doubling on aggressive dealer gamma.",
            "0DTE gamma expansion underway. Book 75% option profits before theta decay accelerates post 2 PM.",
            3),
        SentinelTrigger("vix", "⚠️", "VOLATILITY SENTINEL", "Sudden Volatility Shock",
            "India VIX surging +6.5% within the last hour.",
            "Volatility shock detected. Trail ALL stop-losses to cost and pause high-leverage option entries until VIX cools.",
            3)
    )

    /**
     * The id "me" is the expertId used by every seeded fund.
     */
    val managerUser = User(
        id = "me",
        name = "Vikram Sethi",
        handle = "vikram_trader",
        tier = "EXPERT"
    )

    /**
     * Each fund's totalReturnPct follows from its balances as (virtualBalance − fundAmount) /
     * fundAmount × 100. For example, (124,800 − 100,000) / 100,000 = 24.8%. The three
     * followerCount values 1420 + 1011 + 892 = 3323 are the reachCopiers of the all-pages feed
     * entries. Positions take fundId, fundName and fundEmoji from their fund object, so display
     * fields cannot drift from the fund. Their status values are set by hand here and do not go
     * through ManagerPositionStatus.fromIdea. Other checks of the P&L relation: TATASTEEL (152.90
     * − 148.20) × 100 = 470 at 3.17%, and NIFTY CE 33.85 × 200 = 6770 at 23.75%.
     */
    fun managedFunds(): List<ManagedFund> {
        // These ids are referenced as recipientFundIds in feedHistory, so renaming one here needs the same
        // change there. expertId matches managerUser.id.
        val fund1 = StrategyFund(
            id = "mgr-alpha-1", expertId = "me", name = "Alpha Momentum Pro", emoji = "⚡",
            description = "Intraday high-momentum breakout desk on Nifty 50 large caps & index options.",
            category = "EQUITY", fundAmount = 100_000.0, minRrRatio = 2.0,
            maxPctPerTrade = 10.0, virtualBalance = 124_800.0, totalReturnPct = 24.8,
            followerCount = 1420, winRate = 68.0, riskLevel = "medium"
        )
        // Return check for this fund: (203,400 − 150,000) / 150,000 = 35.6%. Its followerCount of
        // 1011 is also the member count of the "app" channel and the reachCopiers of feed entry
        // f4.
        val fund2 = StrategyFund(
            id = "mgr-scalp-2", expertId = "me", name = "Nifty Options Scalper", emoji = "🎯",
            description = "0-DTE index option scalping with strict SL and multi-tier targets.",
            category = "FNO", fundAmount = 150_000.0, minRrRatio = 2.8,
            maxPctPerTrade = 8.0, virtualBalance = 203_400.0, totalReturnPct = 35.6,
            followerCount = 1011, winRate = 82.0, riskLevel = "medium"
        )
        // Return check for this fund: (271,250 − 200,000) / 200,000 = 35.625%, stored rounded as
        // 35.6. That makes it equal to fund2's figure even though the two balances differ.
        val fund3 = StrategyFund(
            id = "mgr-comp-3", expertId = "me", name = "Equity Compounder", emoji = "💎",
            description = "Multi-day swing compounding on quality midcaps with option hedges.",
            category = "EQUITY", fundAmount = 200_000.0, minRrRatio = 1.8,
            maxPctPerTrade = 12.0, virtualBalance = 271_250.0, totalReturnPct = 35.6,
            followerCount = 892, winRate = 44.0, riskLevel = "low"
        )

        // Each seeded position keeps livePnl = (current - entry) * quantity for a BUY and (entry -
        // current) * quantity for a SELL, the same relation positionFromIdea inverts. Example:
        // RELIANCE (2918.00 - 2840.50) * 25 = 1937.5 and 77.5 / 2840.5 ≈ 2.73%; HDFCBANK SELL
        // (1682.00 - 1678.40) * 40 = 144.0. livePnl is a separate figure and is not summed from
        // the positions.
        return listOf(
            ManagedFund(
                fund = fund1, strategyChip = "MOMENTUM INTRADAY",
                parityMs = 12, livePnl = 5575.0, maxDrawdownPct = -4.2,
                positions = listOf(
                    ManagerPosition(
                        id = "p-1", fundId = fund1.id, fundName = fund1.name, fundEmoji = fund1.emoji,
                        symbol = "RELIANCE", segment = "CASH", direction = "BUY",
                        entryPrice = 2840.50, cmp = 2918.00, targetPrice = 2920.00, slPrice = 2800.00,
                        quantity = 25, livePnl = 1937.5, livePnlPct = 2.73, copierCount = 214, durationLabel = "1h 12m",
                        status = ManagerPositionStatus.NEAR_TARGET
                    ),
                    ManagerPosition(
                        id = "p-2", fundId = fund1.id, fundName = fund1.name, fundEmoji = fund1.emoji,
                        symbol = "TATASTEEL", segment = "CASH", direction = "BUY",
                        entryPrice = 148.20, cmp = 152.90, targetPrice = 158.00, slPrice = 145.00,
                        quantity = 100, livePnl = 470.0, livePnlPct = 3.17, copierCount = 141, durationLabel = "2h 05m",
                        status = ManagerPositionStatus.IN_PROFIT
                    )
                )
            ),
            ManagedFund(
                fund = fund2, strategyChip = "OPTIONS 0DTE",
                parityMs = 8, livePnl = 2310.0, maxDrawdownPct = -2.8,
                positions = listOf(
                    ManagerPosition(
                        id = "p-3", fundId = fund2.id, fundName = fund2.name, fundEmoji = fund2.emoji,
                        symbol = "BANKNIFTY 52200 CE", segment = "OPTIONS", direction = "BUY",
                        entryPrice = 280.00, cmp = 249.60, targetPrice = 360.00, slPrice = 240.00,
                        quantity = 150, livePnl = -4560.0, livePnlPct = -10.9, copierCount = 318, durationLabel = "0h 48m",
                        status = ManagerPositionStatus.NEAR_SL
                    ),
                    ManagerPosition(
                        id = "p-4", fundId = fund2.id, fundName = fund2.name, fundEmoji = fund2.emoji,
                        symbol = "NIFTY 24500 CE", segment = "OPTIONS", direction = "BUY",
                        entryPrice = 142.50, cmp = 176.35, targetPrice = 185.00, slPrice = 128.00,
                        quantity = 200, livePnl = 6770.0, livePnlPct = 23.75, copierCount = 402, durationLabel = "1h 40m",
                        status = ManagerPositionStatus.NEAR_TARGET
                    )
                )
            ),
            ManagedFund(
                fund = fund3, strategyChip = "SWING COMPOUND",
                parityMs = 14, livePnl = -680.0, maxDrawdownPct = -3.5,
                positions = listOf(
                    ManagerPosition(
                        id = "p-5", fundId = fund3.id, fundName = fund3.name, fundEmoji = fund3.emoji,
                        symbol = "HDFCBANK", segment = "CASH", direction = "SELL",
                        entryPrice = 1682.00, cmp = 1678.40, targetPrice = 1640.00, slPrice = 1705.00,
                        quantity = 40, livePnl = 144.0, livePnlPct = 0.21, copierCount = 96, durationLabel = "2d 4h",
                        status = ManagerPositionStatus.BREAKEVEN
                    )
                )
            )
        )
    }

    /**
     * Each item has seven sparkline points, and the last point always equals the item's price,
     * e.g. 2918.4 for RELIANCE. The two option rows start at the matching position's entry price,
     * so their change figure is the position's return: (176.35 − 142.5) / 142.5 ≈ 23.75%. For the
     * cash rows the change value is not derived from the first and last points. The segment tag is
     * one of "CASH", "MOMENTUM" or "OPTIONS" in this data.
     */
    fun watchlist(): List<AlphaWatchItem> = listOf(
        AlphaWatchItem("RELIANCE", "Reliance Industries", 2918.40, 1.44, "CASH",
            listOf(2882.0, 2891.5, 2886.0, 2901.2, 2896.8, 2910.4, 2918.4)),
        AlphaWatchItem("HDFCBANK", "HDFC Bank Ltd", 1678.40, -0.68, "CASH",
            listOf(1692.0, 1688.5, 1690.2, 1684.0, 1681.5, 1680.0, 1678.4)),
        AlphaWatchItem("TATAMOTORS", "Tata Motors Ltd", 972.60, 2.86, "MOMENTUM",
            listOf(944.0, 951.2, 948.8, 958.4, 962.0, 968.9, 972.6)),
        AlphaWatchItem("INFY", "Infosys Ltd", 1854.20, 0.92, "CASH",
            listOf(1836.0, 1841.0, 1838.5, 1846.2, 1849.8, 1851.0, 1854.2)),
        AlphaWatchItem("NIFTY 24500 CE", "Nifty 24500 Call", 176.35, 23.75, "OPTIONS",
            listOf(142.5, 148.2, 152.8, 151.2, 160.4, 168.9, 176.35)),
        AlphaWatchItem("BANKNIFTY 52200 CE", "BankNifty 52200 Call", 249.60, -10.86, "OPTIONS",
            listOf(280.0, 272.4, 268.0, 262.5, 256.1, 252.0, 249.6)),
        AlphaWatchItem("SBIN", "State Bank of India", 812.40, 1.12, "MOMENTUM",
            listOf(801.0, 804.5, 803.2, 806.8, 809.4, 811.0, 812.4)),
        AlphaWatchItem("TATASTEEL", "Tata Steel Ltd", 152.90, 3.17, "MOMENTUM",
            listOf(147.0, 147.8, 148.2, 149.6, 150.4, 151.8, 152.9))
    )

    /**
     * Builds three independent literal series. None is computed from another, so changing the
     * calendar leaves the equity curve untouched.
     */
    fun analytics(): ManagerAnalytics {
        // Thirty points starting at 100.0. That makes the last value, 128.4, read directly as a
        // 28.4% rise over the first point.
        val series = listOf(
            100.0, 101.2, 100.6, 102.8, 104.1, 103.5, 105.9,
            107.2, 106.4, 108.8, 110.2, 109.5, 111.8, 113.4,
            112.6, 114.9, 116.2, 115.4, 117.8, 119.1, 118.2,
            120.6, 122.4, 121.5, 123.8, 125.2, 124.4, 126.8,
            127.9, 128.4
        )
        // Thirty entries whose two-digit labels run "01" to "30" in order. Zero-P&L days come in
        // pairs every seven entries (04–05, 11–12, 18–19, 25–26, counted from "04"). The nonzero
        // days add up to 35,090.
        val calendar = listOf(
            CalendarDayPnl("01", 2450.0), CalendarDayPnl("02", -1180.0), CalendarDayPnl("03", 3420.0),
            CalendarDayPnl("04", 0.0), CalendarDayPnl("05", 0.0), CalendarDayPnl("06", 1875.0),
            CalendarDayPnl("07", -640.0), CalendarDayPnl("08", 4210.0), CalendarDayPnl("09", 2980.0),
            CalendarDayPnl("10", -1520.0), CalendarDayPnl("11", 1140.0), CalendarDayPnl("12", 0.0),
            CalendarDayPnl("13", 0.0), CalendarDayPnl("14", 3860.0), CalendarDayPnl("15", -920.0),
            CalendarDayPnl("16", 2640.0), CalendarDayPnl("17", 1980.0), CalendarDayPnl("18", -2380.0),
            CalendarDayPnl("19", 0.0), CalendarDayPnl("20", 0.0), CalendarDayPnl("21", 5120.0),
            CalendarDayPnl("22", 1475.0), CalendarDayPnl("23", -860.0), CalendarDayPnl("24", 3340.0),
            CalendarDayPnl("25", 2210.0), CalendarDayPnl("26", 0.0), CalendarDayPnl("27", 0.0),
            CalendarDayPnl("28", 4080.0), CalendarDayPnl("29", -1240.0), CalendarDayPnl("30", 3050.0)
        )
        // The amounts total 184,500, and the third values add up to exactly 100.0 while roughly
        // tracking each amount's share of that total. For example, 52,400 / 184,500 ≈ 28.4. The
        // first and third rows are not exact roundings: 60.76 is stored as 60.7, and 10.84 as
        // 10.9.
        val segments = listOf(
            SegmentPerformance("Index Options", 112_100.0, 60.7, 78.4, 34),
            SegmentPerformance("Cash Equities", 52_400.0, 28.4, 74.1, 26),
            SegmentPerformance("Futures Breakouts", 20_000.0, 10.9, 71.8, 8)
        )
        // Wraps the three lists by name, so changing the order of the constructor parameters does
        // not mix them up.
        return ManagerAnalytics(
            equityCurve = series,
            calendar = calendar,
            segments = segments
        )
    }

    /**
     * The "tg" member count of 1840 is the telegramReach used by every Telegram-enabled feed
     * entry. The "app" count of 1011 matches fund2's followers. Only the public channel has a
     * final count of 0.
     */
    fun channels(): List<CommunityChannel> = listOf(
        CommunityChannel("tg", "Alpha Traders Elite VIP", "TELEGRAM", 1840, "SYNCED", 74.0, 3),
        CommunityChannel("app", "Nifty Options Scalp Channel", "APP", 1011, "ACTIVE", 68.0, 5),
        CommunityChannel("pub", "NSE Stock Discussion Club", "PUBLIC", 890, "ACTIVE", 41.0, 0)
    )

    /**
     * Fund names here are plain strings that must match StrategyFund names, not ids, so renaming a
     * fund in managedFunds needs the same edit here. Ages are preformatted labels such as "8m",
     * not timestamps. Only m1 passes a tenth argument, so that parameter relies on its default for
     * the other four messages. The ninth flag is true for m3 and m5.
     */
    fun inbound(): List<InboundMessage> = listOf(
        InboundMessage(
            "m1", "Arjun Verma", "@arjun_verma", FollowerTier.VIP_ALPHA, "Alpha Momentum Pro",
            "Sir, should we trail SL on RELIANCE now or wait for 2925? Also is T2 2990 still valid?", "8m", false, true
        ),
        InboundMessage(
            "m2", "Kavitha R", "@kavitha_options", FollowerTier.PRO_COPIER, "Nifty Options Scalper",
            "BANKNIFTY CE is bleeding — are you averaging or exiting? Please guide 🙏", "22m", false
        ),
        InboundMessage(
            "m3", "Dev Malhotra", "@dev_scalps", FollowerTier.VIP_ALPHA, "Alpha Momentum Pro",
            "Mirrored the TATASTEEL signal, 100 qty. Thanks for the tight SL bhai 💪", "1h", true
        ),
        InboundMessage(
            "m4", "Sneha Iyer", "@sneha_swing", FollowerTier.MEMBER, "Equity Compounder",
            "Is the HDFCBANK short a swing view or intray? What's the thesis below 1650?", "3h", false
        ),
        InboundMessage(
            "m5", "Rakesh P", "@rakesh_p", FollowerTier.PRO_COPIER, "Nifty Options Scalper",
            "Expiry day tomorrow — will you run the 0DTE gamma desk audio room?", "5h", true
        )
    )

    /**
     * Names, handles and tiers repeat those of inbound messages m1 to m3 as literal copies. The
     * three rows are ordered by the amount, and the integer column falls in the same order.
     */
    fun topCopiers(): List<TopCopier> = listOf(
        TopCopier("Arjun Verma", "@arjun_verma", 48_200.0, 96, FollowerTier.VIP_ALPHA),
        TopCopier("Kavitha R", "@kavitha_options", 36_500.0, 88, FollowerTier.PRO_COPIER),
        TopCopier("Dev Malhotra", "@dev_scalps", 31_200.0, 74, FollowerTier.VIP_ALPHA)
    )

    /**
     * Prices are preformatted display strings such as "₹999/mo", so no arithmetic is done on them.
     * Only the middle tier passes the extra true flag, and the other two rely on its default.
     */
    fun revenue(): RevenueMetrics = RevenueMetrics(
        tiers = listOf(
            BroadcastTier("Free Community", "₹0", listOf("Public discussion", "Delayed paper studies (15m)"), 2431),
            BroadcastTier("Pro Study Circle", "₹999/mo", listOf("Instant paper study alerts", "Telegram sync", "Study-stop trailing alerts"), 148, true),
            BroadcastTier("Alpha Study Circle", "₹2,499/mo", listOf("Auto-replicate paper studies", "1-on-1 strategy chat", "Desk priority in feed"), 36)
        )
    )

    /**
     * Rebuilds a desk position from an idea. The current price is worked back from the per-unit
     * P&L, because the idea supplies only entry, target, stop and P&L. Fund identity fields come
     * from the given fund, not from the idea, so the caller decides which fund the position
     * belongs to.
     */
    fun positionFromIdea(idea: TradeIdea, fund: StrategyFund): ManagerPosition {
        // A zero or negative quantity becomes 1. This keeps the per-unit division below from
        // dividing by zero, and the returned position reports quantity 1.
        val qty = if (idea.quantity > 0) idea.quantity else 1
        // The comparison ignores case, and any direction other than BUY, including an unknown
        // value, takes the sell-side formula. The original direction string is still passed
        // through unchanged to the position.
        val isBuy = idea.direction.equals("BUY", true)
        // A null P&L counts as 0.0, which makes the derived price equal the entry price.
        val livePnl = idea.livePnl ?: 0.0
        // Derive the current price from the per-unit P&L relative to the entry
        val livePrice = if (livePnl == 0.0) idea.entryPrice else {
            // Worked BUY example: entry 2840.50, P&L 1937.5 and qty 25 give 2840.50 + 77.5 =
            // 2918.00. Worked SELL example: entry 1682.00, P&L 144 and qty 40 give 1682.00 − 3.6 =
            // 1678.40. Both results match the seeded RELIANCE and HDFCBANK positions.
            if (isBuy) idea.entryPrice + livePnl / qty else idea.entryPrice - livePnl / qty
        }
        // The percentage is taken from the idea, not recomputed from prices, and a null becomes
        // 0.0. The same value also drives the status chosen below.
        val pnlPct = idea.livePnlPct ?: 0.0
        // A CE or PE standing as its own token, or right after a strike number, in the instrument
        // name is typed OPTIONS, and everything else is CASH.
        val isOptions = Regex("(\\d|\\b)(CE|PE)\\b").containsMatchIn(idea.instrumentName)
        // The position id is the idea's id, so it can repeat a seeded id only if the idea uses one
        // of those values. The duration is always the fixed label "live", and the copier count
        // comes from mirrorCount. The regex above is case-sensitive, so a lowercase "ce" or "pe"
        // in the name is typed CASH.
        return ManagerPosition(
            id = idea.id,
            fundId = fund.id,
            fundName = fund.name,
            fundEmoji = fund.emoji,
            symbol = idea.instrumentName,
            segment = if (isOptions) "OPTIONS" else "CASH",
            direction = idea.direction,
            entryPrice = idea.entryPrice,
            cmp = livePrice,
            targetPrice = idea.targetPrice,
            slPrice = idea.slPrice,
            quantity = qty,
            livePnl = livePnl,
            livePnlPct = pnlPct,
            copierCount = idea.mirrorCount,
            durationLabel = "live",
            status = ManagerPositionStatus.fromIdea(idea.status, pnlPct)
        )
    }

    /**
     * recipientFundIds hold StrategyFund ids from managedFunds, and an empty list goes with allPages =
     * true. Only SIGNAL entries carry symbol, direction and price levels, and only TRIGGER entries
     * carry triggerCode and severity. f1 and f5 repeat the entry, target and stop of the
     * RELIANCE and HDFCBANK positions.
     */
    fun feedHistory(): List<ManagerFeedMessage> = listOf(
        ManagerFeedMessage("f1", ManagerFeedKind.SIGNAL, text = "Fresh signal dispatched — VWAP reclaim with expanding volume. Trail SL to cost once T1 tags.", allPages = false, recipientFundIds = listOf("mgr-alpha-1"), dayLabel = "TODAY", timeLabel = "09:58 IST", urgency = "URGENT", includeTelegram = true, reachCopiers = 1420, telegramReach = 1840, parityMs = 12, signalSymbol = "RELIANCE", signalDirection = "BUY", signalEntry = 2840.50, signalT1 = 2920.00, signalSl = 2800.00),
        ManagerFeedMessage("f2", ManagerFeedKind.TRIGGER, text = "Support floor rejected aggressively with call writers unwinding. Square off short scalps and prepare for a sharp bullish bounce.", allPages = true, recipientFundIds = emptyList(), dayLabel = "TODAY", timeLabel = "09:41 IST", urgency = "CRITICAL", includeTelegram = true, reachCopiers = 3323, telegramReach = 1840, parityMs = 8, triggerCode = "SHARP REVERSAL", severity = 2),
        ManagerFeedMessage("f3", ManagerFeedKind.BROADCAST, text = "India VIX spiking +6.5% in the last hour. Trailing ALL stop-losses to cost and pausing high-leverage option entries until volatility cools. Cut quantities by half.", allPages = true, recipientFundIds = emptyList(), dayLabel = "TODAY", timeLabel = "09:15 IST", urgency = "STRATEGY NOTE", includeTelegram = true, reachCopiers = 3323, telegramReach = 1840, parityMs = 8),
        ManagerFeedMessage("f4", ManagerFeedKind.BROADCAST, text = "Midday chop — no fresh entries in consolidation. Sip chai ☕ protect capital, wait for the trend to resolve. Discipline over FOMO.", allPages = false, recipientFundIds = listOf("mgr-scalp-2"), dayLabel = "YESTERDAY", timeLabel = "13:04 IST", urgency = "STRATEGY NOTE", includeTelegram = false, reachCopiers = 1011, telegramReach = 0, parityMs = 8),
        ManagerFeedMessage("f5", ManagerFeedKind.SIGNAL, text = "Swing short initiated on weak Q1 margins. Multi-day view with hedged quantities.", allPages = false, recipientFundIds = listOf("mgr-comp-3"), dayLabel = "YESTERDAY", timeLabel = "11:22 IST", urgency = "STRATEGY NOTE", includeTelegram = true, reachCopiers = 892, telegramReach = 1840, parityMs = 14, signalSymbol = "HDFCBANK", signalDirection = "SELL", signalEntry = 1682.00, signalT1 = 1640.00, signalSl = 1705.00),
        ManagerFeedMessage("f6", ManagerFeedKind.TRIGGER, text = "ATM option premium doubling on aggressive dealer gamma ahead of expiry. Book 75% option profits before theta decay accelerates post 2 PM.", allPages = false, recipientFundIds = listOf("mgr-scalp-2", "mgr-alpha-1"), dayLabel = "YESTERDAY", timeLabel = "10:12 IST", urgency = "CRITICAL", includeTelegram = true, reachCopiers = 2431, telegramReach = 1840, parityMs = 12, triggerCode = "0DTE GAMMA", severity = 3)
    )

}
