@file:Suppress("ClassName", "UNCHECKED_CAST")

package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * Each slot body captures nothing from its caller, so it is built once here and shared, not
 * re-created on every recomposition.
 */
object `ComposableSingletons$DeskComposerKt` {
    /**
     * Keep each key distinct within this object. tracked is false, so no recompose scope is
     * recorded for these fixed labels.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1388316627,
        tracked = false,
    ) @Composable {
        Text("Poll Question", fontSize = 11.sp, fontFamily = plusJakartaSans)
    } as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1115922998,
        tracked = false,
    ) @Composable {
        Text("Choice 1", fontSize = 11.sp, fontFamily = plusJakartaSans)
    } as Function2<Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -946671413,
        tracked = false,
    ) @Composable {
        Text("Choice 2", fontSize = 11.sp, fontFamily = plusJakartaSans)
    } as Function2<Composer, Int, Unit>

    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -777419828,
        tracked = false,
    ) @Composable {
        Text("Choice 3 (Optional)", fontSize = 11.sp, fontFamily = plusJakartaSans)
    } as Function2<Composer, Int, Unit>

    /**
     * This row slot gets a RowScope receiver but ignores it, so the label takes no row-specific
     * modifiers.
     */
    internal val lambda_5: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -468383959,
        tracked = false,
    ) @Composable { _: RowScope ->
        Text("Attach Poll to Broadcast", color = Color.White, style = TextStyle(fontSize = 12.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
    } as Function3<RowScope, Composer, Int, Unit>
}
