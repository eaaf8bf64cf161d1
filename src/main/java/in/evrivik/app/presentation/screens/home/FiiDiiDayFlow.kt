/*
 * One labelled day of fiiNet and diiNet values; totalNet is stored separately, not derived from
 * them.
 */
package `in`.evrivik.app.presentation.screens.home

data class FiiDiiDayFlow(
    val dayLabel: String,
    val fiiNet: Float,
    val diiNet: Float,
    val totalNet: Float
)
