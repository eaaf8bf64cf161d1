/*
 * Draws the search screen's top row: a round back button, then a single-line query field that
 * fills the rest of the width. The field has no text of its own. It shows the query from
 * SearchUiState and sends every edit, clearing included, to SearchViewModel.updateQuery. The
 * caller owns the FocusRequester and decides when the field takes focus.
 */
package `in`.evrivik.app.presentation.screens.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSunken
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textPrimary

@Composable
internal fun SearchTopBar(
    onNavigateBack: () -> Unit,
    focusRequester: FocusRequester,
    state: State<SearchUiState>,
    viewModel: SearchViewModel,
) {
    // statusBarsPadding keeps the row below the system status bar when the screen draws edge to
    // edge. The 8dp padding is added inside that inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 8.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clipping to a circle before background and clickable keeps both the fill and the press
        // ripple inside the 36dp circle rather than its square bounds.
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(bgSubtle)
                .border(1.dp, strokeSoft, CircleShape)
                .clickable { onNavigateBack() },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                Icons.Outlined.ArrowBack,
                contentDescription = "Back",
                modifier = Modifier.size(18.dp),
                tint = textPrimary
            )
        }
        Spacer(modifier = Modifier.width(10.dp))

        // A keystroke appears only after updateQuery has changed the state and the new value comes
        // back through state.value.query.
        OutlinedTextField(
            value = state.value.query,
            onValueChange = viewModel::updateQuery,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            singleLine = true,
            placeholder = { Text("Search stocks, funds, people, insights...") },
            leadingIcon = { Icon(Icons.Outlined.Search, contentDescription = null) },
            trailingIcon = {
                AnimatedVisibility(state.value.query.isNotBlank()) {
                    Icon(
                        Icons.Outlined.Clear,
                        contentDescription = "Clear",
                        modifier = Modifier
                            .size(18.dp)
                            .clickable { viewModel.updateQuery("") }
                    )
                }
            },
            shape = RoundedCornerShape(8.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = bgSurface,
                unfocusedContainerColor = bgSunken.copy(alpha = 0.45f),
                focusedBorderColor = bluePrimary,
                unfocusedBorderColor = Color.Transparent,
            )
        )
    }
}
