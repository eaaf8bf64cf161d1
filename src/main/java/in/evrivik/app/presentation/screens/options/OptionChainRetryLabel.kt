/*
 * Shared RowScope content lambda that only shows the text "Retry".
 */
package `in`.evrivik.app.presentation.screens.options

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val OptionChainRetryLabel: @Composable RowScope.() -> Unit = { Text("Retry") }
