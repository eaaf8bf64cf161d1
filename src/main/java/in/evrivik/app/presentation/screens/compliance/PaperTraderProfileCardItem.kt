/*
 * Wraps PaperTraderProfileCardContent in a flat, outlined, full-width Card so it can be drawn as
 * one lazy list item. The two colors are stored at construction and handed on each time invoke
 * runs, so every render uses the same pair.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.strokeSoft

/**
 * Lazy-item content: the item's scope arrives as the invoke parameter. Both colors go unchanged
 * to the card body.
 */
internal class PaperTraderProfileCardItem(
    private val emerald: Color,
    private val blue: Color,
) {
    /**
     * Because invoke is declared as an operator, an instance can be called directly with the item
     * scope, as in card(scope).
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            // Elevation is zero, so the 0.8dp strokeSoft border alone sets the card apart from the
            // background, and the 10dp corners apply to both the fill and the border.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(containerColor = bgSurface),
                border = BorderStroke(0.8.dp, strokeSoft),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            ) { PaperTraderProfileCardContent(emerald, blue) }
        }
    }
}
