/*
 * Supplies the shared look of the alerts screen. It aliases a figures font and a swipe colour from
 * the theme, defines tone colour pairs for chips and a price formatter, and provides the title
 * bar, rule and chip composables that draw with them. MintChip reads both colours of a MintTone,
 * and MintCenterBar ends with MintRule unless told otherwise. MintValues formats with a fixed
 * English locale, so figures look the same whatever the device locale is.
 */
package `in`.evrivik.app.presentation.screens.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

import `in`.evrivik.app.presentation.theme.amberSurface
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.greenDeep
import `in`.evrivik.app.presentation.theme.greenSurface
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.redDeep
import `in`.evrivik.app.presentation.theme.redSurface
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary

/** Figures font of the alerts screen. */
internal val mono = jetBrainsMono

/** Background revealed behind a row being swiped away. */
internal val error = redBear

/** Colour families of a [MintChip]. */
internal enum class MintTone(val fg: Color, val bg: Color) {
    /**
     * In each tone, the first colour is the chip text and also the outline border; the second is
     * used only as the fill of a non-outlined chip.
     */
    BULL(greenDeep, greenSurface),
    BEAR(redDeep, redSurface),
    WARN(amberWarn, amberSurface),
}

/** Number formats of the alerts screen. */
internal object MintValues {
    /** Two decimals with grouping, e.g. 2,945.50. */
    fun price(value: Double): String = String.format(Locale.ENGLISH, "%,.2f", value)
}

/** Title bar: leading icon, eyebrow over a centred title, trailing icon. */
@Composable
internal fun MintCenterBar(
    title: String,
    eyebrow: String,
    leadingIcon: ImageVector,
    leadingDescription: String,
    onLeadingClick: () -> Unit,
    trailingIcon: ImageVector,
    trailingDescription: String,
    onTrailingClick: () -> Unit,
    showDivider: Boolean = true,
) {
    // statusBarsPadding moves the bar below the system status bar, so the bar can sit at the very
    // top of an edge-to-edge screen.
    Column(Modifier.fillMaxWidth().statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onLeadingClick) { Icon(leadingIcon, leadingDescription, tint = textPrimary) }
            // The title column takes the width left between the two icon buttons, so the text
            // stays centred while both buttons keep equal size.
            Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(eyebrow, color = textMuted, fontSize = 9.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans, letterSpacing = 0.8.sp)
                Text(title, color = textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
            }
            IconButton(onClick = onTrailingClick) { Icon(trailingIcon, trailingDescription, tint = textPrimary) }
        }
        // Passing showDivider as false leaves the bar without its bottom hairline.
        if (showDivider) MintRule()
    }
}

/** Hairline rule. */
@Composable
internal fun MintRule() {
    Box(Modifier.fillMaxWidth().height(1.dp).background(strokeSoft))
}

/** Small label chip, filled or outlined in its [tone]. */
@Composable
internal fun MintChip(label: String, tone: MintTone, outlined: Boolean = false) {
    // One shape serves both the border and the fill, so outlined and filled chips share the same 4
    // dp corners.
    val shape = RoundedCornerShape(4.dp)
    // An outlined chip draws only a 1 dp border in the tone's text colour and keeps a transparent
    // background. A filled chip uses the tone's surface colour and no border. Padding comes after
    // either modifier, so it sits inside the border or fill.
    Text(
        label,
        modifier = (if (outlined) Modifier.border(1.dp, tone.fg, shape) else Modifier.background(tone.bg, shape))
            .padding(horizontal = 5.dp, vertical = 1.dp),
        color = tone.fg,
        fontSize = 9.sp,
        fontFamily = mono,
    )
}
