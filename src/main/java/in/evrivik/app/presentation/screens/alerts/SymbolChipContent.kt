/*
 * Renders a symbol chip's label and highlights it when it matches the symbol currently held in
 * newSymbol.
 */
package `in`.evrivik.app.presentation.screens.alerts

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.blueDark
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Reading newSymbol.value during composition makes this label recompose whenever a handler such as
 * SelectSymbolAction writes a new symbol.
 */
@Composable
internal fun SymbolChipContent(
    sym: String,
    newSymbol: MutableState<String>
) {
    // The match uses exact, case-sensitive equality, so "BTC" selected does not highlight a chip
    // labelled "btc".
    Text(
        text       = sym,
        modifier   = Modifier.padding(horizontal = 9.dp, vertical = 5.dp),
        color      = if (newSymbol.value == sym) blueDark else textSub,
        fontSize   = 10.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = jetBrainsMono
    )
}
