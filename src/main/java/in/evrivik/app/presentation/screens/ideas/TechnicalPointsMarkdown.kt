package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.runtime.Composable
import com.halilibo.richtext.markdown.Markdown
import com.halilibo.richtext.ui.RichTextScope
import `in`.evrivik.app.data.models.TradeIdea

/** Renders the idea's reasoning as markdown. */
internal fun TechnicalPointsMarkdown(
    idea: TradeIdea
): @Composable RichTextScope.() -> Unit = {
    Markdown(content = idea.reasoning!!)
}
