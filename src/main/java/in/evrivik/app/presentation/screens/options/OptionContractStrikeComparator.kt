package `in`.evrivik.app.presentation.screens.options

import `in`.evrivik.app.data.models.OptionContract

/** Sorts option contracts numerically by strike; a missing strike counts as 0. */
class OptionContractStrikeComparator : Comparator<OptionContract> {
    /**
     * A null strike becomes 0.0, so it sorts before every positive strike.
     */
    override fun compare(a: OptionContract, b: OptionContract): Int =
        compareValues(a.strike ?: 0.0, b.strike ?: 0.0)
}
