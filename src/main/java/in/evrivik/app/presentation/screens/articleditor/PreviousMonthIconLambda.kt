/*
 * Draws a 22 dp left-chevron icon tinted with AccentPurple, which the date picker singletons
 * expose as lambda_2.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object PreviousMonthIconLambda {
    @Composable
    fun Content() {
        // "Previous month" is the accessibility description, not visible text.
        Icon(Icons.Filled.ChevronLeft, "Previous month", Modifier.size(22.dp), AccentPurple)
    }
}
