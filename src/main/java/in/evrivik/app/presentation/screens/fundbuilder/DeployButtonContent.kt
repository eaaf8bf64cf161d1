/*
 * Supplies the inner row content of the fund builder's deploy button. It reads publishing progress
 * from the shared builder state and the publish permission from the view model. Because it reads
 * state.value during composition, a change to isPublishing recomposes the content and swaps
 * between the two layouts.
 */
package `in`.evrivik.app.presentation.screens.fundbuilder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.RocketLaunch
import androidx.compose.material3.CircularProgressIndicator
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

/**
 * Holds a State handle rather than a snapshot, so each invocation sees the latest builder state.
 */
class DeployButtonContent(
    private val viewModel: FundBuilderViewModel,
    private val state: State<FundBuilderState>
) {
    /** Shows a spinner while publishing, otherwise the deploy label dimmed when publishing isn't allowed. */
    @Composable
    operator fun invoke(scope: RowScope) {
        // The publishing branch ignores canPublish, so the spinner and label stay at full
        // TextOnBlue colour while a deploy runs.
        if (state.value.isPublishing) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                strokeWidth = 2.dp,
                color = TextOnBlue,
            )
            Spacer(Modifier.width(8.dp))
            Text("Deploying…",
                style = EvriVikTypography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                color = TextOnBlue)
        } else {
            // Icon tint and label colour both key off canPublish, so they dim together.
            Icon(
                Icons.Outlined.RocketLaunch,
                null,
                modifier = Modifier.size(15.dp),
                tint = if (viewModel.canPublish) TextOnBlue else TextMuted
            )
            Spacer(Modifier.width(6.dp))
            Text(
                "Deploy Fund",
                style = EvriVikTypography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                color = if (viewModel.canPublish) TextOnBlue else TextMuted
            )
        }
    }

}
