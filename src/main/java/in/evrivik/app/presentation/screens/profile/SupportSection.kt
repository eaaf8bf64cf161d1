package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class SupportSection(
    private val emerald: Color,
    private val onNavigate: (String) -> Unit,
) {
  @Composable
  operator fun LazyItemScope.invoke() {
    // Each recomposition hands the card a fresh SupportSectionContent carrying the current emerald
    // and onNavigate.
    ProfileCard {
      SupportSectionContent(
          emerald = emerald,
          onNavigate = onNavigate
      )()
    }
  }
}
