/*
 * Draws one recent-search chip in a lazy list: the class is built once with the whole list and two
 * callbacks, and invoke draws the entry at a given index. Tapping the chip body hands its text to
 * onPick, while tapping the small round close button hands the same text to onRemove.
 */
package `in`.evrivik.app.presentation.screens.search

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.History
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Each entry of items must be a String, because invoke casts the entry at the requested index;
 * both callbacks receive that string unchanged.
 */
class RecentSearchItem(
    private val items: List<*>,
    private val onPick: (String) -> Unit,
    private val onRemove: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val query: String
        // The cast throws if the entry is not a String, and items[index] throws if index is
        // outside 0 until items.size.
        query = items[index] as String
        Surface(
            modifier = Modifier.clickable(
                onClick = {
                    onPick(query)
                }
            ), shape = RoundedCornerShape(6.dp),
            color = bgSurface,
            border = BorderStroke(
                1.dp,
                strokeSoft
            )
        ) {
            // Horizontal spacing adds up to 10 + 13 + 5 + 6 + 16 + 6 = 56dp besides the query
            // text, so a chip is 56dp wider than its text.
            Row(
                modifier = Modifier.padding(
                    start = 10.dp,
                    top = 6.dp,
                    end = 6.dp, bottom = 6.dp
                ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The history icon has no content description because the query text beside it is
                // what gets announced.
                Icon(
                    imageVector = Icons.Outlined.History,
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                    tint = textMuted
                )
                Spacer(
                    modifier = Modifier.width(5.dp)
                )
                Text(
                    text = query,
                    color = textSub,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = plusJakartaSans
                )
                Spacer(
                    modifier = Modifier.width(6.dp)
                )
                // Clip comes before background so the fill is round, and clickable comes last so
                // its ripple is clipped too; taps inside this 16dp circle call onRemove rather
                // than the chip's onPick.
                Box(
                    modifier = Modifier.size(16.dp)
                        .clip(CircleShape).background(bgSubtle)
                        .clickable(
                            onClick = {
                                onRemove(query)
                            }
                        ), contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Close,
                        contentDescription = "Remove",
                        modifier = Modifier.size(10.dp),
                        tint = textSub
                    )
                }
            }
        }
    }
}
