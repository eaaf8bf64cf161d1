/*
 * Renders the "post to desks" card: a white, rounded, bordered column with a small header and one
 * body chosen from the current PostIdeaUiState. The body is picked in a fixed order: a loading
 * spinner, then the funds error, then an empty-desk notice, and otherwise one selectable row per
 * fund. Rows keep no selection of their own. Each row's checked look is worked out from
 * selectedFundIds on every recomposition, and a tap is passed to viewModel.toggleFund with that
 * fund's id.
 */
package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.AmberWarn
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.RedBear

@Composable
fun PostIdeaDesksItem(
    state: State<PostIdeaUiState>,
    viewModel: PostIdeaViewModel,
    emerald: Color,
    borderLight: Color,
    textMuted: Color
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .border(1.dp, borderLight, RoundedCornerShape(10.dp))
            .padding(12.dp)
    ) {
        Text(
            "POST TO DESKS", 
            style = TextStyle(color = textMuted, fontSize = 8.5.sp, fontWeight = FontWeight.Bold, fontFamily = PlusJakartaSans, letterSpacing = 0.5.sp)
        )
        Spacer(Modifier.height(6.dp))
        
        when {
            // Loading is checked first, so a stale fundsError or fund list stays hidden while a
            // reload is running.
            state.value.isLoadingFunds -> {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(modifier = Modifier.size(14.dp), color = emerald, strokeWidth = 2.dp)
                    Spacer(Modifier.width(8.dp))
                    Text("Loading your desks…", style = TextStyle(color = textMuted, fontSize = 11.5.sp, fontFamily = PlusJakartaSans))
                }
            }
            state.value.fundsError != null -> {
                // fundsError is read again through state.value, so the compiler cannot smart-cast
                // it to non-null. The elvis only satisfies the String type, because this branch is
                // reached only when the value is non-null.
                NoticeRow(Icons.Outlined.ErrorOutline, RedBear, state.value.fundsError ?: "")
            }
            // Reached only when funds are not loading and there is no error. An empty list
            // therefore means the user has no desk to post to, not that loading failed.
            state.value.funds.isEmpty() -> {
                NoticeRow(Icons.Outlined.ErrorOutline, AmberWarn, "You do not manage a desk yet. Create one to publish signals.")
            }
            else -> {
                state.value.funds.forEachIndexed { index, fund ->
                    // Thin divider between desk rows, indented past the emoji
                    if (index > 0) {
                        Box(modifier = Modifier.fillMaxWidth().padding(start = 34.dp).height(0.6.dp).background(borderLight))
                    }
                    // The arguments are positional: name, emoji, status as text, selected flag and
                    // click handler. The selected flag is true when fund.id is in selectedFundIds,
                    // so a tap changes the row's look only once the view model's state changes.
                    DeskChoiceRow(
                        fund.name,
                        fund.emoji,
                        fund.status.toString(),
                        state.value.selectedFundIds.contains(fund.id),
                        { viewModel.toggleFund(fund.id) }
                    )
                }
            }
        }
    }
}
