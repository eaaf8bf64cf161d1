/*
 * Holds plain value types for the instrument picker: one chosen instrument, and the search state
 * shown while looking one up.
 */
package `in`.evrivik.app.presentation.components

/**
 * An instrument chosen in [InstrumentPicker]. [name] and [isPreviousClose] are the names the
 * screens read [displayName] and [previousClose] under.
 */
data class PickedInstrument(
    val symbol: String,
    val displayName: String? = null,
    val ltp: Double? = null,
    /** True when [ltp] is the last close rather than a live price. */
    val previousClose: Boolean = false,
) {
    /**
     * These are computed aliases, not constructor properties, so equals, copy and toString use
     * only displayName and previousClose.
     */
    val name: String? get() = displayName
    val isPreviousClose: Boolean get() = previousClose
}

/** Search state of [InstrumentPickerViewModel]. */
data class InstrumentSearchState(
    val query: String = "",
    val results: List<PickedInstrument> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
) {
    /**
     * A read-only alias of loading, so the two can never differ.
     */
    val isSearching: Boolean get() = loading
}
