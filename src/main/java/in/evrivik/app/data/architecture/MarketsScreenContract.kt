/*
 * Describes the markets screen as data: indices, a sector heatmap, FII/DII flows and
 * gainers/losers. It has no socket events, dependencies or buttons, so those lists are empty.
 */
package `in`.evrivik.app.data.architecture

object MarketsScreenContract : ScreenDataContract {
    /**
     * Indices poll at 30_000 and the sector and stock lists poll at 60_000, while FII/DII flows
     * load once per screen open. Among the cards, only the FII/DII entry repeats its strategy.
     */
    override val requiredEndpoints = listOf(
        EndpointSpec("GET", "/indices", RefreshStrategy.Polling(30_000)),
        EndpointSpec("GET", "/market/sector-performance", RefreshStrategy.Polling(60_000)),
        EndpointSpec("GET", "/market/fii-dii", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/stocks?sort=gainers|losers", RefreshStrategy.Polling(60_000)),
    )
    override val subscribedEvents = emptyList<String>()
    override val dependsOn = emptyList<String>()
    override val navigatesTo = listOf("StockDetail(symbol)")
    override val cards = listOf(
        CardSpec("Indices Carousel", "GET /indices → IndexData[] (dayLow/dayHigh/isLive)"),
        CardSpec("Sector Heatmap", "GET /market/sector-performance → SectorData[]"),
        CardSpec("FII/DII Flows", "GET /market/fii-dii", RefreshStrategy.OnScreenLoad),
        CardSpec("Gainers/Losers Tabs", "GET /stocks sorted by changePercent"),
    )
    override val buttons = emptyList<ButtonSpec>()
}
