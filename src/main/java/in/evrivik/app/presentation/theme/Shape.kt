package `in`.evrivik.app.presentation.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

// ─────────────────────────────────────────────────
// SHAPES
// ─────────────────────────────────────────────────
val EvriVikShapes = Shapes(
    extraSmall = RoundedCornerShape(4.dp),
    small = RoundedCornerShape(6.dp),
    medium = RoundedCornerShape(8.dp),   // standard card
    large = RoundedCornerShape(10.dp),
    extraLarge = RoundedCornerShape(10.dp)
)

// Common shape aliases
val CardShape      = EvriVikShapes.medium   // 8dp
/**
 * This has the same 10dp radius as EvriVikShapes.large but is built separately, so changing the
 * theme's large shape leaves it unchanged.
 */
val LargeCardShape = RoundedCornerShape(10.dp)
val ButtonShape    = EvriVikShapes.small    // 6dp
/**
 * The corner radius is capped at half the shape's smaller side, so 100dp gives fully rounded ends
 * at any normal chip height.
 */
val ChipShape      = RoundedCornerShape(100.dp) // pill
val InputShape     = EvriVikShapes.small    // 6dp
