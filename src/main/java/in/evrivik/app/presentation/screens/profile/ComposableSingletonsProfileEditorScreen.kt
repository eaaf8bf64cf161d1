/*
 * Holds nine composable lambdas for the profile editor screen as shared instances. Each is built
 * once when the object loads, so callers pass the same object on every recomposition instead of
 * allocating a new one. The Function2 entries take only the Composer and a changed-flags Int. The
 * Function3 entries also take a RowScope receiver, matching row slots such as button content. Each
 * unchecked cast is covered by the suppression on the object.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Singleton composable lambda holders for the profile editor screen.
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsProfileEditorScreen {
    /**
     * The integer is the key Compose uses to identify this lambda's group. The false is the
     * tracked flag, which is off for every entry here.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1345890616, false, ComposableSingletonsProfileEditorScreen1) as Function2<Composer, Int, Unit>

    /**
     * This is the first of six RowScope entries, which can be invoked only with a row receiver.
     */
    internal val lambda_2: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1940395514, false, ComposableSingletonsProfileEditorScreen2) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_3: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1503047336, false, ComposableSingletonsProfileEditorScreen3) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_4: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-5601225, false, ComposableSingletonsProfileEditorScreen4) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_5: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1249796284, false, ComposableSingletonsProfileEditorScreen5) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_6: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-108706394, false, ComposableSingletonsProfileEditorScreen6) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_7: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-182290972, false, ComposableSingletonsProfileEditorScreen7) as Function3<RowScope, Composer, Int, Unit>

    /**
     * This entry returns to the receiver-less shape of lambda_1, for plain composable slots.
     */
    internal val lambda_8: Function2<Composer, Int, Unit> =
        composableLambdaInstance(523080191, false, ComposableSingletonsProfileEditorScreen8) as Function2<Composer, Int, Unit>

    internal val lambda_9: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1661195746, false, ComposableSingletonsProfileEditorScreen9) as Function2<Composer, Int, Unit>
}
