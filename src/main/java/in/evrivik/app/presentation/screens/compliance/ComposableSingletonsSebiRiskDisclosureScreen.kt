/*
 * Holds fixed composable pieces for the SEBI risk disclosure screen as values on an object, so
 * each lambda is made once and the same instance is reused. They cover a back-arrow icon, two
 * section headers, the content of the risk acknowledgement button and a spacer list item. None of
 * them captures a variable: they read only literal text and theme values, so one instance can
 * serve every composition.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary

object `ComposableSingletons$SebiRiskDisclosureScreenKt` {

    /**
     * contentDescription gives screen readers the label "Back", and the arrow is tinted with the
     * theme's textPrimary.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
            contentDescription = "Back",
            tint = textPrimary
        )
    }

    /**
     * This header style is repeated exactly in lambda_3 (11sp bold jetBrainsMono, 0.5sp letter
     * spacing, textMuted), so change both together to keep the headers alike.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "SEBI RESEARCH FINDINGS (FY 2022-2024)",
            style = TextStyle(
                color = textMuted,
                fontSize = (11F).sp,
                fontWeight = FontWeight.Bold,
                fontFamily = jetBrainsMono,
                letterSpacing = (0.5F).sp
            )
        )
    }

    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "WHY EVRIVIK ENFORCES PAPER TRADING",
            style = TextStyle(
                color = textMuted,
                fontSize = (11F).sp,
                fontWeight = FontWeight.Bold,
                fontFamily = jetBrainsMono,
                letterSpacing = (0.5F).sp
            )
        )
    }

    /**
     * The icon's contentDescription is null because the text beside it already carries the
     * meaning. Icon and text are both white, with an 18dp icon, an 8dp gap and 13.5sp text.
     */
    internal val lambda_4: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Outlined.CheckCircle, contentDescription = null, modifier = Modifier.size(18.dp), tint = Color.White)
        Spacer(Modifier.width(8.dp))
        Text(text = "I Understand & Acknowledge Risk", style = TextStyle(color = Color.White, fontSize = (13.5f).sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
    }

    /**
     * An empty 16dp vertical gap, emitted as a list item of its own.
     */
    internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }
}
