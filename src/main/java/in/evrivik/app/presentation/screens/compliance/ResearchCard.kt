/*
 * Wraps the three community-research disclaimer rows from ResearchRowsContent in a full-width,
 * flat card with 10 dp rounded corners, the theme's bgSurface fill and a 0.8 dp strokeSoft border.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.strokeSoft

internal object ResearchCard {
    @Composable
    fun Content() {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    colors = CardDefaults.cardColors(containerColor = bgSurface),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                    border = BorderStroke(0.8.dp, strokeSoft)
                ) {
                    // run makes the object the receiver, so its member extension can be called,
                    // while the Card lambda's ColumnScope supplies the extension receiver.
                    ResearchRowsContent.run { Content() }
                }
    }
}
