/*
 * Compose screen for a three-step password recovery flow: step 1 takes a phone number, step 2
 * takes a code and a new password, and step 3 shows completion. All state is held in remembered
 * variables here and handed to ForgotPasswordCardContent together with setter lambdas, so the card
 * can change fields and the step while this screen keeps ownership. A LaunchedEffect keyed on step
 * runs a countdown only while step is 2. The back arrow and the Sign In link both lead out through
 * onBack, but only the arrow checks the step first.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.screens.auth.components.AuthCanvas
import `in`.evrivik.app.presentation.screens.auth.components.AuthCardContainer
import `in`.evrivik.app.presentation.screens.auth.components.AuthHeader
import `in`.evrivik.app.presentation.screens.auth.components.AuthTopBar
import `in`.evrivik.app.presentation.screens.auth.components.SEBITrustBadge
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textSub
import kotlinx.coroutines.delay

@Composable
fun ForgotPasswordScreen(
    onResetComplete: () -> Unit,
    onBack: () -> Unit
) {
    // Step numbering starts at 1, and the title, subtitle and back handling all switch on this
    // value.
    var step by remember { mutableIntStateOf(1) }
    var phone by remember { mutableStateOf("") }
    var otpCode by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    // Seconds left on the step-2 timer, counted down once per second from 45 by the effect below.
    var countdown by remember { mutableIntStateOf(45) }
    var isLoading by remember { mutableStateOf(false) }

    val coroutineScope = rememberCoroutineScope()
    val haptic = LocalHapticFeedback.current

    // Keying on step restarts this coroutine on every step change and cancels a running loop, so
    // leaving step 2 stops the timer. Entering step 2 again resets it to 45, and after about 45
    // one-second ticks it reaches 0 and the loop exits. The loop re-reads countdown on each pass,
    // so a value written through updateCountdown takes effect on the next tick.
    LaunchedEffect(step) {
        if (step == 2) {
            countdown = 45
            while (countdown > 0) {
                delay(1000L)
                countdown--
            }
        }
    }

    AuthCanvas {
        AuthTopBar(
            onBack = {
                if (step > 1 && step < 3) {
                    step = 1
                } else {
                    onBack()
                }
            }
        ) {
            ForgotPasswordTopBarTitle(step)
        }

        Spacer(modifier = Modifier.height(10.dp))

        // Any step other than 1 or 2 shows the completion text.
        val title = when (step) {
            1 -> "Recover Account"
            2 -> "Reset Password"
            else -> "Password Updated"
        }
        val subtitle = when (step) {
            1 -> "Enter your registered 10-digit mobile number to receive a verification code."
            // The phone value is shown after a fixed +91 prefix, exactly as typed.
            2 -> "Enter the 6-digit code sent to +91 $phone and choose a new secure password."
            else -> "Your credentials have been securely updated. Redirecting to sign in..."
        }

        AuthHeader(
            title = title,
            subtitle = subtitle,
            showPaper = true
        )

        Spacer(modifier = Modifier.height(20.dp))

        AuthCardContainer {
            // Each update lambda writes one remembered variable, which recomposes this whole
            // screen with the new value.
            ForgotPasswordCardContent(
                step = step,
                phone = phone,
                isLoading = isLoading,
                haptic = haptic,
                coroutineScope = coroutineScope,
                confirmPassword = confirmPassword,
                newPassword = newPassword,
                otpCode = otpCode,
                countdown = countdown,
                onResetComplete = onResetComplete,
                updateStep = { step = it },
                updatePhone = { phone = it },
                updateIsLoading = { isLoading = it },
                updateOtpCode = { otpCode = it },
                updateNewPassword = { newPassword = it },
                updateConfirmPassword = { confirmPassword = it },
                updateCountdown = { countdown = it }
            )
        }

        Spacer(modifier = Modifier.height(18.dp))

        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
            Text(
                "Remember your password?",
                style = TextStyle(color = textSub, fontSize = 13.sp, fontFamily = plusJakartaSans)
            )
            Spacer(modifier = Modifier.width(6.dp))
            // This link calls onBack directly at every step, without the step-2-to-1 rule used by
            // the top bar.
            Text(
                "Sign In",
                modifier = Modifier.clickable { onBack() },
                style = TextStyle(color = bluePrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
        SEBITrustBadge()
        Spacer(modifier = Modifier.height(8.dp))
    }
}
