/*
 * Shows a white, rounded, shadowed card that lists stock suggestions, one tappable row each, and
 * passes the tapped suggestion to onSelected. Each row has a dot colored by the suggestion's
 * direction, the symbol above the company name, and the price at the right end. At most five rows
 * fit in the list's height, and longer lists scroll inside it. The caller supplies the list and
 * the placement modifier, and the dropdown keeps no state of its own.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * Dropdown list of stock suggestions.
 */
@Composable
fun StockSuggestionDropdown(
    suggestions: List<StockSuggestion>,
    onSelected: (StockSuggestion) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background comes after the clip, so the white fill is cut to the same 12dp rounded shape
    // the shadow uses. The padding comes last, so 4dp of white sits above and below the rows.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .shadow(elevation = 8.dp, shape = RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .padding(vertical = 4.dp)
    ) {
        // The list height is min(size, 5) × 48dp. Three suggestions give 144dp. Nine give 240dp,
        // and the other rows scroll. An empty list gives zero height, so only the card's 8dp of
        // vertical padding shows.
        LazyColumn(
            modifier = Modifier.height((suggestions.size.coerceAtMost(5) * 48).dp)
        ) {
            // Keying rows by symbol keeps each row's identity when the list changes. Keys in a
            // lazy list must be unique, so two suggestions with the same symbol would fail at
            // runtime.
            items(suggestions, key = { it.symbol }) { suggestion ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelected(suggestion) }
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Direction dot
                    val dotColor = when (suggestion.direction) {
                        StockDirection.UP -> Color(0xFF009E72)
                        StockDirection.DOWN -> Color(0xFFD9263F)
                        StockDirection.NEUTRAL -> Color(0xFF94A3B8)
                    }
                    // The clip to CircleShape comes before the background, so the 8dp fill is
                    // drawn as a round dot.
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(dotColor)
                    )
                    Spacer(modifier = Modifier.width(10.dp))

                    // Symbol + company
                    Column(modifier = Modifier.weight(1f)) {
                        // The enclosing column has weight 1f, so the symbol and name get only the
                        // width left after the dot, the spacers and the price. This keeps the
                        // price at the row's end.
                        Text(
                            text = suggestion.symbol,
                            color = Color(0xFF0D1117),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = plusJakartaSans,
                        )
                        Text(
                            text = suggestion.companyName,
                            color = Color(0xFF6B7280),
                            fontSize = 12.sp,
                            fontFamily = plusJakartaSans,
                        )
                    }

                    // The price that follows uses "%.2f" with the default locale, so 1234.5 shows
                    // as 1234.50 with no grouping. Some locales print a comma as the decimal
                    // separator.
                    Spacer(modifier = Modifier.width(8.dp))

                    // Price
                    Text(
                        text = "%.2f".format(suggestion.price),
                        color = Color(0xFF0D1117),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = jetBrainsMono,
                    )
                }
            }
        }
    }
}
