/*
 * Feeds the analytics section with stats, published funds and the user. The loading flag and an
 * error flag come from the public profile state, read during composition.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import `in`.evrivik.app.data.models.AccountProfileStats
import `in`.evrivik.app.data.models.AccountProfileUser
import `in`.evrivik.app.data.models.ProfileTopFund

class AnalyticsItem(
    private val profileStats: AccountProfileStats,
    private val publishedFunds: List<ProfileTopFund>,
    private val profileUser: AccountProfileUser?,
    private val publicState: State<PublicProfileUiState>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Because publicState.value is read here, any change to the public profile state
        // recomposes this item.
        ProfileAnalyticsSection(
            stats = profileStats,
            funds = publishedFunds,
            user = profileUser,
            isLoading = publicState.value.isLoading,
            error = publicState.value.error != null
        )
    }
}
