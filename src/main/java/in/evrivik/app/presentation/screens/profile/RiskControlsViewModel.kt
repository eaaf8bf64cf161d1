/*
 * Gives the risk-controls screen the portfolio account state, plus a kill switch that calls
 * squareOffAll once for every scope in WALLET_SCOPES.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import `in`.evrivik.app.data.repository.WALLET_SCOPES
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class RiskControlsViewModel @Inject constructor(
    private val accountRepository: PortfolioAccountRepository,
) : ViewModel() {

    val account: StateFlow<PortfolioAccountRepository.AccountState> = accountRepository.state

    /**
     * Scopes are processed in list order. No result is checked here; any effect shows through
     * account.
     */
    fun executeKillSwitch() {
        WALLET_SCOPES.forEach { scope ->
            accountRepository.squareOffAll(scope)
        }
    }
}
