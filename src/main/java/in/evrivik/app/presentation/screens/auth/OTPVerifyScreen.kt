/*
 * Shows a phone-number verification screen that takes a six-digit code, runs a resend countdown,
 * and reports success through a callback. One text field holds the entered digits and draws them
 * as six boxes. A completed code is submitted automatically, and the button can also submit it;
 * both paths go through one guarded routine. That routine waits briefly and then calls
 * onVerifySuccess. The resend links reset the countdown, which restarts the timer effect.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.screens.auth.components.*
import `in`.evrivik.app.presentation.theme.*

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The caller supplies the phone number to display, the success callback, and onBack, which both
 * the top bar and the number badge call.
 */
@Composable
fun OTPVerifyScreen(
    phoneNumber: String,
    onVerifySuccess: () -> Unit,
    onBack: () -> Unit
) {
    // Holds the entered digits only; onValueChange strips every other character and caps the
    // length at six.
    var otpCode by remember { mutableStateOf("") }
    // Seconds left before the resend links appear; 45 is both the starting value and the value
    // each resend restores.
    var countdown by remember { mutableIntStateOf(45) }
    var isError by remember { mutableStateOf(false) }
    // Guards submitVerification against a second launch while one is pending, and drives the
    // button's loading state.
    var isVerifying by remember { mutableStateOf(false) }
    // Feeds the translationX of the box row.
    val shakeOffset = remember { Animatable(0f) }
    val coroutineScope = rememberCoroutineScope()
    val haptic = LocalHapticFeedback.current

    // Timer logic; restarts whenever the countdown is reset after reaching zero
    LaunchedEffect(countdown > 0) {
        // The effect's key stays true while counting, so ticks don't relaunch it; one decrement
        // per second takes 45 to 0 in about 45 seconds, and the key then turns false.
        while (countdown > 0) {
            delay(1000)
            countdown--
        }
    }

    // Runs only with exactly six digits and no verification pending, so typing the sixth digit and
    // then tapping the button launches just one coroutine.
    fun submitVerification() {
        if (otpCode.length == 6 && !isVerifying) {
            // Set before the coroutine starts, so any call within the next 900 ms fails the guard
            // above.
            isVerifying = true
            isError = false
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)

            // Simulated 900ms verification delay
            coroutineScope.launch {
                // The coroutine belongs to the screen's composition scope, so leaving the screen
                // before the delay ends cancels it and onVerifySuccess is not called.
                delay(900)
                isVerifying = false
                // Any complete 6-digit code is accepted
                onVerifySuccess()
            }
        }
    }

    AuthCanvas {
        AuthTopBar(onBack = onBack)

        Spacer(Modifier.height(8.dp))

        // Verification header strings
        AuthHeader(
            title = "Verify Phone Number",
            subtitle = "Enter the 6-digit security code sent to"
        )

        // Edit Phone clickable badge
        Spacer(Modifier.height(6.dp))
        // Tapping the number badge calls onBack, the same action as the top bar, so the user can
        // change the number.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(100.dp))
                .background(bgSubtle)
                .border(1.dp, strokeSoft, RoundedCornerShape(100.dp))
                .clickable { onBack() }
                .padding(horizontal = 14.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A number that already starts with "+" is shown as given; any other gets "+91 " in
            // front, so "5551234" shows as "+91 5551234".
            Text(
                text = if (phoneNumber.startsWith("+")) phoneNumber else "+91 $phoneNumber",
                style = TextStyle(
                    color = textPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = JetBrainsMono
                )
            )
            Spacer(Modifier.width(6.dp))
            Icon(
                imageVector = Icons.Outlined.Edit,
                contentDescription = "Edit phone",
                modifier = Modifier.size(13.dp),
                tint = bluePrimary
            )
        }

        Spacer(Modifier.height(20.dp))

        AuthCardContainer {
            // Render OTP boxes with shake animation modification
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer { translationX = shakeOffset.value },
                contentAlignment = Alignment.Center
            ) {
                // The decorationBox ignores the inner field it is given, so only the six boxes
                // drawn from otpCode appear; the field still takes focus and receives keyboard
                // input.
                BasicTextField(
                    value = otpCode,
                    onValueChange = { new ->
                        val filtered = new.filter { it.isDigit() }
                        if (filtered.length <= 6) {
                            otpCode = filtered
                            // Any accepted edit clears the error look on all six boxes.
                            isError = false
                            // Auto submit if length complete
                            if (filtered.length == 6) {
                                // The otpCode state was written just above, so submitVerification
                                // already sees the six-digit value and passes its length check.
                                submitVerification()
                            }
                        }
                    },
                    keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    decorationBox = { _ ->
                        Row(
                            modifier = Modifier.wrapContentWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Always draws six boxes, whatever the current length.
                            for (i in 0 until 6) {
                                // Positions past the end of the code get an empty string, which
                                // also marks the box as unfilled.
                                val charAtPos = otpCode.getOrNull(i)?.toString() ?: ""
                                // The focused box is the first empty one; with "123" typed, box 3
                                // is focused. With all six digits entered, no box is focused.
                                val isFocused = otpCode.length == i
                                val isFilled = charAtPos.isNotEmpty()

                                // Error takes precedence over focus, and focus over filled; the
                                // same order is used for the background below.
                                val borderCol = when {
                                    isError -> redBear
                                    isFocused -> bluePrimary
                                    isFilled -> bluePrimary
                                    else -> strokeSoft
                                }

                                val bgCol = when {
                                    isError -> redSurface
                                    isFocused -> blueLight.copy(alpha = 0.5f)
                                    isFilled -> bgSurface
                                    else -> bgSubtle
                                }

                                val textCol = when {
                                    isError -> redBear
                                    else -> textPrimary
                                }

                                // Each box is 44×52 dp; its border thickens to 1.5 dp when the box
                                // is focused or showing an error.
                                Box(
                                    modifier = Modifier
                                        .size(width = 44.dp, height = 52.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(bgCol)
                                        .border(width = if (isFocused || isError) 1.5.dp else 1.dp, color = borderCol, shape = RoundedCornerShape(8.dp)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = charAtPos,
                                        style = TextStyle(
                                            color = textCol,
                                            fontSize = 20.sp,
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = JetBrainsMono
                                        )
                                    )
                                }
                            }
                        }
                    }
                )
            }

            Spacer(Modifier.height(18.dp))

            // Countdown Resend Row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // While counting, only the timer text shows; the resend links replace it once
                // countdown reaches zero.
                if (countdown > 0) {
                    // The value is split into minutes and seconds, so 45 formats as "00:45" and 75
                    // would format as "01:15".
                    val minutes = countdown / 60
                    val seconds = countdown % 60
                    val formatted = String.format("%02d:%02d", minutes, seconds)
                    Text(
                        text = "Resend code in $formatted",
                        style = TextStyle(
                            color = textSub,
                            fontSize = 11.5.sp,
                            fontFamily = JetBrainsMono
                        )
                    )
                } else {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Resend SMS",
                            style = TextStyle(
                                color = bluePrimary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = PlusJakartaSans
                            ),
                            modifier = Modifier.clickable {
                                // Setting countdown back to 45 flips the effect key from false to
                                // true, which relaunches the timer loop; the entered code is
                                // cleared too.
                                countdown = 45
                                otpCode = ""
                            }
                        )
                        Text(text = "·", color = textMuted, fontWeight = FontWeight.Bold)
                        Text(
                            text = "Send via WhatsApp",
                            style = TextStyle(
                                color = Color(0xFF16A34A),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = PlusJakartaSans
                            ),
                            modifier = Modifier.clickable {
                                // Does the same state reset as "Resend SMS": the countdown
                                // restarts and the code is cleared.
                                countdown = 45
                                otpCode = ""
                            }
                        )
                    }
                }
            }

            Spacer(Modifier.height(18.dp))

            // Enabled only when all six digits are present; it shows loading for the 900 ms that
            // isVerifying is true.
            PrimaryActionButton(
                text = "Verify & Access Desk →",
                enabled = otpCode.length == 6,
                isLoading = isVerifying,
                onClick = { submitVerification() }
            )
        }

        Spacer(Modifier.height(18.dp))
        // Drawn below the card on every state of the screen.
        SEBITrustBadge()
        Spacer(Modifier.height(8.dp))
    }
}
