/*
 * Copies each AccountState emitted by the portfolio ledger into HomeViewModel's UI state. It
 * overwrites the six ledger-derived figures and leaves every other field untouched, and
 * observeLedger collects it for the ViewModel's whole life.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import kotlinx.coroutines.flow.FlowCollector

class LedgerStateCollector(private val model: HomeViewModel) : FlowCollector<PortfolioAccountRepository.AccountState> {
    override suspend fun emit(state: PortfolioAccountRepository.AccountState) {
        model._uiState.value = model._uiState.value.copy(
            netWorth = state.netWorth,
            livePnl = state.todayPnl,
            todayPnlPct = state.todayPnlPct,
            availableMargin = state.cash,
            utilisedMargin = state.utilisedMargin,
            realizedPnl = state.realizedPnl,
        )
    }
}
