/*
 * Draws the label for a button that permanently deletes the account. While isDeleting is true, a
 * small spinner and the text "Deleting…" take the place of the normal wording.
 */
package `in`.evrivik.app.presentation.screens.menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.DeleteButtonLabel(isDeleting: Boolean) {
    // The spinner and its 8dp gap appear only while deleting. Otherwise the text fills the label
    // alone.
    if (isDeleting) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = Color(0xFFEF4444),
            strokeWidth = 2.dp,
        )
        Spacer(Modifier.width(8.dp))
    }
    Text(
        text = if (isDeleting) "Deleting…" else "Permanently Delete Account",
        color = Color(0xFFEF4444),
        fontWeight = FontWeight.Bold,
    )
}
