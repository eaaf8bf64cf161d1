/*
 * Describes the fund detail screen as plain data: the endpoints it calls, the socket events it
 * listens for, the services it relies on, where it can navigate, and the cards and buttons it
 * draws. Every entry is a string or a spec value, and nothing here sends a request, so the lists
 * only record what the screen expects. Each button carries a third string naming the permission
 * check that gates it.
 */
package `in`.evrivik.app.data.architecture

/** Fund Detail. Role-aware: actions gated by FundPermissions. */
object FundDetailContract : ScreenDataContract {
    /**
     * Each path is keyed by the fund's :id. Follow and unfollow use the same path and differ only
     * in the POST and DELETE method.
     */
    override val requiredEndpoints = listOf(
        EndpointSpec("GET", "/funds/:id", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/funds/:id/ideas", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/funds/:id/performance", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/funds/:id/ai-insights", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/funds/:id/wallet/summary", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/funds/:id/wallet/closed-trades", RefreshStrategy.OnScreenLoad),
        EndpointSpec("POST", "/funds/:id/follow", RefreshStrategy.OnScreenLoad),
        EndpointSpec("DELETE", "/funds/:id/follow", RefreshStrategy.OnScreenLoad),
    )
    /**
     * Both events are scoped to the fund's own channel, written as fund:{id}.
     */
    override val subscribedEvents = listOf(
        "price:update (fund:{id})",
        "idea:posted (fund:{id})",
    )
    override val dependsOn = listOf(
        "AuthManager (FundRoleResolver → FundPermissions)",
        "PortfolioAccountRepository.cash",
    )
    override val navigatesTo = listOf("IdeaDetail(ideaId)", "ManagerBroadcast", "PostIdea(fundId)")
    override val cards = listOf(
        CardSpec(
            "Fund Header + Stats Grid",
            "GET /funds/:id → name, emoji, winRate, totalReturnPct, followerCount, ideaCount",
        ),
        CardSpec("Expert Row", "fund.expert → User{name, handle, avatarUrl, badge}"),
        CardSpec(
            "Performance Chart",
            "GET /funds/:id/performance → returnCurve (AreaLineChart)",
        ),
        CardSpec("Live Ideas List", "GET /funds/:id/ideas → TradeIdea[] (livePnl via price:update)"),
        CardSpec(
            "AI Insights",
            "GET /funds/:id/ai-insights (gated: TierGate.checkAIAccess == Allowed)",
        ),
    )
    /**
     * The third argument is the gate expression written as text. Mirror needs both a permission
     * and an OPEN idea, while Post Idea and Close Trade are marked owner-only.
     */
    override val buttons = listOf(
        ButtonSpec("Follow & Allocate", "POST /funds/:id/follow — FundFollowSheet", "permissions.canFollowFund"),
        ButtonSpec("Unfollow", "DELETE /funds/:id/follow — FundUnfollowSheet (mirror warning)", "permissions.canUnfollowFund"),
        ButtonSpec("Post Idea", "navigate PostIdeaScreen", "permissions.canPostIdea (owner)"),
        ButtonSpec("Mirror", "POST /ideas/:id/mirror", "permissions.canMirrorTrade && idea.status == OPEN"),
        ButtonSpec("Close Trade", "PATCH /ideas/:id/close", "permissions.canCloseTrade (owner)"),
    )
}
