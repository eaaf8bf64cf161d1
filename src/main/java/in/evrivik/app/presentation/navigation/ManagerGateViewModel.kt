/*
 * Holds a nullable Boolean in a StateFlow that callers observe read-only: ensureLoaded clears it
 * to null, then a coroutine in viewModelScope sets it once the fund query returns or throws.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import `in`.evrivik.app.data.api.FundService

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Checks whether the logged-in user manages any fund. An empty or missing
 * list gives false; on an error the check lets the user through. The gate
 * outlives the screens, so each call checks again: a desk created meanwhile counts.
 */
@HiltViewModel
class ManagerGateViewModel @Inject constructor(
    private val fundService: FundService
) : ViewModel() {
    private val _hasManagedFund = MutableStateFlow<Boolean?>(null) // null = loading
    val hasManagedFund: StateFlow<Boolean?> = _hasManagedFund.asStateFlow()

    fun ensureLoaded() {
        // Clearing first makes observers see loading again instead of the previous answer while
        // the new query runs.
        _hasManagedFund.value = null
        viewModelScope.launch {
            // Each launched query moves the flow from null to a definite true or false.
            _hasManagedFund.value = runCatching { fundService.getMyFunds(1, 1) }
                .fold(
                    onSuccess = { !it.body()?.items.isNullOrEmpty() },
                    onFailure = { true }
                )
        }
    }
}
