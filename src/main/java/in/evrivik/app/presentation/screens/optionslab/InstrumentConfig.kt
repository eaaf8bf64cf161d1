package `in`.evrivik.app.presentation.screens.optionslab

/** The underlying instrument: spot, ATM strike, lot size, strike step and available expiries. */
data class InstrumentConfig(
    val name: String, val spot: Double, val atm: Int, val lotSize: Int, val strikeStep: Int,
    val expiries: List<String> = listOf("08 Sep", "15 Sep", "22 Sep", "29 Sep"),
)
