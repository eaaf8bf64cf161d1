package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub

// Lazy-list item of the margins tab: a section card with LTP, trade value and quantity.
private class MarginsTabItem(
    private val uiState: StockDetailUiState,
    private val ltp: Double?,
    private val tradeValue: Double?,
    private val quantityDelegate: MutableState<Int>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Skips the body only when the caller's change bits mark the inputs unchanged and the
        // composer allows skipping; otherwise the whole card, including the quantity read, is
        // rebuilt.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The title appends the label of the selected margins sub-option, so switching it
            // changes the heading.
            SectionCard(
                "Margin for " + uiState.marginsSub.label,
                null,
                rememberComposableLambda(
                    1848158498,
                    true,
                    object : Function2<Composer, Int, Unit> {
                        override fun invoke(
                            composer: Composer,
                            changed: Int,
                        ) {
                            // The card content skips on the same terms, using its own change bits.
                            if ((changed and 11) == 2 && composer.skipping) {
                                composer.skipToGroupEnd()
                            } else {
                                val modifier = Modifier.fillMaxWidth()
                                val horizontalArrangement = Arrangement.SpaceBetween
                                // Row(fillMaxWidth, SpaceBetween) emitted inline as a layout node
                                sourceInformationMarkerStart(
                                    composer,
                                    693286680,
                                    "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo",
                                )
                                // SpaceBetween pushes the first and last cells to the edges and
                                // centres the middle one; Top alignment keeps cells of unequal
                                // height flush at the top.
                                val measurePolicy =
                                    rowMeasurePolicy(horizontalArrangement, Alignment.Top, composer, 6)
                                sourceInformationMarkerStart(
                                    composer,
                                    -1323940314,
                                    "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh",
                                )
                                // The key hash, locals and modifier are read before the node
                                // starts, because they describe the composer's current position.
                                val compositeKeyHash = composer.compoundKeyHash
                                val localMap = composer.currentCompositionLocalMap
                                val materializedModifier = composer.materializeModifier(modifier)
                                val constructor = ComposeUiNode.Constructor
                                sourceInformationMarkerStart(
                                    composer,
                                    -692256719,
                                    "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp",
                                )
                                if (composer.applier !is Applier<*>) {
                                    invalidApplier()
                                }
                                // A new layout node is created only on first insertion; later
                                // recompositions reuse the existing node and just update its
                                // properties.
                                composer.startReusableNode()
                                if (composer.inserting) {
                                    composer.createNode(constructor)
                                } else {
                                    composer.useNode()
                                }
                                val updater = Updater<ComposeUiNode>(composer)
                                updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                                updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                                // The key hash is written only on insertion or when it differs
                                // from the remembered one, so unchanged hashes are never pushed to
                                // the node again.
                                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                                    composer.updateRememberedValue(compositeKeyHash)
                                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                                }
                                updater.set(materializedModifier, ComposeUiNode.SetModifier)
                                sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo")
                                // LTP and trade value are formatted from the values captured by
                                // this item, so a null price shows whatever fmtPrice yields for
                                // null.
                                StatCell(
                                    "LTP",
                                    fmtPrice(ltp),
                                    TextPrimary,
                                    null,
                                    composer,
                                    6,
                                    8,
                                )
                                StatCell(
                                    "TRADE VALUE",
                                    fmtPrice(tradeValue),
                                    TextPrimary,
                                    null,
                                    composer,
                                    6,
                                    8,
                                )
                                // Reading the state value here makes this content recompose
                                // whenever the quantity changes.
                                StatCell(
                                    "QTY",
                                    quantityDelegate.value.toString(),
                                    TextSub,
                                    null,
                                    composer,
                                    6,
                                    8,
                                )
                                // Four markers were opened for Row, Layout, ReusableComposeNode
                                // and the row content. They must close in this order around
                                // endNode, or the source information goes out of balance.
                                sourceInformationMarkerEnd(composer)
                                composer.endNode()
                                sourceInformationMarkerEnd(composer)
                                sourceInformationMarkerEnd(composer)
                                sourceInformationMarkerEnd(composer)
                                Spacer(modifier = Modifier.height(Dp(12f)), composer, 6)
                                HorizontalDivider(
                                    modifier = null,
                                    thickness = Dp(0.8f),
                                    color = StrokeSoft,
                                    composer,
                                    48,
                                    1,
                                )
                                Spacer(modifier = Modifier.height(Dp(12f)), composer, 6)
                                // The margin figures are deliberately shown as unavailable rather
                                // than computed, which matches the note below.
                                UnavailableRow(
                                    "Margin requirement and leverage are not available",
                                    false,
                                    composer,
                                    6,
                                    2,
                                )
                                Spacer(modifier = Modifier.height(Dp(8f)), composer, 6)
                                // The 10sp size comes from the style. The other zero and null
                                // arguments are left to Text's defaults by the final mask.
                                Text(
                                    text = "Trade value above is quantity × LTP, which we can compute. Margin percentage comes from a broker's margin-scrip table, which this app does not hold — so it is left blank rather than estimated.",
                                    modifier = null,
                                    color = TextMuted,
                                    fontSize = 0L,
                                    fontStyle = null,
                                    fontWeight = null,
                                    fontFamily = null,
                                    letterSpacing = 0L,
                                    textDecoration = null,
                                    textAlign = null,
                                    lineHeight = 0L,
                                    overflow = 0,
                                    softWrap = false,
                                    maxLines = 0,
                                    minLines = 0,
                                    onTextLayout = null,
                                    style = uiStyle(10.sp),
                                    composer,
                                    6,
                                    0,
                                    65530,
                                )
                            }
                        }
                    },
                    composer,
                    54,
                ),
                composer,
                384,
                2,
            )
        }
    }
}
