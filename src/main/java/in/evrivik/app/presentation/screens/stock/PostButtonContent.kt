/*
 * Fills a row-scoped button body with either a small white spinner or a "Post" label, depending on
 * isPosting.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class PostButtonContent(
    private val isPosting: Boolean,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Only one child is emitted at a time: while isPosting is true, a 14 dp spinner with a 2
        // dp stroke replaces the label.
        if (isPosting) CircularProgressIndicator(
            Modifier.size(14.dp), color = Color.White, strokeWidth = 2.dp
        ) else Text("Post", style = uiStyle(12.sp, FontWeight.SemiBold))
    }
}
