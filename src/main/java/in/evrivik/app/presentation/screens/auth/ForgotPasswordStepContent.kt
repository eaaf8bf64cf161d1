/*
 * Drives a three-step password recovery card: phone entry, then code and new password, then a
 * success panel. The caller owns every value and passes it in with a setter, and heldState and
 * heldIntState wrap each pair as a MutableState so the step content can read and assign it as if
 * it owned the state. A button press sets loading, then a coroutine on the caller's scope waits
 * and advances the step: 600 ms from step 1 to 2, and 800 ms from step 2 to 3. A further 1200 ms
 * after reaching step 3 it calls onResetComplete. Writes become visible only after the caller
 * recomposes with the new values.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.screens.auth.components.AuthFocusScroll
import `in`.evrivik.app.presentation.screens.auth.components.PrimaryActionButton
import `in`.evrivik.app.presentation.theme.BlueLight
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The recovery card: [ForgotPasswordStepContent] for the current [step]. The screen holds every
 * value, so the step content's state holders read these values and write through the setters.
 */
@Composable
internal fun ForgotPasswordCardContent(
    step: Int,
    phone: String,
    isLoading: Boolean,
    haptic: HapticFeedback,
    coroutineScope: CoroutineScope,
    confirmPassword: String,
    newPassword: String,
    otpCode: String,
    countdown: Int,
    onResetComplete: () -> Unit,
    updateStep: (Int) -> Unit,
    updatePhone: (String) -> Unit,
    updateIsLoading: (Boolean) -> Unit,
    updateOtpCode: (String) -> Unit,
    updateNewPassword: (String) -> Unit,
    updateConfirmPassword: (String) -> Unit,
    updateCountdown: (Int) -> Unit,
) {
    // The content lambda renders `targetStep`, not `step`, so the outgoing panel keeps drawing
    // its own step until the transition ends.
    AnimatedContent(
        targetState = step,
        transitionSpec = {
            // Move forward when step increases, backward when it decreases.
            val goingForward = targetState > initialState
            if (goingForward) {
                // Going forward, the new panel enters from half its width to the right and the old
                // one leaves by half its width to the left. At a width of 400 px it enters from
                // +200 and exits to -200, fading in over 250 ms and out over 200 ms.
                slideInHorizontally { it / 2 } + fadeIn(tween(250)) togetherWith
                        slideOutHorizontally { -it / 2 } + fadeOut(tween(200))
            } else {
                // Going backward mirrors the forward case: the new panel enters from the left and
                // the old one leaves to the right, with the same fade timings.
                slideInHorizontally { -it / 2 } + fadeIn(tween(250)) togetherWith
                        slideOutHorizontally { it / 2 } + fadeOut(tween(200))
            }
        },
        label = "RecoveryStepTransition"
    ) { targetStep ->
        ForgotPasswordStepContent(
            targetStep = targetStep,
            phone = heldState(phone, updatePhone),
            isLoading = heldState(isLoading, updateIsLoading),
            haptic = haptic,
            coroutineScope = coroutineScope,
            step = heldIntState(step, updateStep),
            confirmPassword = heldState(confirmPassword, updateConfirmPassword),
            newPassword = heldState(newPassword, updateNewPassword),
            otpCode = heldState(otpCode, updateOtpCode),
            countdown = heldIntState(countdown, updateCountdown),
            onResetComplete = onResetComplete
        )
    }
}

/** The top bar's step pill, [StepPillContent], for [step]. */
@Composable
internal fun ForgotPasswordTopBarTitle(step: Int) =
    StepPillContent(remember(step) { mutableIntStateOf(step) })

/** [current] as a [MutableState] whose writes go to [update]. */
private fun <T> heldState(current: T, update: (T) -> Unit): MutableState<T> =
    object : MutableState<T> {
        // The getter returns the value captured when this wrapper was built, not the last write. A
        // write followed by a read in the same pass still sees the old value until the caller
        // passes the updated one.
        override var value: T
            get() = current
            set(next) = update(next)
        // Destructuring, as in val (v, set) = state, yields the captured value and the caller's
        // setter lambda.
        override fun component1() = current
        override fun component2() = update
    }

/** [current] as a [MutableIntState] whose writes go to [update]. */
private fun heldIntState(current: Int, update: (Int) -> Unit): MutableIntState =
    object : MutableIntState {
        // Works the same as heldState for Int: the getter returns the captured number, and writes
        // go only to update.
        override var intValue: Int
            get() = current
            set(next) = update(next)
        override fun component1() = current
        override fun component2() = update
    }

// Content of the forgot-password AnimatedContent, keyed by the current step
@Composable
internal fun AnimatedContentScope.ForgotPasswordStepContent(
    targetStep: Int,
    phone: MutableState<String>,
    isLoading: MutableState<Boolean>,
    haptic: HapticFeedback,
    coroutineScope: CoroutineScope,
    step: MutableIntState,
    confirmPassword: MutableState<String>,
    newPassword: MutableState<String>,
    otpCode: MutableState<String>,
    countdown: MutableIntState,
    onResetComplete: () -> Unit
) {
    // Local helpers for mock demo populate
    fun fillDemoPhone() {
        phone.value = "9876543210"
    }

    fun fillDemoOtpAndPasswords() {
        otpCode.value = "123456"
        newPassword.value = "Password@123"
        confirmPassword.value = "Password@123"
    }
    // Step transitions
    fun sendRecoveryCode() {
        // The coroutine runs on the caller's scope, so it keeps going after this panel leaves
        // composition. Setting step to 2 triggers a forward slide, because 2 is greater than 1.
        coroutineScope.launch {
            delay(600)
            isLoading.value = false
            step.intValue = 2
        }
    }

    // The success panel appears 800 ms after the tap, and onResetComplete fires 1200 ms later,
    // about 2000 ms after the tap in all.
    fun completeReset() {
        coroutineScope.launch {
            delay(800)
            isLoading.value = false
            step.intValue = 3
            delay(1200)

            onResetComplete()
        }
    }

    // targetStep comes from AnimatedContent, so an outgoing panel keeps its own branch while it
    // animates. Any value other than 1, 2 or 3 renders nothing.
    when (targetStep) {
        1 -> {
            // ── Step 1: Enter Phone Number ───────────────────────────────────
            val digitsOnly = phone.value.filter { it.isDigit() }
            // Only digits are counted, so "98765 43210" has 10 digits and passes. An empty or
            // blank field shows no error, but the button below stays disabled.
            val phoneError = if (phone.value.isNotBlank() && digitsOnly.length != 10) {
                "Enter a 10-digit number"
            } else null

            Column(horizontalAlignment = Alignment.Start) {

                AuthFocusScroll {
                    PhoneFieldContent(phoneError, phone)
                }

                Spacer(Modifier.height(18.dp))

                // The click sets isLoading before launching the delayed step change, so the button
                // shows its loading state for the whole 600 ms wait.
                PrimaryActionButton(
                    text = "Send Recovery Code →",
                    onClick = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        isLoading.value = true
                        sendRecoveryCode()
                    },
                    enabled = digitsOnly.length == 10,
                    isLoading = isLoading.value
                )

            }
        }

        2 -> {
            // ── Step 2: Enter OTP and Construct New Password ─────────────────
            val isPasswordMismatch = confirmPassword.value.isNotEmpty() &&
                    confirmPassword.value != newPassword.value

            // Submitting needs a code of at least 4 characters and a new password of at least 8. A
            // mismatch counts only once the confirmation has text, so an empty confirmation does
            // not block submission.
            val canSubmit = otpCode.value.length >= 4 &&
                    newPassword.value.length >= 8 &&
                    !isPasswordMismatch

            Column(horizontalAlignment = Alignment.Start) {

                AuthFocusScroll {
                    OtpFieldContent(otpCode)
                }

                Spacer(Modifier.height(12.dp))

                AuthFocusScroll {
                    NewPasswordFieldContent(newPassword)
                }

                Spacer(Modifier.height(12.dp))

                AuthFocusScroll {
                    ConfirmPasswordFieldContent(isPasswordMismatch, confirmPassword)
                }

                Spacer(Modifier.height(12.dp))

                // Countdown layout or resending options
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // While the countdown is above zero, the resend link is replaced by the timer.
                    // %02d pads to two digits, so 5 shows as "00:05", and the fixed "00:" prefix
                    // fits the 45-second start used here.
                    if (countdown.intValue > 0) {
                        Text(
                            text = "Resend code in 00:${String.format("%02d", countdown.intValue)}",
                            style = TextStyle(color = TextSub, fontSize = 11.5.sp, fontFamily = JetBrainsMono)
                        )
                    } else {
                        Text(
                            text = "Resend Recovery Code",
                            style = TextStyle(
                                color = BluePrimary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = PlusJakartaSans
                            ),
                            modifier = Modifier.clickable {
                                // Setting 45 right away swaps the link for the timer on the next
                                // recomposition. The loop then writes 44, 43 and so on down to 0,
                                // one per second, and the link returns after 45 s. It counts in a
                                // local variable instead of reading countdown.intValue back,
                                // because that getter returns the value captured at composition.
                                countdown.intValue = 45
                                coroutineScope.launch {
                                    var remaining = 45
                                    while (remaining > 0) {
                                        delay(1000)
                                        remaining--
                                        countdown.intValue = remaining
                                    }
                                }
                            }
                        )
                    }
                }

                Spacer(Modifier.height(16.dp))

                // The click sets isLoading before completeReset starts, so the button stays in its
                // loading state until step 3 is set 800 ms later.
                PrimaryActionButton(
                    text = "Update Password & Sign In →",
                    onClick = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        isLoading.value = true
                        completeReset()
                    },
                    enabled = canSubmit,
                    isLoading = isLoading.value
                )

            }
        }

        // This panel takes no input. It stays on screen during completeReset's 1200 ms wait before
        // onResetComplete runs.
        3 -> {
            // ── Step 3: Success Screen ───────────────────────────────────────
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Clipping comes before the background, so the fill is drawn inside the 60 dp
                // circle. The border uses the same CircleShape so it follows that edge.
                Box(
                    modifier = Modifier
                        .size(60.dp)
                        .clip(CircleShape)
                        .background(BlueLight)
                        .border(1.dp, BluePrimary.copy(alpha = 0.3f), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The 30 dp icon fills half the 60 dp circle and is centred by the Box's
                    // contentAlignment.
                    Icon(
                        imageVector = Icons.Outlined.Check,
                        contentDescription = "Success",
                        modifier = Modifier.size(30.dp),
                        tint = BluePrimary
                    )
                }
                // The spacers set the vertical rhythm of the panel: 14 dp between the badge and
                // the title, and 4 dp between the title and the subtitle.
                Spacer(Modifier.height(14.dp))
                Text(
                    text = "Password Reset Complete!",
                    style = TextStyle(
                        color = TextPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = PlusJakartaSans
                    )
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = "Redirecting you to Sign In...",
                    style = TextStyle(
                        color = TextSub,
                        fontSize = 12.sp,
                        fontFamily = PlusJakartaSans
                    )
                )
            }
        }
    }
}
