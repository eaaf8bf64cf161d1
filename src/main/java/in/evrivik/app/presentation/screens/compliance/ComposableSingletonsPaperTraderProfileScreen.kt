/*
 * Six composable content blocks for the paper trader profile screen are created once, when this
 * object is first used, and then reused. Each block is built by composableLambdaInstance with its
 * own fixed integer key and tracked set to false. It is then cast to a plain function type whose
 * first parameter, if any, is the layout scope it must run in. Every block simply passes its
 * scope, composer and changed flags on to the matching PaperTraderProfileScreenLambda function.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Casting a composableLambdaInstance result to a generic FunctionN type is an unchecked cast, so
 * without this each property below raises a warning.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$PaperTraderProfileScreenKt` {

    /**
     * Takes no receiver, only composer and changed, so it fits a parameterless composable slot
     * rather than row, column or list item content.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 508790373,
        tracked = false
    ) { composer: Composer, changed: Int ->
        PaperTraderProfileScreenLambda1(
            composer,
            changed
        )} as Function2<Composer, Int, Unit>

    /**
     * lambda_2, lambda_4 and lambda_6 share this LazyItemScope type, so the compiler cannot tell
     * them apart. Picking the right one depends only on which forwarding function it calls.
     */
    internal val lambda_2: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -192894629,
        tracked = false
    ) { scope: LazyItemScope, composer: Composer, changed: Int ->
        PaperTraderProfileScreenLambda2(
            scope,
            composer,
            changed
        )} as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * The only block here with a ColumnScope receiver, so it can be passed only where column
     * content is expected.
     */
    internal val lambda_3: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 283098184,
        tracked = false
    ) { scope: ColumnScope, composer: Composer, changed: Int ->
        PaperTraderProfileScreenLambda3(
            scope,
            composer,
            changed
        )} as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_4: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -851960710,
        tracked = false
    ) { scope: LazyItemScope, composer: Composer, changed: Int ->
        PaperTraderProfileScreenLambda4(
            scope,
            composer,
            changed
        )} as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * The only block with a RowScope receiver, so it can be used only as row content.
     */
    internal val lambda_5: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 54959529,
        tracked = false
    ) { scope: RowScope, composer: Composer, changed: Int ->
        PaperTraderProfileScreenLambda5(
            scope,
            composer,
            changed
        )} as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_6: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 2124874424,
        tracked = false
    ) { scope: LazyItemScope, composer: Composer, changed: Int ->
        PaperTraderProfileScreenLambda6(
            scope,
            composer,
            changed
        )} as Function3<LazyItemScope, Composer, Int, Unit>
}
