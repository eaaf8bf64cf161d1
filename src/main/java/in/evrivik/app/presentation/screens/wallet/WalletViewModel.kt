/*
 * Builds the wallet screen's state by mirroring the portfolio account repository's ledger flow
 * into one UI state, and runs one-off wallet actions through the wallet repository. Ledger
 * observation starts at construction, so refreshed ledger values reach uiState through
 * recalculate. Deposit, capital reset and kill switch each set a busy flag, await their repository
 * call, then refresh the ledger or reload transactions before clearing the flag. Failures are
 * shown through a single errorMessage, which clearError empties.
 */
package `in`.evrivik.app.presentation.screens.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import `in`.evrivik.app.data.api.UserService
import `in`.evrivik.app.data.models.User
import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import `in`.evrivik.app.data.repository.WalletRepository

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class WalletViewModel @Inject constructor(
    private val userService: UserService,
    private val accountRepository: PortfolioAccountRepository,
    private val walletRepository: WalletRepository
) : ViewModel() {
    /**
     * Every write copies the current value, so fields that a write does not name keep their
     * values.
     */
    private val _uiState = MutableStateFlow(WalletUiState())
    val uiState: StateFlow<WalletUiState> = _uiState.asStateFlow()

    /** Ledger summary from [PortfolioAccountRepository]. */
    val account: StateFlow<PortfolioAccountRepository.AccountState> = accountRepository.state

    /**
     * Stays null until getMe succeeds; a thrown error or a non-successful response leaves it
     * unchanged.
     */
    private val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user.asStateFlow()

    /**
     * The collector starts first, so the ledger refresh in loadWalletSummary is copied into
     * uiState.
     */
    init {
        observeLedger()
        loadUser()
        loadWalletSummary()
    }

    private fun loadUser() {
        viewModelScope.launch {
            // runCatching swallows thrown errors, so a failed user fetch never reaches
            // errorMessage.
            runCatching { userService.getMe() }
                .onSuccess { resp -> if (resp.isSuccessful) _user.value = resp.body() }
        }
    }

    fun loadWalletSummary() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            // join waits for the refresh, so the walletSummaryLoaded read below reflects this
            // refresh and not an earlier state.
            accountRepository.refresh().join()
            // This starts its own coroutine and is not awaited, so isLoading can turn false before
            // the transactions arrive.
            loadTransactions()
            val loaded = accountRepository.state.value.walletSummaryLoaded
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                errorMessage = if (loaded) null
                else "Couldn't load your wallet. Check your connection and retry.",
            )
        }
    }

    private fun observeLedger() {
        viewModelScope.launch {
            // livePnl feeds both todayPnl and unrealized, and totalBlocked feeds both locked and
            // totalBlocked, so the two fields in each pair always match.
            accountRepository.state.collect { acct: PortfolioAccountRepository.AccountState ->
                _uiState.value = recalculate(
                    current = _uiState.value,
                    balance = acct.netWorth,
                    free = acct.cash,
                    locked = acct.totalBlocked,
                    todayPnl = acct.livePnl,
                    todayPnlPct = acct.todayPnlPct,
                    unrealized = acct.livePnl
                ).copy(
                    mainWalletBalance = acct.mainWalletBalance,
                    followedWallets = acct.followedWallets,
                    createdWallets = acct.createdWallets,
                    totalManaged = acct.totalManaged,
                    totalBlocked = acct.totalBlocked,
                    freeMargin = acct.freeMargin,
                    walletSummaryLoaded = acct.walletSummaryLoaded
                )
            }
        }
    }

    /** The ledger's latest page for the transaction section; a failed load keeps the page shown. */
    private fun loadTransactions() {
        viewModelScope.launch {
            walletRepository.getTransactions().onSuccess { rows ->
                _uiState.value = _uiState.value.copy(transactions = rows.map {
                    // The description falls back to the type when null. The boolean is true for
                    // zero or positive amounts. Only the first ten characters of createdAt are
                    // kept, and shorter strings pass through whole.
                    WalletTransaction(it.id, it.description ?: it.type, it.type, it.amount, it.amount >= 0, it.type, it.createdAt.take(10))
                })
            }
        }
    }

    fun setTimeframe(timeframe: WalletTimeframe) {
        _uiState.value = _uiState.value.copy(selectedTimeframe = timeframe)
    }

    /** Open the "Add Funds" sheet. */
    fun openAddFundsSheet() {
        _uiState.value = _uiState.value.copy(isAddFundsSheetOpen = true)
    }

    fun closeAddFundsSheet() {
        _uiState.value = _uiState.value.copy(isAddFundsSheetOpen = false)
    }

    /**
     * Wire the "Add Funds" sheet's "Add Funds" CTA to the paper ledger deposit,
     * then close the sheet on success.
     */
    fun addFunds(amount: Double) {
        // Zero or negative amounts return at once, with no loading state and no error.
        if (amount <= 0.0) return
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            // On failure the exception's message becomes errorMessage, which stays null if the
            // exception has no message.
            val result = accountRepository.deposit(amount)
            _uiState.value = _uiState.value.copy(
                errorMessage = result.exceptionOrNull()?.message,
                isLoading = false
            )
            // On failure the sheet stays open. On success it closes, and only the transaction list
            // reloads here.
            if (result.isSuccess) {
                closeAddFundsSheet()
                loadTransactions()
            }
        }
    }

    /**
     * Controlled paper-capital reset. Requests a reset token, immediately
     * confirms it, and refreshes the ledger on success so the new balance
     * shows immediately.
     */
    fun resetPaperCapital(targetAmount: Double = 1_000_000.0) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isResetting = true, errorMessage = null)
            // getOrNull discards the failure's cause, so any request failure shows the same fixed
            // message.
            val token = walletRepository.requestReset(targetAmount).getOrNull()
            if (token == null) {
                _uiState.value = _uiState.value.copy(
                    isResetting = false,
                    errorMessage = "Couldn't start the capital reset. Please try again."
                )
                return@launch
            }
            // The token is confirmed straight away, with no step in between.
            val confirmed = walletRepository.confirmReset(token)
            if (confirmed.isFailure) {
                _uiState.value = _uiState.value.copy(
                    isResetting = false,
                    errorMessage = confirmed.exceptionOrNull()?.message ?: "Capital reset was rejected."
                )
                return@launch
            }
            // The refresh is awaited before isResetting clears, so the new balance is in uiState
            // when the flag drops.
            accountRepository.refresh().join()
            loadTransactions()
            _uiState.value = _uiState.value.copy(isResetting = false)
        }
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    /**
     * Kill Switch. Refreshes the ledger afterwards (whether this succeeds or
     * fails), the same pattern used by [resetPaperCapital] above.
     */
    fun executeKillSwitch() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isKillSwitchExecuting = true)
            val killResult = walletRepository.killSwitch()
            // The ledger refreshes and transactions reload whether or not the kill switch call
            // succeeded.
            accountRepository.refresh().join()
            loadTransactions()
            _uiState.value = _uiState.value.copy(
                isKillSwitchExecuting = false,
                errorMessage = if (killResult.isFailure) {
                    "Couldn't confirm the kill switch with the server. " +
                        "Your book shows its last known state."
                } else {
                    null
                }
            )
        }
    }

    /** Recomputes the balance figures and margin allocations from the ledger values. */
    private fun recalculate(
        current: WalletUiState,
        balance: Double,
        free: Double,
        locked: Double,
        todayPnl: Double,
        todayPnlPct: Double,
        unrealized: Double
    ): WalletUiState {
        // The allocation total is the sum of free and locked, e.g. free 700 and locked 300 give a
        // total of 1000.
        return current.copy(
            balance = balance,
            availableBalance = free,
            lockedInTrades = locked,
            todayPnl = todayPnl,
            todayPnlPct = todayPnlPct,
            unrealizedPnl = unrealized,
            marginAllocations = buildMarginAllocations(free = free, locked = locked, total = free + locked)
        )
    }
}
