/*
 * Wraps caller content in a full-width Material 3 card with 2 dp elevation, painting the given
 * brush behind the content and pinning it to the top-start corner.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.cardShape

@Composable
fun GradientCard(
    gradient: Brush,
    modifier: Modifier = Modifier,
    shape: Shape = cardShape,
    content: @Composable () -> Unit
) {
    // fillMaxWidth is chained after the caller's modifier, so any width or padding the caller sets
    // first still bounds the card.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        // The gradient is on this inner box, so it spans only as tall as the content.
        Box(
            modifier = Modifier
                .background(gradient)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}
