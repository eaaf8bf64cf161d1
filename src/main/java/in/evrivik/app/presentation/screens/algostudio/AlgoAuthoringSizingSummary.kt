/*
 * Shows the document's "sizing" object read-only: model capital and sizing mode, then the caps on
 * open studies and daily entries. A fixed note says what a quantity depends on. Nothing here can
 * edit the document.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.google.gson.JsonObject
import `in`.evrivik.app.presentation.theme.TextSub

@Composable
internal fun ColumnScope.StrategyLimitsSection(doc: JsonObject) {
    val sizing = doc.obj("sizing")
    // Fields print as stored text, so capital 100000 reads "Model capital ₹100000".
    Text("Model capital ₹${sizing.text("capital")} · ${sizing.text("mode")} sizing")
    Text(
        "${sizing.text("maxOpen")} open studies · " +
            "${sizing.text("maxDailyEntries")} daily entries",
        style = MaterialTheme.typography.bodySmall,
        color = TextSub,
    )
    Text(
        "Quantity needs a valid study price, stop distance and cost assumptions.",
        style = MaterialTheme.typography.bodySmall,
        color = TextSub,
    )
}
