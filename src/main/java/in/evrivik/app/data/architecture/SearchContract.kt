/*
 * Declares the search screen's data needs as fixed lists: three query endpoints, each fetched on
 * screen load and feeding one tab apiece, with recent searches kept locally.
 */
package `in`.evrivik.app.data.architecture

object SearchContract : ScreenDataContract {
    override val requiredEndpoints = listOf(
        EndpointSpec("GET", "/stocks?q=", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/funds?q=", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/search?q=", RefreshStrategy.OnScreenLoad)
    )
    /**
     * There are no socket events or buttons, so results change only when the screen loads.
     */
    override val subscribedEvents = emptyList<String>()
    override val dependsOn = listOf("SearchRecentDao (local recents)")
    override val navigatesTo = listOf("StockDetail", "FundDetail", "PublicProfile")
    override val cards = listOf(
        CardSpec("Stocks Tab", "GET /stocks?q= → StockResult[]"),
        CardSpec("Funds Tab", "GET /funds?q= → StrategyFund[]"),
        CardSpec("Users Tab", "GET /search?q= handles/names")
    )
    override val buttons = emptyList<ButtonSpec>()
}
