/*
 * Holds one fixed spacer as a lambda with a LazyItemScope receiver, so it can serve as a lazy list
 * item that adds 16dp of vertical gap.
 */
package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsPostIdeaScreen {

    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }
}
