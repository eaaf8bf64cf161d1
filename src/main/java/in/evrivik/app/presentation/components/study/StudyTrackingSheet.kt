/*
 * Shows a modal bottom sheet where the user reviews one study and confirms paper tracking of it.
 * The three price levels are read from the study once per composition and feed both the price row
 * and the `canConfirm` check. When a price is missing or the study is closed, the sheet shows a
 * warning and disables TRACK. BACK and every dismiss gesture go to `onDismiss`, and only TRACK
 * calls `onConfirm`. The sheet keeps no state of its own beyond sheet and scroll state, so the
 * caller decides when it is shown and removed.
 */
package `in`.evrivik.app.presentation.components.study

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * `ModalBottomSheet` and `rememberModalBottomSheetState` are experimental Material 3 APIs, so the
 * opt-in is needed to compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StudyTrackingSheet(
    study: StudySnapshot,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // With `skipPartiallyExpanded = true` the sheet opens straight to full expansion and has no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Each label is paired with a nullable price. List order sets the left-to-right column order.
    // The same list drives both the display and the confirm check, so a missing level is shown and
    // also blocks confirmation.
    val levels =
        listOf(
            "Study price" to studyPrice(study.entry),
            "Invalidation" to studyPrice(study.stop),
            "Study target" to studyPrice(study.target),
        )
    // One null level is enough to block confirmation. For example, entry and target present but
    // stop null makes `all` false, so `canConfirm` is false, the warning shows and TRACK is
    // disabled. A closed status blocks it even when all three prices exist.
    val canConfirm = !studyClosed(study.status) && levels.all { (_, value) -> value != null }
    // A swipe down or a scrim tap calls `onDismiss`. On wide screens the sheet is capped at 400dp
    // wide.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        containerColor = bgSurface,
        sheetMaxWidth = 400.dp,
    ) {
        // The vertical scroll keeps the buttons reachable when the content is taller than the
        // screen. Both padding calls come after `verticalScroll`, so they pad the scrolled
        // content.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                Text(
                    text = "PAPER · SIMULATION",
                    fontFamily = plusJakartaSans,
                    fontSize = 9.sp,
                    color = textSub,
                )
                Text(
                    text = "Track this study",
                    fontFamily = plusJakartaSans,
                    fontSize = 15.sp,
                    color = textPrimary,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            // A null, empty or whitespace-only symbol falls back to the placeholder text.
            Text(
                text = study.symbol?.takeIf { it.isNotBlank() } ?: "Instrument unavailable",
                fontFamily = plusJakartaSans,
                fontSize = 13.sp,
                color = textPrimary,
                fontWeight = FontWeight.SemiBold,
            )
            Surface(
                shape = RoundedCornerShape(6.dp),
                color = bgSubtle.copy(alpha = 0.5f),
                border = BorderStroke(1.dp, strokeSoft),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each level column gets `weight(1f)`, so the three share the row width
                    // equally whatever the length of their figures.
                    levels.forEach { (label, value) ->
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(5.dp),
                        ) {
                            Text(
                                text = label,
                                fontFamily = plusJakartaSans,
                                fontSize = 9.sp,
                                color = textSub,
                            )
                            // `value` may be null here, and how a missing price is rendered is
                            // left to `studyRupees`.
                            Text(
                                text = studyRupees(value),
                                fontFamily = jetBrainsMono,
                                fontSize = 11.sp,
                                color = textPrimary,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                    }
                }
            }
            Text(
                text =
                    "Tracking uses your existing virtual allocation for this desk. " +
                        "Your tracking size is set from that allocation and the current " +
                        "market price.",
                fontFamily = plusJakartaSans,
                fontSize = 11.sp,
                color = textSub,
                lineHeight = 18.sp,
            )
            // One message covers both failing conditions, so it does not say whether the study is
            // closed or a price is missing.
            if (!canConfirm) {
                Text(
                    text = "This study is closed or its price levels are unavailable.",
                    fontFamily = plusJakartaSans,
                    fontSize = 11.sp,
                    color = amberWarn,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // BACK uses the same `onDismiss` as the sheet's own dismissal, so both exits
                // follow one path.
                OutlinedButton(
                    onClick = onDismiss,
                    modifier = Modifier.heightIn(min = 44.dp),
                    shape = RoundedCornerShape(6.dp),
                    border = BorderStroke(1.dp, strokeSoft),
                ) {
                    Text(
                        text = "BACK",
                        fontFamily = plusJakartaSans,
                        fontSize = 11.sp,
                        color = textSub,
                    )
                }
                // `weight(1f)` lets TRACK take the width left after BACK's own width. While
                // `enabled` is false, taps do not reach `onConfirm`.
                Button(
                    onClick = onConfirm,
                    enabled = canConfirm,
                    shape = RoundedCornerShape(6.dp),
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor = bluePrimary,
                        ),
                    modifier =
                        Modifier
                            .weight(1f)
                            .heightIn(min = 44.dp),
                ) {
                    // `white` is referenced by its full path because it is not among the imported
                    // theme values.
                    Text(
                        text = "TRACK",
                        fontFamily = plusJakartaSans,
                        fontSize = 11.sp,
                        color = `in`.evrivik.app.presentation.theme.white,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
