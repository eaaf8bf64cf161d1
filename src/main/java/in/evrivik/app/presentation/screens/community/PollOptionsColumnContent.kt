/*
 * Renders the editable option list of a poll composer: a heading, a red hint while the poll is not
 * yet valid, one lettered row per option with a text field and an optional remove button, an
 * add-option row, and a footer about remaining slots. Each edit, removal and addition replaces the
 * caller's options state with a new list rather than changing the old one, so Compose sees a new
 * value and recomposes. The question state is only read here. Validity, the valid options, the
 * maximum and the remaining-slot count come from the caller and should be derived from the same
 * options state so they match the rows shown.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.blueLight
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.evriVikTypography

/**
 * isValid and validOptions drive only the red hint, maxOptions decides whether the add row
 * appears, and remainingSlots drives only the footer text; options is both read and written,
 * question only read.
 */
@Composable
internal fun ColumnScope.PollOptionsColumnContent(
    validOptions: List<String>,
    isValid: Boolean,
    maxOptions: Int,
    remainingSlots: Int,
    options: MutableState<List<String>>,
    question: MutableState<String>
) {
    // Every child below is laid out in this padded inner column, in order: heading, optional hint,
    // option rows, add row, footer.
    Column(
        modifier = Modifier.padding(14.dp),
        content = {
            Text(
                text = "Poll options",
                color = bluePrimary,
                style = evriVikTypography.labelMedium.copy(
                    fontWeight = FontWeight.W700,
                    fontSize = 13.sp
                ),
                modifier = Modifier.padding(bottom = 12.dp)
            )

            if (!isValid && (question.value.isNotBlank() || validOptions.isNotEmpty() || options.value.any { !it.isBlank() })) {
                // Reached only when the poll is invalid and the user has typed something, so a
                // fresh empty form shows no error. A blank question takes priority; otherwise the
                // shortfall is counted against two, e.g. one valid option gives 2 - 1 = 1 and
                // reads "Add at least 1 more option", and none gives "Add at least 2 more
                // options".
                Text(
                    text = if (question.value.isBlank()) "Add a question first" else "Add at least ${2 - validOptions.size} more option${if (2 - validOptions.size > 1) "s" else ""}",
                    color = redBear,
                    style = evriVikTypography.labelSmall.copy(
                        fontWeight = FontWeight.W600,
                        fontSize = 11.sp
                    ),
                    modifier = Modifier.padding(bottom = 8.dp)
                )
            }

            // Individual options
            options.value.forEachIndexed { index, optionValue ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The badge turns blue once its option has non-blank text and stays grey while
                    // the option is empty or only whitespace.
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .size(28.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(if (optionValue.isNotBlank()) blueLight else Color(0xFFF1F3F6))
                    ) {
                        // The letter is offset from 'A' by the row position, so index 0 shows A
                        // and index 2 shows C; it follows position, not content, and shifts when a
                        // row above is removed.
                        Text(
                            text = ('A' + index).toString(),
                            color = if (optionValue.isNotBlank()) bluePrimary else textMuted,
                            style = evriVikTypography.labelSmall.copy(
                                fontWeight = FontWeight.W800,
                                fontSize = 12.sp
                            )
                        )
                    }
                    // Fixed gap between the badge and the text field, which takes the remaining
                    // width through weight(1f).
                    Spacer(modifier = Modifier.width(10.dp))
                    // Typing copies the current list, overwrites the entry at this row's index and
                    // assigns the copy back; assigning a new list is what updates the state, since
                    // changing the existing list in place would not. The placeholder numbers from
                    // one while the badge letters from A.
                    OutlinedTextField(
                        value = optionValue,
                        onValueChange = { newText ->
                            val updatedList = options.value.toMutableList()
                            updatedList[index] = newText
                            options.value = updatedList
                        },
                        textStyle = evriVikTypography.bodyMedium.copy(
                            color = textPrimary,
                            fontWeight = FontWeight.W600,
                            fontSize = 14.sp
                        ),
                        placeholder = { Text(text = "Enter option ${index + 1}...", fontSize = 13.5.sp, color = textMuted) },
                        modifier = Modifier.weight(1f),
                        singleLine = true,
                        shape = RoundedCornerShape(10.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = bluePrimary,
                            unfocusedBorderColor = strokeSoft,
                            focusedContainerColor = Color(0xFFFAFBFD),
                            unfocusedContainerColor = Color(0xFFFAFBFD)
                        )
                    )

                    // Remove option button if more than 2 are defined
                    if (options.value.size > 2) {
                        // The remove control appears only while there are more than two rows, so
                        // this button can never bring the list below two rows; the count includes
                        // blank rows.
                        Spacer(modifier = Modifier.width(6.dp))
                        // removeAt shifts every later option up by one, so on the next composition
                        // their letters and placeholder numbers move down, e.g. removing B turns
                        // the old C into B.
                        IconButton(
                            onClick = {
                                val optionsList = options.value.toMutableList()
                                optionsList.removeAt(index)
                                options.value = optionsList
                            },
                            modifier = Modifier
                                .size(30.dp)
                                .clip(CircleShape)
                                .background(Color(0xFFFEF2F2))
                        ) {
                            // The red close icon is the visible content of the circular remove
                            // button; its description reads "Remove" for accessibility.
                            Icon(
                                imageVector = Icons.Outlined.Close,
                                contentDescription = "Remove",
                                tint = redBear,
                                modifier = Modifier.size(15.dp)
                            )
                        }
                    }
                }
            }

            // Add option row trigger
            if (options.value.size < maxOptions) {
                // Shown only while the row count, blank rows included, is below maxOptions. A tap
                // appends an empty string, which shows up as a new grey-badged blank row at the
                // end, and once the count reaches maxOptions this row disappears.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .clickable(onClick = { options.value = options.value + "" })
                        .padding(horizontal = 4.dp, vertical = 8.dp)
                ) {
                    // Plus icon tinted to match the label, marking the whole row as the add
                    // action.
                    Icon(
                        imageVector = Icons.Outlined.Add,
                        contentDescription = "Add Option",
                        tint = bluePrimary,
                        modifier = Modifier.size(18.dp)
                    )
                    // Small gap between the plus icon and its label.
                    Spacer(modifier = Modifier.width(8.dp))
                    // The label is plain text; the click handler sits on the surrounding row, so
                    // tapping anywhere in the row adds an option.
                    Text(
                        text = "Add an Option",
                        color = bluePrimary,
                        style = evriVikTypography.labelLarge.copy(
                            fontWeight = FontWeight.W700,
                            fontSize = 13.5.sp
                        )
                    )
                }
            }

            Text(
                text = if (remainingSlots > 0) {
                    "You can add $remainingSlots more options"
                } else {
                    "Maximum 10 options reached"
                },
                style = evriVikTypography.bodySmall.copy(
                    color = textMuted,
                    fontSize = 11.5.sp
                ),
                modifier = Modifier.padding(start = 4.dp, top = 4.dp)
            )
        }
    )
}
