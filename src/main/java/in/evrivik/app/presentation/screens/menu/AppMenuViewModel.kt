package `in`.evrivik.app.presentation.screens.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.repository.AccountRepository
import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AppMenuViewModel @Inject constructor(
    accountRepository: PortfolioAccountRepository,
    private val deletionRepository: AccountRepository,
) : ViewModel() {
    /**
     * Passed through from the repository unchanged. This view model adds no mapping.
     */
    val accountState: StateFlow<PortfolioAccountRepository.AccountState> =
        accountRepository.state

    private val _deletionState = MutableStateFlow<AccountDeletionState>(AccountDeletionState.Idle)
    val deletionState: StateFlow<AccountDeletionState> = _deletionState.asStateFlow()

    /**
     * Perform the backend account deletion (ignored while one is in progress):
     *   1. Call the backend — it hands us the receipt of exactly what was
     *      erased / retained.
     *   2. On success, set Done with that receipt.
     *   3. On failure, set Failed with the error message, or a default one.
     */
    fun deleteAccount(reason: String? = null) {
        // A call made while a deletion is already InProgress is dropped rather than queued.
        if (_deletionState.value is AccountDeletionState.InProgress) return
        viewModelScope.launch {
            _deletionState.value = AccountDeletionState.InProgress
            // A failure whose message is null falls back to the default text, so Failed always
            // carries a message.
            deletionRepository.deleteAccount(reason).fold(
                onSuccess = { r ->
                    _deletionState.value = AccountDeletionState.Done(r.erased, r.retained)
                },
                onFailure = { err ->
                    _deletionState.value = AccountDeletionState.Failed(
                        err.message ?: "Your account has not been deleted. Please try again.",
                    )
                },
            )
        }
    }

    /** Reset back to Idle. */
    fun resetDeletionState() {
        // Also clears a Done or Failed result.
        _deletionState.value = AccountDeletionState.Idle
    }
}
