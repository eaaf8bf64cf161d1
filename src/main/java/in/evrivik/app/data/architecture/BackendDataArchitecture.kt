package `in`.evrivik.app.data.architecture

// ── All Screen Contracts Registry ────────────────────────────────────────────────

val ALL_SCREEN_CONTRACTS: List<ScreenDataContract> = listOf(
    HomeScreenContract,
    DiscoverScreenContract,
    FundDetailContract,
    IdeaDetailContract,
    PortfolioContract,
    WalletContract,
    MarketsScreenContract,
    StockDetailContract,
    ProfileContract,
    PublicProfileContract,
    SearchContract,
    AuthScreensContract,
)
