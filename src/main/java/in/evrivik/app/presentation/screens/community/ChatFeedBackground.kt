/*
 * Fills all the available space with a plain white background.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun ChatFeedBackground(modifier: Modifier = Modifier, enabled: Boolean = true) {
    // The caller's modifier comes first, so any padding or size limits it sets apply before the
    // full size and white fill.
    Box(modifier.fillMaxSize().background(Color.White))
}
