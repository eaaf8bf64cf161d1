package `in`.evrivik.app.presentation.screens.articleditor

import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Converts between [ArticleContent] and its JSON string form, and turns
 * [ArticleBlock]s into [SerializedBlock]s. Also provides a sanitiser that strips
 * links and URLs from imported text.
 */
object ArticleSerializer {

    /**
     * Shared by encode and decode, so both sides of the JSON format use the same settings.
     */
    val json = Json {
        prettyPrint = false
        ignoreUnknownKeys = true   // forward-compat: old clients can read new fields
        // Fields still at their default values are written too, so stored JSON always lists every
        // field.
        encodeDefaults = true
    }

    // Inline chip tokens inside text: [Date: ...] or [Stock: ...]
    private val chipToken = Regex("""\[(Date|Stock):\s*([^\]]+)\]""")

    /** Serialise a full ArticleContent to its JSON string. */
    fun encode(content: ArticleContent): String = json.encodeToString(content)

    /** Deserialise a JSON string back into ArticleContent. */
    fun decode(raw: String): ArticleContent = json.decodeFromString<ArticleContent>(raw)

    /**
     * Strip URLs / hyperlinks from imported content.
     * - Removes [text](url) → keeps text only
     * - Removes bare URLs (http/https/ftp/www), Telegram links and bare domains
     */
    fun stripSpamLinks(text: String): String {
        // Markdown links are unwrapped before bare URLs are removed. Otherwise the URL inside the
        // parentheses would go first and leave "[anchor]()" behind.
        var cleaned = text
        // Remove markdown links: [anchor](url) — keep anchor text
        cleaned = cleaned.replace(Regex("""\[([^\]]+)\]\((?:https?://|ftp://|www\.|t\.me)[^\)]*\)""", RegexOption.IGNORE_CASE), "$1")
        // Remove other markdown links without URL-scheme check, keeping anchor text
        cleaned = cleaned.replace(Regex("""\[([^\]]+)\]\([^\)]+\)"""), "$1")
        // Remove bare URLs (http, https, ftp, www)
        cleaned = cleaned.replace(Regex("""\b(?:https?://|ftp://|www\.)[^\s<>()]+""", RegexOption.IGNORE_CASE), "")
        // Remove Telegram links
        cleaned = cleaned.replace(Regex("""\b(?:t\.me|telegram\.me)/[^\s<>()]+""", RegexOption.IGNORE_CASE), "")
        // Remove bare domains as a secondary sweep
        cleaned = cleaned.replace(Regex("""\b[a-zA-Z0-9.-]+\.(?:com|org|net|in|io|me|co|app|xyz|dev)(?:/[^\s<>()]*)?""", RegexOption.IGNORE_CASE), "")
        return cleaned.trim()
    }

    /** Convert an [ArticleBlock] (in-memory) → [SerializedBlock] list (for JSON storage). */
    fun toSerialized(block: ArticleBlock): List<SerializedBlock> = when (block) {
        is ArticleBlock.TextBlock -> {
            // Links are stripped before chip tokens are scanned, so chip text is matched on the
            // cleaned string.
            val markdown = stripSpamLinks(textBlockMarkdown(block.tfv.text, block.lineStyles).trim())
            if (markdown.isEmpty()) {
                emptyList()
            } else {
                val inlineChips = mutableListOf<SerializedBlock>()
                var lastIdx = 0
                // Chips and the text between them are emitted in the order they appear in the
                // source.
                chipToken.findAll(markdown).forEach { result ->
                    val textBefore = markdown.substring(lastIdx, result.range.first).trim()
                    if (textBefore.isNotEmpty()) {
                        inlineChips.add(SerializedBlock.Text(textBefore))
                    }
                    val kind = result.groupValues[1] // "Stock" or "Date"
                    val body = result.groupValues[2]
                    if (kind == "Stock") {
                        // A Stock body is split on '|' as symbol | delta | price. Missing parts
                        // give an empty symbol or null numbers.
                        val parts = body.split('|').map { it.trim() }
                        // Only the sign of the third part sets direction. "-3.5" gives DOWN, "2"
                        // gives UP, and a missing or unparseable value gives NEUTRAL. The delta
                        // filter drops '-', so deltaPct is never negative.
                        val priceForUI = parts.getOrNull(2)?.filter { it.isDigit() || it == '.' || it == '-' }?.toDoubleOrNull()
                        inlineChips.add(
                            SerializedBlock.StockChip(
                                symbol = parts.getOrElse(0) { "" },
                                price = parts.getOrNull(1)?.filter { it.isDigit() || it == '.' }?.toDoubleOrNull(),
                                direction = when {
                                    priceForUI == null -> "NEUTRAL"
                                    priceForUI < 0 -> "DOWN"
                                    priceForUI > 0 -> "UP"
                                    else -> "NEUTRAL"
                                }
                            )
                        )
                    } else {
                        // The part before the comma must match "d MMM yyyy" in English, or date is
                        // null.
                        val date = runCatching { LocalDate.parse(body.substringBefore(",").trim(), DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)) }.getOrNull()
                        // The time is optional. "3:30 PM" parses to 15:30, and a bad time is
                        // dropped while the date is kept.
                        val time = body.substringAfter(",", "").trim().takeIf { it.isNotEmpty() }?.let {
                            runCatching { LocalTime.parse(it, DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)) }.getOrNull()
                        }
                        if (date != null) {
                            inlineChips.add(
                                SerializedBlock.DateChip(
                                    isoDate = date.format(DateTimeFormatter.ISO_LOCAL_DATE),
                                    isoTime = time?.format(DateTimeFormatter.ISO_LOCAL_TIME)
                                )
                            )
                        } else {
                            // An unparseable date keeps the whole raw token as plain text rather
                            // than losing it.
                            inlineChips.add(SerializedBlock.Text(result.groupValues[0]))
                        }
                    }
                    // range.last is inclusive, so the next text starts one character after the
                    // token.
                    lastIdx = result.range.last + 1
                }

                // Text after the last token, or the whole string when there are no tokens.
                val textAfter = markdown.substring(lastIdx).trim()
                if (textAfter.isNotEmpty()) {
                    inlineChips.add(SerializedBlock.Text(textAfter))
                }

                // If no tokens found, output a single Text
                if (inlineChips.isEmpty()) listOf(SerializedBlock.Text(markdown)) else inlineChips
            }
        }
        is ArticleBlock.StockChipBlock -> listOf(
            SerializedBlock.StockChip(
                symbol = block.symbol,
                price = block.price,
                direction = block.direction.name)
        )
        is ArticleBlock.DateChipBlock -> listOf(
            SerializedBlock.DateChip(
                isoDate = block.date.format(DateTimeFormatter.ISO_LOCAL_DATE),
                isoTime = block.time?.format(DateTimeFormatter.ISO_LOCAL_TIME)
            )
        )
        is ArticleBlock.TableBlock -> listOf(
            SerializedBlock.Table(
                title = block.data.title,
                headers = block.data.headers,
                rows = block.data.rows
            )
        )
        is ArticleBlock.ImageBlock -> listOf(
            SerializedBlock.Image(imageUrl = block.imageUri.toString())
        )
    }

    /** Estimate read-time in minutes (~200 words/min baseline). */
    fun computeReadTime(blocks: List<ArticleBlock>): Int {
        // Counts whitespace-separated words in text, table headers and cells. Other blocks add
        // nothing.
        val wordCount = blocks.sumOf { b ->
            when (b) {
                is ArticleBlock.TextBlock  -> b.tfv.text.split(Regex("\\s+")).count { it.isNotBlank() }
                is ArticleBlock.TableBlock -> b.data.headers.sumOf { it.split(Regex("\\s+")).count { w -> w.isNotBlank() } } +
                    b.data.rows.sumOf { row -> row.sumOf { it.split(Regex("\\s+")).count { w -> w.isNotBlank() } } }
                else -> 0
            }
        }
        // Integer division rounds down, with a floor of 1. So 450 words gives 2, and 0 words gives
        // 1.
        return (wordCount / 200).coerceAtLeast(1)
    }

}
