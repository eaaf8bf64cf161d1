package `in`.evrivik.app.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import `in`.evrivik.app.presentation.navigation.NavGraph
import `in`.evrivik.app.presentation.navigation.SessionExpiryHandler
import `in`.evrivik.app.presentation.navigation.SessionExpiryViewModel
import `in`.evrivik.app.presentation.navigation.SignedInGraphGate
import `in`.evrivik.app.presentation.screens.update.AppUpdateHost
import `in`.evrivik.app.presentation.screens.update.UpdateViewModel
import `in`.evrivik.app.presentation.theme.EvriVikTheme

/**
 * The app's one activity: the theme around [NavGraph], with [SignedInGraphGate] over the current
 * route, [SessionExpiryHandler] for an expired session and [AppUpdateHost] for the silent update
 * check once signed in. Notification taps (EvriVikMessagingService) open it.
 */
@AndroidEntryPoint(ComponentActivity::class)
class EvriVikActivity : Hilt_EvriVikActivity() {

    private val updateViewModel: UpdateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            EvriVikTheme {
                val navController = rememberNavController()
                val entry by navController.currentBackStackEntryAsState()
                val authState by hiltViewModel<SessionExpiryViewModel>().authState.collectAsStateWithLifecycle()
                Box(Modifier.fillMaxSize()) {
                    NavGraph(navController)
                    SignedInGraphGate(entry?.destination?.route, navController)
                }
                SessionExpiryHandler(navController)
                AppUpdateHost(enabled = authState.isSignedIn(), viewModel = updateViewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateViewModel.refreshInstallPermission()
    }
}
