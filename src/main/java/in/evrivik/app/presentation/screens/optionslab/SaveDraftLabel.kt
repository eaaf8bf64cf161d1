/*
 * Provides the Save Draft label as a composable lambda stored in an object, so a caller places it
 * inside its own button surface by invoking it. The lambda draws a bookmark icon and the words
 * Save Draft in one centred row.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * Because the lambda is a val on an object, it is created once and every caller invokes the same
 * instance.
 */
internal object SaveDraftLabel {
    /**
     * Same layout as the add-from-chain label: 13dp icon, 4dp gap, 11sp bold text and 8dp vertical
     * padding.
     */
    val labelSaveDraft: @Composable () -> Unit = {
        Row(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // A null description keeps the icon decorative, so screen readers announce only the
            // text. The icon and text share olTextSub.
            Icon(Icons.Outlined.BookmarkBorder, null, tint = olTextSub, modifier = Modifier.size(13.dp))
            Spacer(Modifier.width(4.dp))
            // The text carries the visible label, since the icon before it has no content
            // description.
            Text("Save Draft", color = olTextSub, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
        }
    }
}
