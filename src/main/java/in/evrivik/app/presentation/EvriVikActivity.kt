/*
 * Hosts the whole Compose UI in one activity: a navigation controller drives the graph, and the
 * route of its current back-stack entry decides both what the gate sees and whether the bottom bar
 * shows. The auth state of a session view model turns the update host on only while signed in. The
 * update view model is held by the activity, so the same instance feeds the update host and is
 * refreshed on each resume.
 */
package `in`.evrivik.app.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import `in`.evrivik.app.presentation.components.BottomNavItem
import `in`.evrivik.app.presentation.navigation.NavGraph
import `in`.evrivik.app.presentation.navigation.SessionExpiryHandler
import `in`.evrivik.app.presentation.navigation.SessionExpiryViewModel
import `in`.evrivik.app.presentation.navigation.SignedInGraphGate
import `in`.evrivik.app.presentation.screens.update.AppUpdateHost
import `in`.evrivik.app.presentation.screens.update.UpdateViewModel
import `in`.evrivik.app.presentation.theme.EvriVikTheme

/**
 * The app's one activity: the theme around [NavGraph], with [SignedInGraphGate] over the current
 * route, the [BottomNavItem] bar under the five destinations it names, [SessionExpiryHandler] for
 * an expired session and [AppUpdateHost] for the silent update check once signed in. Notification taps (EvriVikMessagingService) open it.
 */
@AndroidEntryPoint(ComponentActivity::class)
class EvriVikActivity : Hilt_EvriVikActivity() {

    /**
     * Scoped to the activity through viewModels(), so it outlives recompositions and is the same
     * object that onResume refreshes and that AppUpdateHost receives.
     */
    private val updateViewModel: UpdateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            EvriVikTheme {
                val navController = rememberNavController()
                // State read of the top back-stack entry. It is null until the graph sets its
                // first destination, so the route read below is then null and no tab matches.
                val entry by navController.currentBackStackEntryAsState()
                // Resolved at activity level, where the view model store owner is the activity
                // rather than a navigation entry.
                val authState by hiltViewModel<SessionExpiryViewModel>().authState.collectAsStateWithLifecycle()
                Column(Modifier.fillMaxSize()) {
                    // weight(1f) gives the graph all the height the bar leaves. The gate is the
                    // second child of the Box, so it draws over the graph.
                    Box(Modifier.weight(1f)) {
                        NavGraph(navController)
                        SignedInGraphGate(entry?.destination?.route, navController)
                    }
                    // The bottom bar shows on its own five destinations only.
                    val tabs = listOf(BottomNavItem.Home, BottomNavItem.Markets, BottomNavItem.Portfolio, BottomNavItem.Community, BottomNavItem.Profile)
                    // A tab matches only when its route equals the destination route as a plain
                    // string.
                    if (tabs.any { it.route == entry?.destination?.route }) NavigationBar {
                        tabs.forEach { tab ->
                            val selected = tab.route == entry?.destination?.route
                            // launchSingleTop in onClick keeps a tap on the tab already on top
                            // from pushing a second copy of it.
                            NavigationBarItem(
                                selected = selected,
                                onClick = { navController.navigate(tab.route) { launchSingleTop = true } },
                                icon = { Icon(if (selected) tab.filledIcon else tab.outlinedIcon, null) },
                                label = { Text(tab.title) },
                            )
                        }
                    }
                }
                // Placed after the Column, outside the weighted Box, so this and the update host
                // are composed whatever route is shown.
                SessionExpiryHandler(navController)
                AppUpdateHost(enabled = authState.isSignedIn(), viewModel = updateViewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate, so the permission state is
        // read again each time the user comes back to the activity.
        updateViewModel.refreshInstallPermission()
    }
}
