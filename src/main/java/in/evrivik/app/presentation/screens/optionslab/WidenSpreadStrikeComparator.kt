package `in`.evrivik.app.presentation.screens.optionslab

/** Orders legs by ascending strike; used when widening a spread. */
class WidenSpreadStrikeComparator<T> : Comparator<T> {
    /**
     * Every compared element must be an OlLeg, or the cast throws ClassCastException.
     */
    override fun compare(a: T, b: T): Int = compareValues((a as OlLeg).strike, (b as OlLeg).strike)
}
