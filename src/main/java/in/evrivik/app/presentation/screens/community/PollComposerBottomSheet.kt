/*
 * Builds a modal bottom sheet where the user writes a poll question, an optional description and
 * two to ten answer options, and sets a group of voting toggles. Every form value lives in
 * remembered Compose state inside PollComposerBottomSheet. Each edit assigns a new value, which
 * recomposes the header status line, the options counter and the Post button's enabled flag.
 * Pressing Post trims the question and the non-blank options, turns the selected duration label
 * into hours with durationToHours when the duration limit is on, calls onSubmitPoll and then
 * onDismiss. SettingToggleRow holds no state and reports each flip through its callback for the
 * caller to store.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.List
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.components.rememberSheetMaxHeight
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.GreenBull
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.EvriVikTypography
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.Syne
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub

/**
 * Bottom sheet composer for creating a Poll post.
 *
 * The selected duration is mapped to hours via durationToHours() before onSubmitPoll,
 * only when the voting duration limit is enabled.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PollComposerBottomSheet(
    onDismiss: () -> Unit,
    onSubmitPoll: (question: String, options: List<String>, allowMultiple: Boolean, durationHours: Double?) -> Unit,
) {
    // State is held with remember, not rememberSaveable, so every field returns to these defaults
    // whenever the sheet leaves composition or the activity is recreated.
    var question by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    // Starts with two empty rows, the fewest the remove button allows. The list is always replaced
    // by a new instance on edit rather than changed in place, because the state only notifies
    // readers when a new value is assigned.
    var options by remember { mutableStateOf(listOf("", "")) }
    var allowMultiple by remember { mutableStateOf(false) }
    // Like description, allowRevoting, shuffleOptions, setCorrectAnswer and restrictToSubscribers
    // drive only their own controls here. onSubmitPoll receives just the question, the options,
    // allowMultiple and the duration in hours.
    var allowRevoting by remember { mutableStateOf(true) }
    var shuffleOptions by remember { mutableStateOf(false) }
    var setCorrectAnswer by remember { mutableStateOf(false) }
    var restrictToSubscribers by remember { mutableStateOf(false) }
    // limitDuration starts on and selectedDuration starts at "Market Close", so a poll posted
    // without touching the settings submits 6.0 hours through durationToHours.
    var limitDuration by remember { mutableStateOf(true) }
    var selectedDuration by remember { mutableStateOf("Market Close") }
    var linkedContent by remember { mutableStateOf<String?>(null) }

    // The options list is capped at maxOptions only by hiding "+ Add option" once remainingSlots
    // reaches zero.
    val maxOptions = 10

    // Blank and whitespace-only rows are dropped, so ["Up", "  ", "Down"] yields two valid
    // options. isValid also needs a question with at least one non-whitespace character.
    val validOptions = options.filter { !it.isBlank() }
    val isValid = question.isNotBlank() && validOptions.size >= 2

    // Counts rows, blank ones included: with the initial two rows it is 10 - 2 = 8, and at ten
    // rows it is 0.
    val remainingSlots = maxOptions - options.size
    // Only the first two prompts are ever rendered, because the chip row below applies take(2) to
    // this list.
    val promptSuggestions = listOf(
        "Will NIFTY cross 24,500 today?",
        "BANKNIFTY Expiry Bias: Up or Down?",
        "TATASTEEL: Breakout or Fakeout?",
    )
    // Each label must match a case in durationToHours exactly. Any label not listed there maps to
    // null, which is submitted as no duration even with the toggle on.
    val durations = listOf("1 Hour", "Market Close", "24 Hours", "Until Expiry")

    // The custom drag handle replaces the default with a small rounded bar. Tapping the scrim or
    // dragging the sheet down calls onDismiss without submitting.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        containerColor = Color(0xFFF5F7FA),
        dragHandle = {
            Box(
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 6.dp)
                    .size(width = 36.dp, height = 4.dp)
                    .clip(CircleShape)
                    .background(StrokeSoft),
            )
        },
    ) {
        // Modifier order matters here. The height cap comes before imePadding and verticalScroll,
        // so the form scrolls inside a bounded sheet and moves up for the keyboard. The padding
        // after verticalScroll applies to the scrolled content, so the 36 dp bottom gap scrolls
        // with the form.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = rememberSheetMaxHeight())
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .padding(bottom = 36.dp),
        ) {
            // ── Header ────────────────────────────────────────────────
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Closing here dismisses without calling onSubmitPoll, so anything typed is
                // discarded.
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(Color.White)
                        .border(1.dp, StrokeSoft, CircleShape),
                ) {
                    Icon(
                        Icons.Outlined.Close,
                        contentDescription = "Close",
                        modifier = Modifier.size(18.dp),
                        tint = TextPrimary,
                    )
                }

                Spacer(modifier = Modifier.width(10.dp))

                // weight(1f) gives the title block all the width left over after the close and
                // Post buttons, which pushes Post to the right edge.
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        "New Poll",
                        color = TextPrimary,
                        style = EvriVikTypography.titleMedium.copy(
                            fontSize = 17.sp,
                            fontWeight = FontWeight.W700,
                            fontFamily = Syne,
                            letterSpacing = (-0.3).sp,
                        ),
                    )
                    // Reads, for example, "1 of 2+ options" while invalid and "3 options — ready"
                    // once valid. It counts only non-blank options, and a blank question keeps the
                    // first form even when there are enough options.
                    Text(
                        if (isValid) "${validOptions.size} options — ready" else "${validOptions.size} of 2+ options",
                        color = if (isValid) GreenBull else TextMuted,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = EvriVikTypography.bodySmall.copy(
                            fontSize = 10.5.sp,
                            fontWeight = FontWeight.W600,
                            fontFamily = JetBrainsMono,
                        ),
                    )
                }

                // Post is disabled while the form is invalid, and onClick checks isValid again, so
                // a click never submits an invalid form.
                Button(
                    onClick = {
                        if (isValid) {
                            // durationToHours maps "1 Hour" to 1.0, "Market Close" to 6.0, "24
                            // Hours" to 24.0 and "Until Expiry" to 72.0. With limitDuration off,
                            // the hours are null whatever chip is selected. Options are trimmed
                            // after blanks are filtered out, so " Up " is sent as "Up" and the row
                            // order is kept.
                            onSubmitPoll(
                                question.trim(),
                                validOptions.map { it.trim() },
                                allowMultiple,
                                if (limitDuration) durationToHours(selectedDuration) else null,
                            )
                            // Closing follows the submit callback in the same click, so the caller
                            // sees onSubmitPoll before onDismiss.
                            onDismiss()
                        }
                    },
                    modifier = Modifier.height(36.dp),
                    enabled = isValid,
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = BluePrimary,
                        contentColor = Color.White,
                        disabledContainerColor = BluePrimary.copy(alpha = 0.25f),
                        disabledContentColor = Color.White.copy(alpha = 0.6f),
                    ),
                    contentPadding = PaddingValues(horizontal = 18.dp, vertical = 6.dp),
                ) {
                    Text("Post")
                }
            }

            // ── Question & description ────────────────────────────────
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                border = BorderStroke(1.dp, StrokeSoft),
            ) {
                Column(modifier = Modifier.padding(14.dp)) {
                    // The question field has no singleLine flag, so it can wrap and accept
                    // newlines. Its placeholder is drawn by the decoration box.
                    BasicTextField(
                        value = question,
                        onValueChange = { question = it },
                        textStyle = EvriVikTypography.titleMedium.copy(color = TextPrimary, fontWeight = FontWeight.W600),
                        modifier = Modifier.fillMaxWidth(),
                        decorationBox = { innerTextField ->
                            Box {
                                // The placeholder shows only for a truly empty string. A single
                                // space hides it, even though isValid still treats that question
                                // as blank.
                                if (question.isEmpty()) {
                                    Text(
                                        "Ask a polished market question...",
                                        style = EvriVikTypography.titleMedium,
                                        color = TextMuted,
                                    )
                                }
                                // innerTextField must be called inside the decoration box, or the
                                // typed text and cursor are not drawn. Calling it after the
                                // placeholder draws it on top.
                                innerTextField()
                            }
                        },
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    BasicTextField(
                        value = description,
                        onValueChange = { description = it },
                        textStyle = EvriVikTypography.bodySmall.copy(color = TextSub),
                        modifier = Modifier.fillMaxWidth(),
                        decorationBox = { innerTextField ->
                            Box {
                                // The description has its own placeholder but is never validated
                                // or submitted.
                                if (description.isEmpty()) {
                                    Text(
                                        "Explain the chart, trigger, and voting context",
                                        style = EvriVikTypography.bodySmall,
                                        color = TextMuted,
                                    )
                                }
                                innerTextField()
                            }
                        },
                    )
                }
            }

            // Prompt starters are only offered while the question is empty
            if (question.isEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Tapping a chip replaces the question text. The question then becomes
                    // non-empty, so the whole chip row disappears on the next recomposition.
                    promptSuggestions.take(2).forEach { prompt ->
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color.White)
                                .border(1.dp, StrokeSoft, RoundedCornerShape(8.dp))
                                .clickable { question = prompt }
                                .padding(horizontal = 9.dp, vertical = 5.dp),
                        ) {
                            Text(
                                prompt,
                                color = BluePrimary,
                                maxLines = 1,
                                style = EvriVikTypography.labelSmall.copy(fontSize = 11.sp, fontWeight = FontWeight.W500),
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // ── Options ───────────────────────────────────────────────
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                border = BorderStroke(1.dp, StrokeSoft),
            ) {
                Column(modifier = Modifier.padding(14.dp)) {
                    // Shows slots left, not valid options, and turns green using the same isValid
                    // as the Post button.
                    Text(
                        text = "OPTIONS ($remainingSlots/$maxOptions REMAINING)",
                        style = EvriVikTypography.labelSmall.copy(
                            fontSize = 10.sp,
                            fontWeight = FontWeight.W600,
                            fontFamily = JetBrainsMono,
                        ),
                        color = if (isValid) GreenBull else TextMuted,
                    )

                    // Rows are identified only by position, so each callback below uses the index
                    // captured in this composition.
                    options.forEachIndexed { index, option ->
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Each edit copies the list and replaces one entry by index. Assigning
                            // the copy recomposes every reader of options, including validOptions
                            // and isValid.
                            BasicTextField(
                                value = option,
                                onValueChange = { value ->
                                    val mutable = options.toMutableList()
                                    mutable[index] = value
                                    options = mutable
                                },
                                singleLine = true,
                                textStyle = EvriVikTypography.bodyMedium.copy(color = TextPrimary),
                                modifier = Modifier
                                    .weight(1f)
                                    .clip(RoundedCornerShape(8.dp))
                                    .border(1.dp, StrokeSoft, RoundedCornerShape(8.dp))
                                    .padding(horizontal = 10.dp, vertical = 8.dp),
                                decorationBox = { innerTextField ->
                                    Box {
                                        if (option.isEmpty()) {
                                            Text(
                                                "Option ${index + 1}",
                                                style = EvriVikTypography.bodyMedium,
                                                color = TextMuted,
                                            )
                                        }
                                        innerTextField()
                                    }
                                },
                            )
                            // The remove button appears only when there are more than two rows, so
                            // the list never drops below two. Removing shifts later rows up:
                            // removing index 1 from [A, B, C] leaves [A, C].
                            if (options.size > 2) {
                                IconButton(
                                    onClick = {
                                        options = options.toMutableList().also { it.removeAt(index) }
                                    },
                                    modifier = Modifier.size(28.dp),
                                ) {
                                    Icon(
                                        Icons.Outlined.Close,
                                        contentDescription = "Remove option",
                                        modifier = Modifier.size(16.dp),
                                        tint = TextMuted,
                                    )
                                }
                            }
                        }
                    }

                    // Adding appends an empty row, which counts against remainingSlots right away
                    // even though it is not yet a valid option.
                    if (remainingSlots > 0) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            "+ Add option",
                            style = EvriVikTypography.labelSmall.copy(fontSize = 11.sp, fontWeight = FontWeight.W600),
                            color = BluePrimary,
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .clickable { options = options + "" }
                                .padding(horizontal = 9.dp, vertical = 5.dp),
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // ── Settings ──────────────────────────────────────────────
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                border = BorderStroke(1.dp, StrokeSoft),
            ) {
                Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
                    // Each toggle row writes straight into its own state variable through the
                    // callback.
                    SettingToggleRow(
                        icon = Icons.Outlined.Check,
                        iconTint = BluePrimary,
                        title = "Allow Multiple Choices",
                        subtitle = "Users can vote for multiple options",
                        checked = allowMultiple,
                        onCheckedChange = { allowMultiple = it },
                    )

                    SettingToggleRow(
                        icon = Icons.Outlined.Refresh,
                        iconTint = GreenBull,
                        title = "Allow Re-Voting",
                        subtitle = "Users can change their selected option",
                        checked = allowRevoting,
                        onCheckedChange = { allowRevoting = it },
                    )

                    SettingToggleRow(
                        icon = Icons.AutoMirrored.Outlined.List,
                        iconTint = TextMuted,
                        title = "Shuffle Options",
                        subtitle = "Randomize option order for every voter",
                        checked = shuffleOptions,
                        onCheckedChange = { shuffleOptions = it },
                    )

                    SettingToggleRow(
                        icon = Icons.Outlined.Star,
                        iconTint = BluePrimary,
                        title = "Set Correct Answer",
                        subtitle = "Reveal the right answer after polling ends",
                        checked = setCorrectAnswer,
                        onCheckedChange = { setCorrectAnswer = it },
                    )

                    SettingToggleRow(
                        icon = Icons.Outlined.Lock,
                        iconTint = TextPrimary,
                        title = "Restrict to Subscribers",
                        subtitle = "Only pro subscribers can vote",
                        checked = restrictToSubscribers,
                        onCheckedChange = { restrictToSubscribers = it },
                    )

                    // Switching this off hides the chips and makes Post send null hours.
                    // selectedDuration is kept, so switching back on restores the last chip.
                    SettingToggleRow(
                        icon = Icons.Outlined.DateRange,
                        iconTint = GreenBull,
                        title = "Limit Voting Duration",
                        subtitle = "Poll auto-closes after duration",
                        checked = limitDuration,
                        onCheckedChange = { limitDuration = it },
                    )

                    // ── Duration chips ────────────────────────────────
                    if (limitDuration) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                        ) {
                            // Exactly one chip is highlighted, the one equal to selectedDuration.
                            // The chips sit in a plain Row with no wrapping or scrolling.
                            durations.forEach { duration ->
                                val selected = duration == selectedDuration
                                Box(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(if (selected) BluePrimary else Color.White)
                                        .border(1.dp, if (selected) BluePrimary else StrokeSoft, RoundedCornerShape(8.dp))
                                        .clickable { selectedDuration = duration }
                                        .padding(horizontal = 9.dp, vertical = 5.dp),
                                ) {
                                    Text(
                                        duration,
                                        color = if (selected) Color.White else TextMuted,
                                        maxLines = 1,
                                        style = EvriVikTypography.labelSmall.copy(fontSize = 11.sp, fontWeight = FontWeight.W500),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

// ── Helpers ──────────────────────────────────────────────────────────

private fun durationToHours(label: String): Double? = when (label) {
    "1 Hour"       -> 1.0
    "24 Hours"     -> 24.0
    "Until Expiry" -> 72.0
    "Market Close" -> 6.0
    else           -> null
}

/**
 * Renders one settings line: a tinted icon tile, a title over a subtitle, and a switch. Tapping
 * the row reports !checked, and the switch reports its own new value, so both paths call
 * onCheckedChange with the flipped value. The caller must store that value for the row to change.
 */
@Composable
internal fun SettingToggleRow(
    icon: ImageVector,
    iconTint: Color,
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onCheckedChange(!checked) }
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has a null content description, so accessibility services read the title and
        // subtitle instead.
        Box(
            modifier = Modifier
                .size(30.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(iconTint),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.White,
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                title,
                style = EvriVikTypography.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.W600),
                color = TextPrimary,
            )
            Text(
                subtitle,
                style = EvriVikTypography.bodySmall.copy(fontSize = 11.5.sp, lineHeight = 15.sp),
                color = TextSub,
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // The unchecked border is set to transparent, so only the track color marks the off state.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.height(28.dp),
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = BluePrimary,
                uncheckedThumbColor = Color.White,
                uncheckedTrackColor = Color(0xFFCBD5E1),
                uncheckedBorderColor = Color.Transparent,
            ),
        )
    }
}
