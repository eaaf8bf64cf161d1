/*
 * Holds composable content as top-level values, so each is one lambda instance that callers can
 * pass into composable slots. None of them takes arguments or reads state, and both text lambdas
 * draw with textPrimary and plusJakartaSans from the app theme.
 */
package `in`.evrivik.app.presentation.screens.trending

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textPrimary

/** Composable lambdas shared by TrendingFeedScreen. */
internal val lambda_1: @Composable () -> Unit =  @Composable {
        // Size and other defaults come from the theme's titleLarge style, while the color, font
        // family and bold weight passed here override that style.
        Text(
            text          = "Trending stocks",
            style         = MaterialTheme.typography.titleLarge,
            color         = textPrimary,
            fontFamily    = plusJakartaSans,
            fontWeight    = androidx.compose.ui.text.font.FontWeight.Bold,
        )
    }

internal val lambda_2: @Composable () -> Unit =  @Composable {
            // Wraps LoadingStateView so it fits a slot that expects a no-argument composable.
            LoadingStateView()
        }

internal val lambda_3: @Composable LazyItemScope.() -> Unit =  @Composable {
                    // LazyItemScope is the receiver, so this fits a lazy list item slot, where it
                    // adds 24 dp of vertical space and draws nothing.
                    Spacer(modifier = Modifier.height(24.dp))
                }

internal val lambda_4: @Composable () -> Unit =  @Composable {
                        // The padding is applied inside the Text, so the label's bounds grow by 32
                        // dp in width and 16 dp in height around the word.
                        Text(
                            text       = "Retry",
                            modifier   = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            color      = textPrimary,
                            fontSize   = 11.5.sp,
                            fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
                            fontFamily = plusJakartaSans,
                        )
                    }
