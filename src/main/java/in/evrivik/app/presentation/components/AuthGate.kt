/*
 * Gates a screen on the user's sign-in state, which is read from AuthGateViewModel's authState
 * flow. AuthGate picks one of three views: a spinner while the state is AuthState.Loading,
 * LoginRequiredScreen when no user is resolved, or the caller's content. LoginRequiredScreen only
 * forwards the two callbacks it is given to a back arrow, a sign-in button and a "Go back" link.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.domain.auth.AuthState
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.syne

/**
 * Composes content only when the state carries a resolved user, so nothing inside content, side
 * effects included, runs for a signed-out user. Routes name the sign-in callback onSignIn or
 * onLogin and the way out onBack, onGuest or onBrowseOnly; each defaults to the one before it.
 */
@Composable
fun AuthGate(
    message: String,
    onSignIn: () -> Unit = {},
    onBack: () -> Unit = {},
    modifier: Modifier = Modifier,
    model: AuthGateViewModel = hiltViewModel(),
    onLogin: () -> Unit = onSignIn,
    onGuest: () -> Unit = onBack,
    onBrowseOnly: () -> Unit = onGuest,
    content: @Composable () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. It holds
    // the last value otherwise, so a backgrounded screen keeps showing whichever branch it last
    // chose.
    val state by model.authState.collectAsStateWithLifecycle()

    // The caller's modifier goes on this outer Box, so it applies to whichever branch is shown:
    // spinner, sign-in gate or content.
    Box(modifier.fillMaxSize()) {
        // Loading is tested before the resolvedUser check, so a loading state never reaches the
        // null test. If the order were swapped, a loading state with no user could show the
        // sign-in screen.
        when {
            // Auth state not yet resolved — avoid flashing the login screen.
            state is AuthState.Loading -> {
                // The spinner fills the page with the page background, so nothing from the screen
                // underneath shows through while the state resolves.
                Box(Modifier.fillMaxSize().background(bgPage), Alignment.Center) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(28.dp),
                        color = bluePrimary,
                        strokeWidth = 2.5.dp,
                    )
                }
            }
            // No resolved user — gate the screen behind sign-in.
            state.resolvedUser == null -> LoginRequiredScreen(message, onLogin, onBrowseOnly)
            else -> content()
        }
    }
}

/** Dedicated full-screen sign-in gate shown before any auth-required screen renders. */
@Composable
fun LoginRequiredScreen(
    reason: String,
    onGoToLogin: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The back Row is measured first, so the Box below that uses fillMaxSize only gets the height
    // left under it. The sign-in block is therefore centred in that remaining space, not on the
    // whole screen.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(bgPage)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Top back affordance.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Clipping comes before background and clickable, so the ripple stays inside the
            // circle. The whole 44dp circle is the touch target, not just the 19dp icon.
            Box(
                Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(bgSurface)
                    .border(1.dp, strokeSoft, CircleShape)
                    .clickable(onClick = onBack),
                contentAlignment = Alignment.Center,
            ) {
                // This is the only element with a content description for the back action. The "Go
                // back" text below serves as its own label.
                Icon(
                    Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "Back",
                    tint = textPrimary, modifier = Modifier.size(19.dp),
                )
            }
        }

        // The 24dp horizontal padding also bounds the sign-in button, which fills only the width
        // inside it.
        Box(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                Box(
                    Modifier
                        .size(56.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(bgSubtle),
                    contentAlignment = Alignment.Center,
                ) {
                    // The lock icon has a null content description, so accessibility services
                    // treat it as decoration.
                    Icon(Icons.Outlined.Lock, contentDescription = null,
                        tint = bluePrimary, modifier = Modifier.size(24.dp))
                }
                Spacer(Modifier.height(16.dp))
                Text(
                    "Sign in to continue",
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = textPrimary, fontSize = 19.sp, fontWeight = FontWeight.W700,
                        fontFamily = syne,
                    ),
                )
                Spacer(Modifier.height(6.dp))
                // reason is shown as given, so the caller's message is the only screen-specific
                // text on this view.
                Text(
                    reason,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = textSub, fontSize = 12.5.sp, fontFamily = plusJakartaSans,
                        lineHeight = 18.sp,
                    ),
                )
                Spacer(Modifier.height(20.dp))
                // The button runs onGoToLogin. From AuthGate that is onLogin, which is onSignIn
                // unless the caller passes onLogin directly, in which case onSignIn is never
                // called.
                Button(
                    onClick = onGoToLogin,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = bluePrimary, contentColor = Color.White,
                    ),
                ) { AuthLabel() }
                Spacer(Modifier.height(10.dp))
                // This link calls the same onBack as the arrow above. For example, if a caller of
                // AuthGate passes only onBack = X, then onGuest and onBrowseOnly also become X,
                // and both controls run X.
                Text(
                    "Go back",
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = onBack)
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    style = TextStyle(
                        color = textMuted, fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
                        fontFamily = plusJakartaSans,
                    ),
                )
            }
        }
    }
}

/** Label of the sign-in button. */
@Composable
private fun AuthLabel() {
    // The style sets no colour, so the text takes the content colour provided by the enclosing
    // Button, which is white here.
    Text("Sign in", style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.W700, fontFamily = plusJakartaSans))
}
