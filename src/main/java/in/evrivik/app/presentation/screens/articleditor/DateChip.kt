/*
 * Draws a small rounded chip that shows a date, optionally followed by a time, in the editor's
 * brand colour, with an optional close button. The date pattern depends on whether the date falls
 * in the current year. Fixed English patterns keep month names the same in every device locale.
 * The close button appears only when a remove callback is passed, and the end padding shrinks to
 * make room for it.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.plusJakartaSans

import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Formatters are built once at file level and reused; Locale.ENGLISH keeps month abbreviations and
 * the AM/PM marker in English.
 */
private val DATE_THIS_YEAR = DateTimeFormatter.ofPattern("d MMM", Locale.ENGLISH)
/**
 * The year is shown only outside the current year, so 5 March 2023 viewed in 2025 reads "5 Mar
 * 2023".
 */
private val DATE_OTHER_YEAR = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)
/**
 * 12-hour clock, so 14:05 reads "2:05 PM".
 */
private val TIME_SHORT = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)

/** Compact "calendar + date" chip. When [onRemove] is provided a small × is
 *  appended; tap targets stay ≥ 20 dp. */
@Composable
fun DateChip(
    date: LocalDate,
    time: LocalTime? = null,
    onRemove: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // Read from the system clock and default time zone each time the chip composes.
    val current = LocalDate.now().year
    val label = date.format(if (date.year == current) DATE_THIS_YEAR else DATE_OTHER_YEAR)
    // With a time the text becomes, for example, "5 Mar, 2:05 PM".
    val text = if (time != null) "$label, ${time.format(TIME_SHORT)}" else label
    // End padding drops from 6 dp to 2 dp when the close button is present, because its 20 dp box
    // already leaves space around the 12 dp icon.
    Row(
        modifier = modifier
            .height(24.dp)
            .background(Color(0xFFE6F7F2), RoundedCornerShape(6.dp))
            .border(1.dp, EditorPalette.brand.copy(alpha = 0.35f), RoundedCornerShape(6.dp))
            .padding(start = 6.dp + 0.dp, end = if (onRemove != null) 2.dp else 6.dp, top = 1.dp, bottom = 1.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        // Null description means screen readers skip this decorative icon and read only the text.
        Icon(
            imageVector = Icons.Filled.CalendarToday,
            contentDescription = null,
            tint = EditorPalette.brand,
            modifier = Modifier.size(11.dp),
        )
        Text(
            text = text,
            color = EditorPalette.brand,
            fontFamily = plusJakartaSans,
            fontWeight = FontWeight.SemiBold,
            fontSize = 11.5.sp,
        )
        if (onRemove != null) {
            // The 20 dp box gives the 12 dp icon a larger tap area, and clipping before clickable
            // keeps the press ripple rounded.
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .clickable(onClick = onRemove),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "Remove",
                    tint = EditorPalette.brand.copy(alpha = 0.7f),
                    modifier = Modifier.size(12.dp),
                )
            }
        }
    }
}
