/*
 * Holds one composable lambda per UI slot of the educational charter screen, each built once when
 * the object initialises and then reused across compositions. Every field passes three things to
 * composableLambdaInstance: a fixed key, a false tracking flag and a block. It then casts the
 * result to the function shape its call site expects. That shape is Function2 for a slot with no
 * receiver, or Function3 with a ColumnScope, RowScope or LazyItemScope receiver first.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared composable lambdas of the educational charter screen, each wrapped under a fixed key.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$EducationalCharterScreenKt` {
  /**
   * List item body that only adds a 16dp vertical gap. lambda_9 wraps it.
   */
  private val spacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(16.dp))
  }

  /**
   * The integer key identifies this lambda's group to the runtime, so changing it makes the slot
   * count as new content. The trailing Int parameter carries the runtime's change flags. The cast
   * is unchecked, which is why the object suppresses that warning.
   */
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
    1484555667, false, `ComposableSingletons$EducationalCharterScreenKt$1`.INSTANCE
  ) as Function2<Composer, Int, Unit>

  internal val lambda_2: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
    782870665, false, `ComposableSingletons$EducationalCharterScreenKt$2`.INSTANCE
  ) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_3: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
    1258863478, false, `ComposableSingletons$EducationalCharterScreenKt$3`.INSTANCE
  ) as Function3<ColumnScope, Composer, Int, Unit>

  internal val lambda_4: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
    123804584, false, `ComposableSingletons$EducationalCharterScreenKt$4`.INSTANCE
  ) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_5: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
    -535261497, false, `ComposableSingletons$EducationalCharterScreenKt$5`.INSTANCE
  ) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_6: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
    -59268684, false, `ComposableSingletons$EducationalCharterScreenKt$6`.INSTANCE
  ) as Function3<ColumnScope, Composer, Int, Unit>

  internal val lambda_7: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
    -1194327578, false, `ComposableSingletons$EducationalCharterScreenKt$7`.INSTANCE
  ) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_8: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    -287407339, false, `ComposableSingletons$EducationalCharterScreenKt$8`.INSTANCE
  ) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Unlike the other fields, this one wraps the spacerItem defined above rather than an external
   * INSTANCE, so its gap height is edited here.
   */
  internal val lambda_9: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
    1782507556, false, spacerItem
  ) as Function3<LazyItemScope, Composer, Int, Unit>
}
