/*
 * Renders a chat with the study assistant, whose state lives in AIAssistantViewModel. The screen
 * collects that state and lists its messages, adding a typing line while isTyping is true. Text
 * reaches the view model in two ways: a tap on a suggested prompt chip, or InputRow. InputRow
 * receives the locally remembered draft together with the view model. The screen itself never
 * edits the message list, so anything it shows comes from the view model's state.
 */
package `in`.evrivik.app.presentation.screens.ai

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.blueLight
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/** Prompts offered above the input; a tap sends one as typed. */
private val SUGGESTED_PROMPTS = listOf("How do I size risk?", "Study RELIANCE", "Market sentiment")

/** The study assistant: the thread, a typing line while a reply is pending, prompt chips and the input row. */
@Composable
fun AIAssistantScreen(
    onBack: () -> Unit,
    viewModel: AIAssistantViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on every new state the view model emits, so the list
    // and the typing line follow the latest emission.
    val uiState by viewModel.uiState.collectAsState()
    // The draft is remembered rather than saved, so it survives recomposition but not a
    // configuration change. Chip taps never touch it.
    val input = remember { mutableStateOf("") }

    Column(modifier = Modifier.fillMaxSize().background(bgSurface)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "Back", tint = textSub)
            }
            Text("AI Study Assistant", color = textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = syne)
        }
        // weight(1f) gives the message list all the height left after the title row, the chips and
        // the input row, which keeps the input pinned to the bottom.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Keying by message id lets Compose keep each bubble in place as messages arrive. Ids
            // must be unique, because a lazy list rejects duplicate keys.
            items(uiState.messages, key = { it.id }) { message -> ChatBubble(message) }
            // The typing line has its own fixed key, so it sits after the last message and
            // disappears as soon as isTyping turns false.
            if (uiState.isTyping) item(key = "typing") { Text("Assistant is typing…", color = textMuted, fontSize = 11.sp) }
        }
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // A chip sends its own text straight to the view model and leaves whatever is typed in
            // the input untouched.
            SUGGESTED_PROMPTS.forEach { chip ->
                Surface(
                    modifier = Modifier.clickable { viewModel.sendMessage(chip) },
                    shape = RoundedCornerShape(16.dp),
                    color = bgPage,
                    border = BorderStroke(1.dp, strokeSoft),
                ) { ChipText(chip) }
            }
        }
        InputRow(state = input, viewModel = viewModel)
    }
}

/** One turn: the user's on the right, the assistant's on the left. */
@Composable
private fun ChatBubble(message: ChatMessage) {
    // Any sender other than exactly USER, including a different letter case, is drawn as an
    // assistant bubble on the left.
    val mine = message.sender == "USER"
    Box(Modifier.fillMaxWidth(), contentAlignment = if (mine) Alignment.CenterEnd else Alignment.CenterStart) {
        // Bubbles are capped at 300 dp wide, so long replies wrap instead of spanning the whole
        // row.
        Column(
            Modifier.widthIn(max = 300.dp)
                .background(if (mine) blueLight else bgPage, RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
        ) {
            Text(message.text, color = textPrimary, fontSize = 12.5.sp, lineHeight = 17.sp)
            Text(message.timestamp, color = textMuted, fontSize = 9.sp)
        }
    }
}
