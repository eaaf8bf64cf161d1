/*
 * Builds a centred placeholder column for screens with nothing to show, stacking an optional
 * illustration, a title, a subtitle and an optional button. Parameters alone decide what appears,
 * so the composable holds no state of its own beyond the loaded animation.
 */
package `in`.evrivik.app.presentation.components

import androidx.annotation.RawRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikShapes
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textOnBlue
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Empty state. Renders an optional illustration (Lottie takes precedence over a muted icon),
 * a headline, a body line, and an optional primary action.
 */
@Composable
fun EmptyState(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    @RawRes lottieRes: Int? = null,
    actionButtonText: String? = null,
    onActionClick: (() -> Unit)? = null,
) {
    // The caller's modifier is applied first, so the full width and 24/32 dp inner padding are
    // added on top of any size the caller sets. Vertical centring only has an effect when the
    // parent gives the column extra height.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        when {
            // `when` takes the first true branch, so if both lottieRes and icon are given, the
            // icon is never drawn.
            lottieRes != null -> {
                // The composition is delegated state remembered for this raw resource, so the
                // animation recomposes in once loading finishes.
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(lottieRes))
                // IterateForever loops the animation for as long as it stays on screen, inside a
                // fixed 120 dp box.
                LottieAnimation(
                    composition = composition,
                    iterations = LottieConstants.IterateForever,
                    modifier = Modifier.size(120.dp),
                )
                // The spacer sits inside each branch, so no 16 dp gap is left above the title when
                // there is no illustration.
                Spacer(Modifier.height(16.dp))
            }
            icon != null -> {
                // A null contentDescription marks the icon as decorative, leaving the title text
                // to carry the meaning.
                Icon(imageVector = icon, contentDescription = null, tint = textMuted, modifier = Modifier.size(48.dp))
                Spacer(Modifier.height(16.dp))
            }
            else -> {}
        }
        Text(
            text = title,
            style = evriVikTypography.headlineMedium,
            color = textPrimary,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = subtitle,
            style = evriVikTypography.bodyMedium,
            color = textSub,
            textAlign = TextAlign.Center,
        )
        // Both values must be non-null, so a label without a handler, or a handler without a
        // label, shows no button. The check also smart-casts onActionClick for the onClick
        // parameter.
        if (actionButtonText != null && onActionClick != null) {
            Spacer(Modifier.height(20.dp))
            Button(
                onClick = onActionClick,
                shape = evriVikShapes.small,
                colors = ButtonDefaults.buttonColors(containerColor = bluePrimary, contentColor = textOnBlue),
            ) {
                Text(text = actionButtonText, style = evriVikTypography.titleMedium)
            }
        }
    }
}
