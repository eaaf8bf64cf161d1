/*
 * Exposes the back-stack entry of the destination being composed to composables that receive only
 * the controller.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry

/**
 * The back-stack entry of the destination being composed. NavHost hands each destination's content
 * its entry as the [LocalViewModelStoreOwner], so the `xxxScreen(navController)` functions that
 * [NavGraph] calls, which get only the controller, read it from there for their route pieces.
 */
internal val currentEntry: NavBackStackEntry
    /**
     * Read outside a NavHost destination, where the owner is null or of another type, the cast
     * throws.
     */
    @Composable get() = LocalViewModelStoreOwner.current as NavBackStackEntry
