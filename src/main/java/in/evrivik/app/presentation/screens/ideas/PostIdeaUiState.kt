/*
 * Holds the post-idea form state and derives parsed numbers, the selected fund's margin, a margin
 * breakdown and validation results from it. Form fields stay raw strings, and every derived
 * property reparses them on each read, so nothing is cached. canPost combines these checks into
 * one posting decision.
 */
package `in`.evrivik.app.presentation.screens.ideas

import `in`.evrivik.app.data.models.StrategyFund

/** UI state for the post-idea screen. Validation and payload building live in IdeaPayload. */
data class PostIdeaUiState(
    // funds
    val isLoadingFunds: Boolean = true,
    val funds: List<StrategyFund> = emptyList(),
    val fundsError: String? = null,
    val selectedFundIds: Set<String> = emptySet(),
    val marginByFund: Map<String, Double?> = emptyMap(),

    // instrument
    val symbol: String = "",
    val instrumentName: String? = null,
    val currentLtp: Double? = null,
    val ltpIsPreviousClose: Boolean = false,
    val levelsHint: String? = null,
    val searchQuery: String = "",
    val searchResults: List<String> = emptyList(),
    val isSearching: Boolean = false,
    val isDirectoryLoading: Boolean = false,

    // trade form
    val direction: String = "BUY",
    val qty: String = "1",
    val entryPrice: String = "",
    val slPrice: String = "",
    val targetPrice: String = "",
    val tradeType: String = "INTRADAY",
    val analysisText: String = "",

    // submit + result
    val isPosting: Boolean = false,
    val results: List<FundPostResult> = emptyList(),
    val formError: String? = null,
) {
    /**
     * Empty or unparseable text becomes null: "12.5" gives 12.5, and "" gives null, which is
     * passed on to the helpers.
     */
    val entryValue: Double? get() = entryPrice.toDoubleOrNull()
    val slValue: Double? get() = slPrice.toDoubleOrNull()
    val targetValue: Double? get() = targetPrice.toDoubleOrNull()
    /**
     * Unlike the prices, a bad quantity falls back to 0, so "abc" yields 0 rather than null.
     */
    val qtyValue: Int get() = qty.toIntOrNull() ?: 0

    /**
     * Picks by the order of funds, not the order of selection: the first listed fund whose id is
     * selected, or null if none match.
     */
    val primaryFund: StrategyFund? get() = funds.firstOrNull { it.id in selectedFundIds }
    /**
     * Null when there is no primary fund or no margin entry, or when the stored margin itself is
     * null.
     */
    val availableMargin: Double? get() = primaryFund?.id?.let { marginByFund[it] }

    val marginBreakdown: IdeaMarginBreakdown? get() =
        ideaMarginBreakdown(entryValue, slValue, targetValue, qtyValue, availableMargin)

    /**
     * Only prices and direction are checked here, not quantity or fund choice.
     */
    val validationIssues: List<IdeaValidationIssue> get() =
        validateIdea(entryValue, slValue, targetValue, direction)
    val blockingIssues: List<IdeaValidationIssue> get() =
        validationIssues.filter { it.isBlocker }

    // "x" stands in for the fund id when no selected fund is found, so only the form itself is checked
    val canPost: Boolean get() =
        !isPosting &&
            selectedFundIds.isNotEmpty() &&
            blockingIssues.isEmpty() &&
            buildIdeaPayload(
                primaryFund?.id ?: "x",
                symbol,
                direction,
                entryValue,
                slValue,
                targetValue,
                qtyValue,
                analysisText,
            ) != null
}
