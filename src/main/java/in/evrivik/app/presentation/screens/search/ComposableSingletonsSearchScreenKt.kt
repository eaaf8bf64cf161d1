/*
 * Holds fixed composable content for the search screen: a placeholder hint, a search icon, a clear
 * icon and three section headers. Each lambda is stored once in this object's fields, so every
 * caller that reads a field gets the same instance.
 */
package `in`.evrivik.app.presentation.screens.search

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.components.SectionHeader
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextSub

/**
 * Extracted `@Composable` lambdas — Singleton implementations.
 */
object ComposableSingletonsSearchScreenKt {
  /**
   * Hint text in muted colour at 13.5 sp.
   */
  internal var `lambda-1`: @Composable () -> Unit = {
    Text(
        "Search scrips, funds, traders\u2026",
        color = TextMuted,
        fontSize = 13.5f.sp,
        fontFamily = PlusJakartaSans
    )
  }

  /**
   * The null content description leaves this search icon unlabelled for screen readers.
   */
  internal var `lambda-2`: @Composable () -> Unit = {
    Icon(Icons.Outlined.Search, null, Modifier.size(18.dp), TextSub)
  }

  /**
   * Unlike the search icon, this icon carries the label "Clear", so screen readers announce it.
   */
  internal var `lambda-3`: @Composable () -> Unit = {
    Icon(Icons.Outlined.Clear, "Clear", Modifier.size(16.dp), TextMuted)
  }

  /**
   * The header lambdas have a LazyItemScope receiver, so they can be passed as item content inside
   * a lazy list.
   */
  internal var `lambda-4`: @Composable LazyItemScope.() -> Unit = {
    SectionHeader("SCRIPS & INDICES")
  }

  internal var `lambda-5`: @Composable LazyItemScope.() -> Unit = {
    SectionHeader("STRATEGY FUNDS")
  }

  internal var `lambda-6`: @Composable LazyItemScope.() -> Unit = {
    SectionHeader("TRADERS")
  }
}
