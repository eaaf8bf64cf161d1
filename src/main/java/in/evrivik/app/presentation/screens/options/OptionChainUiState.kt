/*
 * Holds one immutable snapshot of the option chain screen's state, which the view model replaces
 * by copying it with changed fields.
 */
package `in`.evrivik.app.presentation.screens.options

import `in`.evrivik.app.data.models.OptionContract
import `in`.evrivik.app.data.models.OptionMetrics

/**
 * Defaults start in loading with empty lists, zero prices, no metrics and the ALL filter.
 */
data class OptionChainUiState(
    val isLoading: Boolean = true,
    val symbol: String = "",
    val spotPrice: Double = 0.0,
    val netChange: Double = 0.0,
    val netChangePct: Double = 0.0,
    val expiryDates: List<String> = emptyList(),
    val selectedExpiry: String = "",
    val contracts: List<OptionContract> = emptyList(),
    val metrics: OptionMetrics? = null,
    val activeFilter: String = "ALL",
    val errorMessage: String? = null
)
