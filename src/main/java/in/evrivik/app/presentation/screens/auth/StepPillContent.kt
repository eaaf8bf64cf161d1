/*
 * Shows the flow's progress label, derived from the shared step counter.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import `in`.evrivik.app.presentation.screens.auth.components.AuthPill

@Composable
fun StepPillContent(step: MutableIntState) {
    val currentStepValue = step.intValue
    // Any value other than 1 or 2, such as the 3 set after a reset, falls into else and reads as
    // completed.
    val label = when (currentStepValue) {
        1    -> "STEP 1 OF 2 · RECOVERY"
        2    -> "STEP 2 OF 2 · RESET"
        else -> "COMPLETED"
    }

    AuthPill(text = label)
}
