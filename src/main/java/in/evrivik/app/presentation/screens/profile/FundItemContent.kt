/*
 * Renders one fund row of a lazy list by taking the fund at the index and passing it, with its
 * position and two click actions, to ProfileFundItemCard.
 */
package `in`.evrivik.app.presentation.screens.profile

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `in`.evrivik.app.data.models.ProfileTopFund

@Composable
internal fun LazyItemScope.FundItemContent(
    items: List<ProfileTopFund>,
    index: Int,
    onNavigateFundDetail: (String) -> Unit,
    context: Context,
) {
    val fund = items[index]
    // Only the open action is remembered; the mirror action is rebuilt on each composition.
    val openAction = remember(onNavigateFundDetail, fund) {
        FundClickAction(onNavigateFundDetail, fund)
    }
    ProfileFundItemCard(
        fund = fund,
        index = index,
        onOpenFund = openAction,
        onMirrorFund = FundSubscribeAction(context, fund),
    )
}
