/*
 * Declares the stock detail screen's data needs. The live price arrives over the socket, while
 * technicals, news, options, AI analysis, peers and quarterly results each load once per screen
 * open. The watchlist toggle maps to the follow and unfollow calls, and the alert button goes to
 * the alerts screen behind a tier check.
 */
package `in`.evrivik.app.data.architecture

object StockDetailContract : ScreenDataContract {
    /**
     * Every path holds a :symbol placeholder, so each call is bound to the stock on screen.
     */
    override val requiredEndpoints = listOf(
        EndpointSpec("GET", "/stocks/:symbol/price", RefreshStrategy.WebSocketLive),
        EndpointSpec("GET", "/market/candles/:symbol", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/stocks/:symbol/technicals", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/stocks/:symbol/news", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/stocks/:symbol/options/metrics", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/stocks/:symbol/options/chain", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/stocks/:symbol/ai-analysis", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/stocks/:symbol/peers", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/stocks/:symbol/quarterly-results", RefreshStrategy.OnScreenLoad),
        EndpointSpec("POST", "/stocks/:symbol/follow", RefreshStrategy.OnScreenLoad),
        EndpointSpec("DELETE", "/stocks/:symbol/follow", RefreshStrategy.OnScreenLoad)
    )
    /**
     * Pairs with the WebSocketLive price endpoint; the text in parentheses names the per-symbol
     * room to join.
     */
    override val subscribedEvents = listOf("price:update (stock:{symbol})")
    override val dependsOn = listOf("WatchlistDao (local watchlists)")
    override val navigatesTo = listOf("AlertsScreen(symbol)", "IdeaDetail")
    override val cards = listOf(
        CardSpec("Price Header", "GET /stocks/:symbol/price — join:stock room for live ticks"),
        CardSpec("Technicals", "RSI/MACD/EMA/Bollinger"),
        CardSpec("Option Metrics", "PCR / Max Pain / ATM IV"),
        CardSpec("Peers", "GET /stocks/:symbol/peers → PeerComparison[]"),
        CardSpec("Quarterly Results", "GET /stocks/:symbol/quarterly-results → QuarterlyResult[]")
    )
    /**
     * The second button has a third string naming the TierGate check that runs before navigating.
     */
    override val buttons = listOf(
        ButtonSpec("Watchlist Toggle", "POST/DELETE /stocks/:symbol/follow"),
        ButtonSpec("Set Alert", "navigate AlertsScreen(prefill symbol)", "TierGate.checkAlertCreation")
    )
}
