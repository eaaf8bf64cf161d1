package `in`.evrivik.app.presentation.screens.funds

// Press handler for the NAV chart: scrubs to the touched point until release
internal suspend fun androidx.compose.foundation.gestures.PressGestureScope.interactiveScrubPress(
    pointerScope: androidx.compose.ui.input.pointer.PointerInputScope,
    dataPoints: List<Double>,
    onScrub: (Double, Float) -> Unit,
    onScrubEnd: () -> Unit,
    offset: androidx.compose.ui.geometry.Offset
) {
    // Touch x as a fraction of the chart width. For example, x = 150 on a 300 px chart gives 0.5.
    val ratio = offset.x / pointerScope.size.width
    // Truncates toward the earlier point and clamps to the list. With 5 points, a ratio of 0.5
    // gives index 2.
    val index = (ratio * (dataPoints.size - 1)).toInt().coerceIn(0, dataPoints.size - 1)
    onScrub(dataPoints[index], offset.x)
    // Suspends until the press is released or cancelled. onScrubEnd runs after either outcome.
    tryAwaitRelease()
    onScrubEnd()
}
