/*
 * Builds the pieces of a bottom-sheet header: a title row with optional lines and a close button,
 * a count pill, and the height cap a sheet should keep to. Nothing here keeps state. Each sheet
 * passes its text and its close callback, and the header only reports the close tap back.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Header row of a bottom sheet: optional eyebrow and breadcrumb above the title, an optional
 * subtitle below it, optional trailing text and a close button. The sheets name the close callback
 * onClose, onDismiss or close; each defaults to the one before it.
 */
@Composable
fun SheetNavBar(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    eyebrow: String? = null,
    trailing: String? = null,
    breadcrumbRef: String? = null,
    onClose: () -> Unit = {},
    onDismiss: () -> Unit = onClose,
    close: () -> Unit = onDismiss,
) {
    // Only close is wired to the button. Kotlin evaluates each default after the earlier
    // parameters, so passing onClose alone sets all three, and passing onDismiss alone sets
    // onDismiss and close. A close that is passed wins over both. With none passed, the button
    // does nothing.
    Row(
        modifier = modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The text column takes the width left over by the trailing text and the 36 dp button, so
        // a long title wraps instead of pushing the button off the row.
        Column(Modifier.weight(1f)) {
            // Each optional line is left out when null rather than shown blank. The eyebrow is
            // upper-cased here, so callers may pass any case.
            eyebrow?.let {
                Text(it.uppercase(), color = bluePrimary, fontSize = 9.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
            }
            breadcrumbRef?.let {
                // The breadcrumb gets a trailing chevron and is cut to one line with an ellipsis.
                Text("$it ›", color = textMuted, fontSize = 10.sp, fontFamily = plusJakartaSans, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            Text(title, color = textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
            subtitle?.let {
                Text(it, color = textSub, fontSize = 11.sp, fontFamily = plusJakartaSans)
            }
        }
        trailing?.let {
            Text(it, color = textMuted, fontSize = 10.sp, fontFamily = plusJakartaSans, maxLines = 1)
        }
        IconButton(onClick = close, modifier = Modifier.size(36.dp)) {
            Icon(Icons.Rounded.Close, contentDescription = "Close", tint = textSub, modifier = Modifier.size(20.dp))
        }
    }
}

/** Small pill with a count, e.g. "42 STOCKS", in a sheet header. */
@Composable
fun SheetCountPill(text: String, modifier: Modifier = Modifier) {
    // The background is drawn before the padding, so the pill covers the padded text.
    Text(
        text,
        modifier = modifier
            .background(bgSubtle, RoundedCornerShape(100.dp))
            .padding(horizontal = 8.dp, vertical = 3.dp),
        color = textSub,
        fontSize = 9.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = jetBrainsMono,
    )
}

/** The tallest a sheet's content may grow: [fraction] of the screen height. */
@Composable
fun rememberSheetMaxHeight(fraction: Float = 0.9f): Dp =
    LocalConfiguration.current.screenHeightDp.dp * fraction
