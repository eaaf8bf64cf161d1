/*
 * Renders the outcome of posting an idea as a white, rounded, bordered card. It has a header with
 * a count, then one NoticeRow for each entry in state.value.results, kept in list order. A
 * successful result shows a check icon in emeraldDeep. A failed result shows an error icon in red,
 * together with its own message.
 */
package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.PlusJakartaSans

@Composable
fun PostIdeaResultsItem(
    state: State<PostIdeaUiState>,
    succeeded: Int,
    emeraldDeep: Color,
    red: Color,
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
        // The first number comes from the caller's succeeded value and is not counted from results
        // here. For example, with succeeded = 2 and three results, the header reads "POSTING
        // RESULT (2 of 3)". With an empty list it shows "(… of 0)" and no rows.
        Text(
            "POSTING RESULT ($succeeded of ${state.value.results.size})", 
            style = TextStyle(color = textMuted, fontSize = 8.5.sp, fontWeight = FontWeight.Bold, fontFamily = PlusJakartaSans)
        )
        Spacer(Modifier.height(6.dp))
        
        state.value.results.forEach { result ->
            val icon = if (result.ok) Icons.Outlined.CheckCircle else Icons.Outlined.ErrorOutline
            val color = if (result.ok) emeraldDeep else red
            // Only failures show result.message. A successful row always reads "<fundName> —
            // posted", whatever message it carries.
            val message = if (result.ok) "${result.fundName} — posted" else "${result.fundName} — ${result.message}"
            NoticeRow(icon, color, message)
            // The spacer follows every row, including the last one, so the card ends with 6.dp of
            // extra space below the final notice.
            Spacer(Modifier.height(6.dp))
        }
    }
}
