/*
 * Wraps the engine specification rows in a flat, bordered card, ready to drop into a lazy list as
 * one item.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.strokeSoft

/**
 * Zero elevation plus a 0.8dp strokeSoft border gives a flat, outlined look on the bgSurface fill.
 * EngineSpecsCardBody is passed as content, which works because its ColumnScope receiver matches
 * the Card content slot.
 */
internal val EngineSpecsCard: @Composable LazyItemScope.() -> Unit = {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = bgSurface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke( 0.8f.dp, strokeSoft),
        content = EngineSpecsCardBody
    )
}
