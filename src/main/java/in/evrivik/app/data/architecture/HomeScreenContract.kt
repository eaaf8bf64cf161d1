/*
 * Describes the home dashboard as data: the endpoints behind its cards, the events it listens for,
 * the repository and auth state it reads, and its navigation targets and buttons. It mixes refresh
 * strategies, polling indices and prices while paging the feed.
 */
package `in`.evrivik.app.data.architecture

/** Home / Dashboard. */
object HomeScreenContract : ScreenDataContract {
    /**
     * Indices and the price batch share one Polling(30_000) value, and the feed uses
     * Paginated(20). The card entries below repeat these values, so a changed rate must be matched
     * there.
     */
    override val requiredEndpoints = listOf(
        EndpointSpec("GET", "/wallet/summary", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/indices", RefreshStrategy.Polling(30_000)),
        EndpointSpec("GET", "/stocks/ltp-batch?symbols=", RefreshStrategy.Polling(30_000)),
        EndpointSpec("GET", "/home/feed", RefreshStrategy.Paginated(20)),
    )
    override val subscribedEvents = listOf("notification:new", "price:update")
    override val dependsOn = listOf("AuthManager.currentUser", "PortfolioAccountRepository.state")
    override val navigatesTo = listOf("PostIdea", "Screener", "AIAssistant", "StockDetail", "FundDetail")
    override val cards = listOf(
        CardSpec(
            "Net Worth Hero",
            "PortfolioAccountRepository.netWorth + todayPnl (ledger; server: /wallet/summary)",
        ),
        CardSpec("Market Pulse Indices Row", "GET /indices → IndexData[]", RefreshStrategy.Polling(30_000)),
        CardSpec("Top Gainers/Losers", "GET /stocks/ltp-batch sorted by changePercent"),
        CardSpec(
            "Activity Feed", "GET /home/feed → FeedItem[]",
            RefreshStrategy.Paginated(20),
        ),
        CardSpec("SEBI Disclaimer", "static component (components/SEBIDisclaimer)"),
    )
    /**
     * Scan Market has no gate string. Post Idea depends on the user having funds, and AI Analysis
     * depends on the tier check.
     */
    override val buttons = listOf(
        ButtonSpec("Post Idea", "navigate PostIdeaScreen", "myFunds.isNotEmpty()"),
        ButtonSpec("Scan Market", "navigate ScreenerScreen"),
        ButtonSpec("AI Analysis", "navigate AIAssistantScreen", "TierGate.checkAIAccess == Allowed"),
    )
}
