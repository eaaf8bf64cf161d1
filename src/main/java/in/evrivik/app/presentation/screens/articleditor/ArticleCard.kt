/*
 * Renders a stored article as a white chat-style card, and turns its stored text into a list of
 * ArticleBlock values. ArticleCard accepts either a JSON document with a "blocks" key, decoded by
 * ArticleSerializer, or plain markdown, which goes through parseArticleMarkdown. Any failure on
 * the JSON path falls back to the markdown path. The title and blocks are remembered per markdown
 * string and then feed the reading-time estimate, the header, ArticleCardBody and the reaction
 * bars. parseArticleMarkdown walks the lines once, keeping plain text in a buffer that flushText
 * turns into a text block whenever a table, image or chip interrupts it.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.data.models.MessageReaction
import `in`.evrivik.app.presentation.components.CardNotchTail
import `in`.evrivik.app.presentation.components.chatCardShape
import `in`.evrivik.app.presentation.components.userInitials
import `in`.evrivik.app.presentation.screens.community.LikeDislikeBar
import `in`.evrivik.app.presentation.screens.community.ReactionRow
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.syne
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Group 1 is the chip type and group 2 is the payload up to the first closing bracket, so "[Stock:
 * ABC | 12 | +1%]" gives "Stock" and "ABC | 12 | +1%".
 */
private val chipTokenRegex = Regex("""\[(Date|Stock):\s*([^\]]+)\]""")
private val ArticleCornerRadius: Dp = 18.dp
private val ContentInset: Dp = 17.dp
private val ArticleHairline = Color(0xFFE2E8F0)

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ArticleCard(
    markdown: String,
    authorName: String,
    authorRole: String?,
    timestamp: String,
    modifier: Modifier = Modifier,
    reactions: List<MessageReaction> = emptyList(),
    isMine: Boolean = false,
    onLongPress: () -> Unit = {},
    onReact: (String) -> Unit = {}
) {
    // Keyed on markdown, so decoding and parsing rerun only when the stored text changes, not on
    // every recomposition.
    val (title, blocks) = remember(markdown) {
        val trimmed = markdown.trim()
        // Plain markdown: the title comes from the first "# " line
        val fromMarkdown = {
            val heading = markdown.lineSequence()
                .firstOrNull { it.startsWith("# ") }
                ?.removePrefix("# ")
                ?.trim()
            (heading ?: "") to parseArticleMarkdown(markdown)
        }
        // Only text that starts with "{" and mentions "blocks" is tried as JSON. Anything else,
        // including blank input, is parsed as markdown.
        if (!trimmed.startsWith("{") || !trimmed.contains("\"blocks\"")) {
            fromMarkdown()
        } else {
            // Any exception from decoding or mapping is caught here and sends the whole article
            // down the markdown path.
            runCatching {
                val content = ArticleSerializer.decode(trimmed)
                // mapNotNull drops only date chips whose ISO date fails to parse. An unknown
                // direction becomes NEUTRAL, and a bad time leaves the chip without a time.
                val parsed = content.blocks.mapNotNull { block ->
                    when (block) {
                        is SerializedBlock.Text -> ArticleBlock.TextBlock(TextFieldValue(block.markdown))
                        is SerializedBlock.StockChip -> ArticleBlock.StockChipBlock(
                            block.symbol,
                            block.price,
                            runCatching { StockDirection.valueOf(block.direction) }
                                .getOrDefault(StockDirection.NEUTRAL)
                        )
                        is SerializedBlock.DateChip ->
                            runCatching { LocalDate.parse(block.isoDate) }.getOrNull()?.let { date ->
                                ArticleBlock.DateChipBlock(
                                    date,
                                    block.isoTime?.let { runCatching { LocalTime.parse(it) }.getOrNull() }
                                )
                            }
                        is SerializedBlock.Table ->
                            ArticleBlock.TableBlock(TableData(block.title, block.headers, block.rows))
                        is SerializedBlock.Image -> ArticleBlock.ImageBlock(Uri.parse(block.imageUrl))
                    }
                }
                // In this case the title comes from the decoded content, not from a "# " line.
                content.title to parsed
            }.getOrElse { fromMarkdown() }
        }
    }

    // Rough reading time: 200 words per minute, at least one minute
    val readMinutes = remember(blocks) {
        // Text blocks count their non-blank whitespace-separated words, and tables count each
        // header and cell as one word. Every other block counts as one. Integer division then
        // rounds down: 450 words gives 2 minutes, and 150 words gives 0, which is raised to 1.
        val words = blocks.sumOf { block ->
            when (block) {
                is ArticleBlock.TextBlock -> block.tfv.text.split(Regex("\\s+")).count { it.isNotBlank() }
                is ArticleBlock.TableBlock -> block.data.headers.size + block.data.rows.sumOf { it.size }
                else -> 1
            }
        }
        (words / 200).coerceAtLeast(1)
    }

    // The match ignores case. A null role is never expert, and ADMIN authors also get the green
    // avatar and the EXPERT badge.
    val isExpert = authorRole.equals("EXPERT", true) || authorRole.equals("ADMIN", true)
    val avatarGradient = if (isExpert) {
        listOf(Color(0xFF009E72), Color(0xFF059669))
    } else {
        listOf(Color(0xFF57534E), Color(0xFF78716C))
    }
    // The same shape is used for the shadow, the clip and the border below, so all three follow
    // one outline.
    val shape = chatCardShape(isMine, ArticleCornerRadius)

    // The outer padding keeps the card's shadow and the notch drawn by CardNotchTail from touching
    // the list edges.
    Column(modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 5.dp)) {
        // The Box stacks CardNotchTail after the card column, so it draws on top of the card.
        Box {
            // Modifier order matters here. The shadow comes before clip so it is not cut off, and
            // the background and border follow the clipped shape. The empty onClick leaves long
            // press as the only gesture that acts.
            Column(
                Modifier
                    .fillMaxWidth()
                    .shadow(3.dp, shape)
                    .clip(shape)
                    .background(Color.White)
                    .border(BorderStroke(1.dp, ArticleHairline), shape)
                    .combinedClickable(onLongClick = onLongPress, onClick = {})
            ) {
                Spacer(Modifier.height(16.dp))
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = ContentInset),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        Modifier
                            .size(34.dp)
                            .clip(CircleShape)
                            .background(Brush.linearGradient(avatarGradient)),
                        contentAlignment = Alignment.Center
                    ) {
                        // The blank second argument is passed as it stands. What userInitials does
                        // with it is not shown here.
                        Text(
                            userInitials(authorName, ""),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 12.5.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = plusJakartaSans
                            )
                        )
                    }
                    Spacer(Modifier.width(10.dp))
                    // With fill = false and a weighted spacer beside it, the name column takes
                    // only the width it needs. It can grow to at most half of the leftover width
                    // before the read-time text is pushed.
                    Column(Modifier.weight(1f, fill = false)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // A blank author name is shown as "Desk" here, while the initials
                            // above still use the raw name.
                            Text(
                                authorName.ifBlank { "Desk" },
                                maxLines = 1,
                                style = TextStyle(
                                    color = Color(0xFF0F172A),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = plusJakartaSans
                                )
                            )
                            if (isExpert) {
                                Spacer(Modifier.width(6.dp))
                                Row(
                                    Modifier
                                        .clip(RoundedCornerShape(4.dp))
                                        .background(Color(0xFFE6F7F2))
                                        .padding(horizontal = 5.dp, vertical = 1.5.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        "EXPERT",
                                        style = TextStyle(
                                            color = Color(0xFF009E72),
                                            fontSize = 9.sp,
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = plusJakartaSans
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // This spacer takes the remaining width, so the read time sits at the right
                    // edge.
                    Spacer(Modifier.weight(1f))
                    Text(
                        "$readMinutes min read",
                        style = TextStyle(
                            color = Color(0xFF94A3B8),
                            fontSize = 11.5.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = plusJakartaSans
                        )
                    )
                }
                // Without a title, the 12dp spacer is skipped too, so the body keeps the same gap
                // below the header row.
                if (title.isNotBlank()) {
                    Spacer(Modifier.height(12.dp))
                    Text(
                        title,
                        modifier = Modifier.padding(horizontal = ContentInset),
                        style = TextStyle(
                            color = Color(0xFF0F172A),
                            fontSize = 21.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = syne,
                            lineHeight = 27.sp
                        )
                    )
                }
                Spacer(Modifier.height(12.dp))
                ArticleCardBody(blocks, horizontalPadding = ContentInset)
                Spacer(Modifier.height(14.dp))
                // onLongPress is passed on as well, so a long press on the like bar reaches the
                // same handler as the card.
                LikeDislikeBar(reactions, onReact, Modifier.padding(horizontal = ContentInset), onLongPress)
                Spacer(Modifier.height(8.dp))
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = ContentInset),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The reactions wrap to their content and leave the weighted spacer to push
                    // the timestamp to the right end.
                    ReactionRow(reactions, false, onReact, Modifier.weight(1f, fill = false))
                    Spacer(Modifier.weight(1f))
                    Text(
                        timestamp,
                        style = TextStyle(
                            color = Color(0xFF94A3B8),
                            fontSize = 11.5.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = plusJakartaSans
                        )
                    )
                }
                Spacer(Modifier.height(16.dp))
            }
            // Fill and outline colors match the card background and border, so the notch reads as
            // part of the card.
            CardNotchTail(isMine, Color.White, ArticleHairline)
        }
    }
}

/**
 * The buffer is cleared even when its trimmed text is empty, so whitespace-only leftovers never
 * become a block.
 */
private fun flushText(builder: StringBuilder, out: MutableList<ArticleBlock>) {
    val text = builder.toString().trim()
    if (text.isNotEmpty()) out += ArticleBlock.TextBlock(TextFieldValue(text))
    builder.clear()
}

/**
 * The input is read line by line, and each line is trimmed before any check. Text, tables, images
 * and chips come out in the order they appear in the source.
 */
fun parseArticleMarkdown(markdown: String): List<ArticleBlock> {
    val out = mutableListOf<ArticleBlock>()
    val buf = StringBuilder()
    val lines = markdown.lines()
    var i = 0
    while (i < lines.size) {
        val line = lines[i].trim()

        // Skip title headers and table markers
        if (line.startsWith("# ") || line.startsWith("<!-- table")) { i++; continue }

        // ── Table detection ──
        if (line.startsWith("|") && line.endsWith("|")) {
            // Pending text is flushed first, so text written before the table stays ahead of it in
            // the output.
            flushText(buf, out)
            // The last block is read after the flush, so it may be the caption line just flushed
            // from the buffer.
            val last = out.lastOrNull()
            // A bold line directly above the table is its caption
            val prev = if (i > 0) lines[i - 1].trim() else ""
            var caption = ""
            // A previous line such as "**Key figures**" gives the caption "Key figures". The
            // earlier text block is removed only when its whole trimmed text is that caption line.
            if (prev.startsWith("**") && prev.endsWith("**")) {
                caption = prev.removePrefix("**").removeSuffix("**")
                // Drop the caption if it was emitted on its own as a text block
                if (last is ArticleBlock.TextBlock && last.tfv.text.trim() == prev) out.removeAt(out.lastIndex)
            }
            // A header row "| A | B |" loses its outer pipes and splits into ["A", "B"].
            val headers = line.trim('|').split('|').map { it.trim() }
            var skipIdx = i + 1
            // The line right after the header row is skipped as the separator row if it starts
            // with "|".
            if (skipIdx < lines.size && lines[skipIdx].trim().startsWith("|")) skipIdx++
            val rows = mutableListOf<List<String>>()
            // Every following line that starts with "|" becomes a row, until the first line that
            // does not.
            while (skipIdx < lines.size && lines[skipIdx].trim().startsWith("|")) {
                rows += lines[skipIdx].trim().trim('|').split('|').map { it.trim() }
                skipIdx++
            }
            out += ArticleBlock.TableBlock(TableData(caption, headers, rows))
            // The loop resumes after the last consumed table row, so those rows are never read as
            // text.
            i = skipIdx
            continue
        }

        // ── Image detection ──
        if (line.startsWith("![") && line.contains("](")) {
            flushText(buf, out)
            // For "![Chart](img.png)" this keeps "img.png". An empty target adds no block.
            val uri = line.substringAfter("](").substringBeforeLast(")")
            if (uri.isNotEmpty()) out += ArticleBlock.ImageBlock(Uri.parse(uri))
            i++
            continue
        }

        // ── Inline chip tokens: [Date: ...] or [Stock: ...] ──
        val matches = chipTokenRegex.findAll(line).toList()
        if (matches.isEmpty()) {
            // Blank lines are kept only once the buffer holds text, so leading blank lines are
            // dropped. Trailing ones are trimmed away by flushText.
            if (line.isNotEmpty() || buf.isNotEmpty()) buf.appendLine(line)
            i++; continue
        }

        var cursor = 0
        for (m in matches) {
            // Text before each token is flushed as its own block, so it always comes before the
            // chip.
            val before = line.substring(cursor, m.range.first).trim()
            if (before.isNotEmpty()) buf.append(before).append(' ')
            flushText(buf, out)

            val type = m.groupValues[1]
            val payload = m.groupValues[2]

            if (type == "Stock") {
                val parts = payload.split('|').map { it.trim() }
                // Only digits, dots and minus signs are kept, so "-1.2%" gives -1.2 and DOWN. A
                // missing or unreadable change gives NEUTRAL, and so does exactly zero.
                val change = parts.getOrNull(2)?.filter { it.isDigit() || it == '.' || it == '-' }?.toDoubleOrNull()
                out += ArticleBlock.StockChipBlock(
                    symbol = parts.getOrNull(0).orEmpty(),
                    price  = parts.getOrNull(1)?.filter { it.isDigit() || it == '.' }?.toDoubleOrNull(),
                    direction = when {
                        change == null -> StockDirection.NEUTRAL
                        change < 0.0 -> StockDirection.DOWN
                        change > 0.0 -> StockDirection.UP
                        else -> StockDirection.NEUTRAL
                    }
                )
            } else {
                // The payload before the first comma must match "d MMM yyyy" with an English month
                // abbreviation. Text after the comma is an optional "h:mm a" time.
                val datePart = payload.substringBefore(",").trim()
                val timePart = payload.substringAfter(",", "").trim()
                val date = runCatching {
                    LocalDate.parse(datePart, DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH))
                }.getOrNull()
                val time = timePart.takeIf { it.isNotEmpty() }?.let {
                    runCatching { LocalTime.parse(it, DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)) }.getOrNull()
                }
                // A date that fails to parse drops the chip entirely. The raw token text is not
                // kept either.
                if (date != null) out += ArticleBlock.DateChipBlock(date, time)
            }
            // The cursor moves just past the matched closing bracket, so the next slice starts
            // after this token.
            cursor = m.range.last + 1
        }

        // Text after the last token stays in the buffer with a trailing space instead of a
        // newline. The next line is appended directly after it.
        val tail = line.substring(cursor).trim()
        if (tail.isNotEmpty()) buf.append(tail).append(' ')
        i++
    }
    // This final flush emits any text left after the last special line.
    flushText(buf, out)
    // An article with nothing parseable still returns one TextBlock built with its default
    // arguments, so the result is never empty.
    if (out.isEmpty()) out += ArticleBlock.TextBlock()
    return out
}
