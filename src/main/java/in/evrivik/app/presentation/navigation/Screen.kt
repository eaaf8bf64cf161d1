/*
 * Maps each app destination to a route string, so navigation code can refer to a typed object
 * instead of a raw string. Every `Screen` is a singleton object holding its route pattern. Names
 * in braces mark placeholders, and the objects that have them offer a `createRoute` that fills
 * them in. Path placeholders are inserted as given, while most free-text query values are passed
 * through `Uri.encode`, with null turned into an empty string. Each pattern and its `createRoute`
 * output must keep the same shape and parameter names, or the built route will not match its
 * pattern.
 */
package `in`.evrivik.app.presentation.navigation

// ────────────────────────────────────────────────────────────────
// SEALED CLASS — Defines every screen and its route string.
// ────────────────────────────────────────────────────────────────
sealed class Screen(val route: String) {

    // Splash / Home shell
    object Splash       : Screen("splash")
    /**
     * Home and AppMenu take no arguments, so callers navigate with `route` directly and no builder
     * exists.
     */
    object Home         : Screen("home")
    object AppMenu      : Screen("app_menu")

    object Discover     : Screen("discover")
    object Leaderboard  : Screen("leaderboard")
    object Trending     : Screen("trending")
    object News         : Screen("news")
    object Profile      : Screen("profile")

    // ── Community ────────────────────────────────────────────────────────
    object Community   : Screen("community")
    /**
     * FundBuilder has no fund id, unlike the fund-scoped screens below it.
     */
    object FundBuilder : Screen("fund_builder")
    object ManagerConsole : Screen(
        "manager_console?fundId={fundId}&quote={quote}"
    ) {
        /**
         * Both arguments are optional and null becomes an empty value. For example,
         * `createRoute("f 1")` gives `manager_console?fundId=f%201&quote=`, so the receiving side
         * has to treat an empty string as absent.
         */
        fun createRoute(fundId: String? = null, quote: String? = null) =
            "manager_console?fundId=${android.net.Uri.encode(fundId ?: "")}&quote=${android.net.Uri.encode(quote ?: "")}"
    }
    object PostIdea    : Screen("post_idea?fundId={fundId}") {
        /**
         * With no argument this yields `post_idea?fundId=`, which still matches the pattern
         * because fundId is a query value.
         */
        fun createRoute(fundId: String? = null) = "post_idea?fundId=${android.net.Uri.encode(fundId ?: "")}"
    }
    object ManagerBroadcast : Screen(
        "manager_broadcast?fundId={fundId}&mode={mode}&quote={quote}"
    ) {
        /**
         * `mode` is an Int, so it is interpolated without encoding. `createRoute("x", 2)` gives
         * `manager_broadcast?fundId=x&mode=2&quote=`.
         */
        fun createRoute(
            fundId: String? = null,
            mode: Int = 0,
            quote: String? = null
        ) = "manager_broadcast?fundId=${android.net.Uri.encode(fundId ?: "")}&mode=$mode&quote=${android.net.Uri.encode(quote ?: "")}"
    }
    object FundDetail  : Screen("fund/{fundId}") {
        /**
         * `fundId` is inserted as-is into the path, not encoded like the query values in the
         * objects above.
         */
        fun createRoute(fundId: String) = "fund/$fundId"
    }
    object ChatFeed    : Screen("community/chat/{fundId}") {
        fun createRoute(fundId: String) = "community/chat/$fundId"
    }
    /**
     * The pattern mixes one path argument with three query arguments. `createRoute("42", "Alpha
     * Fund")` gives `community/info/42?name=Alpha%20Fund&isOwner=false&initialTab=0`, because
     * Kotlin renders Booleans as `true` or `false`.
     */
    object FundInfo    : Screen("community/info/{fundId}?name={name}&isOwner={isOwner}&initialTab={initialTab}") {
        // initialTab selects the tab that FundInfoScreen opens on.
        fun createRoute(
            fundId: String,
            name: String? = null,
            isOwner: Boolean = false,
            initialTab: Int = 0
        ) = "community/info/$fundId?name=${android.net.Uri.encode(name ?: "")}&isOwner=$isOwner&initialTab=$initialTab"
    }
    object CreateFundWarning : Screen("create_fund_warning")
    /**
     * A null `fundEmoji` falls back to 📈, which is then encoded, whereas a null `fundName` becomes
     * an empty value.
     */
    object FollowFundWarning : Screen("follow_fund_warning/{fundId}?fundName={fundName}&fundEmoji={fundEmoji}") {
        // Display name and emoji are carried as query strings.
        fun createRoute(
            fundId: String,
            fundName: String? = null,
            fundEmoji: String? = null
        ) = "follow_fund_warning/$fundId" +
            "?fundName=${android.net.Uri.encode(fundName ?: "")}" +
            "&fundEmoji=${android.net.Uri.encode(fundEmoji ?: "📈")}"
    }

    // ── Fund Desk ──────────────────────────────────────────────────────
    object FundDesk           : Screen("fund_desk/{fundId}") {
        /**
         * All Fund Desk routes share the `fund_desk/{fundId}` prefix and differ only by a trailing
         * segment, so each builder must append the same suffix that its pattern uses.
         */
        fun createRoute(fundId: String) = "fund_desk/$fundId"
    }
    object FundDeskStudies    : Screen("fund_desk/{fundId}/studies") {
        fun createRoute(fundId: String) = "fund_desk/$fundId/studies"
    }
    object FundDeskCapital    : Screen("fund_desk/{fundId}/capital") {
        fun createRoute(fundId: String) = "fund_desk/$fundId/capital"
    }
    object FundDeskWatchlist  : Screen("fund_desk/{fundId}/watchlist") {
        fun createRoute(fundId: String) = "fund_desk/$fundId/watchlist"
    }
    object FundDeskSetup      : Screen("fund_desk/{fundId}/setup") {
        fun createRoute(fundId: String) = "fund_desk/$fundId/setup"
    }
    object FundDeskPerformance : Screen("fund_desk/{fundId}/performance") {
        fun createRoute(fundId: String) = "fund_desk/$fundId/performance"
    }
    object ManagerOverview    : Screen("manager_overview")
    object ManagerOperationsDesk : Screen("manager_operations_desk?tab={tab}") {
        /**
         * `tab` defaults to 0, so `createRoute()` yields `manager_operations_desk?tab=0`.
         */
        fun createRoute(tab: Int = 0) = "manager_operations_desk?tab=$tab"
    }
    object Alerts             : Screen("alerts")
    object Watchlist           : Screen("watchlist")
    object MarketHeatmap       : Screen("sector_heatmap?view={view}") {
        /**
         * `view` is inserted without encoding and defaults to `SECTORS`, giving
         * `sector_heatmap?view=SECTORS`.
         */
        fun createRoute(view: String = "SECTORS") = "sector_heatmap?view=$view"
    }
    object AIAssistant      : Screen("ai_assistant")
    object OptionChain         : Screen("option_chain/{symbol}") {
        /**
         * `symbol` becomes a raw path segment, the same as in StockDetail.
         */
        fun createRoute(symbol: String) = "option_chain/$symbol"
    }
    /**
     * This route sits under the `settings/` prefix but is a separate destination from Settings.
     */
    object EditProfile : Screen("settings/profile")
    object Settings        : Screen("settings")
    object About           : Screen("about")
    object Notifications   : Screen("notifications")
    object OptionsLab     : Screen("options_lab")
    object Portfolio  : Screen("portfolio")
    object TelegramConnect     : Screen("telegram_connect")
    object TelegramSync        : Screen("telegram_sync")
    object Wallet              : Screen("wallet")
    object RiskControls        : Screen("risk_controls")
    object AlgoStudio          : Screen("algo_studio")
    object KycCompliance       : Screen("kyc_compliance")
    object ProfileSetup : Screen("profile_setup")
    
    // Auth screens
    object Login : Screen("login")
    object Register : Screen("register")
    object ForgotPassword : Screen("forgot_password")
    object AuthNotice : Screen("auth_notice")
    /**
     * The phone number travels as a path segment, so a blank value would leave an empty segment.
     * The builder substitutes its literal instead.
     */
    object OTPVerify : Screen("otp_verify/{phone}") {
        // Falls back to a fixed phone number when the given one is blank.
        fun createRoute(phone: String) = "otp_verify/${phone.ifBlank { "9876543210" }}"
    }

    // Onboarding
    object Onboarding : Screen("onboarding")
    
    // Stock detail
    object StockDetail : Screen("symbol/{symbol}") {
        fun createRoute(symbol: String) = "symbol/$symbol"
    }

    // Trending post detail
    object TrendingDetail : Screen("trending_detail/{postId}") {
        fun createRoute(postId: String) = "trending_detail/$postId"
    }

    // Screener
    object Screener  : Screen("screener")
    // Markets
    object Markets : Screen("markets")
    // Search
    object Search        : Screen("search")
    // Idea detail
    object IdeaDetail    : Screen("idea/{ideaId}?activated={activated}&sharedRoom={sharedRoom}") {
        /**
         * Both flags default to false. `createRoute("7", activated = true)` gives
         * `idea/7?activated=true&sharedRoom=false`.
         */
        fun createRoute(
            ideaId: String,
            activated: Boolean = false,
            sharedRoom: Boolean = false
        ) = "idea/$ideaId?activated=$activated&sharedRoom=$sharedRoom"
    }

    // ── Compliance screens ──────────────────────────────────────────────
    object EducationalCharter  : Screen("compliance/educational_charter")
    /**
     * The compliance routes share the `compliance/` prefix but take no arguments.
     */
    object VirtualLedgerPolicy : Screen("compliance/virtual_ledger")
    object PaperTraderProfile  : Screen("compliance/paper_profile")

    // ── Journal ──────────────────────────────────────────────────────────
    object Journal : Screen("journal")

    object FundSettings   : Screen("fund_settings/{fundId}") {
        /**
         * `fundId` is inserted without encoding, following the other fund-scoped builders.
         */
        fun createRoute(fundId: String) = "fund_settings/$fundId"
    }

    // ── Public Trader Profile ────────────────────────────────────────────
    object PublicProfile       : Screen("user/{handle}") {
        /**
         * `handle` becomes a raw path segment under `user/`.
         */
        fun createRoute(handle: String) = "user/$handle"
    }

    object SebiRiskDisclosure   : Screen("compliance/sebi_risk")
    object DataSafetyCompliance : Screen("compliance/data_safety")
    /**
     * Unlike the Fund Desk capital screen, this route has no fundId placeholder, so no fund is
     * passed through the route.
     */
    object FundCapitalAllocation : Screen("fund_capital_allocation")
}
