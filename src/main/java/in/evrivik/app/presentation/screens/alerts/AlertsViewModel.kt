/*
 * Backs the price-alerts screen: it mirrors the alert table into uiState, fetches one snapshot of
 * live prices, and writes new or restored alerts to the database. Create, delete and restore go
 * only through the DAO; the collector started in init then pushes the changed list into state. The
 * background checker is scheduled at construction and again after each create. Every state update
 * copies the current AlertsUiState, so each write keeps the other fields.
 */
package `in`.evrivik.app.presentation.screens.alerts

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import `in`.evrivik.app.data.api.StockService
import `in`.evrivik.app.data.local.AlertDao
import `in`.evrivik.app.data.local.AlertEntity
import `in`.evrivik.app.data.models.PriceAlert
import `in`.evrivik.app.data.work.AlertWorker
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AlertsViewModel @Inject constructor(
    private val stockService: StockService,
    private val alertDao: AlertDao,
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val _uiState = MutableStateFlow(AlertsUiState())
    val uiState: StateFlow<AlertsUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Runs for the ViewModel's lifetime; each emitted table snapshot replaces the whole
            // alerts list.
            alertDao.getAllAlerts().collect { list ->
                _uiState.value = _uiState.value.copy(alerts = list.map { it.toUi() })
            }
        }
        // Prices are fetched once here and are not refreshed anywhere in this class.
        loadLivePrices()
        // Schedule the background alert checker
        AlertWorker.schedule(context)
    }

    private fun loadLivePrices() {
        viewModelScope.launch {
            val prices = try {
                // Keys are uppercased to match the uppercased symbols that createAlert stores; a
                // null body gives an empty map.
                stockService.getStocks().body().orEmpty()
                    .associate { it.symbol.uppercase() to it.price }
            } catch (e: Exception) {
                // Any failure leaves livePrices empty rather than surfacing an error.
                emptyMap()
            }
            _uiState.value = _uiState.value.copy(livePrices = prices)
        }
    }

    fun toggleCreateSheet(show: Boolean) {
        _uiState.value = _uiState.value.copy(showCreateSheet = show)
    }

    fun createAlert(symbol: String, targetPrice: Double, condition: String) {
        viewModelScope.launch {
            alertDao.insert(
                AlertEntity(
                    id          = "a_${System.currentTimeMillis()}",
                    symbol      = symbol.uppercase(),
                    fullName    = symbol.uppercase(),
                    targetPrice = targetPrice,
                    direction   = condition.uppercase().ifBlank { "ABOVE" },
                    status      = "ACTIVE"
                )
            )
            AlertWorker.schedule(context)
            _uiState.value = _uiState.value.copy(showCreateSheet = false)
        }
    }

    fun deleteAlert(id: String) {
        viewModelScope.launch { alertDao.delete(id) }
    }

    /**
     * Restores a previously deleted alert; the delete removed its row, so the row is written again,
     * under a new id: the list keeps a swiped-away row's dismissed state under its old id.
     */
    fun restoreAlert(alert: PriceAlert, index: Int) {
        viewModelScope.launch {
            alertDao.insert(AlertEntity("a_${System.currentTimeMillis()}", alert.symbol, alert.symbol, alert.targetPrice, alert.condition, "ACTIVE"))
        }
    }

    private fun AlertEntity.toUi() = PriceAlert(
        id          = id,
        symbol      = symbol,
        targetPrice = targetPrice,
        condition   = direction,
        isTriggered = status == "TRIGGERED",
        triggeredAt = triggeredAt?.let { relativeTime(it) }
    )

    private fun relativeTime(then: Long): String {
        val diff = System.currentTimeMillis() - then
        // Example: a diff of 7,200,000 ms is 120 minutes, giving "2h ago"; 3,000 minutes gives "2d
        // ago". A future timestamp makes mins negative, so it shows "just now".
        val mins  = diff / 60_000
        return when {
            mins < 1    -> "just now"
            mins < 60   -> "${mins}m ago"
            mins < 1440 -> "${mins / 60}h ago"
            else        -> "${mins / 1440}d ago"
        }
    }
}
