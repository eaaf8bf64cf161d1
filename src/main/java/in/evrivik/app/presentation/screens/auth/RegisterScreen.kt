/*
 * Builds the account-creation screen: the form values live in remembered Compose state, and every
 * recomposition re-derives password strength, per-field error messages and whether submission is
 * allowed from that state. Tapping the primary button hands cleaned-up values to
 * AuthViewModel.register. The screen then reacts to the view model's uiState: Loading drives the
 * button's loading state, Error feeds the banner, and Success triggers onRegisterSuccess.
 * PasswordStrengthMeter and RequirementPill are stateless helpers that only draw values
 * RegisterScreen computed, so changes to the strength rules belong in the screen, not in them.
 */
package `in`.evrivik.app.presentation.screens.auth

import android.content.Intent
import android.net.Uri
import android.util.Patterns
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.presentation.components.brand.EvrivikBrand
import `in`.evrivik.app.presentation.screens.auth.components.AuthCardContainer
import `in`.evrivik.app.presentation.screens.auth.components.AuthErrorBanner
import `in`.evrivik.app.presentation.screens.auth.components.AuthFocusScroll
import `in`.evrivik.app.presentation.screens.auth.components.PrimaryActionButton
import `in`.evrivik.app.presentation.screens.auth.components.SEBITrustBadge
import `in`.evrivik.app.presentation.theme.AmberWarn
import `in`.evrivik.app.presentation.theme.BgSubtle
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.BlueDark
import `in`.evrivik.app.presentation.theme.BlueLight
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.GreenBull
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.RedBear
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextSub

/**
 * Create account — name, mobile, optional email and password plus
 * the terms / WhatsApp opt-in.
 *
 * Visible inline validation:
 *  - Every field shows its error message as soon as its value is
 *    invalid — validation does not depend on touched/blur state.
 *  - The primary CTA stays disabled until every rule is satisfied.
 *  - The password strength meter is shown once a password is typed.
 */
@Composable
fun RegisterScreen(
    onRegisterSuccess: (phone: String) -> Unit,
    onNavigateLogin: () -> Unit,
    model: AuthViewModel = hiltViewModel()
) {
    // Collection is lifecycle-aware, so new states are only read while the screen is at least
    // started; each new value recomposes the whole screen.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // These fields use plain remember rather than rememberSaveable, so their values do not survive
    // the screen leaving composition or the activity being recreated.
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // Gates canSubmit directly; unlike the WhatsApp choice further down, it is never sent to the
    // view model.
    var tosAccepted by remember { mutableStateOf(false) }

    // Keyed on uiState, so the block runs once per distinct state value rather than on every
    // recomposition; a Success state forwards the current phone field value to the caller.
    LaunchedEffect(uiState) {
        if (uiState is AuthUiState.Success) onRegisterSuccess(phone)
    }

    // The IME bottom inset is in pixels and is zero while no soft keyboard is shown, so any
    // positive value counts as an open keyboard; reading it here recomposes the screen as the
    // inset changes.
    val keyboardVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0

    // Four independent checks make up the strength score; hasLength is also the only one of them
    // the form actually requires.
    val hasLength = password.length >= 8
    val hasDigit = password.any { it.isDigit() }
    // Anything that is neither a letter nor a digit counts as a symbol, including spaces and
    // punctuation.
    val hasSpecial = password.any { !it.isLetterOrDigit() }
    val hasUpper = password.any { it.isUpperCase() }
    // Counts how many of the four checks pass, giving 0 to 4; for example "abc12345" passes length
    // and digit but not symbol or uppercase, so the count is 2.
    val strengthCount = listOf(
        hasLength,
        hasDigit,
        hasSpecial,
        hasUpper
    ).count { it }
    // Continuing the example, 2 gives "Fair", while "Abc1234!" passes all four and gives "Strong";
    // a typed password can still score 0, such as "abc", and then the meter shows no label.
    val strengthLabel = when {
        strengthCount == 0 -> ""
        strengthCount == 1 -> "Weak"
        strengthCount == 2 -> "Fair"
        strengthCount == 3 -> "Good"
        else -> "Strong"
    }
    // Uses the same count and ordering as the label so the two always move together; at 0 every
    // bar takes the neutral stroke colour and looks empty.
    val strengthColor = when {
        strengthCount == 0 -> StrokeSoft
        strengthCount == 1 -> RedBear
        strengthCount == 2 -> AmberWarn
        strengthCount == 3 -> GreenBull
        else -> BluePrimary
    }

    // Non-null only while the view model is in the Error state, so the banner's message follows
    // the state rather than being stored by the screen.
    val serverError = (uiState as? AuthUiState.Error)?.errorMessage

    // Inline field validation. Each error renders as soon as the value is
    // invalid — independent of touched/blur state. The CTA stays disabled
    // until every rule passes.
    val phoneDigits = phone.filter { it.isDigit() }
    // A blank name shows no error so an untouched form is not marked red, yet canSubmit still
    // rejects it; trimming means " A " counts as one character and is flagged.
    val nameError = if (name.isBlank() || name.trim().length >= 2) null
        else "Enter your full name"
    // Only digits are counted, so "98765 43210" or "98765-43210" pass, while "+91 9876543210" has
    // 12 digits and is flagged.
    val phoneError = if (phone.isBlank() || phoneDigits.length == 10) null
        else "Enter a 10-digit mobile number"
    // Email is optional: blank is accepted, otherwise the trimmed text must match Android's
    // EMAIL_ADDRESS pattern, the same trimmed value that is later submitted.
    val emailError = if (email.isBlank() || Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) null
        else "Enter a valid email address"
    // Only length is enforced; the digit, symbol and uppercase checks change the meter but never
    // block submission.
    val passwordError = if (password.isEmpty() || hasLength) null
        else "Use at least 8 characters"
    // Repeats the name, phone and password rules instead of reusing the error values because those
    // are null for blank fields; email can reuse emailError because a blank email is allowed.
    val canSubmit = name.trim().length >= 2 &&
        phoneDigits.length == 10 &&
        password.length >= 8 &&
        emailError == null &&
        tosAccepted

    // The outer column takes the status bar, navigation bar and keyboard insets, so the scrolling
    // area below shrinks when the keyboard opens instead of sitting behind it.
    Column(
        Modifier
            .fillMaxSize()
            .background(BgSurface)   // light surface
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
    ) {
        // Brand header
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 18.dp),
            contentAlignment = Alignment.Center
        ) {
            EvrivikBrand(
                modifier = Modifier.size(220.dp, 42.dp)
            )
        }

        // Only this inner column scrolls, so the brand header above stays pinned while the form
        // moves.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
        ) {
            // Title is hidden while the keyboard is open to free up space.
            AnimatedVisibility(
                visible = !keyboardVisible,
                enter = fadeIn(tween(200)) + expandVertically(tween(200)),
                exit = fadeOut(tween(160)) + shrinkVertically(tween(160))
            ) {
                // Title and spacer are grouped so they collapse together, and the form moves up by
                // the whole block's height when the keyboard appears.
                Column {
                    Text(
                        "Create your account",
                        style = TextStyle(
                            fontSize = 22.sp,
                            fontWeight = FontWeight.W700,
                            fontFamily = PlusJakartaSans
                        )
                    )
                    Spacer(Modifier.height(16.dp))
                }
            }

            AuthCardContainer {
                AuthFocusScroll {
                    // Each field's supportingText is null when there is no error, so a field only
                    // gets a supporting-text line while its message is present.
                    OutlinedTextField(
                        value = name,
                        onValueChange = { name = it },
                        label = { Text("Full name") },
                        isError = nameError != null,
                        supportingText = nameError?.let { message -> { Text(message) } },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                Spacer(Modifier.height(14.dp))
                AuthFocusScroll {
                    // The phone keyboard type only changes the soft keyboard layout; pasted or
                    // hardware-typed text can still contain other characters, which is why
                    // validation filters digits.
                    OutlinedTextField(
                        value = phone,
                        onValueChange = { phone = it },
                        label = { Text("Mobile number") },
                        isError = phoneError != null,
                        supportingText = phoneError?.let { message -> { Text(message) } },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                Spacer(Modifier.height(14.dp))
                AuthFocusScroll {
                    // The transformation masks only what is drawn; password still holds the plain
                    // text used for the strength checks and for submission.
                    OutlinedTextField(
                        value = password,
                        onValueChange = { password = it },
                        label = { Text("Password") },
                        isError = passwordError != null,
                        supportingText = passwordError?.let { message -> { Text(message) } },
                        singleLine = true,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                // The meter is inserted only once a password exists, so the card grows by the
                // meter's height on the first keystroke and shrinks again if the field is cleared.
                if (password.isNotEmpty()) {
                    Spacer(Modifier.height(10.dp))
                    // hasUpper is not passed, so an uppercase letter raises the bar count but has
                    // no pill of its own.
                    PasswordStrengthMeter(
                        score = strengthCount,
                        label = strengthLabel,
                        color = strengthColor,
                        hasLength = hasLength,
                        hasDigit = hasDigit,
                        hasSpecial = hasSpecial
                    )
                }
                Spacer(Modifier.height(14.dp))
                AuthFocusScroll {
                    OutlinedTextField(
                        value = email,
                        onValueChange = { email = it },
                        label = { Text("Email (optional)") },
                        isError = emailError != null,
                        supportingText = emailError?.let { message -> { Text(message) } },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                Spacer(Modifier.height(16.dp))

                val context = LocalContext.current
                // Remembered inside the card's content, this opt-in is separate from the
                // screen-level fields and is passed to register without affecting canSubmit.
                var whatsappOptIn by remember { mutableStateOf(false) }

                Column(Modifier.fillMaxWidth()) {
                    Row(verticalAlignment = Alignment.Top) {
                        Checkbox(
                            checked = tosAccepted,
                            onCheckedChange = { tosAccepted = it },
                            colors = CheckboxDefaults.colors(
                                checkedColor = BluePrimary,
                                uncheckedColor = StrokeSoft,
                                checkmarkColor = Color.White
                            )
                        )
                        Spacer(Modifier.width(4.dp))
                        // Tapping the sentence toggles the same state as the checkbox, giving a
                        // larger tap target; the top padding moves the text down beside the
                        // checkbox rather than against its top edge.
                        Text(
                            "I agree to the Terms of Service and understand this is a paper-trading simulator with no real money involved.",
                            modifier = Modifier
                                .padding(top = 12.dp)
                                .clickable { tosAccepted = !tosAccepted },
                            style = TextStyle(
                                color = TextSub,
                                fontSize = 11.sp,
                                fontFamily = PlusJakartaSans,
                                lineHeight = 15.sp
                            )
                        )
                    }
                    // The start padding indents the two links so they sit under the agreement text
                    // rather than under the checkbox.
                    Row(
                        modifier = Modifier.padding(start = 40.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "Terms of Service",
                            modifier = Modifier.clickable {
                                // Opens the terms page through an ACTION_VIEW intent, leaving the
                                // choice of app to the system, using the context read from
                                // LocalContext above.
                                context.startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/terms"))
                                )
                            },
                            style = TextStyle(
                                color = BluePrimary,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = PlusJakartaSans
                            )
                        )
                        Text(
                            "  \u00b7  ",
                            style = TextStyle(
                                color = TextSub,
                                fontSize = 11.sp,
                                fontFamily = PlusJakartaSans
                            )
                        )
                        Text(
                            "Privacy Policy",
                            modifier = Modifier.clickable {
                                context.startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/privacy"))
                                )
                            },
                            style = TextStyle(
                                color = BluePrimary,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = PlusJakartaSans
                            )
                        )
                    }
                    Row(verticalAlignment = Alignment.Top) {
                        Checkbox(
                            checked = whatsappOptIn,
                            onCheckedChange = { whatsappOptIn = it },
                            colors = CheckboxDefaults.colors(
                                checkedColor = BluePrimary,
                                uncheckedColor = StrokeSoft,
                                checkmarkColor = Color.White
                            )
                        )
                        Spacer(Modifier.width(4.dp))
                        // Same tap-to-toggle pattern as the terms sentence, but this choice only
                        // feeds the register call.
                        Text(
                            "Send me WhatsApp updates about my paper desk (optional).",
                            modifier = Modifier
                                .padding(top = 12.dp)
                                .clickable { whatsappOptIn = !whatsappOptIn },
                            style = TextStyle(
                                color = TextSub,
                                fontSize = 11.sp,
                                fontFamily = PlusJakartaSans,
                                lineHeight = 15.sp
                            )
                        )
                    }
                }

                // Placed directly above the button so a server-side failure appears next to the
                // action that produced it.
                AuthErrorBanner(serverError)
                Spacer(Modifier.height(14.dp))
                // Sends trimmed name, digits-only phone and trimmed email, which is an empty
                // string when left blank; the password goes unchanged, so leading or trailing
                // spaces are kept. The button stays disabled until canSubmit holds and shows its
                // loading state while uiState is Loading.
                PrimaryActionButton(
                    "Create account",
                    onClick = {
                        model.register(
                            name.trim(),
                            phoneDigits,
                            email.trim(),
                            password,
                            whatsappOptIn
                        )
                    },
                    enabled = canSubmit,
                    isLoading = uiState is AuthUiState.Loading
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 18.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "Already have an account?",
                    style = TextStyle(
                        color = TextSub,
                        fontSize = 13.sp,
                        fontFamily = PlusJakartaSans
                    )
                )
                Spacer(Modifier.width(6.dp))
                // The padding comes after clickable, so it enlarges the tappable area around the
                // text as well as adding spacing.
                Text(
                    "Sign in",
                    modifier = Modifier
                        .clickable(onClick = onNavigateLogin)
                        .padding(horizontal = 2.dp, vertical = 6.dp),
                    style = TextStyle(
                        color = BluePrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.W700,
                        fontFamily = PlusJakartaSans
                    )
                )
            }
            Spacer(Modifier.height(16.dp))
            SEBITrustBadge()
            Spacer(Modifier.height(8.dp))
            // This spacer has no size of its own; its height comes entirely from the navigation
            // bar inset, adding bottom room at the end of the scroll content.
            Spacer(Modifier.navigationBarsPadding())
        }
    }
}

/**
 * Draws the strength summary from values RegisterScreen has already computed: a header with the
 * label, four animated bars and three requirement pills, holding no state besides the bar colour
 * animations.
 */
@Composable
private fun PasswordStrengthMeter(
    score: Int,
    label: String,
    color: Color,
    hasLength: Boolean,
    hasDigit: Boolean,
    hasSpecial: Boolean
) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(BgSubtle)
            .padding(horizontal = 12.dp, vertical = 10.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "Password strength",
                style = TextStyle(
                    color = TextSub,
                    fontSize = 11.sp,
                    fontFamily = PlusJakartaSans
                )
            )
            Text(
                label,
                style = TextStyle(
                    color = color,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = PlusJakartaSans
                )
            )
        }
        Spacer(Modifier.height(7.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // One bar per criterion; the first `score` bars take the strength colour.
            for (index in 0 until 4) {
                // Each loop pass calls animateColorAsState at its own fixed position, so the four
                // bars keep separate animations; with score 2, bars 0 and 1 fade to the strength
                // colour over 180 ms while bars 2 and 3 fade to the neutral stroke.
                val barColor by animateColorAsState(
                    targetValue = if (index < score) color else StrokeSoft,
                    animationSpec = tween(180),
                    label = "strengthBar"
                )
                // weight(1f) splits the row's width equally among the four bars after the 4 dp
                // gaps are taken out.
                Box(
                    Modifier
                        .weight(1f)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(barColor)
                )
            }
        }
        Spacer(Modifier.height(9.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Pills appear in a fixed order and each reflects one boolean computed by the screen,
            // so a rule change there updates its pill with no change here.
            RequirementPill("8+ characters", hasLength)
            RequirementPill("Number", hasDigit)
            RequirementPill("Symbol", hasSpecial)
        }
    }
}

/**
 * Renders one requirement as a rounded chip whose background, icon, text colour, weight and font
 * family all switch on met.
 */
@Composable
private fun RequirementPill(label: String, met: Boolean) {
    // A 100 dp corner radius exceeds half the chip's height and Compose clamps it, so the ends
    // stay fully round whatever the text size.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(100.dp))
            .background(if (met) BlueLight else StrokeSoft.copy(alpha = 0.35f))
            .padding(horizontal = 8.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The check icon and its spacer are added only when met, so a pill widens slightly once
        // its rule passes; the icon has no content description because the label already names the
        // rule.
        if (met) {
            Icon(
                Icons.Outlined.Check,
                contentDescription = null,
                modifier = Modifier.size(10.dp),
                tint = BlueDark
            )
            Spacer(Modifier.width(3.dp))
        }
        // Unmet pills use the JetBrainsMono family and a lighter weight, so a pill's lettering
        // changes shape as well as colour when its rule is satisfied.
        Text(
            label,
            style = TextStyle(
                color = if (met) BlueDark else TextMuted,
                fontSize = 9.sp,
                fontWeight = if (met) FontWeight.W600 else FontWeight.W500,
                fontFamily = if (met) PlusJakartaSans else JetBrainsMono
            )
        )
    }
}
