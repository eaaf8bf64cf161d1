/*
 * Fixed set of home categories, each with a title string; declaration order sets their ordinals.
 */
package `in`.evrivik.app.presentation.screens.home

enum class HomeCategoryTab(val title: String) {
    OVERVIEW("Overview"),
    MARKETS("Markets & FII"),
    TRENDING("News"),
    FUNDS("Strategy Desks"),
    AI_INTEL("AI Studies")
}
