/*
 * Holds one shared composable lambda per field, so screens can pass fixed UI pieces as content and
 * reuse the same instance across recompositions. Each field wraps one of the stateless objects in
 * this package through composableLambdaInstance. It then casts the result to the shape its callers
 * invoke: three arguments for row content, two for plain content. A field's number does not match
 * its object's suffix: lambda_2 wraps ComposableSingletonsAlgoStudioComponents3 and lambda_10
 * wraps ComposableSingletonsAlgoStudioComponents2, so check the target before editing a field.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Generic type arguments are erased at runtime, so every cast below is unchecked, and this
 * suppression covers all of them.
 */
@Suppress("UNCHECKED_CAST")
public object ComposableSingletonsAlgoStudioComponentsKt {
  internal val lambda_1: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1382592722, false, ComposableSingletonsAlgoStudioComponents1) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_2: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1177119760, false, ComposableSingletonsAlgoStudioComponents3) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_3: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1880457766, false, ComposableSingletonsAlgoStudioComponents4) as Function2<Composer, Int, Unit>

  internal val lambda_4: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-2031976495, false, ComposableSingletonsAlgoStudioComponents5) as Function2<Composer, Int, Unit>

  internal val lambda_5: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(527891805, false, ComposableSingletonsAlgoStudioComponents6) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_6: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1356832859, false, ComposableSingletonsAlgoStudioComponents7) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_7: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-7714755, false, ComposableSingletonsAlgoStudioComponents8) as Function2<Composer, Int, Unit>

  internal val lambda_8: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1405870746, false, ComposableSingletonsAlgoStudioComponents9) as Function2<Composer, Int, Unit>

  internal val lambda_9: Function2<Composer, Int, Unit> =
      composableLambdaInstance(2078568808, false, ComposableSingletonsAlgoStudioComponents10) as Function2<Composer, Int, Unit>

  internal val lambda_10: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1295933493, false, ComposableSingletonsAlgoStudioComponents2) as Function2<Composer, Int, Unit>
}
