/*
 * Three margin sub-tabs, each paired with the label text shown for it.
 */
package `in`.evrivik.app.presentation.screens.stock

enum class MarginsSubTab(val label: String) {
    INTRADAY("On Intraday"),
    MTF("On MTF"),
    PLEDGE("For Pledge"),
}
