/*
 * Gives an article body a closed set of block kinds, so every `when` over ArticleBlock must cover
 * text, stock chip, date chip, table and image; ArticleContent is the separate form that
 * kotlinx.serialization writes to JSON.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import android.net.Uri
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.serialization.Serializable
import java.time.LocalDate
import java.time.LocalTime

/** One block of an article as a card shows it: text, a stock or date chip, a table or an image. */
sealed class ArticleBlock {
    /**
     * A new text block starts with empty text and the line styles from initialLineStyles().
     */
    data class TextBlock(
        val tfv: TextFieldValue = TextFieldValue(""),
        val lineStyles: List<LineStyle> = initialLineStyles(),
    ) : ArticleBlock()

    data class StockChipBlock(val symbol: String, val price: Double?, val direction: StockDirection) : ArticleBlock()

    data class DateChipBlock(val date: LocalDate, val time: LocalTime?) : ArticleBlock()

    data class TableBlock(val data: TableData) : ArticleBlock()

    data class ImageBlock(val imageUri: Uri) : ArticleBlock()
}

/** An article in its JSON form: the title and the serialised body blocks. */
@Serializable
data class ArticleContent(
    val title: String,
    val blocks: List<SerializedBlock>,
)
