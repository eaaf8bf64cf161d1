/*
 * Declares the data needs of the Discover screen: one paginated fund list, three cards and two
 * conditional buttons.
 */
package `in`.evrivik.app.data.architecture

object DiscoverScreenContract : ScreenDataContract {
    /**
     * The query parameter names are written into the path text itself, and this is the only shown
     * contract that sets paginated to true.
     */
    override val requiredEndpoints = listOf(
        EndpointSpec("GET", "/funds?category=&sort=", RefreshStrategy.OnScreenLoad, paginated = true),
    )
    override val subscribedEvents = emptyList<String>()
    override val dependsOn = listOf("AuthManager.currentUser (tier)")
    override val navigatesTo = listOf("FundDetail(fundId)", "FundBuilder")
    override val cards = listOf(
        CardSpec("Fund Cards",
            "GET /funds → StrategyFund[] (winRate, totalReturnPct, followers, returnCurve sparkline)"),
        CardSpec("Filter Sheet",
            "DiscoverFilterBottomSheet — local FilterCriteria + sort"),
        CardSpec("FundActionSheet (follow)",
            "components/sheets/FundFollowSheet — allocation chips + wallet validation"),
    )
    /**
     * Conditions are expression-like strings kept as text, so renaming TierGate or isOwner in code
     * does not update them.
     */
    override val buttons = listOf(
        ButtonSpec("Create Fund", "navigate FundBuilder",
            "TierGate.checkFundCreation == Allowed"),
        ButtonSpec("Follow", "POST /funds/:id/follow via FundFollowSheet",
            "!fund.isOwner"),
    )
}
