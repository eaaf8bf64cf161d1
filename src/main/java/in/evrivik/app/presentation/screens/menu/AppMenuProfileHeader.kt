/*
 * Shows the user's profile hero card as a lazy list item. It reads cash and net worth from the
 * account state and passes callbacks that open the profile or wallet screen.
 */
package `in`.evrivik.app.presentation.screens.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import `in`.evrivik.app.presentation.navigation.Screen

@Composable
internal fun LazyItemScope.AppMenuProfileHeader(
    onNavigate: (String) -> Unit,
    accountState: State<PortfolioAccountRepository.AccountState>
) {
    // Keyed on onNavigate, so each lambda stays the same object across recompositions and is
    // rebuilt only when the callback changes.
    val navigateProfile = remember(onNavigate) {
        { onNavigate(Screen.Profile.route) }
    }

    val navigateWallet = remember(onNavigate) {
        { onNavigate(Screen.Wallet.route) }
    }

    // Reading accountState.value here makes this item recompose whenever the account state
    // changes.
    UserProfileHeroCard(
        navigateProfile,
        navigateWallet,
        accountState.value.cash,
        accountState.value.netWorth
    )
}
