/*
 * Draws the profile form's bottom action bar and sends its two buttons' clicks to the form view
 * model. In setup mode it drives a stepped flow: the outlined button steps back, and the filled
 * button advances until step 2 and then saves. Outside setup the two buttons act as a plain
 * Cancel/Save pair. Both buttons read the shared form state on every recomposition and again at
 * click time. Both are locked while a save or an upload is running.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Outside setup, the outlined button calls leave. In setup it cannot call leave: at step 0 the
 * button is disabled, and at later steps it calls model.back() instead.
 */
internal class ProfileActionRow(
    private val setup: Boolean,
    private val state: State<ProfileFormState>,
    private val model: ProfileFormViewModel,
    private val leave: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The bottom safe-drawing insets and imePadding keep the row above the navigation bar and
        // above the on-screen keyboard when it is open.
        Row(
            Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom))
                .imePadding()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The button is disabled while a save or upload is in progress, so the form cannot be
            // left or rewound during one. In setup at step 0 it is also disabled, because there is
            // no earlier step.
            OutlinedButton(
                onClick = { if (setup && state.value.step > 0) model.back() else leave() },
                modifier = Modifier.height(48.dp),
                enabled = !state.value.saving && !state.value.uploading && (!setup || state.value.step > 0),
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(1.dp, strokeSoft),
            ) { Text(if (setup) "Back" else "Cancel", color = textSub, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans) }
            // For example, in setup at step 1 a click calls advance() and the label reads
            // Continue. At step 2 a click calls save(true) and the label reads Complete setup.
            // Outside setup every click calls save(false). weight(1f) gives this button all the
            // width the outlined button leaves.
            Button(
                onClick = {
                    if (setup && state.value.step < 2) model.advance() else model.save(setup)
                },
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp),
                enabled = !state.value.saving && !state.value.uploading,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = bluePrimary,
                    contentColor = Color.White,
                ),
            ) {
                // The spinner appears only while saving. An upload disables the button but shows
                // no spinner.
                if (state.value.saving) {
                    CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
                    Spacer(Modifier.width(8.dp))
                }
                // The saving label takes priority, so during a save the text no longer shows which
                // step the form is on.
                Text(
                    if (state.value.saving) "Saving changes…"
                    else if (setup && state.value.step < 2) "Continue"
                    else if (setup) "Complete setup"
                    else "Save changes",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = plusJakartaSans,
                )
            }
        }
    }
}
