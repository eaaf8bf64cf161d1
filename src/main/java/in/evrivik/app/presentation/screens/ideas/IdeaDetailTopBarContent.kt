/*
 * Draws the detail screen's top bar: a back button, a fixed two-line title, and a share button.
 * Sharing builds a plain-text summary of the idea's instrument and three prices formatted by
 * studyRupees, then hands it to the system chooser through the given Context. When idea is null,
 * the share button is disabled.
 */
package `in`.evrivik.app.presentation.screens.ideas

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.data.models.TradeIdea
import `in`.evrivik.app.presentation.components.study.studyRupees
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * idea is nullable so the bar can render with no study loaded. Only the share button depends on
 * it.
 */
internal class IdeaDetailTopBarContent(
    private val onNavigateBack: () -> Unit,
    private val idea: TradeIdea?,
    private val context: Context
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onNavigateBack) {
                Icon(
                    androidx.compose.material.icons.Icons.Default.ArrowBack,
                    contentDescription = "Back"
                )
            }

            // weight(1f) gives the title column all the remaining width, which pushes the share
            // button to the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "Study details",
                    color = textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = plusJakartaSans
                )
                Text(
                    "PAPER · SIMULATION",
                    color = textSub,
                    fontSize = 9.sp,
                    fontFamily = plusJakartaSans
                )
            }

            // enabled = idea != null blocks taps when there is no idea, and the let inside onClick
            // also skips the work if idea is null.
            IconButton(
                onClick = {
                    idea?.let { studyIdea ->
                        val text = buildString {
                            // The first line repeats the subtitle label, so the shared text
                            // carries the paper-simulation marker.
                            appendLine("PAPER · SIMULATION")
                            appendLine(studyIdea.instrumentName)
                            appendLine("Study price ${studyRupees(studyIdea.entryPrice)}")
                            appendLine("Study target ${studyRupees(studyIdea.targetPrice)}")
                            // append is used instead of appendLine, so the shared text has no
                            // trailing newline.
                            append("Invalidation ${studyRupees(studyIdea.slPrice)}")
                        }
                        // ACTION_SEND with type text/plain and EXTRA_TEXT is the standard Android
                        // intent for sharing text.
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, text)
                        }
                        // createChooser makes the system show an app picker titled Share study on
                        // every share instead of going straight to a default app.
                        context.startActivity(Intent.createChooser(shareIntent, "Share study"))
                    }
                },
                enabled = idea != null
            ) {
                Icon(
                    androidx.compose.material.icons.Icons.Default.Share,
                    contentDescription = "Share"
                )
            }
        }
    }
}
