/*
 * Renders a full-width, 48 dp tall button in the primary blue as a lazy-list item. When tapped, it
 * passes the strategy name to the deploy callback.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import `in`.evrivik.app.presentation.theme.bluePrimary

internal class DeployButtonItem(
    private val onDeployBacktest: (String) -> Unit,
    private val strategyName: MutableState<String>,
) {
    @Composable
    operator
    fun invoke(item: LazyItemScope) {
        // The click lambda is rebuilt only when the callback instance changes. It still sends the
        // latest name because it reads strategyName.value at click time rather than capturing a
        // copy of it.
        val onClick = remember(onDeployBacktest) {
            {
                onDeployBacktest(strategyName.value)
            }
        }
        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = bluePrimary
            )
        ) { DeployButtonContent() }
    }
}
