/*
 * Declares the wallet screen's data needs, with balances read from the local ledger instead of a
 * socket stream. The reset and kill-switch buttons act on the ledger and post to the server. The
 * transaction list loads in pages of 20 and merges in optimistic local rows.
 */
package `in`.evrivik.app.data.architecture

object WalletContract : ScreenDataContract {
    override val requiredEndpoints = listOf(
        EndpointSpec("GET", "/wallet/summary", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/wallet/transactions", RefreshStrategy.Paginated(20)),
        EndpointSpec("GET", "/wallet/equity-curve", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/wallet/portfolio-analytics", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/wallet/risk-metrics", RefreshStrategy.OnScreenLoad),
        EndpointSpec("POST", "/wallet/reset", RefreshStrategy.OnScreenLoad),
        EndpointSpec("POST", "/wallet/kill-switch", RefreshStrategy.OnScreenLoad)
    )
    override val subscribedEvents = emptyList<String>()
    /**
     * TierGate sets the allowed reset bounds, matching the checkCapitalReset gate on the reset
     * button.
     */
    override val dependsOn = listOf("PortfolioAccountRepository.state", "TierGate (reset bounds)")
    override val navigatesTo = listOf("Subscription (upgrade)")
    override val cards = listOf(
        CardSpec("Balance Hero", "ledger → WalletUiState (balance/available/locked/todayPnl)"),
        CardSpec("Transaction Ledger", "GET /wallet/transactions → WalletTransaction[] (local optimistic merge)"),
        CardSpec("Emergency Kill Switch Card", "ledger.positions.size + unrealizedPnl → EmergencyKillSwitchSheet")
    )
    /**
     * Reset needs a 2-second hold and the kill switch a 3-second hold, per their descriptions.
     */
    override val buttons = listOf(
        ButtonSpec("Add Virtual Capital", "ledger.addMargin — AddFundsBottomSheet"),
        ButtonSpec("Reset Capital", "ledger.resetToFlat(100000) + POST /wallet/reset — ResetCapitalSheet (hold 2s)", "TierGate.checkCapitalReset"),
        ButtonSpec("Kill Switch", "ledger.squareOffAll() + POST /wallet/kill-switch — EmergencyKillSwitchSheet (hold 3s)")
    )
}
