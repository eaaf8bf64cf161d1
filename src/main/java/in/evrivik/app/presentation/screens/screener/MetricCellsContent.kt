/*
 * Lays out one metric cell per column of a result row, in the given column order.
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.PresetRunRowDto
import `in`.evrivik.app.presentation.screens.manager.MetricCell

@OptIn(ExperimentalLayoutApi::class)
internal class MetricCellsContent(
        private val columns: List<String>,
        private val labels: Map<String, String>,
        private val row: PresetRunRowDto,
        private val formats: Map<String, String>
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        // A column missing from labels shows its raw key as the label; its value and format
        // lookups may be null and go to formatMetric as they are.
        for (col in columns) {
            MetricCell(
                    label = labels.get(col) ?: col,
                    value = formatMetric(row.metrics.get(col), formats.get(col)),
            )
        }
    }
}
