package `in`.evrivik.app.presentation.screens.community

import android.net.Uri
import androidx.compose.ui.text.input.TextFieldValue
import `in`.evrivik.app.data.models.StockOption
import java.util.UUID

/**
 * One flat record serves every section type; fields unrelated to its type keep their defaults, and
 * copy() keeps the random UUID id, so it stays stable across edits.
 */
data class ArticleSectionItem(
    val id: String = UUID.randomUUID().toString(),
    val type: ArticleSectionType,
    val tfv: TextFieldValue = TextFieldValue(""),
    val activeFormats: Set<FormatType> = emptySet(),
    val tableData: WysiwygTableData = WysiwygTableData.createDefault2x2(),
    val imageUri: Uri? = null,
    // Remote URL of the image, used alongside the local imageUri
    val imageUrl: String = "",
    val caption: String = "",
    val dateString: String = "",
    val stockItem: StockOption? = null,
    val stockSymbol: String = "", // Separate field for the display label
    // Empty/false for normal paragraphs
    val stockPriceText: String = "",
    val isInlineWithChip: Boolean = false
)
