/*
 * Builds the app's navigation host and two overlays that guard it. NavGraph registers every
 * destination with its typed arguments under a shared horizontal slide-and-fade, with two nested
 * graphs for fund creation and the Telegram flow. SignedInGraphGate takes a route string and
 * decides what to draw over that screen: nothing, a blocking spinner, a sign-in card or an
 * owner-required card. It decides from the auth state and, on manager routes, from the
 * ManagerGateViewModel's managed-fund flag. SessionExpiryHandler reads the auth state on its own
 * and, on SessionExpired, shows a dialog whose only exits clear the back stack and go to login.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import `in`.evrivik.app.domain.auth.AuthState
import `in`.evrivik.app.presentation.components.AuthGateViewModel
import `in`.evrivik.app.presentation.components.LoginRequiredScreen
import `in`.evrivik.app.presentation.components.OwnerRequiredScreen
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/** Routes that need any signed-in user. */
private val AUTHENTICATED_ROUTES = setOf(
    Screen.Home.route,
    Screen.Portfolio.route,
    Screen.Profile.route,
    Screen.Wallet.route,
    Screen.Settings.route,
    Screen.EditProfile.route,
    Screen.AppMenu.route,
    Screen.Notifications.route,
    Screen.Journal.route,
)

/**
 * Manager destinations: must be signed in AND run at least one managed fund,
 * else the full-screen owner-required card renders. A signed-in user with no
 * managed fund never sees the console at all.
 */
private val MANAGER_ROUTES = setOf(
    Screen.ManagerConsole.route,
    Screen.ManagerOverview.route,
    Screen.ManagerOperationsDesk.route,
    Screen.ManagerBroadcast.route,
)

/** Screen-specific "sign in to …" reason copy for the signed-out case. */
private val SIGNED_IN_REASONS = mapOf(
    Screen.Home.route to "Sign in to see your desk, positions and live book.",
    Screen.Portfolio.route to "Sign in to see your portfolio, mirrors and open tickets.",
    Screen.Profile.route to "Sign in to see your profile, desks and followers.",
    Screen.Wallet.route to "Sign in to see your virtual credits and margin.",
    Screen.Settings.route to "Sign in to manage your account settings.",
    Screen.EditProfile.route to "Sign in to edit your profile.",
    Screen.AppMenu.route to "Sign in to open the app menu.",
    Screen.Notifications.route to "Sign in to see your notifications.",
    Screen.Journal.route to "Sign in to see your trade journal.",
    Screen.ManagerConsole.route to "Sign in to open your manager desk.",
    Screen.ManagerOverview.route to "Sign in to open your manager overview.",
    Screen.ManagerOperationsDesk.route to "Sign in to open the operations desk.",
    Screen.ManagerBroadcast.route to "Sign in to broadcast to your followers.",
)

/**
 * Route guard for the signed-in graph. Routes outside [AUTHENTICATED_ROUTES] and
 * [MANAGER_ROUTES] render nothing here. While the auth state is settling it shows
 * a neutral spinner; for anonymous users on a gated destination it shows a
 * full-screen "Sign in" card; on a manager route for a signed-in user without a
 * managed fund it shows the owner-required card.
 */
@Composable
fun SignedInGraphGate(
    route: String?,
    navController: NavHostController,
    modifier: Modifier = Modifier,
    authModel: AuthGateViewModel = hiltViewModel(),
    managerModel: ManagerGateViewModel = hiltViewModel(),
) {
    // A nullable route is checked against sets of non-null strings, so a null route matches
    // neither set and is treated as ungated.
    val isManagerRoute = route in MANAGER_ROUTES
    val gated = isManagerRoute || route in AUTHENTICATED_ROUTES
    // Ungated routes return before any flow is collected or the roster effect is launched.
    // Discover or Markets, for example, appear in neither set, so they never start a managed-fund
    // load and get no overlay.
    if (!gated) return

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // gate picks up the latest auth state again after the app returns to the foreground.
    val state by authModel.authState.collectAsStateWithLifecycle()
    // Load the managed-fund roster only once signed in on a manager route.
    LaunchedEffect(route, state.isSignedIn()) {
        // The keys restart this effect on each manager route and when the user signs in, and an
        // ungated route leaves this composition, so every visit checks the roster again.
        // Signed-out users never trigger a load.
        if (isManagerRoute && state.isSignedIn()) managerModel.ensureLoaded()
    }
    // Manager routes need a known managed fund:
    //   null  = roster load pending / unknown → show a neutral spinner, never a
    //           flash of the console to a non-manager.
    //   false = known to run no fund → show the owner-required card.
    //   true  = owns a fund → render.
    val hasFund by managerModel.hasManagedFund.collectAsStateWithLifecycle()

    // Settled once auth is known and, on a manager route, the roster has answered.
    val showGate = state !is AuthState.Loading &&
        (!isManagerRoute || hasFund != null)

    // This early exit leaves the real screen uncovered. Signed in on Home with auth settled gives
    // showGate true and returns. Signed in on ManagerConsole with hasFund true also returns. The
    // same user with hasFund null has showGate false and falls through to the spinner. With
    // hasFund false they fall through to the owner card. A settled signed-out user falls through
    // to the sign-in card.
    if (showGate && state.isSignedIn() && !(isManagerRoute && hasFund == false)) return

    // The screen under the gate is still composed, so the gate takes every touch over it.
    Box(
        modifier
            .fillMaxSize()
            .background(bgPage)
            .pointerInput(Unit) {},
        contentAlignment = Alignment.TopStart,
    ) {
        // Loading is checked first so a settling state never flashes the sign-in card. The
        // signed-out check comes before the fund checks, so a signed-out user on a manager route
        // sees the sign-in card rather than a fund-based branch; their roster load is never
        // started.
        when {
            // Loading wins whatever the route or fund state, so neither card appears until the
            // session is known.
            state is AuthState.Loading -> GateSpinner()
            // Going to login pushes Login on top without popping anything, so backing out of login
            // returns to this gated route. onBack instead pops the gated destination itself. Every
            // route in both sets has an entry in SIGNED_IN_REASONS, so the generic fallback text
            // is reached only if a route is added to a set without a matching reason.
            !state.isSignedIn() -> LoginRequiredScreen(
                reason = SIGNED_IN_REASONS[route] ?: "Sign in to continue.",
                onGoToLogin = {
                    navController.navigate(Screen.Login.route)
                },
                onBack = { navController.popBackStack() },
            )
            // hasFund == null on a manager route → neutral spinner, never the
            // console to a signed-in user whose roster hasn't resolved yet.
            isManagerRoute && hasFund == null -> GateSpinner()
            // Signed in but runs no managed fund → owner-required card.
            isManagerRoute && hasFund == false -> OwnerRequiredScreen(
                onBack = { navController.popBackStack() },
                reason = "The manager desk is for users who run a strategy desk. Create a desk to post studies, broadcast to followers and track its paper book.",
            )
        }
    }
}

/**
 * A full-size, centred spinner. It is drawn inside the gate's Box, which supplies the page
 * background and the touch-swallowing modifier, so the loading case still hides and blocks the
 * screen below.
 */
@Composable
private fun GateSpinner() {
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            Modifier.size(28.dp),
            color = bluePrimary,
            strokeWidth = 2.5.dp,
        )
    }
}

/**
 * Shows a blocking re-sign-in dialog whenever the auth state is
 * [AuthState.SessionExpired]. Signing in again routes to the login screen,
 * popping the whole stack, and acknowledges the expiry.
 */
@Composable
fun SessionExpiryHandler(
    navController: NavHostController,
    model: SessionExpiryViewModel = hiltViewModel(),
) {
    val authState by model.authState.collectAsStateWithLifecycle()
    // Only SessionExpired produces anything here; every other auth state, signed-out included,
    // composes nothing from this handler.
    if (authState !is AuthState.SessionExpired) return

    // The confirm button and the dismiss request share this lambda, so a back press or an outside
    // tap cannot close the dialog without going to login. acknowledge runs after navigate is
    // called. The dialog leaves composition only once the model's authState moves off
    // SessionExpired, since no local flag hides it.
    val toLogin = {
        navController.navigate(Screen.Login.route) {
            // Popping up to the graph's own id with inclusive set removes every entry, Splash
            // included. Login is then the only destination, and back from it cannot return to a
            // screen from the expired session.
            popUpTo(navController.graph.id) { inclusive = true }
            // Stops a second Login entry being stacked if Login is already on top when the dialog
            // fires.
            launchSingleTop = true
        }
        model.acknowledge()
    }

    // Styled with the theme's surface and text colours and a 10 dp corner. Whether it shows
    // depends solely on the state check above.
    AlertDialog(
        onDismissRequest = { toLogin() },
        confirmButton = {
            TextButton(onClick = { toLogin() }) { Text("Sign in again") }
        },
        title = { Text("Session expired") },
        text = { Text("Your session has expired. Sign in again to continue.") },
        shape = RoundedCornerShape(10.dp),
        containerColor = bgSurface,
        titleContentColor = textPrimary,
        textContentColor = textSub,
    )
}

/**
 * The root host for all destinations, with Splash as the start. Every screen receives the same
 * NavHostController to navigate with. The transitions below apply to every destination that does
 * not set its own; here that is all but the two fund-creation steps.
 */
@Composable
fun NavGraph(navController: NavHostController) {
    // Offsets are fractions of the full width. On a 1080 px wide screen a pushed screen starts at
    // x = 1080 while the old one slides to x = -360. A pop starts the revealed screen at -360 and
    // moves the leaving one out to 1080. The slides use the library's default spring; only the
    // fades are fixed at 200 ms.
    NavHost(
        navController = navController,
        startDestination = Screen.Splash.route,
        // Horizontal slide with a fade: push enters from the right edge and
        // shifts the old screen left, pop is the mirror.
        enterTransition = {
            slideInHorizontally(initialOffsetX = { it }) +
                fadeIn(animationSpec = androidx.compose.animation.core.tween(200))
        },
        exitTransition = {
            slideOutHorizontally(targetOffsetX = { -it / 3 }) +
                fadeOut(animationSpec = androidx.compose.animation.core.tween(200))
        },
        popEnterTransition = {
            slideInHorizontally(initialOffsetX = { -it / 3 }) +
                fadeIn(animationSpec = androidx.compose.animation.core.tween(200))
        },
        popExitTransition = {
            slideOutHorizontally(targetOffsetX = { it }) +
                fadeOut(animationSpec = androidx.compose.animation.core.tween(200))
        },
    ) {
        // The start destination, so it is the first screen composed whenever the host is created
        // with an empty back stack.
        composable(Screen.Splash.route) {
            splashScreen(navController)
        }
        composable(Screen.Onboarding.route) {
            onboardingScreen(navController)
        }
        composable(Screen.AuthNotice.route) {
            authNoticeScreen(navController)
        }
        composable(Screen.Login.route,
            ) {
            loginScreen(navController)
        }
        composable(Screen.Register.route,
            ) {
            registerScreen(navController)
        }
        // The phone argument has a fixed string default, so the OTP destination still resolves
        // when the route is built without a phone value.
        composable(Screen.OTPVerify.route,
            arguments = listOf(
                navArgument("phone") {
                    type = NavType.StringType
                    defaultValue = "9876543210"
                },
            ),
            ) {
            otpVerifyScreen(navController)
        }
        composable(Screen.ForgotPassword.route, ) {
            forgotPasswordScreen(navController)
        }
        composable(Screen.ProfileSetup.route) {
            profileSetupScreen(navController)
        }
        // A top-level destination outside fund_creation_flow, so popping that nested graph by its
        // route leaves this warning on the stack.
        composable(Screen.CreateFundWarning.route) {
            createFundWarningScreen(navController)
        }

        // Fund-creation flow as a nested graph, with its own eased slide-and-fade
        // transitions on each step.
        navigation(
            startDestination = Screen.FundCapitalAllocation.route,
            route = "fund_creation_flow",
        ) {
            // Navigating to the route fund_creation_flow lands here as the nested graph's start.
            // These transitions override the NavHost defaults. Entering slides in from a third of
            // the width, for example x = 360 on a 1080 px screen, over 300 ms with
            // FastOutSlowInEasing. Exits take 240 ms, so a forward step overlaps a 240 ms exit
            // with a longer entry.
            composable(
                Screen.FundCapitalAllocation.route,
                enterTransition = {
                    fadeIn(animationSpec = tween(300, easing = FastOutSlowInEasing)) +
                        slideInHorizontally(tween(300, easing = FastOutSlowInEasing)) { it / 3 }
                },
                exitTransition = {
                    fadeOut(animationSpec = tween(240, easing = FastOutSlowInEasing)) +
                        slideOutHorizontally(tween(240, easing = FastOutSlowInEasing)) { -it / 3 }
                },
                popEnterTransition = {
                    fadeIn(animationSpec = tween(300, easing = FastOutSlowInEasing)) +
                        slideInHorizontally(tween(300, easing = FastOutSlowInEasing)) { -it / 3 }
                },
                popExitTransition = {
                    fadeOut(animationSpec = tween(240, easing = FastOutSlowInEasing)) +
                        slideOutHorizontally(tween(240, easing = FastOutSlowInEasing)) { it / 3 }
                },
            ) {
                fundCapitalAllocationScreen(navController)
            }
            // Same shape as the allocation step, except its forward entry runs 320 ms instead of
            // 300. Its pop animations match the first step exactly.
            composable(
                Screen.FundBuilder.route,
                enterTransition = {
                    fadeIn(animationSpec = tween(320, easing = FastOutSlowInEasing)) +
                        slideInHorizontally(tween(320, easing = FastOutSlowInEasing)) { it / 3 }
                },
                exitTransition = {
                    fadeOut(animationSpec = tween(240, easing = FastOutSlowInEasing)) +
                        slideOutHorizontally(tween(240, easing = FastOutSlowInEasing)) { -it / 3 }
                },
                popEnterTransition = {
                    fadeIn(animationSpec = tween(300, easing = FastOutSlowInEasing)) +
                        slideInHorizontally(tween(300, easing = FastOutSlowInEasing)) { -it / 3 }
                },
                popExitTransition = {
                    fadeOut(animationSpec = tween(240, easing = FastOutSlowInEasing)) +
                        slideOutHorizontally(tween(240, easing = FastOutSlowInEasing)) { it / 3 }
                },
            ) {
                fundBuilderScreen(navController)
            }
        }

        // Home is in AUTHENTICATED_ROUTES, but the destination is registered here without any
        // check. SignedInGraphGate decides on the route string alone.
        composable(Screen.Home.route) { homeScreen(navController) }
        // Discover and Markets are in neither gate set, so SignedInGraphGate draws nothing over
        // them for signed-out users.
        composable(Screen.Discover.route,
            ) {
            discoverScreen(navController)
        }
        composable(Screen.Markets.route,
            ) {
            marketsScreen(navController)
        }
        composable(Screen.Portfolio.route,
            ) {
            portfolioScreen(navController)
        }
        composable(Screen.Profile.route,
            ) {
            profileScreen(navController)
        }
        composable(Screen.About.route,
            ) {
            aboutScreen(navController)
        }

        // fundId has no default and is not nullable, so a navigation that omits it cannot resolve
        // to this destination.
        composable(
            route = Screen.FundDetail.route,
            arguments = listOf(navArgument("fundId") { type = NavType.StringType }),
        ) { fundDetailScreen(navController) }
        // Follow-fund warning; the fund's name and emoji are optional args.
        composable(
            route = Screen.FollowFundWarning.route,
            arguments = listOf(
                navArgument("fundId") { type = NavType.StringType },
                navArgument("fundName") { type = NavType.StringType; defaultValue = ""; nullable = true },
                navArgument("fundEmoji") { type = NavType.StringType; defaultValue = "📈"; nullable = true },
            ),
        ) { followFundWarningScreen(navController) }
        // Both flags default to false, so a route carrying only ideaId reads activated and
        // sharedRoom as false.
        composable(
            route = Screen.IdeaDetail.route,
            arguments = listOf(
                navArgument("ideaId") { type = NavType.StringType },
                navArgument("activated") { type = NavType.BoolType; defaultValue = false },
                navArgument("sharedRoom") { type = NavType.BoolType; defaultValue = false },
            ),
        ) { ideaDetailScreen(navController) }
        // StockDetail and OptionChain both take a required symbol string with no default.
        composable(
            route = Screen.StockDetail.route,
            arguments = listOf(navArgument("symbol") { type = NavType.StringType }),
        ) { stockDetailScreen(navController) }
        composable(
            route = Screen.OptionChain.route,
            arguments = listOf(navArgument("symbol") { type = NavType.StringType }),
        ) { optionChainScreen(navController) }
        composable(
            route = Screen.PublicProfile.route,
            arguments = listOf(navArgument("handle") { type = NavType.StringType }),
        ) { publicProfileScreen(navController) }

        // These take no arguments. Of this block, Journal, Notifications, EditProfile, Settings
        // and Wallet are listed in AUTHENTICATED_ROUTES; Watchlist, Alerts, Search and the other
        // tools are not.
        composable(Screen.Watchlist.route) { watchlistScreen(navController) }
        composable(Screen.Alerts.route) { alertsScreen(navController) }
        composable(Screen.Search.route) { searchScreen(navController) }
        composable(Screen.AIAssistant.route) { aiAssistantScreen(navController) }
        composable(Screen.Screener.route) { screenerScreen(navController) }
        // view falls back to SECTORS when the route omits it. It is not declared nullable, so an
        // explicit null is not accepted.
        composable(
            route = Screen.MarketHeatmap.route,
            arguments = listOf(navArgument("view") { type = NavType.StringType; defaultValue = "SECTORS" }),
        ) { marketHeatmapScreen(navController) }
        composable(Screen.OptionsLab.route) { optionsLabScreen(navController) }
        composable(Screen.AlgoStudio.route) { algoStudioScreen(navController) }
        composable(Screen.Journal.route) { journalScreen(navController) }
        composable(Screen.Notifications.route) { notificationsScreen(navController) }
        composable(Screen.EditProfile.route) { editProfileScreen(navController) }
        composable(Screen.Settings.route) { settingsScreen(navController) }
        composable(Screen.Wallet.route) { walletScreen(navController) }
        // fundId is nullable with an empty-string default, so the screen can receive null, an
        // empty string or a real id.
        composable(
            route = Screen.PostIdea.route,
            arguments = listOf(
                navArgument("fundId") { type = NavType.StringType; defaultValue = ""; nullable = true },
            ),
        ) {
            postIdeaScreen(navController)
        }
        composable(Screen.News.route) { newsScreen(navController) }
        composable(Screen.Trending.route) { trendingScreen(navController) }
        composable(
            route = Screen.TrendingDetail.route,
            arguments = listOf(navArgument("postId") { type = NavType.StringType }),
        ) { trendingDetailScreen(navController) }
        composable(Screen.Leaderboard.route) { leaderboardScreen(navController) }
        composable(Screen.Community.route) { communityScreen(navController) }
        composable(
            route = Screen.ChatFeed.route,
            arguments = listOf(navArgument("fundId") { type = NavType.StringType }),
        ) { chatFeedScreen(navController) }
        // Only fundId is required. A bare fund route gives name "", isOwner false and initialTab
        // 0, i.e. tab index 0 as a non-owner.
        composable(
            route = Screen.FundInfo.route,
            arguments = listOf(
                navArgument("fundId") { type = NavType.StringType },
                navArgument("name") { type = NavType.StringType; defaultValue = ""; nullable = true },
                navArgument("isOwner") { type = NavType.BoolType; defaultValue = false },
                navArgument("initialTab") { type = NavType.IntType; defaultValue = 0 },
            ),
        ) { fundInfoScreen(navController) }
        composable(
            route = Screen.FundSettings.route,
            arguments = listOf(
                navArgument("fundId") { type = NavType.StringType },
            ),
        ) { fundSettingsScreen(navController) }

        // Manager Fund Desk and its sub-screens, each keyed by fundId.
        composable(
            route = Screen.FundDesk.route,
            arguments = listOf(navArgument("fundId") { type = NavType.StringType }),
        ) { fundDeskScreen(navController) }

        // Each desk sub-screen takes the same required fundId as FundDesk, so moving between them
        // only needs that one id carried along.
        composable(
            route = Screen.FundDeskWatchlist.route,
            arguments = listOf(navArgument("fundId") { type = NavType.StringType }),
        ) { fundDeskWatchlistScreen(navController) }
        composable(
            route = Screen.FundDeskStudies.route,
            arguments = listOf(navArgument("fundId") { type = NavType.StringType }),
        ) { fundDeskStudiesScreen(navController) }
        composable(
            route = Screen.FundDeskPerformance.route,
            arguments = listOf(navArgument("fundId") { type = NavType.StringType }),
        ) { fundDeskPerformanceScreen(navController) }
        composable(
            route = Screen.FundDeskCapital.route,
            arguments = listOf(navArgument("fundId") { type = NavType.StringType }),
        ) { fundDeskCapitalScreen(navController) }
        composable(
            route = Screen.FundDeskSetup.route,
            arguments = listOf(navArgument("fundId") { type = NavType.StringType }),
        ) { fundDeskSetupScreen(navController) }

        // Listed in AUTHENTICATED_ROUTES, so signed-out users get the sign-in card with the
        // app-menu reason.
        composable(Screen.AppMenu.route) { appMenuScreen(navController) }

        // Telegram workflow as a nested graph.
        navigation(
            startDestination = Screen.TelegramSync.route,
            route = "telegram_flow",
        ) {
            // Navigating to telegram_flow lands on TelegramSync first. Both steps use the
            // NavHost's default transitions, since neither declares its own.
            composable(Screen.TelegramSync.route) {
                telegramSyncScreen(navController)
            }
            composable(Screen.TelegramConnect.route) {
                telegramConnectScreen(navController)
            }
        }

        // This and the policy screens below take no arguments and appear in neither gate set.
        composable(Screen.KycCompliance.route) { kycComplianceScreen(navController) }

        composable(Screen.SebiRiskDisclosure.route) { sebiRiskDisclosureScreen(navController) }
        composable(Screen.EducationalCharter.route) { educationalCharterScreen(navController) }
        composable(Screen.VirtualLedgerPolicy.route) { virtualLedgerPolicyScreen(navController) }
        composable(Screen.DataSafetyCompliance.route) { dataSafetyComplianceScreen(navController) }

        composable(Screen.PaperTraderProfile.route) { paperTraderProfileScreen(navController) }
        composable(Screen.RiskControls.route) { riskControlsScreen(navController) }

        // Manager screens, reached with fundId/tab/mode/quote args.
        composable(
            route = Screen.ManagerConsole.route,
            arguments = listOf(
                navArgument("fundId") { type = NavType.StringType; defaultValue = "" },
                navArgument("quote") { type = NavType.StringType; defaultValue = "" },
            ),
        ) { managerConsoleScreen(navController) }
        // Takes no arguments. Like the other three manager routes it is in MANAGER_ROUTES, so
        // SignedInGraphGate uncovers it only for a signed-in user whose hasManagedFund is true.
        composable(Screen.ManagerOverview.route) { managerOverviewScreen(navController) }
        // tab defaults to 0 when the route omits it.
        composable(
            route = Screen.ManagerOperationsDesk.route,
            arguments = listOf(
                navArgument("tab") { type = NavType.IntType; defaultValue = 0 },
            ),
        ) { managerOperationsDeskScreen(navController) }
        // As with ManagerConsole above, fundId and quote default to empty strings and are not
        // nullable, and mode defaults to 0. A route with none of them still resolves here.
        composable(
            route = Screen.ManagerBroadcast.route,
            arguments = listOf(
                navArgument("fundId") { type = NavType.StringType; defaultValue = "" },
                navArgument("mode") { type = NavType.IntType; defaultValue = 0 },
                navArgument("quote") { type = NavType.StringType; defaultValue = "" },
            ),
        ) { managerBroadcastScreen(navController) }
    }
}
