/*
 * Renders the settings section of a poll composer: six labelled toggle rows and, under the last
 * one, a row of duration chips that is shown only while the duration limit is on. The class keeps
 * no state of its own. Every toggle and chip reads and writes the MutableState objects the caller
 * passes in, so the caller reads the results from those same objects. Content is an extension on
 * ColumnScope, so it must be called with an instance in scope inside a Column's content, e.g.
 * with(settings) { Content() }.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Autorenew
import androidx.compose.material.icons.outlined.CheckBox
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.Shuffle
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.strokeSoft

/**
 * The selected duration is matched against durations by string equality, so selectedDurationState
 * should start as one of those strings for a chip to appear selected.
 */
internal class PollComposerSettingsContent(
    private val allowMultipleState: MutableState<Boolean>,
    private val allowRevotingState: MutableState<Boolean>,
    private val shuffleOptionsState: MutableState<Boolean>,
    private val setCorrectAnswerState: MutableState<Boolean>,
    private val restrictToSubscribersState: MutableState<Boolean>,
    private val limitDurationState: MutableState<Boolean>,
    private val durations: List<String>,
    private val selectedDurationState: MutableState<String>,
) {
    @Composable
    fun ColumnScope.Content() {
        // Delegating through getValue/setValue means reading allowMultiple subscribes this
        // composable to the state, and assigning it in a callback writes straight into the
        // caller's MutableState.
        var allowMultiple by allowMultipleState
        var allowRevoting by allowRevotingState
        var shuffleOptions by shuffleOptionsState
        var setCorrectAnswer by setCorrectAnswerState
        var restrictToSubscribers by restrictToSubscribersState
        var limitDuration by limitDurationState
        // Kept as the MutableState object rather than delegated, because PollDurationOptions needs
        // the object itself to write the tapped chip into.
        val selectedDuration = selectedDurationState
        // An inner Column supplies the 14/12 dp padding; the outer ColumnScope receiver only
        // places this block.
        Column(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "Settings",
                color = bluePrimary,
                style = evriVikTypography.labelMedium.copy(
                    fontWeight = FontWeight.Bold,
                    fontSize = 13.sp,
                ),
                modifier = Modifier.padding(bottom = 8.dp),
            )

            // Each row gets the current boolean plus a lambda that stores the new value, so the
            // switch shows whatever the shared state holds after the write.
            SettingToggleRow(
                icon = Icons.Outlined.CheckBox,
                iconTint = Color(0xFFF59E0B),
                title = "Allow Multiple Answers",
                subtitle = "Voters can select more than one option",
                checked = allowMultiple,
                onCheckedChange = { allowMultiple = it },
            )
            // A divider sits between each pair of rows, and there is none after the last row, so
            // the duration chips follow Limit Duration directly.
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp), thickness = 0.5.dp, color = strokeSoft)

            SettingToggleRow(
                icon = Icons.Outlined.Autorenew,
                iconTint = Color(0xFF8B5CF6),
                title = "Allow Revoting",
                subtitle = "Voters can change their answers",
                checked = allowRevoting,
                onCheckedChange = { allowRevoting = it },
            )
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp), thickness = 0.5.dp, color = strokeSoft)

            SettingToggleRow(
                icon = Icons.Outlined.Shuffle,
                iconTint = Color(0xFFEA580C),
                title = "Shuffle Options",
                subtitle = "Answers appear in random order for each voter",
                checked = shuffleOptions,
                onCheckedChange = { shuffleOptions = it },
            )
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp), thickness = 0.5.dp, color = strokeSoft)

            SettingToggleRow(
                icon = Icons.Outlined.CheckCircle,
                iconTint = Color(0xFF16A34A),
                title = "Set Correct Answer",
                subtitle = "Mark one or more options as the correct answer",
                checked = setCorrectAnswer,
                onCheckedChange = { setCorrectAnswer = it },
            )
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp), thickness = 0.5.dp, color = strokeSoft)

            // The 24-hour rule in the subtitle is display text only; this toggle stores nothing
            // but the boolean.
            SettingToggleRow(
                icon = Icons.Outlined.People,
                iconTint = Color(0xFFF43F5E),
                title = "Restrict to Subscribers",
                subtitle = "Only subscribers who joined 24+ hours ago can vote.",
                checked = restrictToSubscribers,
                onCheckedChange = { restrictToSubscribers = it },
            )
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp), thickness = 0.5.dp, color = strokeSoft)

            SettingToggleRow(
                icon = Icons.Outlined.Timer,
                iconTint = Color(0xFF00B386),
                title = "Limit Duration",
                subtitle = "Automatically close the poll after a certain time",
                checked = limitDuration,
                onCheckedChange = { limitDuration = it },
            )

            // Hiding the chips does not clear selectedDurationState, so turning the limit back on
            // shows the earlier choice again.
            AnimatedVisibility(
                visible = limitDuration,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically(),
            ) {
                PollDurationOptions(
                    durations = durations,
                    selectedDurationState = selectedDuration,
                )
            }
        }
    }
}

/** The poll durations as chips; tapping one selects it. */
@Composable
internal fun PollDurationOptions(durations: List<String>, selectedDurationState: MutableState<String>) {
    // The chips sit in a single Row with 6 dp gaps between them.
    Row(modifier = Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        durations.forEach { duration ->
            val selected = duration == selectedDurationState.value
            Text(
                text = duration,
                color = if (selected) Color.White else Color(0xFF64748B),
                style = evriVikTypography.labelSmall.copy(fontSize = 11.sp, fontWeight = FontWeight.W500),
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (selected) bluePrimary else Color.White)
                    .border(1.dp, if (selected) bluePrimary else strokeSoft, RoundedCornerShape(8.dp))
                    .clickable { selectedDurationState.value = duration }
                    .padding(horizontal = 9.dp, vertical = 5.dp),
            )
        }
    }
}
