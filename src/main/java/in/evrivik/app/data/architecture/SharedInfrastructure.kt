/*
 * Lists by name the services, repositories, Room entities and socket event keys that screens
 * share, plus a trade-cost note. Every entry is a plain string, so nothing here is checked against
 * real classes. The ₹23.60 brokerage in the note is ₹20 plus 18% GST of ₹3.60.
 */
package `in`.evrivik.app.data.architecture

object SharedInfrastructure {
    val services = listOf(
        "AuthService", "UserService",
        "FundService", "IdeaService", "StockService", "MarketService", "CommunityService", "NotificationService",
        "PortfolioService", "SubscriptionService", "WalletService", "ScreenerService", "AIService",
        "JournalService", "AlertService", "NewsService", "PaymentService", "HomeFeedService"
    )
    /**
     * Notes in parentheses give each repository's cache rule, such as a 5-minute TTL for screener
     * scans.
     */
    val repositories = listOf(
        "PortfolioAccountRepository (offline ledger · single money source of truth)",
        "FundRepository", "StockRepository", "MarketRepository", "CommunityRepository", "SettingsRepository",
        "WalletRepository (no cache)", "ScreenerRepository (scans 5m TTL)",
        "AIRepository (recommendations 60s TTL)", "JournalRepository", "AlertRepository",
        "NewsRepository (feed 60s · sentiment 2m)", "PaymentRepository", "HomeRepository (first page 30s TTL)"
    )
    val roomEntities = listOf("WatchlistEntity", "WatchlistStockEntity", "AlertEntity", "JournalEntryEntity", "SearchRecentEntity")
    /**
     * These keys match the subscribedEvents strings in the screen contracts, e.g. price:update in
     * StockDetailContract.
     */
    val socketEvents = listOf(
        "price:update", "idea:posted", "idea:closed", "message:new", "notification:new"
    )
    /** Brokerage and slippage per order. */
    const val TRADE_COST_NOTE = "Brokerage ₹23.60 flat (₹20 + 18% GST) per order; slippage ±0.02% — domain/trade/TradeCosts"
}
