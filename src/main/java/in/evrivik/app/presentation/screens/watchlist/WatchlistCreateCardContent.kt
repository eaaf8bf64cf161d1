/*
 * Renders the body of the create-watchlist card: a title, a hint, a single-line name field and
 * Cancel/Create buttons. The name and the dialog's visibility live in MutableState objects owned
 * by the caller, so edits here are seen by whoever hosts the dialog. Create hands the name to the
 * view model, then clears the field and hides the dialog, while Cancel only hides it.
 */
package `in`.evrivik.app.presentation.screens.watchlist

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.Syne
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textDim
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Being a ColumnScope extension lets the buttons use weight and ties this content to a Column
 * parent. The caller must pass the same state objects it reads, or closing here will not close its
 * dialog.
 */
@Composable
internal fun ColumnScope.WatchlistCreateCardContent(
    newWatchlistInputDelegate: MutableState<String>,
    showCreateWatchlistDialogDelegate: MutableState<Boolean>,
    viewModel: WatchlistViewModel,
) {
    // Property delegation reads and writes the caller's state, so each keystroke recomposes this
    // card and any other reader of that state.
    var newWatchlistInput by newWatchlistInputDelegate
    var showCreateWatchlistDialog by showCreateWatchlistDialogDelegate

    // Captured once so both container colours of the field share one value.
    val bgSubtleSnap = bgSubtle
    val transparentColor = Color.Transparent
    Column(
        modifier = Modifier.padding(20.dp),
    ) {
        Text(
            "New Watchlist",
            color = textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = Syne,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            "Group scrips by strategy — e.g. Options Scalp, High Beta",
            color = textMuted,
            fontSize = 11.sp,
            fontFamily = PlusJakartaSans,
        )
        Spacer(modifier = Modifier.height(14.dp))

        // The unfocused border is transparent, so the field shows only its filled background until
        // it is focused.
        OutlinedTextField(
            value = newWatchlistInput,
            onValueChange = { newWatchlistInput = it },
            placeholder = { Text("Watchlist name", color = textDim, fontSize = 14.sp) },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = bgSubtleSnap,
                unfocusedContainerColor = bgSubtleSnap,
                focusedBorderColor = bluePrimary,
                unfocusedBorderColor = transparentColor,
            ),
            shape = RoundedCornerShape(10.dp),
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(modifier = Modifier.height(16.dp))

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Leaves the typed name in place, so reopening the dialog shows the earlier text.
            OutlinedButton(
                onClick = { showCreateWatchlistDialog = false },
                modifier = Modifier.weight(1f).height(42.dp),
                shape = RoundedCornerShape(10.dp),
                border = BorderStroke(1.dp, strokeSoft),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = textSub),
            ) { Text("Cancel", fontWeight = FontWeight.Medium) }
            // Enabled only for names with a non-whitespace character, so "   " keeps the button
            // disabled at 40% alpha. The same check in onClick repeats the guard, and the name is
            // sent as typed, with no trimming.
            Button(
                onClick = {
                    if (newWatchlistInput.isNotBlank()) {
                        // The view model gets the name before the field is cleared, because
                        // clearing first would send an empty string.
                        viewModel.addNewWatchlist(newWatchlistInput)
                        newWatchlistInput = ""
                        showCreateWatchlistDialog = false
                    }
                },
                enabled = newWatchlistInput.isNotBlank(),
                modifier = Modifier.weight(1f).height(42.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = bluePrimary,
                    disabledContainerColor = bluePrimary.copy(alpha = 0.4f),
                ),
            ) { Text("Create", fontWeight = FontWeight.SemiBold) }
        }
    }
}
