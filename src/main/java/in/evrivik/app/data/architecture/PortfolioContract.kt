/*
 * Describes the portfolio tab as data. The offline ledger in PortfolioAccountRepository is named
 * as its source of truth, and the tab uses only three read endpoints.
 */
package `in`.evrivik.app.data.architecture

object PortfolioContract : ScreenDataContract {
    override val requiredEndpoints = listOf(
        EndpointSpec("GET", "/users/me/portfolio", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/users/me/mirrors", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/wallet/equity-curve", RefreshStrategy.OnScreenLoad),
    )
    override val subscribedEvents = listOf("price:update (user:{id})")
    override val dependsOn = listOf("PortfolioAccountRepository.state (offline ledger = tab source of truth)")
    override val navigatesTo = listOf("FundDetail", "IdeaDetail", "Wallet")
    /**
     * Net worth is listed as cash plus utilisedMargin plus unrealizedPnl. For example, cash of
     * 60,000, margin of 40,000 and an unrealized loss of 2,000 give 98,000.
     */
    override val cards = listOf(
        CardSpec("Net Worth Hero", "ledger: cash + utilisedMargin + unrealizedPnl"),
        CardSpec("Margin Health", "ledger: cash (free) / utilisedMargin (locked)"),
        CardSpec("Equity Curve", "GET /wallet/equity-curve → EquityCurvePoint[]"),
        CardSpec(
            "Open Trade Tickets",
            "ledger.positions: OpenPositionItem[] with SquareOffSheet confirm",
        ),
        CardSpec("Allocation Pie", "positions grouped by instrument/desk (DonutChart)"),
    )
    /**
     * Only Add Margin has no gate. The withdrawal needs the amount not to exceed cash, and
     * square-off needs an OPEN position. These actions name ledger methods rather than endpoints.
     */
    override val buttons = listOf(
        ButtonSpec("Add Margin", "ledger.addMargin — AmountActionSheet"),
        ButtonSpec(
            "Reset Practice Capital", "ledger.withdrawFunds — AmountActionSheet",
            "amount ≤ cash",
        ),
        ButtonSpec(
            "Square Off",
            "ledger.squareOff(symbol) — SquareOffSheet with ₹23.60 brokerage + net P&L",
            "position OPEN",
        ),
    )
}
