package `in`.evrivik.app.presentation.screens.wallet

import `in`.evrivik.app.data.models.AllocatedFundRow
import `in`.evrivik.app.data.models.ManagedFundRow

// ── UI State ─────────────────────────────────────────────────────────────────────

data class WalletUiState(
    val isLoading: Boolean = false,
    val balance: Double = 0.0,
    val availableBalance: Double = 0.0,
    val lockedInTrades: Double = 0.0,
    val todayPnl: Double = 0.0,
    val todayPnlPct: Double = 0.0,
    val unrealizedPnl: Double = 0.0,
    val selectedTimeframe: WalletTimeframe = WalletTimeframe.ONE_MONTH,
    val performancePoints: List<Double> = emptyList(),
    val marginAllocations: List<MarginAllocationItem> = emptyList(),
    val transactions: List<WalletTransaction> = emptyList(),
    val isAddFundsSheetOpen: Boolean = false,
    val isKillSwitchExecuting: Boolean = false,
    val isResetting: Boolean = false,
    val errorMessage: String? = null,
    val mainWalletBalance: Double = 0.0,
    val followedWallets: List<AllocatedFundRow> = emptyList(),
    val createdWallets: List<ManagedFundRow> = emptyList(),
    val totalManaged: Double = 0.0,
    val totalBlocked: Double = 0.0,
    val freeMargin: Double = 0.0,
    /** True once a wallet summary has been loaded. */
    val walletSummaryLoaded: Boolean = false,
)
