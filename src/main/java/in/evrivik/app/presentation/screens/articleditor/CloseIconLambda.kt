/*
 * Draws an 18 dp Close icon tinted with InkPrimary, which the date picker dialog singletons expose
 * as lambda_1.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object CloseIconLambda {
    @Composable
    fun Content() {
        // "Close" is the icon's accessibility description, not visible text.
        Icon(Icons.Filled.Close, "Close", Modifier.size(18.dp), InkPrimary)
    }
}
