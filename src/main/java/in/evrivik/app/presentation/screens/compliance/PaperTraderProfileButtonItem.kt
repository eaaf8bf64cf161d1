/*
 * Renders a full-width Back button as a content block for a lazy list item, and clicking it runs
 * the callback given at construction. The class holds no state beyond that callback, and each call
 * to invoke draws one button inside the supplied item scope.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.bluePrimary

internal class PaperTraderProfileButtonItem(
    private val onNavigateBack: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            // The height is fixed at 48dp rather than sized to its label, and the color is the
            // bluePrimary constant from the theme file, not a value read from MaterialTheme.
            Button(
                onClick = onNavigateBack,
                modifier = Modifier.fillMaxWidth().height(48.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = bluePrimary),
            ) { Text("Back", style = MaterialTheme.typography.labelLarge) }
        }
    }
}
