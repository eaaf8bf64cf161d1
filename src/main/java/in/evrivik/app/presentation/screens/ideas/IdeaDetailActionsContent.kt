/*
 * Renders the bottom action column of a study detail screen: an optional track or stop-tracking
 * button above a button that opens the paper portfolio. The composable reads uiState.value during
 * composition, so state changes recompose the label and the enabled flag. A tracking click either
 * calls the view model's unmirror action or sets the caller's showMirrorSheet flag to begin
 * tracking.
 */
package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.data.models.TradeIdea
import `in`.evrivik.app.presentation.components.study.studyClosed
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft

/**
 * Everything invoke needs arrives through the constructor. Because idea is fixed for each
 * instance, live tracking status is also taken from uiState, not only from idea.isMirrored.
 */
internal class IdeaDetailActionsContent(
    private val idea: TradeIdea,
    private val onNavigateToPortfolio: () -> Unit,
    private val uiState: androidx.compose.runtime.State<IdeaDetailUiState>,
    private val viewModel: IdeaDetailViewModel,
    private val showMirrorSheet: androidx.compose.runtime.MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // navigationBarsPadding keeps the buttons clear of the system navigation bar. spacedBy
        // puts 8dp between the two buttons when both are shown.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // ── Mirror / Unmirror ────────────────────────────────────────────
                    if (!studyClosed(idea.status)) {
                        // The button appears only while studyClosed returns false for idea.status.
                        // Otherwise the column holds just the portfolio button.
                        Button(
                            onClick = {
                                if (idea.isMirrored || uiState.value.userMirror != null) {
                                    viewModel.unmirrorTrade()
                                } else {
                                    // Starting to track does not call the view model here. It only
                                    // sets the caller-owned flag, and this class never resets it.
                                    showMirrorSheet.value = true
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(44.dp),
                            enabled = !uiState.value.isMirroringInProgress,
                            shape = RoundedCornerShape(6.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = bluePrimary)
                        ) {
                            Text(
                                when {
                                    // This case is checked first, so the label reads Saving… while
                                    // a save runs, even for a tracked study, which matches the
                                    // disabled button.
                                    uiState.value.isMirroringInProgress -> "Saving…"
                                    // This uses the same two-source test as the click handler, so
                                    // the label always matches the action a click will take.
                                    idea.isMirrored || uiState.value.userMirror != null -> "Stop tracking"
                                    else -> "Track this study"
                                },
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = plusJakartaSans
                            )
                        }
                    }

            // ── Secondary action: view portfolio ────────────────────────────
            OutlinedButton(
                onClick = onNavigateToPortfolio,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(42.dp),
                shape = RoundedCornerShape(6.dp),
                border = BorderStroke(1.dp, strokeSoft)
            ) {
                // The icon is decorative and has no content description, because the text beside
                // it labels the button.
                Icon(
                    androidx.compose.material.icons.Icons.Default.TrendingUp,
                    contentDescription = null,
                    modifier = Modifier.size(13.dp)
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    "View paper portfolio",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = plusJakartaSans
                )
            }
        }
    }
}
