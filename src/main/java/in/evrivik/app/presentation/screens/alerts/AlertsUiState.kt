package `in`.evrivik.app.presentation.screens.alerts

import `in`.evrivik.app.data.models.PriceAlert

/**
 * UI state for the price alerts screen.
 */
data class AlertsUiState(
    val isLoading: Boolean = false,
    val alerts: List<PriceAlert> = emptyList(),
    val livePrices: Map<String, Double> = emptyMap(),
    val showCreateSheet: Boolean = false
)
