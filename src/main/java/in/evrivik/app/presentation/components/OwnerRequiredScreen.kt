/*
 * Shows a centred lock notice with the caller's reason and a single button that hands control back
 * through onBack. It keeps no state and does no navigation itself.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/** Full-screen notice for a signed-in user who opens a route only desk owners may use. */
@Composable
fun OwnerRequiredScreen(reason: String, onBack: () -> Unit, modifier: Modifier = Modifier) {
    // Modifier order matters here. The background is drawn before statusBarsPadding, so the page
    // colour runs under the status bar, while the content is pushed below the bar and then inset a
    // further 24 dp.
    Column(
        modifier.fillMaxSize().background(bgPage).statusBarsPadding().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(Icons.Outlined.Lock, contentDescription = null, tint = bluePrimary, modifier = Modifier.size(28.dp))
        Spacer(Modifier.height(14.dp))
        // The heading is fixed text; only the reason below it varies by caller.
        Text("Desk owners only", color = textPrimary, fontSize = 19.sp, fontWeight = FontWeight.W700, fontFamily = syne)
        Spacer(Modifier.height(6.dp))
        // The reason is centred and may wrap over several lines at an 18 sp line height.
        Text(reason, color = textSub, fontSize = 12.5.sp, fontFamily = plusJakartaSans, textAlign = TextAlign.Center, lineHeight = 18.sp)
        Spacer(Modifier.height(20.dp))
        // This is the only action, and what going back means is left to onBack.
        Button(
            onClick = onBack,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = bluePrimary, contentColor = Color.White),
        ) { Text("Go back", fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans) }
    }
}
