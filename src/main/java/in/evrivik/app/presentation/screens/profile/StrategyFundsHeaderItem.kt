/*
 * Section header for strategy funds, whose subtitle names the handle.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.AccountProfileUser

class StrategyFundsHeaderItem(
    private val profileUser: AccountProfileUser?,
    private val handle: String
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        PublicSectionHeader(
            "Strategy Funds",
            "Funds managed by @${profileUser?.resolvedHandle ?: handle.removePrefix("@")}"
        )
    }
}
