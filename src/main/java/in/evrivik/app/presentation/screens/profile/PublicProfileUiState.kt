package `in`.evrivik.app.presentation.screens.profile

import `in`.evrivik.app.data.models.AccountProfileStats
import `in`.evrivik.app.data.models.AccountProfileUser
import `in`.evrivik.app.data.models.ProfileTopFund
import `in`.evrivik.app.data.models.TradeIdea

/**
 * Public-followable user profile: header [user], [stats], [funds] and
 * [ideas], plus loading, error and not-found flags.
 */
data class PublicProfileUiState(
    val isLoading: Boolean = true,
    val user: AccountProfileUser? = null,
    val stats: AccountProfileStats? = null,
    val funds: List<ProfileTopFund> = emptyList(),
    val ideas: List<TradeIdea> = emptyList(),
    val error: String? = null,
    val notFound: Boolean = false,
)
