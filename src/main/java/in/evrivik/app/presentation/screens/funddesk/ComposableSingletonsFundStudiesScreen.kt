/*
 * Keeps one list-item composable, built once with its object, that shows a fixed 10sp amber
 * warning that the server holds more studies than are listed.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.plusJakartaSans

internal object ComposableSingletonsFundStudiesScreen {
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        androidx.compose.material3.Text(text = "The server holds more studies than are shown here.", color = amberWarn, style = androidx.compose.ui.text.TextStyle(fontSize = 10.sp, fontFamily = plusJakartaSans), )
    }
}
