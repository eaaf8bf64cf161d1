/*
 * Draws a centered row with an outlined bookmark icon and the label "Add to Drafts", both in the
 * package color olAccent. It takes no parameters, so its look is fixed and it holds no state.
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

@Composable
internal fun AddToDraftsButton() {
    // The row wraps its content, so Arrangement.Center only shifts the children when a parent
    // gives the row more width than they need. The 10dp vertical padding is on the row, so the
    // icon and the label share it.
    Row(
        modifier = Modifier.padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null contentDescription, accessibility services treat the icon as decoration and
        // announce only the text beside it.
        Icon(
            imageVector = Icons.Outlined.BookmarkBorder,
            contentDescription = null,
            modifier = Modifier.size(13.dp),
            tint = olAccent
        )
        Spacer(Modifier.width(5.dp))
        Text(
            text = "Add to Drafts",
            color = olAccent,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = plusJakartaSans
        )
    }
}
