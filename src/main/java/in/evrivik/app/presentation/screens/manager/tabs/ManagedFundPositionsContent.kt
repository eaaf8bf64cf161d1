/*
 * Lays out one managed fund's position cards in a full-width column, 10 dp below the content above
 * it and 8 dp apart. For each position, its four card actions become no-argument lambdas. Each
 * lambda passes that position's id to the matching callback. The cards follow the order of
 * fund.positions.
 */
package `in`.evrivik.app.presentation.screens.manager.tabs

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.screens.manager.ManagedFund
import `in`.evrivik.app.presentation.screens.manager.ManagerPositionCard

internal class ManagedFundPositionsContent(
    private val fund: ManagedFund,
    private val onTrailSl: (String) -> Unit,
    private val onBookHalf: (String) -> Unit,
    private val onAlertPosition: (String) -> Unit,
    private val onSquareOff: (String) -> Unit,
) {
    /**
     * The AnimatedVisibilityScope parameter matches the receiver of AnimatedVisibility's content
     * lambda, so this can be called from inside that lambda.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // An empty positions list still produces the padded column, just with no cards in it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = {
                fund.positions.forEach { position ->
                    ManagerPositionCard(
                        position = position,
                        onTrailSl = { onTrailSl(position.id) },
                        onBookHalf = { onBookHalf(position.id) },
                        onAlert = { onAlertPosition(position.id) },
                        onSquareOff = { onSquareOff(position.id) },
                    )
                }
            }
        )
    }
}
