/*
 * Draws the chrome of a chat message card: a rounded shape with one flat top corner, and a small
 * triangular tail that sits beside that corner. chatCardShape supplies the card outline.
 * CardNotchTail, called inside the card's enclosing Box, aligns and offsets a ChatCardTail so the
 * tail meets the flat corner. Pass the same isCurrentUser value to both so the corner and the tail
 * land on the same side.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Chat bubble corners; the top corner on the sender's side stays flat. */
fun chatCardShape(isCurrentUser: Boolean, radius: Dp = 10.dp): RoundedCornerShape {
    return if (isCurrentUser) {
        RoundedCornerShape(
            topStart = radius,
            topEnd = 0.dp,
            bottomEnd = radius,
            bottomStart = radius
        )
    } else {
        RoundedCornerShape(
            topStart = 0.dp,
            topEnd = radius,
            bottomEnd = radius,
            bottomStart = radius
        )
    }
}

/**
 * Places the tail at the card's top corner on the sender's side:
 * top end for `isCurrentUser`, top start otherwise, shifted 8dp outward.
 */
@Composable
fun BoxScope.CardNotchTail(
    isCurrentUser: Boolean,
    fillColor: Color,
    borderColor: Color,
) {
    // The tail is 9dp wide and is shifted 8dp, so 1dp of it overlaps the card edge and covers the
    // card's border there instead of leaving a gap.
    ChatCardTail(
        isCurrentUser = isCurrentUser,
        fillColor = fillColor,
        borderColor = borderColor,
        modifier = Modifier
            .align(if (isCurrentUser) Alignment.TopEnd else Alignment.TopStart)
            .offset(x = if (isCurrentUser) 8.dp else (-8).dp, y = 0.dp),
    )
}

/**
 * Right-triangle tail with a slanted hypotenuse, filled and outlined.
 * Mirrored horizontally when `isCurrentUser` is false.
 */
@Composable
fun ChatCardTail(
    isCurrentUser: Boolean,
    fillColor: Color,
    borderColor: Color,
    modifier: Modifier = Modifier,
) {
    val w = 9.dp
    val h = 15.dp
    Canvas(modifier = modifier.size(w, h)) {
        val tw = size.width
        val th = size.height
        val fillPath = Path()
        val borderPath = Path()
        // The border path is left open. The vertical side at x = 0 (x = tw when mirrored) touches
        // the card and gets no stroke, so only the top edge and the slanted side are outlined.
        if (isCurrentUser) {
            fillPath.moveTo(0f, 0f)
            fillPath.lineTo(tw, 0f)
            fillPath.lineTo(0f, th)
            fillPath.close()
            borderPath.moveTo(0f, 0f)
            borderPath.lineTo(tw, 0f)
            borderPath.lineTo(0f, th)
        } else {
            fillPath.moveTo(tw, 0f)
            fillPath.lineTo(0f, 0f)
            fillPath.lineTo(tw, th)
            fillPath.close()
            borderPath.moveTo(tw, 0f)
            borderPath.lineTo(0f, 0f)
            borderPath.lineTo(tw, th)
        }
        // Fill is drawn before the 1dp stroke so the outline stays visible on top of it.
        drawPath(fillPath, color = fillColor)
        drawPath(
            borderPath,
            color = borderColor,
            style = Stroke(width = 1.dp.toPx()),
        )
    }
}
