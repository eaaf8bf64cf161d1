package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer

import `in`.evrivik.app.data.models.PresetRunRowDto

/**
 * Draws one metric cell per column, in the order of columns; duplicates give duplicate cells.
 */
internal class MetricCellsContent(
        private val columns: List<String>,
        private val labels: Map<String, String>,
        private val row: PresetRunRowDto,
        private val formats: Map<String, String>
) : Function3<FlowRowScope, Composer, Int, Unit> {
    override fun invoke(
            p1: FlowRowScope,
            p2: Composer,
            p3: Int
    ) {
        val `$composer` = p2
        val `$dirty` = p3
        if ((`$dirty` and 81) == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            for (col in columns) {
                MetricCell(
                        label = labels.get(col) ?: col,
                        value = formatMetric(row.metrics.get(col), formats.get(col)),
                        `$composer`,
                        0
                )
            }
        }
    }
}
