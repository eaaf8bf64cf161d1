/*
 * Signs a user in with a password and either a ten-digit mobile number or an email address; a link
 * switches the mode and also clears the typed identifier. The form's values live in local state,
 * while the outcome comes from AuthViewModel's uiState. Loading spins the button, Error fills the
 * banner, and Success is handled by one effect that saves pending credentials when asked and then
 * navigates. The saved-details and demo buttons start sign-ins in the model that end in that same
 * effect.
 */
package `in`.evrivik.app.presentation.screens.auth

import android.util.Patterns
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.presentation.screens.auth.components.AuthCanvas
import `in`.evrivik.app.presentation.screens.auth.components.AuthCardContainer
import `in`.evrivik.app.presentation.screens.auth.components.AuthDivider
import `in`.evrivik.app.presentation.screens.auth.components.AuthErrorBanner
import `in`.evrivik.app.presentation.screens.auth.components.AuthFocusScroll
import `in`.evrivik.app.presentation.screens.auth.components.AuthHeader
import `in`.evrivik.app.presentation.screens.auth.components.FinTechTextField
import `in`.evrivik.app.presentation.screens.auth.components.PrimaryActionButton
import `in`.evrivik.app.presentation.screens.auth.components.SEBITrustBadge
import `in`.evrivik.app.presentation.screens.auth.components.SecondaryActionButton
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextSub

/**
 * Sign in with a mobile number or an email address and a password. A sign-in that this device
 * kept is one tap away, and so is the demo account.
 */
@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    onNavigateToForgotPassword: () -> Unit,
    onNavigateToSignUp: () -> Unit,
    model: AuthViewModel = hiltViewModel()
) {
    // Both flows are collected with the lifecycle, so collection pauses while the screen is not at
    // least started.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // True when this device holds a saved sign-in; it decides whether the saved-details button
    // appears.
    val hasSavedCredentials by model.savedCredentials.collectAsStateWithLifecycle()
    // The form state is held with remember, so it lasts as long as this screen's composition;
    // email mode starts off.
    var useEmail by remember { mutableStateOf(false) }
    var identifier by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // Read by the success effect below, not sent with the sign-in call.
    var rememberMe by remember { mutableStateOf(false) }

    // The typed mobile number and password are kept on this device only when asked.
    LaunchedEffect(uiState) {
        // The effect restarts whenever uiState changes, so each new Success runs it once.
        // Credentials are persisted before onLoginSuccess, so the save happens while this screen
        // is still shown.
        if (uiState is AuthUiState.Success) {
            if (rememberMe) model.persistPendingCredentials()
            onLoginSuccess()
        }
    }

    val canSubmit = password.isNotEmpty() &&
        if (useEmail) Patterns.EMAIL_ADDRESS.matcher(identifier.trim()).matches() else identifier.length == 10
    val linkStyle = TextStyle(color = BluePrimary, fontSize = 12.sp, fontWeight = FontWeight.W700, fontFamily = PlusJakartaSans)

    AuthCanvas {
        Spacer(Modifier.height(12.dp))
        AuthHeader(title = "Welcome back", subtitle = "Sign in to your paper-trading desk.")
        Spacer(Modifier.height(20.dp))

        AuthCardContainer {
            AuthFocusScroll {
                if (useEmail) {
                    FinTechTextField(
                        value = identifier,
                        onValueChange = { identifier = it },
                        label = "Email address",
                        placeholder = "you@example.com",
                        leadingIcon = Icons.Outlined.Email,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                    )
                } else {
                    // Non-digits are dropped and the rest is cut to ten, so typing or pasting
                    // 98765-43210 leaves 9876543210. The +91 is only a shown suffix and is never
                    // part of the value.
                    FinTechTextField(
                        value = identifier,
                        onValueChange = { identifier = it.filter { c -> c.isDigit() }.take(10) },
                        label = "Mobile number",
                        placeholder = "98765 43210",
                        leadingIcon = Icons.Outlined.Phone,
                        suffix = "+91",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
                    )
                }
            }
            // Switching mode empties the identifier, since a number is never a valid email and
            // email text would not meet the digit rule. It also asks the model to reset its state;
            // the password is kept.
            Text(
                if (useEmail) "Use mobile number instead" else "Use email instead",
                modifier = Modifier
                    .clickable {
                        useEmail = !useEmail
                        identifier = ""
                        model.resetState()
                    }
                    .padding(vertical = 8.dp),
                style = linkStyle
            )
            AuthFocusScroll {
                FinTechTextField(
                    value = password,
                    onValueChange = { password = it },
                    label = "Password",
                    placeholder = "Your password",
                    leadingIcon = Icons.Outlined.Lock,
                    isPassword = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = rememberMe,
                    onCheckedChange = { rememberMe = it },
                    colors = CheckboxDefaults.colors(
                        checkedColor = BluePrimary,
                        uncheckedColor = StrokeSoft,
                        checkmarkColor = Color.White
                    )
                )
                Text(
                    "Remember me on this device",
                    modifier = Modifier.clickable { rememberMe = !rememberMe },
                    style = TextStyle(color = TextSub, fontSize = 12.sp, fontFamily = PlusJakartaSans)
                )
            }

            // Only an Error state passes a message; every other state passes null.
            AuthErrorBanner((uiState as? AuthUiState.Error)?.errorMessage)
            Spacer(Modifier.height(14.dp))
            // The email is trimmed before it is sent, while the phone number goes as the bare ten
            // digits. The button stays disabled until canSubmit is true and shows loading while
            // uiState is Loading.
            PrimaryActionButton(
                "Sign in",
                onClick = {
                    if (useEmail) model.loginWithEmail(identifier.trim(), password)
                    else model.loginWithPhone(identifier, password)
                },
                enabled = canSubmit,
                isLoading = uiState is AuthUiState.Loading
            )
            // Leaves the form through the callback; nothing typed is passed along.
            Text(
                "Forgot password?",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable(onClick = onNavigateToForgotPassword)
                    .padding(top = 12.dp),
                style = linkStyle
            )
        }

        Spacer(Modifier.height(18.dp))
        AuthDivider("OR")
        Spacer(Modifier.height(14.dp))
        // Shown only while the saved-credentials flow is true.
        if (hasSavedCredentials) {
            SecondaryActionButton("Sign in with saved details", onClick = { model.loginWithSavedCredentials() })
            Spacer(Modifier.height(10.dp))
        }
        // The demo sign-in, like the saved one, reports through uiState, so its Success runs the
        // same effect and navigation.
        SecondaryActionButton("Explore the demo account", onClick = { model.loginAsDemo() })

        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 18.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "New here?",
                style = TextStyle(color = TextSub, fontSize = 13.sp, fontFamily = PlusJakartaSans)
            )
            Spacer(Modifier.width(6.dp))
            // Sign-up is reached through its callback, with nothing from the form.
            Text(
                "Create account",
                modifier = Modifier.clickable(onClick = onNavigateToSignUp),
                style = linkStyle.copy(fontSize = 13.sp)
            )
        }
        Spacer(Modifier.height(16.dp))
        SEBITrustBadge()
        Spacer(Modifier.height(8.dp))
    }
}
