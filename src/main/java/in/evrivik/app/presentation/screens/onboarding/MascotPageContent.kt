/*
 * Draws one onboarding page: a scene area that fades, shifts right and shrinks as the pager moves
 * away from this page, above a centred stack of four texts from the story. Each instance holds the
 * shared pager state, this page's index, its story and an active flag, and reads the pager only
 * while drawing the scene layer. The invoke operator is an extension on BoxWithConstraintsScope,
 * so it must be called inside a BoxWithConstraints, which supplies the maxHeight that sizes the
 * scene. The whole page scrolls vertically, so the text stays reachable when scene plus text is
 * taller than the space given.
 */
package `in`.evrivik.app.presentation.screens.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.BlueDark
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.Syne
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub
import kotlin.math.abs
import kotlin.ranges.coerceIn

private class MascotPageContent(
    private val pager: PagerState,
    private val index: Int,
    private val story: MascotStory,
    private val active: Boolean,
) {
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // The scene takes 49% of the available height, kept between 240dp and 340dp: for example,
        // 600dp gives 294dp, while 800dp gives 392dp, which is capped to 340dp.
        val sceneHeight = (maxHeight * 0.49f).coerceIn(240.dp, 340.dp)

        // The vertical scroll lets the text below the fixed-height scene be reached on short
        // screens, where the page would otherwise clip.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(sceneHeight)
                    .graphicsLayer {
                        // This is the distance of this page from the pager's live position, in
                        // pages. The pager state is read inside the graphicsLayer block, so
                        // swiping only redraws this layer instead of recomposing the page. For
                        // example, with currentPage 1, offset 0.5 and index 2, this gives
                        // abs(-0.5) = 0.5. Pages two or more away are clamped to 1.
                        val progress = abs(
                            pager.currentPage - index + pager.currentPageOffsetFraction,
                        ).coerceIn(0f, 1f)
                        // At full distance the scene keeps 65% opacity; at 0.5 it keeps 82.5%.
                        alpha = 1f - (progress * 0.35f)
                        // Because progress is an absolute value, the shift is always to the right,
                        // up to 24dp, whichever side the page leaves from.
                        translationX = 24.dp.toPx() * progress
                        scaleX = 1f - (progress * 0.05f)
                        // Copying scaleX keeps the scaling uniform, down to 95% at full distance.
                        scaleY = scaleX
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                // The scene receives this page's index, the story's image and the active flag
                // passed to this instance.
                MascotScene(index, story.image, active)
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 26.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The four texts run from eyebrow to title to body to footer. Only the eyebrow and
                // the footer use BlueDark, which sets them apart from the title and body colours.
                Text(
                    text = story.eyebrow,
                    color = BlueDark,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = PlusJakartaSans,
                    letterSpacing = 1.3.sp,
                    textAlign = TextAlign.Center,
                )
                // The spacers between texts grow from 12dp to 14dp to 16dp down the stack.
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = story.title,
                    color = TextPrimary,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = Syne,
                    letterSpacing = (-0.7).sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 33.sp,
                )
                Spacer(modifier = Modifier.height(14.dp))
                Text(
                    text = story.body,
                    color = TextSub,
                    fontSize = 14.sp,
                    fontFamily = PlusJakartaSans,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = story.footer,
                    color = BlueDark,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = PlusJakartaSans,
                    textAlign = TextAlign.Center,
                    lineHeight = 17.sp,
                )
                // This trailing spacer adds room below the footer when the page is scrolled to its
                // end.
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}
