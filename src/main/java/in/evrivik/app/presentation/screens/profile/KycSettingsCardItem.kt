package `in`.evrivik.app.presentation.screens.profile

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Lazy list item wrapping the public policy links in a settings card.
@Composable
internal fun LazyItemScope.KycSettingsCardItem(emerald: Color, context: Context) {
    // The context passes through unchanged because the link rows launch their intents from it.
    SettingsCardKyc {
        KycLegalLinksContent(emerald, context)
    }
}
