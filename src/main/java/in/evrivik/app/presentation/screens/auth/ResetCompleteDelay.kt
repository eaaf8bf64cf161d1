/*
 * Waits 1000 ms, clears loading and sets step 3, which the step pill shows as completed, then
 * after another 1200 ms calls onResetComplete.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun ResetCompleteDelay(
    onResetComplete: () -> Unit,
    isLoading: MutableState<Boolean>,
    step: MutableIntState,
) {
    delay(1000)
    isLoading.value = false
    step.intValue = 3 // Success
    delay(1200)
    onResetComplete()
}
