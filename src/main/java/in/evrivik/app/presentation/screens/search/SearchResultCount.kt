/*
 * Adds the search results to a lazy list: a count line first, then up to three sections for
 * stocks, strategy funds and users. Each section has a header and one row per item. Every row
 * reads from the shared SearchUiState and reports a tap through the matching navigation callback,
 * passing that item's identifier.
 */
package `in`.evrivik.app.presentation.screens.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.components.SectionHeader
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textMuted

/**
 * The count comes from the caller, not from the three lists here, so the line shows whatever total
 * was passed in. A section with no items is skipped entirely, header included.
 */
internal fun LazyListScope.searchResults(
    totalResults: Int,
    state: State<SearchUiState>,
    onNavigateStock: (String) -> Unit,
    onNavigateFund: (String) -> Unit,
    onNavigateUser: (String) -> Unit,
) {
    item(key = "result-count") {
        // The singular is used only for exactly one, so 1 gives "1 result" while 0 or 2 give "0
        // results" or "2 results". The query is trimmed so spaces typed around it don't appear
        // inside the quotes.
        Text(
            text = "$totalResults result${if (totalResults == 1) "" else "s"} for \"${state.value.query.trim()}\"",
            modifier = Modifier.padding(bottom = 2.dp),
            color = textMuted,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = plusJakartaSans,
        )
    }

    if (state.value.stocks.isNotEmpty()) {
        item(key = "header-stocks") { SectionHeader("STOCKS") }
        // Keys are prefixed per section so the same text used as a stock symbol and as a user
        // handle can't clash. Within a section each symbol must still be unique, because lazy list
        // keys must be unique.
        items(
            items = state.value.stocks,
            key = { item -> "stock-${item.symbol}" }
        ) { stock ->
            StockResultRow(
                stock = stock,
                onClick = { onNavigateStock(stock.symbol) }
            )
        }
    }

    if (state.value.funds.isNotEmpty()) {
        item(key = "header-funds") { SectionHeader("STRATEGY FUNDS") }
        items(
            items = state.value.funds,
            key = { item -> "fund-${item.id}" }
        ) { fund ->
            FundResultRow(
                fund = fund,
                onClick = { onNavigateFund(fund.id) }
            )
        }
    }

    if (state.value.users.isNotEmpty()) {
        item(key = "header-users") { SectionHeader("USERS") }
        items(
            items = state.value.users,
            key = { item -> "user-${item.handle}" }
        ) { user ->
            UserResultRow(
                user = user,
                onClick = { onNavigateUser(user.handle) }
            )
        }
    }
}
