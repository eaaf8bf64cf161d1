/*
 * Renders a single-line search input with a leading icon and writes every edit into a MutableState
 * owned by the caller. Because the query lives in that state, typing recomposes this field and any
 * caller code that reads it. The placeholder is decided from the same value.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/** Search field of the instrument search sheet; shows a placeholder while the query is empty. */
internal class InstrumentSearchField(
    private val query: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 11.dp, vertical = 11.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative, and a null contentDescription keeps it out of accessibility
            // announcements.
            Icon(
                Icons.Outlined.Search,
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = olTextMut,
            )
            // Value and onValueChange make this a controlled field: typed input only appears once
            // it has been written back into query, so the field shows whatever query holds.
            BasicTextField(
                value = query.value,
                onValueChange = { query.value = it },
                textStyle =
                    androidx.compose.ui.text.TextStyle(
                        color = olText,
                        fontSize = 12.5.sp,
                        fontFamily = plusJakartaSans,
                    ),
                singleLine = true,
                cursorBrush = SolidColor(olAccent),
                decorationBox = { inner ->
                    Box {
                        // The placeholder shows only while the query is exactly empty, so even a
                        // single space hides it.
                        if (query.value.isEmpty()) {
                            Text(
                                "Search for a stock, index, F&O…",
                                fontSize = 12.sp,
                                fontFamily = plusJakartaSans,
                                color = olTextMut,
                            )
                        }
                        // inner() draws the editable text and cursor on top of the placeholder
                        // inside the Box. Without this call nothing could be typed or seen.
                        inner()
                    }
                },
            )
        }
    }
}
