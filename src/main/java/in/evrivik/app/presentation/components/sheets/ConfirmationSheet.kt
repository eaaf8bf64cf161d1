package `in`.evrivik.app.presentation.components.sheets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Reusable confirmation / action sheet with icon, title, description, and up to two buttons.
 *
 * @param icon Vector icon displayed in a colored circle
 * @param iconTint Icon tint color
 * @param iconBackground Circle background color
 * @param title Semi-bold 18sp title
 * @param description 13sp description
 * @param primaryButton Action button with color
 * @param secondaryButton Button shown before the primary button
 * @param extraContent Optional content between description and buttons
 * @param holdToConfirmText When non-null, replaces [primaryButton] with a hold-to-confirm button
 * @param holdToConfirmMs Duration the button must be held for confirmation (default 2000ms)
 */
@Composable
fun ConfirmationSheet(
    onDismiss: () -> Unit,
    icon: ImageVector,
    iconTint: Color,
    iconBackground: Color,
    title: String,
    description: String,
    primaryButton: SheetButtonConfig? = null,
    secondaryButton: SheetButtonConfig? = null,
    extraContent: (@Composable ColumnScope.() -> Unit)? = null,
    holdToConfirmText: String? = null,
    holdToConfirmMs: Long = 2000L,
    onHoldConfirmed: () -> Unit = {},
) {
    // The align(CenterHorizontally) call below relies on this content lambda running in a column
    // scope.
    EvriVikBottomSheet(onDismiss = onDismiss) {
        // Icon circle
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(iconBackground)
                .align(Alignment.CenterHorizontally),
            contentAlignment = Alignment.Center,
        ) {
            // The null content description marks the icon as decorative; the title text carries
            // the meaning.
            Icon(icon, null, Modifier.size(26.dp), tint = iconTint)
        }
        Spacer(Modifier.height(14.dp))
        // Title
        Text(
            title, Modifier.fillMaxWidth(), color = textPrimary,
            fontSize = 18.sp, fontWeight = FontWeight.SemiBold,
            fontFamily = syne, textAlign = TextAlign.Center,
        )
        // Description
        Spacer(Modifier.height(6.dp))
        Text(
            description, Modifier.fillMaxWidth(), color = textSub,
            fontSize = 13.sp, fontFamily = plusJakartaSans,
            textAlign = TextAlign.Center, lineHeight = 18.sp,
        )
        // Extra content
        if (extraContent != null) {
            // The spacer sits inside the check so an absent extraContent adds no extra gap.
            Spacer(Modifier.height(16.dp))
            extraContent()
        }
        // Buttons
        Spacer(Modifier.height(20.dp))
        // The row and its 20dp spacer are emitted even when no button is configured, leaving only
        // empty space below the description.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Secondary button — uses same SheetActionButton style system
            if (secondaryButton != null) {
                // Every button gets weight 1f, so a lone button fills the row and two buttons
                // split it evenly. For example, on a 300dp row each button is 145dp after the 10dp
                // gap.
                SheetActionButton(secondaryButton, Modifier.weight(1f).height(48.dp))
            }
            // Hold-to-confirm takes precedence, so primaryButton is ignored whenever
            // holdToConfirmText is non-null, and onHoldConfirmed is only wired up in that case.
            if (holdToConfirmText != null) {
                // Unlike the other buttons, no 48dp height is forced here. The Row's top alignment
                // keeps the two buttons' tops level if their heights differ.
                HoldToConfirmButton(holdToConfirmText, holdToConfirmMs, onHoldConfirmed, modifier = Modifier.weight(1f))
            } else if (primaryButton != null) {
                SheetActionButton(primaryButton, Modifier.weight(1f).height(48.dp))
            }
        }
    }
}

/** Renders a [SheetButtonConfig] using the correct Material3 button composable for its style. */
@Composable
fun SheetActionButton(config: SheetButtonConfig, modifier: Modifier = Modifier) {
    // One shape is shared by all three styles so their corners always match.
    val shape = RoundedCornerShape(10.dp)
    when (config.style) {
        // When disabled, the container fades to 40% alpha of config.color while the label stays
        // white.
        SheetButtonStyle.FILLED -> Button(
            onClick = config.onClick,
            modifier = modifier,
            enabled = config.enabled,
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                containerColor = config.color,
                contentColor = Color.White,
                disabledContainerColor = config.color.copy(alpha = 0.4f),
                disabledContentColor = Color.White,
            ),
        ) { SheetButtonLabel(config.label) }

        // The outlined style ignores config.color. Its text and border come from theme colours so
        // it reads as the neutral choice.
        SheetButtonStyle.OUTLINED -> OutlinedButton(
            onClick = config.onClick,
            modifier = modifier,
            enabled = config.enabled,
            shape = shape,
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = textPrimary,
                disabledContentColor = textMuted,
            ),
            border = BorderStroke(1.dp, strokeSoft),
        ) { SheetButtonLabel(config.label) }

        // Only the enabled content colour is overridden. Disabled appearance falls back to
        // textButtonColors defaults.
        SheetButtonStyle.TEXT -> TextButton(
            onClick = config.onClick,
            modifier = modifier,
            enabled = config.enabled,
            shape = shape,
            colors = ButtonDefaults.textButtonColors(
                contentColor = config.color,
            ),
        ) { SheetButtonLabel(config.label) }
    }
}

/** Standardised label style for sheet action buttons. */
@Composable
private fun SheetButtonLabel(text: String) {
    Text(text, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
}
