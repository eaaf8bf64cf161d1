/*
 * Presents a sign-out confirmation by filling ConfirmationSheet with a logout icon in red tones, a
 * title, an explanatory message and two buttons. The filled red Sign Out button forwards to
 * onConfirm, while both the outlined Cancel button and the sheet's own dismissal go to onDismiss,
 * so callers handle closing in one place.
 */
@file:JvmName("LogoutSheetKt")

package `in`.evrivik.app.presentation.components.sheets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import `in`.evrivik.app.presentation.theme.redDeep
import `in`.evrivik.app.presentation.theme.redSurface
import `in`.evrivik.app.presentation.theme.textPrimary

@Composable
fun LogoutSheet(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier
) {
    ConfirmationSheet(
        onDismiss = onDismiss,
        icon = Icons.AutoMirrored.Rounded.Logout,
        iconTint = redDeep,
        iconBackground = redSurface,
        title = "Sign out of EvriVik?",
        description = "Your paper portfolio stays safe. Live price mirroring will pause until you sign back in.",
        primaryButton = SheetButtonConfig(
            label = "Sign Out",
            onClick = onConfirm,
            style = SheetButtonStyle.FILLED,
            color = redDeep
        ),
        secondaryButton = SheetButtonConfig(
            label = "Cancel",
            onClick = onDismiss,
            style = SheetButtonStyle.OUTLINED,
            color = textPrimary
        )
    )
}
