/*
 * Renders a full-screen error placeholder: a centered column holding a red warning icon, a fixed
 * bold heading, a caller-supplied detail message and a retry button. The composable keeps no state
 * of its own. Tapping the button only invokes onRetry, so the caller decides what retrying means
 * and when to stop showing this view. The caller's modifier is applied first, followed by
 * fillMaxSize and 24 dp padding, so the block centers within whatever space the parent gives it.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.ButtonShape
import `in`.evrivik.app.presentation.theme.DangerRed
import `in`.evrivik.app.presentation.theme.PrimaryBlue
import `in`.evrivik.app.presentation.theme.SyneFamily
import `in`.evrivik.app.presentation.theme.TextPrimaryLight
import `in`.evrivik.app.presentation.theme.TextSecondaryLight

/**
 * The default message is used only when the caller passes none, while the heading text stays the
 * same in every case.
 */
@Composable
fun ErrorState(
    message: String = "Something went wrong. Please check your connection.",
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxSize().padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        // Arrangement.Top stacks the children from the top, but because the column wraps its
        // content, the Box's center alignment still centers the whole group.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = "Error",
                modifier = Modifier.size(54.dp),
                tint = DangerRed
            )
            Spacer(Modifier.height(14.dp))
            Text(
                text = "Connection / Server Error",
                color = TextPrimaryLight,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = SyneFamily
            )
            Spacer(Modifier.height(6.dp))
            // The detail text uses a smaller, secondary style under the heading, and long messages
            // wrap within the column.
            Text(
                text = message,
                color = TextSecondaryLight,
                fontSize = 13.sp,
                lineHeight = 18.sp
            )
            Spacer(Modifier.height(18.dp))
            Button(
                onClick = onRetry,
                shape = ButtonShape,
                colors = ButtonDefaults.buttonColors(containerColor = PrimaryBlue),
            ) {
                Text("Retry Connection")
            }
        }
    }
}
