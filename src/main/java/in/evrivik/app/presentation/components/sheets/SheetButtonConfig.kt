package `in`.evrivik.app.presentation.components.sheets

import androidx.compose.ui.graphics.Color
import `in`.evrivik.app.presentation.theme.bluePrimary

/**
 * Configuration for an action button in a confirmation sheet.
 *
 * @param label     Button label
 * @param onClick   Click handler
 * @param style     Visual style: FILLED or OUTLINED
 * @param color     Button color
 * @param enabled   Whether the button is clickable
 */
data class SheetButtonConfig(
    val label: String,
    val onClick: () -> Unit,
    val style: SheetButtonStyle = SheetButtonStyle.FILLED,
    val color: Color = bluePrimary,
    val enabled: Boolean = true
)
