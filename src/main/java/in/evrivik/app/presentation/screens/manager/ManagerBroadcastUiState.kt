package `in`.evrivik.app.presentation.screens.manager

/** State of the manager broadcast screen: the manager's fund pages and the send progress. */
data class ManagerBroadcastUiState(
    val isLoading: Boolean = true,
    val funds: List<ManagedFund> = emptyList(),
    val isSending: Boolean = false,
    val toastMessage: String? = null
) {
    /** Total follower reach across all loaded pages (rough audience size). */
    val totalReach: Int get() = funds.sumOf { it.fund.followerCount }
}
