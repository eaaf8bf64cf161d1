/*
 * Renders a card body in two steps: it first groups the blocks into sections, then draws each
 * section. Consecutive text and chip blocks share one wrapping row, and each table or image gets a
 * section of its own, which breaks the row. InlineBlock can draw any single block, so both kinds
 * of section can fall back on it.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.screens.community.parseRichText
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * The body of an article card: runs of text and chips flow together, while tables and images
 * stand as blocks of their own, in the order of [blocks].
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ArticleCardBody(blocks: List<ArticleBlock>, horizontalPadding: Dp) {
    // Grouping reruns only when the blocks list changes. For Text, Stock, Image, Date it yields
    // Inline[Text, Stock], Block[Image], Inline[Date].
    val sections = remember(blocks) {
        val out = mutableListOf<CardBodySection>()
        val run = mutableListOf<ArticleBlock>()
        // The run is copied before it is cleared, because the section keeps the list. An empty run
        // adds nothing, so two tables in a row leave no empty section between them.
        fun flush() { if (run.isNotEmpty()) { out += CardBodySection.InlineSection(run.toList()); run.clear() } }
        blocks.forEach { b ->
            if (b is ArticleBlock.TableBlock || b is ArticleBlock.ImageBlock) { flush(); out += CardBodySection.BlockSection(b) } else run += b
        }
        // Closes the trailing run; without this, text after the last table or image would be
        // dropped.
        flush()
        out
    }
    Column(Modifier.padding(horizontal = horizontalPadding)) {
        sections.forEach { section ->
            when (section) {
                is CardBodySection.InlineSection -> FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    section.items.forEach { InlineBlock(it) }
                }
                is CardBodySection.BlockSection -> when (val b = section.block) {
                    is ArticleBlock.TableBlock -> ArticleTableBlock(tableData = b.data)
                    is ArticleBlock.ImageBlock -> ArticleImageBlock(imageUri = b.imageUri)
                    else -> InlineBlock(b)
                }
            }
        }
    }
}

@Composable
private fun InlineBlock(block: ArticleBlock) {
    when (block) {
        is ArticleBlock.TextBlock -> {
            // Parsed again only when the raw text changes; surrounding whitespace is trimmed
            // before parseRichText, and only its display text is shown.
            val text = remember(block.tfv.text) { parseRichText(block.tfv.text.trim()).display }
            Text(text, color = EditorPalette.ink, fontFamily = plusJakartaSans, fontSize = 14.sp, lineHeight = 21.sp)
        }
        is ArticleBlock.StockChipBlock -> StockMentionChip(block.symbol, block.price, block.direction)
        is ArticleBlock.DateChipBlock -> DateChip(block.date, block.time)
        is ArticleBlock.TableBlock -> ArticleTableBlock(tableData = block.data)
        is ArticleBlock.ImageBlock -> ArticleImageBlock(imageUri = block.imageUri)
    }
}
