/*
 * Immutable snapshot of the manager desk screen, whose totals are recomputed from the lists on
 * every read.
 */
package `in`.evrivik.app.presentation.screens.manager

data class ManagerDeskUiState(
    val isLoading: Boolean = true,
    val messages: List<ManagerFeedMessage> = emptyList(),
    val funds: List<ManagedFund> = emptyList(),
    val telegramVipReach: Int = 0,
    val isSending: Boolean = false,
    val prefillFundId: String? = null,
    val prefillQuote: String? = null,
    val scopedFundId: String? = null,
    val positions: List<ManagerPosition> = emptyList(),
    val toastMessage: String? = null,
) {
    /**
     * For example, followers of 100 and 50 plus a reach of 20 give 170.
     */
    val totalReach: Int get() = funds.sumOf { it.fund.followerCount } + telegramVipReach
    val combinedPnl: Double get() = positions.sumOf { it.livePnl }
    val openCount: Int get() = positions.size
    /**
     * Two positions on the same fund count as one page.
     */
    val activePageCount: Int get() = positions.map { it.fundId }.distinct().size
}
