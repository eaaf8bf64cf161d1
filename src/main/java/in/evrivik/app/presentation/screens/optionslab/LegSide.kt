package `in`.evrivik.app.presentation.screens.optionslab

/** Order side of a trade leg, with its one-letter tag. */
enum class LegSide(val tag: String) {
    /**
     * Each side's tag is one distinct uppercase letter.
     */
    BUY("B"),
    SELL("S");
}
