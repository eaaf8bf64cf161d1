/*
 * Returns a composable lazy-list item that fills a "Published by" section with up to three lines
 * of text: author, fund name and tracking count. The author is the idea's own expert, else the
 * fund's expert, else the fixed text "Author unavailable", so that line always shows. When the
 * fund or its name is null, the fund line is left out, and the count line then sits 12 dp below
 * the author.
 */
package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.data.models.TradeIdea
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub

/** List item showing the author, fund and tracking count of an idea. */
internal fun PublishedByItem(
    idea: TradeIdea
): @Composable LazyItemScope.() -> Unit = {
    StudyDetailSection(
        title = "Published by",
        content = {
            val author = idea.expert?.name ?: idea.fund?.expert?.name ?: "Author unavailable"
            Text(
                text = author,
                color = TextPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = PlusJakartaSans
            )
            idea.fund?.name?.let {
                // Shown only when a fund name exists; the 6 dp top padding places it under the
                // author.
                Text(
                    text = it,
                    modifier = Modifier.padding(top = 6.dp),
                    color = TextSub,
                    fontSize = 11.sp,
                    fontFamily = PlusJakartaSans
                )
            }
            Text(
                text = "${idea.mirrorCount} tracking this study",
                modifier = Modifier.padding(top = 12.dp),
                color = TextSub,
                fontSize = 10.sp,
                fontFamily = PlusJakartaSans
            )
        }
    )
}
