/*
 * Renders a fund's identity card as a lazy list item, and its switcher action opens the fund
 * switcher by setting the shared switcherOpen flag to true.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `in`.evrivik.app.data.models.StrategyFund

@Composable
internal fun LazyItemScope.DeskIdentityCardItem(
    fund: StrategyFund,
    switcherOpen: MutableState<Boolean>
) {
    // Remembered with no keys, so recompositions of this item reuse the same click lambda.
    DeskIdentityCard(
        name = fund.name,
        emoji = fund.emoji,
        status = fund.status,
        category = fund.category,
        onOpenSwitcher = remember { { switcherOpen.value = true } }
    )
}
