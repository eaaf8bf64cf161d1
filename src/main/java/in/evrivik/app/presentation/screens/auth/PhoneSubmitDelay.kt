/*
 * Waits 800 ms, then clears the loading flag and moves the shared step from recovery to reset (2).
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun PhoneSubmitDelay(isLoading: MutableState<Boolean>, step: MutableIntState) {
    delay(800)
    isLoading.value = false
    step.intValue = 2
}
