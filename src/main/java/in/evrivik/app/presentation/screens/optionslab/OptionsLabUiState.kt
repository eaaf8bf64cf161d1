/*
 * Holds the whole Options Lab screen state as one immutable data class with a default for every
 * field, so a no-argument instance describes the starting screen and updates can be made with
 * copy.
 */
package `in`.evrivik.app.presentation.screens.optionslab

/**
 * The default atm of 23900 is the default spot 23897.70 rounded to the nearest multiple of
 * strikeStep 50 (477.95 steps rounds to 478). The class does not enforce this, so changing spot
 * leaves atm as it was.
 */
data class OptionsLabUiState(
    val instrument: String = "NIFTY",
    val spot: Double = 23897.70,
    val atm: Int = 23900,
    val lotSize: Int = 50,
    val strikeStep: Int = 50,
    val chain: List<ChainRow> = emptyList(),
    val editorSubTab: Int = 0,
    val strikesMode: Int = 2,
    val chainDataMode: Int = 0,
    val chainSide: LegSide = LegSide.BUY,
    val shiftApplied: Int = 0,
    val widthApplied: Int = 0,
    val hedgeApplied: Int = 0,
    val learnOpen: Boolean = false,
    val sentiment: Int = 0,
    val riskFilter: Int = 0,
    val activeTab: Int = 0,
    val expiryIdx: Int = 0,
    val strategyName: String? = null,
    val legs: List<OlLeg> = emptyList(),
    val multiplier: Int = 1,
    val manualPnl: Int = 50,
    val manualPnlOn: Boolean = true,
    val targetShift: Int = 0,
    val dateSlider: Int = 0,
    val showSwipeTip: Boolean = true,
    val invertChart: Boolean = false,
    val pnlByLot: Boolean = true,
    val greeksByLot: Boolean = false,
    val positions: List<OlPosition> = emptyList(),
    val learnPreset: StrategyPreset? = null,
    val drafts: List<OlDraft> = emptyList(),
    /** Most recent event message, or null when there is none. */
    val lastEvent: String? = null,
)
