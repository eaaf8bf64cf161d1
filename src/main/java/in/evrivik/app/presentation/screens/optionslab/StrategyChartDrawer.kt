/*
 * Packs the chart inputs into one Function1 object so it can be passed wherever a DrawScope lambda
 * is expected.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextMeasurer

/**
 * Holds everything one DrawScope callback reads and hands it, with the scope as the last argument,
 * to drawStrategyChart.
 */
internal class StrategyChartDrawer(
    private val `$rotA`: Double,
    private val `$tsMs`: Double,
    private val `$measurer`: TextMeasurer,
    private val `$s`: Double,
    private val `$expMs`: Double,
    private val `$state`: OptionsLabUiState,
    private val `$bidPts`: List<Offset?>,
    private val `$analytics`: OlAnalytics,
    private val `$bid_0`: Double,
    private val `$hovSampling`: MutableState<HoverSample?>,
) : Function1<DrawScope, Any> {
  /**
   * Each draw forwards the stored values unchanged, with the scope last. The Unit result satisfies
   * the Any return type. The same hover MutableState object is passed on every call, rather than a
   * copy of its value.
   */
  override fun invoke(p1: DrawScope): Unit = drawStrategyChart(`$rotA`, `$tsMs`, `$measurer`,
      `$s`, `$expMs`, `$state`, `$bidPts`, `$analytics`, `$bid_0`, `$hovSampling`, p1)
}
