/*
 * Supplies a fixed, in-memory trending news feed of eleven stories and two helpers that read from
 * it, all marked deprecated in favour of TrendingRepository and the wire data. `demoPosts` builds
 * the story list, `findPost` scans that list for an id, and `getSectorImpactForPost` returns a
 * post's own sector impacts or, when it has none, picks a hand-written table by post id. Nothing
 * is cached or mutated, so the helpers can be called in any order and from any thread. The only
 * values shared between stories are the four newsroom constants, which fill the author fields of
 * every story the newsroom itself publishes.
 */
package `in`.evrivik.app.presentation.screens.trending

/** Stable identity of the in-app newsroom account. */
object TrendingFeedRepository {
    /**
     * Author display name for every story the newsroom publishes itself: eight of the eleven
     * entries (n1, n3, n5–n7 and n9–n11). The other three are STATEMENT posts that name their own
     * author. As a `const val`, the string is inlined at each compile-time use, so any code that
     * references it must be recompiled to pick up a change.
     */
    const val NEWSROOM_NAME = "evrivik Newsroom"
    const val NEWSROOM_HANDLE = "@evrivik_news"
    /**
     * Initials shown for the newsroom author on those eight stories. The value is used as it
     * stands wherever the newsroom is the author. It is separate from `personInitials`, which each
     * newsroom story sets for its credited outlet, such as "R" on n1 and "Q" on n11.
     */
    const val NEWSROOM_INITIALS = "M"
    /**
     * Avatar colour for the newsroom author. The literal is above Int.MAX_VALUE, so Kotlin types
     * it as Long, as it does the other hex avatar literals in the feed. Any `authorAvatarColor` or
     * `personAvatarColor` parameter that accepts them must therefore be Long-typed.
     */
    const val NEWSROOM_COLOR = 0xFF00B386

    /**
     * Hardcoded demo feed: 11 stories with invented engagement counts. It is never a
     * source of real figures.
     */
    @Deprecated(
        message = "Hardcoded stories with invented engagement counts. Use TrendingRepository.getTrending() / TrendingPostDto.toUi().",
        level = DeprecationLevel.WARNING,
    )
    /**
     * The expression body runs `listOf` on every call, so each call builds eleven new
     * TrendingPostUi objects rather than returning a stored list. The ids run from n1 to n11 with
     * no repeats, and the entries are ordered by `timeAgo` from "2m" to "2h". Only n2, n4 and n8
     * set `kind = STATEMENT`. Those three credit "X (Twitter)" as the person and leave
     * `personInitials` and `personAvatarColor` to the constructor's defaults. Only n1, n3 and n7
     * carry a `mediaUrl` and caption. Engagement figures mix types: `likes`, `comments` and
     * `forwards` are numbers, while `views` is an already formatted string such as "482.1K".
     */
    fun demoPosts(): List<TrendingPostUi> = listOf(
        // 1. Key Market News (Nifty - Newsroom Admin)
        TrendingPostUi(
            id = "n1",
            authorName = NEWSROOM_NAME,
            authorHandle = NEWSROOM_HANDLE,
            authorInitials = NEWSROOM_INITIALS,
            authorAvatarColor = NEWSROOM_COLOR,
            authorBadge = TrendingBadge.ADMIN,
            personName = "Reuters",
            personHandle = "@Reuters",
            personInitials = "R",
            personAvatarColor = 0xFFF57C00,
            sourceUrl = "https://www.reuters.com/markets/",
            timeAgo = "2m",
            readMins = 2,
            category = TrendingCategory.MARKETS,
            sentiment = TrendingSentiment.BULLISH,
            isBreaking = true,
            headline = "Nifty 50 opens at fresh lifetime high above 24,350 as IT heavyweights rally",
            summary = "Benchmarks kick off the session strongly, led by TCS and Infosys after a robust US deal pipeline. Bank Nifty joins the party, up 0.6% in early trade.",
            mediaUrl = "https://picsum.photos/seed/nifty-record/800/450",
            mediaCaption = "Trading floors saw heavy IT buying as benchmarks opened at record levels on Monday morning.",
            fullText = listOf(
                "Indian equity benchmarks opened at record levels on Monday, with the Nifty 50 crossing 24,350 for the first time and the Sensex climbing past 79,900, powered by strong buying in information technology stocks.",
                "TCS and Infosys led the charge after signing multi-year enterprise deals in North America last week. Brokerages expect IT sector earnings upgrades of 2–3% for the ongoing quarter if the deal pipeline sustains.",
                "Market breadth stayed firmly positive with 1,428 advancers against 852 decliners. Foreign institutional investors have turned net buyers, pumping in ₹1,245 crore in cash market trades so far this week."
            ),
            keyPoints = listOf(
                "Nifty 50 above 24,350 for the first time in history",
                "TCS and Infosys gain over 2% on multi-year US deal wins",
                "India VIX cools 2.1%, signalling calm volatility",
                "FII flows turn positive at ₹1,245 Cr for the week"
            ),
            impactedSymbols = listOf("NIFTY 50", "TCS"),
            likes = 214, comments = 1300, forwards = 8600, views = "482.1K"
        ),
        // 2. Government Statement (Statement Format)
        TrendingPostUi(
            id = "n2",
            kind = TrendingKind.STATEMENT,
            authorName = "PMO India",
            authorHandle = "@PMOIndia",
            authorInitials = "PM",
            authorAvatarColor = 0xFFFF9933,
            authorBadge = TrendingBadge.GOVERNMENT,
            personName = "X (Twitter)",
            personHandle = "@PMOIndia",
            sourceUrl = "https://pmindia.gov.in",
            timeAgo = "8m",
            readMins = 3,
            category = TrendingCategory.ECONOMY,
            sentiment = TrendingSentiment.BULLISH,
            headline = "PM announces PLI 2.0 with ₹75,000 Cr outlay across 14 new sectors",
            summary = "Hon'ble PM announces a ₹75,000 crore PLI 2.0 window covering 14 new sectors — including drones, semiconductors and green hydrogen — a decisive push to make India the factory of the world.",
            fullText = listOf(
                "The Prime Minister's Office on Monday unveiled the second leg of the Production Linked Incentive programme, committing ₹75,000 crore across 14 sunrise sectors. The announcement, made at a summit of global manufacturers, is being read on Dalal Street as a structural positive for capital goods and manufacturing names.",
                "Markets reacted swiftly — realty and capital-goods indices jumped over 1.5% in noon trade, with L&T hitting a fresh 52-week high. Semiconductor packaging and drone-manufacturing players saw their sharpest single-day volume spikes in three months.",
                "Analysts flag execution as the key monitorable: PLI 1.0 disbursed only about 8% of its allocated incentive corpus so far. A faster payout timeline and easier compliance norms are expected to be detailed in the scheme guidelines expected later this week."
            ),
            keyPoints = listOf(
                "₹75,000 Cr outlay; 14 new sectors added to PLI 2.0",
                "Semiconductors, drones, green hydrogen get dedicated windows",
                "Capital goods index jumps 1.5%; L&T at 52-week high",
                "Scheme guidelines with payout timelines due this week"
            ),
            impactedSymbols = listOf("LT", "TATAPOWER"),
            likes = 388, comments = 2100, forwards = 9400, views = "610.4K"
        ),
        // 3. Economic Policy
        TrendingPostUi(
            id = "n3",
            authorName = NEWSROOM_NAME,
            authorHandle = NEWSROOM_HANDLE,
            authorInitials = NEWSROOM_INITIALS,
            authorAvatarColor = NEWSROOM_COLOR,
            authorBadge = TrendingBadge.ADMIN,
            personName = "Economic Times",
            personHandle = "@EconomicTimes",
            personInitials = "ET",
            personAvatarColor = 0xFF1A237E,
            sourceUrl = "https://economictimes.indiatimes.com/",
            timeAgo = "14m",
            readMins = 2,
            category = TrendingCategory.ECONOMY,
            sentiment = TrendingSentiment.NEUTRAL,
            headline = "RBI holds repo rate steady at 6.5%, flags food inflation risk on radar",
            summary = "The monetary policy committee votes 5-1 to pause. Governor reiterates 'withdrawal of accommodation' stance while keeping FY growth projection intact at 7.2%.",
            mediaUrl = "https://picsum.photos/seed/rbi-hq/800/450",
            mediaCaption = "The RBI headquarters in Mumbai. The MPC has now held rates steady for eight consecutive reviews.",
            fullText = listOf(
                "The Reserve Bank of India's monetary policy committee voted 5-1 to keep the repo rate unchanged at 6.5%, extending the longest pause in the current cycle. The decision was widely anticipated by money markets, with overnight index swaps pricing in under 20 basis points of cuts for the year.",
                "In the post-policy press conference, Governor Shaktikanta Das flagged persisting food-price pressures as the key risk to the disinflation path, while retaining the 'withdrawal of accommodation' stance. The FY growth projection was held at 7.2%.",
                "Banking stocks ended flat on the news as no surprise emerged. Bond yields eased 3 basis points, and rate-sensitive realty names outperformed on hopes of a soft landing for borrowing costs."
            ),
            keyPoints = listOf(
                "Repo rate unchanged at 6.5%; 5-1 MPC vote",
                "Food inflation flagged as the primary risk",
                "FY25 growth projection retained at 7.2%",
                "10-year bond yield eases 3 bps post-policy"
            ),
            impactedSymbols = listOf("HDFCBANK", "ICICIBANK"),
            likes = 176, comments = 940, forwards = 5800, views = "302.7K"
        ),
        // 4. International Statement (Global shift)
        TrendingPostUi(
            id = "n4",
            kind = TrendingKind.STATEMENT,
            authorName = "POTUS",
            authorHandle = "@POTUS",
            authorInitials = "US",
            authorAvatarColor = 0xFF0A3161,
            authorBadge = TrendingBadge.GOVERNMENT,
            personName = "X (Twitter)",
            personHandle = "@POTUS",
            sourceUrl = "https://www.whitehouse.gov",
            timeAgo = "21m",
            readMins = 2,
            category = TrendingCategory.GLOBAL,
            sentiment = TrendingSentiment.BEARISH,
            headline = "US announces 100% tariff on Chinese EVs; auto and component exporters in focus",
            summary = "Today I am directing a 100% tariff on Chinese electric vehicles and new restrictions on connected-vehicle software entering America. American workers will not be run over — period.",
            fullText = listOf(
                "The White House on Monday directed a 100% tariff on Chinese electric vehicle imports alongside sweeping restrictions on connected-vehicle software, escalating the technology and trade standoff between Washington and Beijing.",
                "Indian auto-component exporters tracked the announcement closely. Supply-chain strategists see a mixed read: while Chinese EV makers get locked out of the US, Indian component players with US exposure could capture substitution demand in the mid-term.",
                "Domestic EV policy watchers noted the move may accelerate India's own FAME-III deliberations, with the heavy-industries ministry already weighing a phased localisation mandate for foreign EV makers."
            ),
            keyPoints = listOf(
                "100% US tariff on Chinese EV imports announced",
                "Connected-vehicle software restrictions incoming",
                "Indian auto-component makers may win substitution demand",
                "China signals retaliation; watch rare-earth supply chain"
            ),
            impactedSymbols = listOf("TATAMOTORS", "BHARATFORG"),
            likes = 421, comments = 2600, forwards = 11200, views = "801.5K"
        ),
        // 5. Stock Earnings Analysis
        TrendingPostUi(
            id = "n5",
            authorName = NEWSROOM_NAME,
            authorHandle = NEWSROOM_HANDLE,
            authorInitials = NEWSROOM_INITIALS,
            authorAvatarColor = NEWSROOM_COLOR,
            authorBadge = TrendingBadge.ADMIN,
            personName = "Moneycontrol",
            personHandle = "@moneycontrol",
            personInitials = "MC",
            personAvatarColor = 0xFF1565C0,
            sourceUrl = "https://www.moneycontrol.com/",
            timeAgo = "27m",
            readMins = 2,
            category = TrendingCategory.STOCKS,
            sentiment = TrendingSentiment.BULLISH,
            headline = "Reliance Industries hits 52-week high on record retail revenue, FMCG margin expansion",
            summary = "RIL crossed ₹2,980 intraday. Brokerages revise targets upward after quarterly numbers beat street estimates on every line item.",
            fullText = listOf(
                "Reliance Industries climbed to a 52-week high of ₹2,984 in Monday's session after its consumer businesses delivered a quarter that beat street estimates on revenue, EBITDA and margin.",
                "Reliance Retail posted record revenue on strong festive restocking and a sharp expansion in average basket size, while the O2C segment stabilised on improving refining gross margins.",
                "Six of eight brokerages tracking the stock revised target prices upward post-results, with the street consensus now implying 9–12% upside from current levels."
            ),
            keyPoints = listOf(
                "RIL hits 52-week high at ₹2,984",
                "Retail posts record revenue; FMCG margins expand",
                "6 of 8 brokerages raise target prices",
                "Street implies 9–12% upside from CMP"
            ),
            impactedSymbols = listOf("RELIANCE"),
            likes = 142, comments = 620, forwards = 3100, views = "188.3K"
        ),
        // 6. Stock Bearish Context
        TrendingPostUi(
            id = "n6",
            authorName = NEWSROOM_NAME,
            authorHandle = NEWSROOM_HANDLE,
            authorInitials = NEWSROOM_INITIALS,
            authorAvatarColor = NEWSROOM_COLOR,
            authorBadge = TrendingBadge.ADMIN,
            personName = "CNBC-TV18",
            personHandle = "@CNBCTV18Live",
            personInitials = "TV",
            personAvatarColor = 0xFF0D47A1,
            sourceUrl = "https://www.cnbctv18.com/",
            timeAgo = "34m",
            readMins = 2,
            category = TrendingCategory.STOCKS,
            sentiment = TrendingSentiment.BEARISH,
            headline = "Tata Motors slips 2.4% as JLR flags margin pressure from China demand softness",
            summary = "CV sales remain resilient but the margin guidance cut spooks traders. Option chain shows heavy 960 PE writing for the week.",
            fullText = listOf(
                "Tata Motors shares fell 2.4% on Monday after its UK arm Jaguar Land Rover flagged margin pressure for the coming quarters, citing softening demand in China and elevated discounting in the premium segment.",
                "The commercial-vehicles business remains the bright spot, with domestic CV sales resilient on infrastructure execution. Management reiterated its net-cash position and capex discipline.",
                "Derivatives data shows heavy writing at the 960 strike put for the weekly expiry, suggesting traders see that level as near-term support. F&O positions imply a weekly range of ₹940–1,020."
            ),
            keyPoints = listOf(
                "JLR flags China demand softness, margin guidance cut",
                "Domestic CV sales remain resilient",
                "Heavy 960 PE writing for the weekly expiry",
                "F&O range implied: ₹940–1,020"
            ),
            impactedSymbols = listOf("TATAMOTORS"),
            likes = 134, comments = 720, forwards = 3600, views = "201.8K"
        ),
        // 7. Key Macro (Nifty - Newsroom Admin)
        TrendingPostUi(
            id = "n7",
            authorName = NEWSROOM_NAME,
            authorHandle = NEWSROOM_HANDLE,
            authorInitials = NEWSROOM_INITIALS,
            authorAvatarColor = NEWSROOM_COLOR,
            authorBadge = TrendingBadge.ADMIN,
            personName = "Mint",
            personHandle = "@livemint",
            personInitials = "M",
            personAvatarColor = 0xFF00695C,
            sourceUrl = "https://www.livemint.com/",
            timeAgo = "46m",
            readMins = 3,
            category = TrendingCategory.ECONOMY,
            sentiment = TrendingSentiment.BULLISH,
            headline = "India's GDP growth beats estimates, prints at 7.2% on manufacturing surge",
            summary = "Strongest quarterly print in eight quarters. Economists upgrade FY forecasts; rupee strengthens to 83.1 against the dollar.",
            mediaUrl = "https://picsum.photos/seed/india-growth/800/450",
            mediaCaption = "Manufacturing led the upside surprise, growing at its fastest pace in eight quarters.",
            fullText = listOf(
                "India's economy grew 7.2% in the quarter, beating consensus estimates of 6.8% and marking the strongest print in eight quarters. Manufacturing led the surprise, expanding in double digits on robust domestic demand and export orders.",
                "Economists rushed to upgrade full-year forecasts, with at least three global banks moving their FY projections to 7% or above. The rupee strengthened to 83.1 against the dollar, its best level in two months.",
                "The strong print complicates the RBI's rate path — a growth impulse this firm gives the monetary policy committee more room to stay restrictive on inflation without worrying about growth costs."
            ),
            keyPoints = listOf(
                "GDP grows 7.2% vs 6.8% expected",
                "Manufacturing prints double-digit growth",
                "Rupee strengthens to 83.1/$, two-month high",
                "Global banks upgrade FY forecasts to 7%+"
            ),
            impactedSymbols = listOf("NIFTY 50"),
            likes = 259, comments = 1800, forwards = 7700, views = "445.9K"
        ),
        // 8. Int Statement
        TrendingPostUi(
            id = "n8",
            kind = TrendingKind.STATEMENT,
            authorName = "Ursula von der Leyen",
            authorHandle = "@vonderleyen",
            authorInitials = "EU",
            authorAvatarColor = 0xFF003399,
            authorBadge = TrendingBadge.GOVERNMENT,
            personName = "X (Twitter)",
            personHandle = "@vonderleyen",
            sourceUrl = "https://ec.europa.eu",
            timeAgo = "1h",
            readMins = 2,
            category = TrendingCategory.GLOBAL,
            sentiment = TrendingSentiment.NEUTRAL,
            headline = "EU carbon border tax Phase 2 to cover steel and aluminium imports from January",
            summary = "From January, our Carbon Border Adjustment Mechanism enters its second phase. Steel and aluminium entering Europe must pay their fair carbon price — Europe will not lower its guard, and clean exporters will be rewarded.",
            fullText = listOf(
                "European Commission President Ursula von der Leyen confirmed that the second phase of the Carbon Border Adjustment Mechanism (CBAM) will kick in from January, formally extending embedded-carbon pricing to steel and aluminium imports.",
                "Indian metals exporters face the biggest read-across — the EU is a major destination for Indian finished steel. Early estimates suggest a 2–4% effective cost headwind for high-emission routes, with green-steel producers gaining a relative edge.",
                "Indian primary steel makers have been pre-certifying plants under green-emission audits to soften the impact. The commerce ministry is also exploring a domestic carbon-credit offset framework to negotiate recognition with Brussels."
            ),
            keyPoints = listOf(
                "CBAM Phase 2 effective from January",
                "Steel and aluminium imports into EU now covered",
                "2–4% cost headwind for high-emission Indian steel",
                "India exploring domestic carbon-offset recognition"
            ),
            impactedSymbols = listOf("TATASTEEL", "HINDALCO"),
            likes = 98, comments = 540, forwards = 2900, views = "156.2K"
        ),
        // 9. Nifty Data Update
        TrendingPostUi(
            id = "n9",
            authorName = NEWSROOM_NAME,
            authorHandle = NEWSROOM_HANDLE,
            authorInitials = NEWSROOM_INITIALS,
            authorAvatarColor = NEWSROOM_COLOR,
            authorBadge = TrendingBadge.ADMIN,
            personName = "NSE India",
            personHandle = "@NSEIndia",
            personInitials = "NSE",
            personAvatarColor = 0xFFB71C1C,
            sourceUrl = "https://www.nseindia.com/",
            timeAgo = "1h",
            readMins = 1,
            category = TrendingCategory.MARKETS,
            sentiment = TrendingSentiment.NEUTRAL,
            headline = "FII flows turn positive for the week with ₹1,245 Cr net cash market buying",
            summary = "DIIs continue their strong streak with ₹2,180 Cr inflows. Advance-decline ratio at 1.68 signals broad-based participation.",
            fullText = listOf(
                "Foreign institutional investors turned net buyers in the cash market this week, purchasing a net ₹1,245 crore of Indian equities after three consecutive weeks of outflows, provisional exchange data showed.",
                "Domestic institutions kept up their buying streak, adding ₹2,180 crore. The combination has kept market breadth healthy — the advance-decline ratio stands at 1.68, indicating broad-based participation rather than a narrow, index-driven rally.",
                "Sectorally, FIIs favoured IT and autos while trimming metal positions. DII flows remained concentrated in banking and FMCG names."
            ),
            keyPoints = listOf(
                "FIIs net buyers at ₹1,245 Cr after 3 weeks of outflows",
                "DIIs extend streak with ₹2,180 Cr inflows",
                "A/D ratio at 1.68 — broad-based participation",
                "FII preference: IT and autos; metals trimmed"
            ),
            impactedSymbols = listOf("NIFTY 50"),
            likes = 87, comments = 410, forwards = 2400, views = "132.6K"
        ),
        // 10. VIX & Options
        TrendingPostUi(
            id = "n10",
            authorName = NEWSROOM_NAME,
            authorHandle = NEWSROOM_HANDLE,
            authorInitials = NEWSROOM_INITIALS,
            authorAvatarColor = NEWSROOM_COLOR,
            authorBadge = TrendingBadge.ADMIN,
            personName = "ET Markets",
            personHandle = "@ETMarkets",
            personInitials = "ET",
            personAvatarColor = 0xFF4A148C,
            sourceUrl = "https://economictimes.indiatimes.com/markets",
            timeAgo = "1h",
            readMins = 1,
            category = TrendingCategory.MARKETS,
            sentiment = TrendingSentiment.BULLISH,
            headline = "India VIX cools 2.1% as bulls tighten grip — option sellers dominate weekly expiry",
            summary = "Volatility crush underway with max OI shift at 24,500 CE. PCR at 1.18 keeps the undertone firmly bullish for the session.",
            fullText = listOf(
                "India VIX, the market's fear gauge, cooled 2.1% on Monday as spot markets ground higher with remarkably low intraday swings — a textbook volatility-crush setup ahead of the weekly options expiry.",
                "Options data shows maximum open-interest build-up at the 24,500 call strike, which is likely to act as immediate resistance, while heavy put writing at 24,200 has created a firm floor. The put-call ratio at 1.18 keeps the derived undertone bullish.",
                "Option sellers are firmly in control — premium decay accelerated through the morning session, and expiry-day long-straddle bets are being unwound at a loss."
            ),
            keyPoints = listOf(
                "India VIX down 2.1% — volatility crush underway",
                "Max call OI at 24,500 = immediate resistance",
                "Heavy put writing at 24,200 = firm floor",
                "PCR at 1.18 keeps the undertone bullish"
            ),
            impactedSymbols = listOf("BANKNIFTY"),
            likes = 64, comments = 320, forwards = 1900, views = "104.9K"
        ),
        // 11. Quant Desk sample insight (framed as a study sample with levels)
        TrendingPostUi(
            id = "n11",
            authorName = NEWSROOM_NAME,
            authorHandle = NEWSROOM_HANDLE,
            authorInitials = NEWSROOM_INITIALS,
            authorAvatarColor = NEWSROOM_COLOR,
            authorBadge = TrendingBadge.ADMIN,
            personName = "evrivik Quant Desk",
            personHandle = "@evrivik_ai",
            personInitials = "Q",
            personAvatarColor = 0xFF008765,
            sourceUrl = "https://quant-desk.example",
            timeAgo = "2h",
            readMins = 2,
            category = TrendingCategory.STOCKS,
            sentiment = TrendingSentiment.BULLISH,
            headline = "Quant scanner flags RELIANCE symmetrical triangle breakout with 92% confidence",
            summary = "Institutional volume accumulation detected on the 1-hour chart. Measured move targets ₹3,060 with tight invalidation at ₹2,940.",
            fullText = listOf(
                "The EvriVik quant scanner flagged a high-conviction symmetrical triangle breakout on Reliance Industries' 1-hour chart, with the pattern resolving upward on volume nearly 2.4x its 20-period average.",
                "Volume-footprint analysis shows institutional-style accumulation through the breakout candle — large-lot buys absorbing all offered liquidity between ₹2,968 and ₹2,976 with minimal slippage.",
                "This sample study describes a measured move and an invalidation level so the pattern can be practised on paper. Levels shown are study references, not a recommendation, and no live trade is suggested."
            ),
            keyPoints = listOf(
                "Symmetrical triangle breakout on 1-hour chart",
                "Breakout volume 2.4x the 20-period average",
                "Institutional accumulation between ₹2,968–2,976",
                "Study target ₹3,060 · invalidation ₹2,940 · R:R 1:2.4"
            ),
            impactedSymbols = listOf("RELIANCE"),
            likes = 87, comments = 410, forwards = 2600, views = "148.0K"
        )
    )

    /**
     * Kept callable but deprecated at WARNING level, so callers still compile and get a warning
     * pointing them to `TrendingRepository.getPost(id)`. Lookups go only through the demo stories
     * below. An id from a real repository post matches nothing here unless it happens to equal one
     * of n1 to n11.
     */
    @Deprecated(
        message = "Resolves against hardcoded demo stories. Use TrendingRepository.getPost(id).",
        level = DeprecationLevel.WARNING,
    )
    /**
     * Each call rebuilds the full demo list through `demoPosts()` and then scans it in order, so a
     * lookup always allocates all eleven stories. The ids are unique, so the first match is the
     * only match. For example, "n5" returns the Reliance earnings story. An id with no match, such
     * as "n12", "N5" (the comparison is case-sensitive) or an empty string, returns null, so
     * callers must handle the null case.
     */
    fun findPost(id: String): TrendingPostUi? = demoPosts().firstOrNull { it.id == id }

    /**
     * Deprecated at WARNING level, with `TrendingPostUi.sectorImpacts` from the wire as the
     * replacement. The function already prefers that field whenever it is filled, so it reads the
     * wire data before falling back to its own table.
     */
    @Deprecated(
        message = "Invented sector impacts. Use TrendingPostUi.sectorImpacts from the wire.",
        level = DeprecationLevel.WARNING,
    )
    /**
     * Resolves the sector impacts to show for a post in two steps. First it returns the post's own
     * list when that list has entries. Otherwise it picks a fixed list by `post.id`. The result is
     * never empty. Ids n1 through n5 get two entries each and n6 gets one, while every other id
     * gets the same two entries from the final branch. Each entry's `signalChangePercent` and
     * `impactIntensity` are display strings, such as "+3.2% Bullish", not numbers, so nothing here
     * can be summed or sorted numerically.
     */
    fun getSectorImpactForPost(post: TrendingPostUi): List<SectorImpactUi> {
        // An early return gives precedence to data already on the post. A post whose
        // `sectorImpacts` has even one entry gets exactly that list back, including a demo post
        // with id n1, and the id table below is never consulted. Only an empty list falls through,
        // so a post whose wire data has no impacts still receives entries from the table.
        if (post.sectorImpacts.isNotEmpty()) return post.sectorImpacts

        // Matches by exact id string. "n1" through "n6" each select their own block. `else`
        // catches every other id, including n7, n8, n9, n10, n11 and any id from outside the demo
        // feed. Those all receive the same pair: Metal & Mining as bearish and Renewable & Green
        // Power as bullish. For example, a post with id "n9" and no impacts of its own returns
        // those two entries, word for word the same as for "n8". Adding a dedicated table for
        // another id means adding a branch above `else`.
        return when (post.id) {
            "n1" -> listOf(
                SectorImpactUi(
                    sectorName = "NIFTY IT",
                    impactDirection = TrendingSentiment.BULLISH,
                    impactIntensity = "High Impact",
                    signalChangePercent = "+3.2% Bullish",
                    leverageText = "Large enterprise multi-year deals in North America expand IT sector earnings visibility.",
                    constituents = listOf("TCS", "INFY", "WIPRO", "HCLTECH")
                ),
                SectorImpactUi(
                    sectorName = "NIFTY Bank",
                    impactDirection = TrendingSentiment.BULLISH,
                    impactIntensity = "Moderate",
                    signalChangePercent = "+0.8% Positive",
                    leverageText = "Heavy FII cash market inflows lift heavyweight financial counters.",
                    constituents = listOf("HDFCBANK", "ICICIBANK", "SBIN")
                )
            )
            "n2" -> listOf(
                SectorImpactUi(
                    sectorName = "Capital Goods & Infra",
                    impactDirection = TrendingSentiment.BULLISH,
                    impactIntensity = "High Impact",
                    signalChangePercent = "+4.5% Catalyst",
                    leverageText = "₹75,000 Cr PLI 2.0 outlay directly boosts domestic order books and capex execution.",
                    constituents = listOf("LT", "BEL", "SIEMENS", "ABB")
                ),
                SectorImpactUi(
                    sectorName = "Green Energy & Power",
                    impactDirection = TrendingSentiment.BULLISH,
                    impactIntensity = "High Impact",
                    signalChangePercent = "+3.8% Catalyst",
                    leverageText = "Dedicated incentives for green hydrogen and battery storage manufacturing.",
                    constituents = listOf("TATAPOWER", "ADANIGREEN", "NTPC")
                )
            )
            "n3" -> listOf(
                SectorImpactUi(
                    sectorName = "NIFTY Bank & Financials",
                    impactDirection = TrendingSentiment.NEUTRAL,
                    impactIntensity = "Moderate",
                    signalChangePercent = "+0.4% Stable",
                    leverageText = "Repo rate pause at 6.5% preserves Net Interest Margins (NIM) and credit growth balance.",
                    constituents = listOf("HDFCBANK", "KOTAKBANK", "ICICIBANK")
                ),
                SectorImpactUi(
                    sectorName = "NIFTY Realty",
                    impactDirection = TrendingSentiment.BULLISH,
                    impactIntensity = "Moderate",
                    signalChangePercent = "+1.8% Positive",
                    leverageText = "Stable borrowing costs provide continued momentum for residential housing demand.",
                    constituents = listOf("DLF", "GODREJPROP", "OBEROIRLTY")
                )
            )
            "n4" -> listOf(
                SectorImpactUi(
                    sectorName = "Auto Ancillaries & Exports",
                    impactDirection = TrendingSentiment.BULLISH,
                    impactIntensity = "High Impact",
                    signalChangePercent = "+2.8% Substitution",
                    leverageText = "100% US tariff on Chinese EVs creates component substitution opportunities for Indian tier-1 suppliers.",
                    constituents = listOf("BHARATFORG", "SONACOMS", "MOTHERSON")
                ),
                SectorImpactUi(
                    sectorName = "OEM Auto & EV",
                    impactDirection = TrendingSentiment.BEARISH,
                    impactIntensity = "Moderate",
                    signalChangePercent = "-1.2% Risk",
                    leverageText = "Global trade friction and potential Chinese supply chain restrictions on battery minerals.",
                    constituents = listOf("TATAMOTORS", "M&M")
                )
            )
            "n5" -> listOf(
                SectorImpactUi(
                    sectorName = "NIFTY Energy & O2C",
                    impactDirection = TrendingSentiment.BULLISH,
                    impactIntensity = "High Impact",
                    signalChangePercent = "+2.4% Upward",
                    leverageText = "Refining margin recovery alongside street target upgrades post quarterly beat.",
                    constituents = listOf("RELIANCE", "BPCL", "IOC")
                ),
                SectorImpactUi(
                    sectorName = "NIFTY FMCG & Consumer",
                    impactDirection = TrendingSentiment.BULLISH,
                    impactIntensity = "Moderate",
                    signalChangePercent = "+1.5% Positive",
                    leverageText = "Retail division margin expansion signals strong festive consumer demand recovery.",
                    constituents = listOf("ITC", "HINDUNILVR", "DMART")
                )
            )
            "n6" -> listOf(
                SectorImpactUi(
                    sectorName = "NIFTY Auto",
                    impactDirection = TrendingSentiment.BEARISH,
                    impactIntensity = "High Impact",
                    signalChangePercent = "-2.4% Drag",
                    leverageText = "JLR margin guidance cut due to Chinese market softness spooks near-term sentiment.",
                    constituents = listOf("TATAMOTORS", "BAJAJ-AUTO", "HEROMOTOCO")
                )
            )
            else -> listOf(
                SectorImpactUi(
                    sectorName = "NIFTY Metal & Mining",
                    impactDirection = TrendingSentiment.BEARISH,
                    impactIntensity = "High Impact",
                    signalChangePercent = "-2.4% Headwind",
                    leverageText = "EU Carbon Border Tax Phase 2 imposes 2-4% effective tariff on steel and aluminium exports.",
                    constituents = listOf("TATASTEEL", "HINDALCO", "JINDALSTEL", "SAIL")
                ),
                SectorImpactUi(
                    sectorName = "Renewable & Green Power",
                    impactDirection = TrendingSentiment.BULLISH,
                    impactIntensity = "Moderate",
                    signalChangePercent = "+1.6% Advantage",
                    leverageText = "Low-emission and green-hydrogen steel producers gain relative competitiveness.",
                    constituents = listOf("TATAPOWER", "JSWENERGY", "ADANIGREEN")
                )
            )
        }
    }
}
