/*
 * Renders one group of article editor sections inside a FlowRow, so stock chips, date chips and
 * paragraph text fields sit inline with each other. The class holds the editor's shared state (the
 * full sections list, the undo and redo stacks, the title, the active section, the focus
 * requesters and the mention tracking) and passes it to chip removal and text edits, so they
 * change the same state the rest of the editor reads. Content must be called in a FlowRowScope,
 * because each element aligns itself vertically within the row. A paragraph edit calls recordUndo
 * before its section in sections is replaced, then updates the active section and the mention
 * state. Sections of any other type in the group render nothing.
 */
package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.presentation.theme.BluePrimary as BrandBlue
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.TrendingDown
import androidx.compose.material.icons.outlined.TrendingUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.CoroutineScope

/**
 * group is only the slice drawn here, while sections is the live list. Edits find their target in
 * sections by id instead of writing into group, so the change reaches the list the rest of the
 * editor observes.
 */
@OptIn(ExperimentalLayoutApi::class)
internal class ArticleExpandedEditorFlowRowContent(
    private val group: List<ArticleSectionItem>,
    private val textMeasurer: TextMeasurer,
    private val density: Density,
    private val sections: SnapshotStateList<ArticleSectionItem>,
    private val coroutineScope: CoroutineScope,
    private val undoStack: SnapshotStateList<ArticleEditorMultiSnapshot>,
    private val redoStack: SnapshotStateList<ArticleEditorMultiSnapshot>,
    private val lastSnapshotTime: MutableState<Long>,
    private val titleText: MutableState<String>,
    private val activeSectionId: MutableState<String?>,
    private val focusRequesters: Map<String, FocusRequester>,
    private val activeMentionSectionId: MutableState<String?>,
    private val activeMentionAtIndex: MutableState<Int>,
    private val activeMentionQuery: MutableState<String?>
) {
    /**
     * Declared on FlowRowScope so that align(Alignment.CenterVertically) can center each chip and
     * paragraph on the row's cross axis.
     */
    @Composable
    fun FlowRowScope.Content() {
        // Stock and date chips share this radius, padding and inner gap, so both chip kinds match
        // in shape and spacing.
        val chipRadius = 6.dp
        val chipHPad = 6.dp
        val chipVPad = 2.5.dp
        val chipInternalGap = 3.dp
        // Items are emitted in group order, one element per item, and FlowRow wraps them as space
        // runs out.
        group.forEach { item ->
            when (item.type) {
                ArticleSectionType.STOCK_CHIP -> {
                    val sn = item.stockItem
                    // When stockItem is null, the symbol falls back to the item's own stockSymbol.
                    val symbol = sn?.symbol ?: item.stockSymbol
                    // The label is built from currencySymbol and priceToken, not from price
                    // itself; price only decides whether a label exists. For example, a
                    // currencySymbol of "$" and a priceToken of "12.50" give "$12.50".
                    val priceLabel = if (sn?.price != null) "${sn.currencySymbol}${sn.priceToken}" else null
                    val hasPrice = priceLabel != null
                    // isUp is false when sn is null or its isUp is not true. A priced chip with no
                    // known direction therefore takes the down styling.
                    val isUp = sn?.isUp == true
                    // Every colour in this chip follows one three-way choice: no price gives the
                    // neutral palette, a price with isUp gives the up palette, and any other price
                    // gives the down palette.
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .clip(RoundedCornerShape(chipRadius))
                            .background(
                                if (!hasPrice) Color(0xFFF1F5F9)
                                else if (isUp) Color(0xFFF0FDF4)
                                else Color(0xFFFEF2F2)
                            )
                            .border(
                                1.dp,
                                if (!hasPrice) Color(0xFFE2E8F0)
                                else if (isUp) Color(0xFF86EFAC)
                                else Color(0xFFFECDD3),
                                RoundedCornerShape(chipRadius)
                            )
                            .padding(horizontal = chipHPad, vertical = chipVPad),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon shows the same three states as the colours: a bar chart without
                        // a price, a rising trend when up, and a falling trend otherwise.
                        Icon(
                            if (!hasPrice) Icons.Outlined.BarChart
                            else if (isUp) Icons.Outlined.TrendingUp
                            else Icons.Outlined.TrendingDown,
                            contentDescription = "Stock",
                            modifier = Modifier.size(13.dp),
                            tint = if (!hasPrice) Color(0xFF94A3B8)
                            else if (isUp) Color(0xFF16A34A)
                            else Color(0xFFDC2626)
                        )
                        // Fixed gap between the icon and the symbol, shared with the gap before
                        // the price.
                        Spacer(Modifier.width(chipInternalGap))
                        Text(
                            symbol,
                            style = TextStyle(
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                color = if (!hasPrice) Color(0xFF334155)
                                else if (isUp) Color(0xFF14532D)
                                else Color(0xFF7F1D1D)
                            )
                        )
                        // The price and its leading spacer appear only when a label exists, so an
                        // unpriced chip holds just the icon, the symbol and the close button.
                        if (priceLabel != null) {
                            Spacer(Modifier.width(chipInternalGap))
                            // The price colour needs only two cases, because hasPrice is always
                            // true inside this branch.
                            Text(
                                priceLabel,
                                style = TextStyle(
                                    fontSize = 11.5.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    color = if (isUp) Color(0xFF15803D) else Color(0xFF991B1B)
                                )
                            )
                        }
                        // A slightly wider gap separates the text from the round close button.
                        Spacer(Modifier.width(4.dp))
                        // The 16 dp round close target is clipped before the background and click
                        // handler, so both follow the circle.
                        Box(
                            modifier = Modifier
                                .size(16.dp)
                                .clip(CircleShape)
                                .background(
                                    if (!hasPrice) Color(0xFFE2E8F0)
                                    else if (isUp) Color(0xFFDCFCE7)
                                    else Color(0xFFFEE2E2)
                                )
                                .clickable {
                                    // Removal is by item.id against the shared sections, with the
                                    // undo, focus and title state passed along, so the chip leaves
                                    // the live list and not only this group.
                                    removeChip(sections, coroutineScope, undoStack, redoStack, lastSnapshotTime, titleText, activeSectionId, focusRequesters, item.id)
                                }, contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                Icons.Outlined.Close,
                                contentDescription = "Remove stock",
                                modifier = Modifier.size(10.dp),
                                tint = if (!hasPrice) Color(0xFF64748B)
                                else if (isUp) Color(0xFF16A34A)
                                else Color(0xFFDC2626)
                            )
                        }
                    }
                }
                // Date chips use one fixed palette and carry no price state, but keep the stock
                // chip's shape, padding and close button layout.
                ArticleSectionType.DATE_CHIP -> {
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .clip(RoundedCornerShape(chipRadius))
                            .background(Color(0xFFF3E8FF))
                            .border(1.dp, Color(0xFFE9D5FF), RoundedCornerShape(chipRadius))
                            .padding(horizontal = chipHPad, vertical = chipVPad),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            Icons.Outlined.CalendarMonth,
                            contentDescription = "Date",
                            modifier = Modifier.size(13.dp),
                            tint = Color(0xFF9333EA)
                        )
                        Spacer(Modifier.width(4.dp))
                        // item.dateString is shown exactly as stored, with no formatting here.
                        Text(
                            item.dateString,
                            style = TextStyle(
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = Color(0xFF7E22CE)
                            )
                        )
                        Spacer(Modifier.width(4.dp))
                        Box(
                            modifier = Modifier
                                .size(16.dp)
                                .clip(CircleShape)
                                .background(Color(0xFFE9D5FF))
                                .clickable {
                                    // Same removal path as the stock chip, keyed by this item's
                                    // id.
                                    removeChip(sections, coroutineScope, undoStack, redoStack, lastSnapshotTime, titleText, activeSectionId, focusRequesters, item.id)
                                }, contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                Icons.Outlined.Close,
                                contentDescription = "Remove date",
                                modifier = Modifier.size(10.dp),
                                tint = Color(0xFF9333EA)
                            )
                        }
                    }
                }
                // The same textStyle goes to the width measurement and to the field itself. If the
                // two differed, the measured width would not fit the drawn text.
                ArticleSectionType.PARAGRAPH -> {
                    val textStyle = TextStyle(
                        fontSize = 15.sp,
                        lineHeight = 22.sp,
                        color = Color(0xFF1E293B)
                    )
                    // The box width comes from inlineTextFieldWidth, using the current text,
                    // textMeasurer, textStyle and density, so the field's width depends on its
                    // text as it flows beside the chips.
                    Box(
                        contentAlignment = Alignment.CenterStart,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .inlineTextFieldWidth(item.tfv.text, textMeasurer, textStyle, density)
                    ) {
                        // Display styling comes from parseRichText on item.tfv.text, run again on
                        // each recomposition. The focus requester is looked up by item id, and
                        // gaining focus marks this section as active.
                        BasicTextField(
                            value = item.tfv,
                            onValueChange = { newTfv ->
                                val idx = sections.indexOfFirst { it.id == item.id }
                                if (idx != -1) {
                                    // Undo is recorded before sections is written, so the snapshot
                                    // captures the text as it was before this keystroke.
                                    recordUndo(
                                        undoStack,
                                        sections,
                                        redoStack,
                                        lastSnapshotTime,
                                        titleText
                                    )
                                    // The old value is read from sections[idx], not from the
                                    // captured item, so the change is processed against the latest
                                    // stored text even if item is stale.
                                    val processed =
                                        handleComposerTextChange(sections[idx].tfv, newTfv)
                                    // Active formats are derived from the processed text and
                                    // selection, not the raw input, and are stored in the same
                                    // copy as the new value, so the two cannot drift apart.
                                    val newFmts =
                                        computeActiveFormats(
                                            parseRichText(processed.text),
                                            processed.selection
                                        )
                                    sections[idx] = sections[idx].copy(
                                        tfv = processed,
                                        activeFormats = newFmts
                                    )
                                    // Editing also marks this section active, in case focus events
                                    // have not yet done so.
                                    activeSectionId.value = item.id
                                    // Track an in-progress mention at the cursor, or clear it for this section
                                    val mention =
                                        extractMentionQuery(
                                            processed.text,
                                            processed.selection.min
                                        )
                                    // The result's first value becomes the mention's index and its
                                    // second value becomes the query, both tied to this section's
                                    // id.
                                    if (mention != null) {
                                        activeMentionSectionId.value = item.id
                                        activeMentionAtIndex.value = mention.first
                                        activeMentionQuery.value = mention.second
                                    } else if (activeMentionSectionId.value == item.id) {
                                        // Mention state is cleared only if this section owns it,
                                        // so typing here without a mention leaves another
                                        // section's open mention alone. The index resets to -1 as
                                        // its empty value.
                                        activeMentionSectionId.value = null
                                        activeMentionQuery.value =
                                            null
                                        activeMentionAtIndex.value = -1
                                    }
                                }
                            },
                            textStyle = textStyle,
                            visualTransformation =
                            EvrivikVisualTransformation(
                                parseRichText(item.tfv.text)
                            ),
                            cursorBrush = SolidColor(BrandBlue),
                            modifier = Modifier
                                .focusRequester(getFocusRequester(focusRequesters, item.id))
                                .onFocusChanged { if (it.isFocused) activeSectionId.value = item.id },
                            decorationBox =
                            ArticleExpandedEditorDecoration(
                                item,
                                group
                            )
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
