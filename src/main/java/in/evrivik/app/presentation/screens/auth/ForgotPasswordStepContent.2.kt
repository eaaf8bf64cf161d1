package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows the content of the current recovery [step].
 *
 * [AnimatedContent] handles the slide transition that makes the panel
 * feel like a smooth wizard rather than separate screens.
 *
 * Direction of travel depends on whether the user is moving forward or back
 * so the animation accurately communicates navigation feel.
 */
@Composable
internal fun ForgotPasswordStepContent(
    step: Int,
    onStepChange: (Int) -> Unit,
    phone: String,
    onPhoneChange: (String) -> Unit,
    otpCode: String,
    onOtpCodeChange: (String) -> Unit,
    newPassword: String,
    onNewPasswordChange: (String) -> Unit,
    confirmPassword: String,
    onConfirmPasswordChange: (String) -> Unit,
    countdownSeconds: Int,
    isLoading: Boolean,
    setLoading: (Boolean) -> Unit,
    haptic: HapticFeedback,
    coroutineScope: CoroutineScope,
    onResetComplete: () -> Unit,
) {
    // The content lambda renders `currentStep`, not `step`, so the outgoing panel keeps drawing
    // its own step until the transition ends.
    AnimatedContent(
        targetState  = step,
        transitionSpec = {
            // Move forward when step increases, backward when it decreases.
            val goingForward = targetState > initialState
            if (goingForward) {
                // The offset lambda receives the panel's full width. For a 400 px panel, the new
                // step enters from x = 200 px and the old one exits to x = -200 px. The fade-out
                // (200 ms) ends before the fade-in (250 ms).
                slideInHorizontally { it / 2 } + fadeIn(tween(250)) togetherWith
                        slideOutHorizontally { -it / 2 } + fadeOut(tween(200))
            } else {
                // This mirrors the forward case: the new panel enters from the left and the old
                // one leaves to the right.
                slideInHorizontally { -it / 2 } + fadeIn(tween(250)) togetherWith
                        slideOutHorizontally { it / 2 } + fadeOut(tween(200))
            }
        },
        label = "RecoveryStepTransition"
    ) { currentStep ->
        when (currentStep) {

            // ── Step 1: Phone entry ───────────────────────────────────────────

            0 -> Column(
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(
                    text  = "Enter the mobile number linked to your account. " +
                            "We'll send a 4-digit OTP to recover access.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )

                RecoveryPhoneField(phone = phone, onPhoneChange = onPhoneChange)

                // The button is enabled only at exactly 10 digits, so a partial number can never
                // start the send.
                PrimaryButton(
                    text          = "Send OTP",
                    isLoading     = isLoading,
                    enabled       = phone.length == 10,
                    loadingLabel  = "Sending…",
                    onClick       = {
                        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        coroutineScope.launch {
                            // `isLoading` is shared with the step-2 button. It is cleared before
                            // the step change so the next panel does not open in its loading
                            // state.
                            setLoading(true)
                            delay(1200L)
                            setLoading(false)
                            onStepChange(1)
                        }
                    }
                )
            }

            // ── Step 2: OTP entry + new password ─────────────────────────────

            else -> Column(
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // This branch shows for every step other than 0, including negative or
                // out-of-range values.
                Text(
                    text  = "OTP sent to +91 $phone. Enter it below along with your new password.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )

                // Resend is enabled only once the countdown reaches exactly 0.
                RecoveryOtpField(
                    otpCode      = otpCode,
                    onOtpCodeChange = onOtpCodeChange,
                    countdownSeconds = countdownSeconds,
                    resendEnabled  = countdownSeconds == 0,
                    onResend       = {
                        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                    }
                )

                // Both password fields always pass a null error, so a mismatch or short password
                // shows only as a disabled reset button.
                RecoveryPasswordField(
                    label         = "New Password",
                    value         = newPassword,
                    onValueChange = onNewPasswordChange,
                    placeholder   = "Create a new password",
                    error         = null
                )

                RecoveryPasswordField(
                    label         = "Confirm Password",
                    value         = confirmPassword,
                    onValueChange = onConfirmPasswordChange,
                    placeholder   = "Repeat your new password",
                    error         = null
                )

                // The button needs a 4-digit OTP, a password of at least 6 characters, and a
                // matching confirmation. For example, "1234" with "abc123" and "abc123" enables
                // it, while "abc12" does not.
                PrimaryButton(
                    text          = "Reset & Login",
                    isLoading     = isLoading,
                    enabled       = otpCode.length == 4 &&
                            newPassword.length >= 6 &&
                            newPassword == confirmPassword,
                    loadingLabel  = "Resetting…",
                    onClick       = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        coroutineScope.launch {
                            // Loading is cleared before `onResetComplete`, so the shared flag is
                            // false whatever that callback does next.
                            setLoading(true)
                            delay(1200L)
                            setLoading(false)
                            onResetComplete()
                        }
                    }
                )
            }
        }
    }
}
