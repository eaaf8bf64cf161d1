/*
 * Builds the label row for the builder's forward button: text naming the next step, followed by an
 * arrow. The step number is read live from the shared state. The next title and validity flag are
 * fixed vals set at construction, so a new instance is needed when they change.
 */
package `in`.evrivik.app.presentation.screens.fundbuilder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.EvriVikTypography
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextOnBlue

class NextButtonLabel(
    private val nextTitle: String,
    private val isCurrentValid: Boolean,
    private val state: State<FundBuilderState>,
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        // On step 1 the text is always "Continue". On any other step with nextTitle "Review", it
        // reads "Next: Review".
        Text(
            text = if (state.value.currentStep == 1) "Continue" else "Next: $nextTitle",
            style = EvriVikTypography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
            color = if (isCurrentValid) TextOnBlue else TextMuted
        )
        Spacer(Modifier.width(5.dp))
        // The arrow tint follows the same validity flag as the text, so both dim together.
        Icon(
            Icons.AutoMirrored.Filled.ArrowForward,
            null,
            modifier = Modifier.size(14.dp),
            tint = if (isCurrentValid) TextOnBlue else TextMuted
        )
    }

}
