/*
 * Shows a modal dialog where the user picks a calendar day and a time, and hands both back as a
 * LocalDate and a LocalTime through onDateTimeSelected. EvrivikDatePickerDialog holds the state:
 * the month being viewed, the chosen date, a 24-hour hour and a minute. The month grid and the
 * AM/PM toggle write that state directly. Two TimeDrum scroll lists report the centered index
 * through callbacks, and the dialog converts that index back into an hour or minute. Nothing is
 * returned until ADD DATE is tapped.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans

import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.util.Locale

// Date picker dialog: calendar grid + vertical drum time picker + AM/PM toggle in one dialog.

internal val AccentPurple = Color(0xFF7C3AED)
/**
 * InkPrimary and AccentPurple are internal, so other code in the module can reuse them; the two
 * colors below stay private to this file.
 */
internal val InkPrimary = Color(0xFF0D1117)
private val InkMuted = Color(0xFF6B7280)
/**
 * Used for the Saturday and Sunday header letters and for weekend day numbers that are neither
 * selected nor today.
 */
private val WeekendRed = Color(0xFFD9263F)

// Opens a modal calendar grid + vertical drum time-picker.
@Composable
fun EvrivikDatePickerDialog(
    onDismiss: () -> Unit,
    onDateTimeSelected: (LocalDate, LocalTime) -> Unit,
) {
    // Controls only which month the grid draws, so the arrows can move away from selectedDate
    // without changing it.
    var viewedMonth by remember { mutableStateOf(YearMonth.now()) }
    var selectedDate by remember { mutableStateOf(LocalDate.now()) }
    // Held in 24-hour form (0..23) and seeded from the current clock hour; the minute below starts
    // at 0, not the current minute.
    var selectedHour by remember {
        mutableIntStateOf(LocalTime.now().hour)
    }
    var selectedMinute by remember { mutableIntStateOf(0) }

    // Converts a 12-hour value plus a PM flag into selectedHour. Examples: 12 AM gives 0, 12 PM
    // gives 12, 3 PM gives 15, and 3 AM gives 3.
    val updateHour24: (Int, Boolean) -> Unit = { hr12, isP ->
        selectedHour = if (isP) {
            if (hr12 == 12) 12 else hr12 + 12
        } else {
            if (hr12 == 12) 0 else hr12
        }
    }

    // The dialog's own dismiss request (back press or outside tap, under default properties) goes
    // to the same onDismiss as the close button.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The platform default width is turned off above, so the card fills the screen width minus
        // the 20dp horizontal padding on each side.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .padding(16.dp),
        ) {
            // Header navigation with month/year and arrows
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.size(32.dp),
                ) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "close",
                        modifier = Modifier.size(18.dp),
                        tint = InkPrimary,
                    )
                }
                // Month names always use Locale.ENGLISH, whatever the device language is.
                Text(
                    text = "${viewedMonth.month.getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH).replaceFirstChar { it.uppercase() }} ${viewedMonth.year}",
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = InkPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = plusJakartaSans,
                    ),
                )
                Row {
                    // Paging the month changes only viewedMonth; the chosen date keeps its value,
                    // and its highlight disappears until its month is shown again.
                    IconButton(
                        onClick = { viewedMonth = viewedMonth.minusMonths(1) },
                        modifier = Modifier.size(32.dp),
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "prev",
                            modifier = Modifier.size(18.dp),
                            tint = InkPrimary,
                        )
                    }
                    IconButton(
                        onClick = { viewedMonth = viewedMonth.plusMonths(1) },
                        modifier = Modifier.size(32.dp),
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                            contentDescription = "next",
                            modifier = Modifier.size(18.dp),
                            tint = InkPrimary,
                        )
                    }
                }
            }

            Spacer(Modifier.height(12.dp))

            // Calendar Grid Header
            val weekDays = listOf("M", "T", "W", "T", "F", "S", "S")
            Row(modifier = Modifier.fillMaxWidth()) {
                // The week starts on Monday, so indexes 5 and 6 are Saturday and Sunday, matching
                // the col >= 5 weekend test in the grid.
                weekDays.forEachIndexed { index, day ->
                    Text(
                        text = day,
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = if (index >= 5) WeekendRed else InkMuted,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = plusJakartaSans,
                        ),
                    )
                }
            }

            Spacer(Modifier.height(6.dp))

            val daysInMonth = viewedMonth.lengthOfMonth()
            // DayOfWeek.value runs from Monday = 1 to Sunday = 7, so subtracting 1 gives the
            // number of blank cells before day 1.
            val firstDayOfMonth = viewedMonth.atDay(1).dayOfWeek.value // Mon=1, Sun=7
            val paddingDays = firstDayOfMonth - 1

            val today = LocalDate.now()

            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // The counter starts at or below 1 so that the blank lead-in cells come out as day
                // numbers of zero or less. Example: a month starting on Wednesday (value 3) gives
                // 2 padding days, a start of -1, and a first row of blank, blank, then 1 to 5.
                // Rows continue while days remain, and cells after daysInMonth in the last row are
                // blank.
                var dayCounter = 1 - paddingDays
                while (dayCounter <= daysInMonth) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        for (col in 0..6) {
                            // The counter is copied into a per-cell val so that the click lambda
                            // keeps this cell's day. Capturing the mutable counter would read its
                            // value after the loop ends.
                            val d = dayCounter
                            val isDayInMonth = d in 1..daysInMonth
                            // The day number and the month must both match. Otherwise the same day
                            // number would light up in every month the user pages through.
                            val isSelected = isDayInMonth && d == selectedDate.dayOfMonth &&
                                viewedMonth == YearMonth.from(selectedDate)
                            // today is read from the clock again on every recomposition of the
                            // grid.
                            val isToday = isDayInMonth &&
                                viewedMonth == YearMonth.from(today) &&
                                d == today.dayOfMonth
                            val isWeekend = col >= 5

                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(2.dp)
                                    .size(36.dp)
                                    .clip(CircleShape)
                                    .background(
                                        when {
                                            isSelected -> AccentPurple
                                            else -> Color.Transparent
                                        },
                                    )
                                    .clickable(enabled = isDayInMonth) {
                                        if (isDayInMonth) {
                                            // The date is built from the month being viewed, so
                                            // picking a day after paging moves the selection to
                                            // that month.
                                            selectedDate = viewedMonth.atDay(d)
                                        }
                                    },
                                contentAlignment = Alignment.Center,
                            ) {
                                if (isDayInMonth) {
                                    Text(
                                        text = d.toString(),
                                        style = TextStyle(
                                            color = when {
                                                // The selected fill overrides the other cases; a
                                                // today marker or weekend red shows only on
                                                // unselected days, and today wins over weekend.
                                                isSelected -> Color.White
                                                isToday -> AccentPurple
                                                isWeekend -> WeekendRed
                                                else -> InkPrimary
                                            },
                                            fontSize = 13.sp,
                                            fontWeight = if (isSelected || isToday) {
                                                FontWeight.Bold
                                            } else {
                                                FontWeight.Normal
                                            },
                                            fontFamily = jetBrainsMono,
                                        ),
                                    )
                                }
                            }
                            // The counter advances for blank cells too, which keeps each row
                            // exactly seven columns wide and keeps the columns aligned with the
                            // weekday header.
                            dayCounter++
                        }
                    }
                }
            }

            Spacer(Modifier.height(14.dp))

            // Drum Pickers time layout
            Spacer(Modifier.height(10.dp))
            Text(
                text = "TIME",
                modifier = Modifier.padding(bottom = 6.dp),
                style = TextStyle(
                    color = InkMuted,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = plusJakartaSans,
                    letterSpacing = 1.sp,
                ),
            )

            // The remember is keyed on selectedHour, so the flag is recomputed from the hour
            // whenever the hour changes, including after the toggle itself changes it.
            var isPm by remember(selectedHour) { mutableStateOf(selectedHour >= 12) }
            // Maps the 24-hour value to the 1..12 clock face. Examples: 0 gives 12, 12 stays 12,
            // 15 gives 3, and 9 stays 9.
            val currentHr12 = remember(selectedHour) {
                if (selectedHour == 0) 12 else if (selectedHour > 12) selectedHour - 12 else selectedHour
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Hours Drum (1 to 12)
                val hrs = (1..12).map { String.format("%02d", it) }
                // Drum index i shows hour i + 1, so the index is hr12 - 1 on the way in and i + 1
                // on the way out. Each report is passed through updateHour24 with the current
                // AM/PM flag.
                TimeDrum(
                    values = hrs,
                    index = (currentHr12 - 1).coerceIn(0, 11),
                    onSelected = { idx12 ->
                        updateHour24(idx12 + 1, isPm)
                    },
                    width = 56.dp,
                )

                Text(
                    text = ":",
                    modifier = Modifier.padding(horizontal = 8.dp),
                    style = TextStyle(
                        color = InkPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = jetBrainsMono,
                    ),
                )

                // Minutes Drum (0 to 59)
                val mins = (0..59).map { String.format("%02d", it) }
                // Drum index and minute value are the same number, so the index is stored
                // directly.
                TimeDrum(
                    values = mins,
                    index = selectedMinute.coerceIn(0, 59),
                    onSelected = { minuteIdx ->
                        selectedMinute = minuteIdx
                    },
                    width = 56.dp,
                )

                Spacer(Modifier.width(16.dp))

                // AM / PM Segment Toggle
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0xFFF1F5F9))
                        .padding(3.dp),
                ) {
                    // Choosing AM keeps the shown 12-hour value and recomputes the 24-hour hour.
                    // Example: hour 15 becomes 3. The drum does not scroll, because its displayed
                    // number is unchanged.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(6.dp))
                            .background(if (!isPm) AccentPurple else Color.Transparent)
                            .clickable {
                                isPm = false
                                updateHour24(currentHr12, false)
                            }
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "AM",
                            style = TextStyle(
                                color = if (!isPm) Color.White else InkMuted,
                                fontSize = 12.sp,
                                fontWeight = if (!isPm) FontWeight.Bold else FontWeight.Medium,
                                fontFamily = plusJakartaSans,
                            ),
                        )
                    }
                    // Choosing PM does the reverse. Example: hour 3 becomes 15, and 12 AM (hour 0)
                    // becomes 12.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(6.dp))
                            .background(if (isPm) AccentPurple else Color.Transparent)
                            .clickable {
                                isPm = true
                                updateHour24(currentHr12, true)
                            }
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "PM",
                            style = TextStyle(
                                color = if (isPm) Color.White else InkMuted,
                                fontSize = 12.sp,
                                fontWeight = if (isPm) FontWeight.Bold else FontWeight.Medium,
                                fontFamily = plusJakartaSans,
                            ),
                        )
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            // Submit add date trigger
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp)
                    .clip(RoundedCornerShape(23.dp))
                    .background(AccentPurple)
                    .clickable {
                        // This builds the time from the 24-hour hour and the minute. This click
                        // does not call onDismiss itself.
                        onDateTimeSelected(
                            selectedDate,
                            LocalTime.of(selectedHour, selectedMinute),
                        )
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "ADD DATE",
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = plusJakartaSans,
                        letterSpacing = 1.sp,
                    ),
                )
            }
        }
    }
}

/**
 * Draws a three-row vertical wheel over values, with a highlighted middle row. It reports the
 * index of the value resting in the middle each time scrolling stops. index sets only the initial
 * scroll position; later changes to it do not move the list. One filler row above and one below
 * the values let the first and last entries reach the middle row.
 */
@Composable
private fun TimeDrum(
    values: List<String>,
    index: Int,
    onSelected: (Int) -> Unit,
    width: Dp,
) {
    // The viewport is three rows tall. Each row, including both fillers, uses this height, so the
    // middle row lines up with the highlight capsule.
    val itemHeight = 36.dp
    // List position 0 is the top filler and value i sits at position i + 1. With position index
    // first in view, the middle row shows value index.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = index)
    // Snapping makes a fling come to rest on a row boundary, so a value sits squarely in the
    // middle row when scrolling ends.
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)

    // Current centered item tracking
    val centeredIndex by remember {
        // Because of the filler offset, the first visible list position equals the index of the
        // value in the middle row. derivedStateOf recomposes readers only when this computed index
        // changes, not on every scroll pixel.
        derivedStateOf {
            val firstIdx = listState.firstVisibleItemIndex
            val firstOffset = listState.firstVisibleItemScrollOffset
            // If scrolled past half an item, consider the next line index
            (if (firstOffset > 18) firstIdx + 1 else firstIdx).coerceIn(0, values.size - 1)
        }
    }

    // When scrolling stops, notify parent of selected index
    LaunchedEffect(listState.isScrollInProgress) {
        // The effect is keyed on the scrolling flag, so it runs on first composition and again
        // each time scrolling starts or stops. The first run reports the initial index right away,
        // and each later stop reports the landed value.
        if (!listState.isScrollInProgress) {
            onSelected(centeredIndex)
        }
    }

    // Boundary Box drum container
    Box(
        modifier = Modifier
            .width(width)
            .height(itemHeight * 3),
        contentAlignment = Alignment.Center,
    ) {
        // Highlighting capsule for the center item
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFF3E8FF))
                .border(1.5.dp, AccentPurple, RoundedCornerShape(8.dp)),
        )

        // Padded slots allow the first and last items to reach the center
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight * 3),
            state = listState,
            flingBehavior = flingBehavior,
        ) {
            // Add top filler to allow item 0 to snap to center
            item {
                // An empty leading row lets value 0 scroll down into the middle slot.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight),
                )
            }

            // The centered row is styled larger and in the accent color, and it updates live while
            // scrolling through centeredIndex.
            items(values.size) { i ->
                val isCenter = i == centeredIndex
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = values[i],
                        style = TextStyle(
                            color = if (isCenter) AccentPurple else InkPrimary,
                            fontSize = if (isCenter) 18.sp else 14.sp,
                            fontWeight = if (isCenter) FontWeight.Bold else FontWeight.SemiBold,
                            fontFamily = jetBrainsMono,
                        ),
                    )
                }
            }

            // Add bottom filler to allow last item to snap to center
            item {
                // An empty trailing row lets the last value scroll up into the middle slot.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight),
                )
            }
        }
    }
}
