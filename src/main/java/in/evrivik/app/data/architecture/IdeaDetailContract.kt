/*
 * Describes the idea detail screen as data: one idea with its chart candles, mirror and
 * stop-mirror actions, and live P&L from price events.
 */
package `in`.evrivik.app.data.architecture

object IdeaDetailContract : ScreenDataContract {
    override val requiredEndpoints = listOf(
        EndpointSpec("GET", "/ideas/:id", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/market/candles/:symbol", RefreshStrategy.OnScreenLoad),
        EndpointSpec("POST", "/ideas/:id/mirror", RefreshStrategy.OnScreenLoad),
        EndpointSpec("DELETE", "/ideas/:id/mirror", RefreshStrategy.OnScreenLoad),
    )
    override val subscribedEvents = listOf("price:update (fund:{id})")
    override val dependsOn = listOf("FundDetailContract (role carried through nav)")
    override val navigatesTo = listOf("StockDetail(symbol)")
    /**
     * The R:R gauge string records its formula. For a LONG idea with entry 100, target 120 and
     * stop 90, (120−100)/(100−90) gives 2, which must be at least the fund's minRrRatio.
     */
    override val cards = listOf(
        CardSpec("Idea Header", "GET /ideas/:id → instrumentName, direction, status chip"),
        CardSpec("Live P&L Card", "livePnl/livePnlPct via WebSocket price:update"),
        CardSpec(
            "R:R Gauge",
            "computed: (target−entry)/(entry−sl) LONG; inverse SHORT — must ≥ fund.minRrRatio",
        ),
    )
    /**
     * The two buttons are mutually exclusive through isMirrored: Mirror requires it to be false
     * and Stop Mirror requires it to be true.
     */
    override val buttons = listOf(
        ButtonSpec("Mirror", "POST /ideas/:id/mirror", "isFollowing && status == OPEN && !isMirrored"),
        ButtonSpec("Stop Mirror", "DELETE /ideas/:id/mirror", "isMirrored"),
    )
}
