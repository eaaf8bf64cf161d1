/*
 * Builds a four-page onboarding pager, and each page pairs an animated block of story text with a
 * mascot illustration. The pager's current page drives the whole screen: it sets which page's text
 * and mascot play their entrance, which indicator dot is wide, the primary button's label and
 * action, and whether the disclaimer shows. Each page's index is passed to MascotScene as its
 * step, and the step picks the image placement, the entrance direction and the floating notes. The
 * two callbacks are the only way out of the screen: onGetStarted fires from the last page's
 * button, and onLoginClick fires from the text button on any page.
 */
package `in`.evrivik.app.presentation.screens.onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.automirrored.outlined.ShowChart
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.EditNote
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.PeopleOutline
import androidx.compose.material.icons.outlined.Psychology
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.R
import `in`.evrivik.app.presentation.components.brand.EvrivikBrand
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.BlueDark
import `in`.evrivik.app.presentation.theme.BlueLight
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub
import kotlinx.coroutines.launch

/**
 * Page order is set by this list, and each entry's index becomes the step that MascotScene uses to
 * choose its layout and decorations. Reordering or inserting entries therefore changes which
 * mascot motion and notes each story gets, not just the text order. The page count and the dot
 * count both follow the size of this list.
 */
internal val stories = listOf(
    MascotStory("A PLACE TO LEARN", "Your first trade starts\nwith practice.", "Learn by placing virtual trades. Follow someone's strategy or build your own—then practise before you invest real money.", "Education • Practice • Experience", R.drawable.mascot_welcome),
    MascotStory("ROOM TO MAKE MISTAKES", "Real market.\nVirtual money.", "Practise with virtual credits and market prices. A losing paper trade teaches you something—it never takes money from your bank.", "No deposits. No real-money losses.", R.drawable.mascot_peek),
    MascotStory("YOU MAKE THE DECISIONS", "A plan before every\npaper trade.", "Create or follow a Strategy Playbook to start. Set your rules, spread virtual capital across trades, and work within allocation limits and reward:risk checks. Alerts help you watch prices and available funds.", "Human decisions. System guardrails.", R.drawable.mascot_rappel),
    MascotStory("BETTER HABITS, ONE SESSION AT A TIME", "Practise. Reflect.\nTry again.", "Review your journal, compare playbooks and learn with the community. Practise managing a fund with patience—then review what worked and what didn't.", "Build discipline at your own pace.", R.drawable.mascot_review),
)

/**
 * Owns the pager state and a coroutine scope, which are shared by the pager, the indicator dots
 * and the Next button so that all three stay in step on the same current page.
 */
@Composable
fun MascotOnboardingScreen(onGetStarted: () -> Unit, onLoginClick: () -> Unit) {
    // The page count is read from stories.size, so with the four entries the pages run from 0 to
    // 3.
    val pager = rememberPagerState { stories.size }
    // animateScrollToPage suspends, so the click handlers below launch it in this scope instead of
    // calling it directly.
    val scope = rememberCoroutineScope()
    // The background is applied before the inset padding, so the surface colour also fills behind
    // the status bar and navigation bar.
    Column(Modifier.fillMaxSize().background(BgSurface).statusBarsPadding().navigationBarsPadding()) {
        Box(Modifier.fillMaxWidth().padding(top = 18.dp, bottom = 4.dp), contentAlignment = Alignment.Center) { EvrivikBrand() }
        // weight(1f) gives the pager all the height left after the brand header and the bottom
        // controls have been measured.
        HorizontalPager(pager, Modifier.weight(1f)) { page ->
            val selected = pager.currentPage == page
            val story = stories[page]
            BoxWithConstraints(Modifier.fillMaxSize()) {
                // At 760dp or more the text and mascot sit side by side. From 560dp up to that
                // they stack at full size, and anything narrower uses the compact stacked form.
                val wide = maxWidth >= 760.dp
                // Story text that fades and slides in when its page becomes the current one
                val storyText: @Composable (Modifier, Boolean) -> Unit = { textModifier, compact ->
                    val alpha = remember(story.title) { Animatable(if (selected) 0f else 1f) }
                    val y = remember(story.title) { Animatable(if (selected) 26f else 0f) }
                    LaunchedEffect(story.title, selected) { if (selected) { launch { alpha.animateTo(1f, tween(620)) }; y.animateTo(0f, tween(760, easing = FastOutSlowInEasing)) } else { alpha.snapTo(1f); y.snapTo(0f) } }
                    val shape = RoundedCornerShape(999.dp)
                    Column(textModifier.graphicsLayer { translationY = y.value; this.alpha = alpha.value }, horizontalAlignment = if (compact) Alignment.CenterHorizontally else Alignment.Start) {
                        // A 999dp corner radius turns the eyebrow label into a full capsule
                        // whatever its measured height.
                        Surface(color = BlueLight, shape = shape, border = BorderStroke(1.dp, Color(0xFFC9D9EA))) { Text(story.eyebrow, color = BlueDark, fontSize = 11.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 2.6.sp, modifier = Modifier.padding(horizontal = 14.dp, vertical = 7.dp)) }
                        Spacer(Modifier.height(if (compact) 10.dp else 18.dp))
                        // Line breaks in the title come from the explicit newline in each story's
                        // title string, not from wrapping.
                        Text(story.title, color = TextPrimary, fontSize = if (compact) 25.sp else 45.sp, lineHeight = if (compact) 31.sp else 51.sp, fontWeight = FontWeight.Black, textAlign = if (compact) TextAlign.Center else TextAlign.Start, letterSpacing = (-0.9).sp)
                        Spacer(Modifier.height(if (compact) 9.dp else 18.dp))
                        // Marking the body as a polite live region lets accessibility services
                        // announce the new text when the page content changes.
                        Text(story.body, color = TextSub, fontSize = if (compact) 13.sp else 16.sp, lineHeight = if (compact) 20.sp else 28.sp, textAlign = if (compact) TextAlign.Center else TextAlign.Start, modifier = Modifier.widthIn(max = if (compact) 420.dp else 560.dp).semantics { liveRegion = LiveRegionMode.Polite })
                        // The footer is split on ", " and each piece becomes its own line. A piece
                        // gets the Info icon only if it equals "Not financial advice" exactly;
                        // every other piece gets the check icon. A footer with no ", " in it shows
                        // as a single line.
                        if (!compact) Column(Modifier.padding(top = 22.dp)) { story.footer.split(", ").forEach { RuleLine(it, if (it == "Not financial advice") Icons.Outlined.Info else Icons.Outlined.CheckCircle) } }
                    }
                }
                when {
                    // The weights split the row width left after padding and the 44dp gap: the
                    // text gets 1.05/2.0, which is 52.5%, and the mascot gets the remaining 47.5%.
                    wide -> Row(Modifier.fillMaxSize().padding(horizontal = 44.dp, vertical = 20.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(44.dp)) { storyText(Modifier.weight(1.05f), false); Box(Modifier.weight(.95f).fillMaxHeight()) { MascotScene(page, story.image, selected) } }
                    // Here the text takes its natural height and the mascot box fills whatever
                    // height remains below it.
                    maxWidth >= 560.dp -> Column(Modifier.fillMaxSize().padding(horizontal = 34.dp), horizontalAlignment = Alignment.CenterHorizontally) { storyText(Modifier.fillMaxWidth(), false); Box(Modifier.fillMaxSize().padding(top = 6.dp)) { MascotScene(page, story.image, selected) } }
                    else -> Column(Modifier.fillMaxSize().padding(horizontal = 18.dp)) { storyText(Modifier.weight(.78f), true); Box(Modifier.weight(1f).fillMaxWidth()) { MascotScene(page, story.image, selected) } }
                }
            }
        }
        // The bottom controls sit outside the pager, so they stay fixed while the pages swipe
        // beneath them.
        Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // Each dot sits inside a 44dp touch target and widens from 6dp to 24dp when its page
            // is current. The content description swaps the title's newline for a space, so page 2
            // reads "Real market. Virtual money.. Page 2 of 4". Tapping a dot animates the pager
            // to that page.
            Row(Modifier.selectableGroup(), horizontalArrangement = Arrangement.Center) { for (index in stories.indices) { val selected = index == pager.currentPage; Box(Modifier.size(44.dp).semantics { role = Role.Tab; this.selected = selected; contentDescription = "${stories[index].title.replace('\n', ' ')}. Page ${index + 1} of ${stories.size}" }.clickable { scope.launch { pager.animateScrollToPage(index) } }, contentAlignment = Alignment.Center) { Box(Modifier.width(if (selected) 24.dp else 6.dp).height(6.dp).background(if (selected) BluePrimary else StrokeSoft, CircleShape)) } } }
            // On the last index, which is 3 with four stories, the button hands off to
            // onGetStarted. On any earlier page it animates to the next page, and the label below
            // follows the same test.
            Button(
                onClick = { if (pager.currentPage == stories.lastIndex) onGetStarted() else scope.launch { pager.animateScrollToPage(pager.currentPage + 1) } },
                Modifier.fillMaxWidth().heightIn(min = 54.dp),
                shape = RoundedCornerShape(16.dp), colors = ButtonDefaults.buttonColors(containerColor = BluePrimary, contentColor = Color.White),
            ) { Text(if (pager.currentPage == stories.lastIndex) "Get started" else "Next", fontWeight = FontWeight.Bold, fontFamily = PlusJakartaSans) }
            // The 44dp minimum height keeps the login link at a usable touch size even though its
            // text is small.
            TextButton(onLoginClick, Modifier.heightIn(min = 44.dp)) { Text("I already have an account", color = BluePrimary, fontWeight = FontWeight.Bold) }
            // The disclaimer appears only while the last page is current.
            if (pager.currentPage == stories.lastIndex) Text("Virtual Simulation & Educational Study Desk. Not SEBI registered. No real capital execution or investment advice.", color = TextSub, textAlign = TextAlign.Center, fontSize = 9.sp, lineHeight = 13.sp, fontFamily = PlusJakartaSans, modifier = Modifier.padding(bottom = 4.dp))
        }
    }
}

/**
 * Draws one page's mascot artwork: a backdrop of circles, the mascot image and either two floating
 * notes or, on step 2, one note plus an inline card. A single reveal value from 0 to 1 drives the
 * entrance of every piece. The idle value, which swings between -1 and 1 on the active page and
 * stays at 0 otherwise, adds a slow bob and tilt on top. Step values 0, 1 and 2 have their own
 * placement, and any other value falls through to the last set of notes.
 */
@Composable
internal fun MascotScene(step: Int, imageRes: Int, active: Boolean) {
    // The starting value here is overwritten right away by the effect below, so the effect decides
    // whether the artwork begins hidden or shown.
    val reveal = remember { Animatable(0f) }
    // Gentle breathing motion while the page is active; a constant zero otherwise
    val idle: State<Float> = if (active) rememberInfiniteTransition("mascotIdle").animateFloat(-1f, 1f, infiniteRepeatable(tween(2400, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "breathe") else remember { mutableFloatStateOf(0f) }
    // Becoming active snaps the reveal to 0 and then eases it to 1 over 900ms. Becoming inactive
    // snaps it straight to 1, so a page glimpsed during a swipe shows fully drawn rather than
    // half-animated.
    LaunchedEffect(active) { reveal.snapTo(if (active) 0f else 1f); if (active) reveal.animateTo(1f, tween(900, easing = FastOutSlowInEasing)) }
    // Step 1 drops the side padding so that its image, which is pushed right, can reach the edge
    // of the box.
    Box(Modifier.fillMaxSize().padding(horizontal = if (step == 1) 0.dp else 12.dp), contentAlignment = Alignment.TopStart) {
        // The large backdrop circle is centred at 50% of the width and 56% of the height, with a
        // radius of 38% of the smaller side. For a 400x600 area that gives a centre of (200, 336)
        // and a radius of 152. The two faint dots are fixed at fractional positions near opposite
        // corners.
        Canvas(Modifier.fillMaxSize()) { val c = Offset(size.width * .5f, size.height * .56f); drawCircle(BlueLight, radius = size.minDimension * .38f, center = c); drawCircle(BluePrimary.copy(alpha = .45f), 4.dp.toPx(), Offset(size.width * .16f, size.height * .32f)); drawCircle(BluePrimary.copy(alpha = .25f), 6.dp.toPx(), Offset(size.width * .88f, size.height * .71f)) }
        // For step 1 the image slides in from the right: at reveal 0 it is shifted 220dp (180 plus
        // 40), and it comes to rest 40dp right of its aligned position. Step 2 drops in from 180dp
        // above, and the other steps rise from 22dp below. The idle value then adds up to ±4dp of
        // vertical bob, plus a tilt of up to ±1.8° on step 2 or ±0.8° otherwise.
        Image(painterResource(imageRes), null, Modifier.align(if (step == 1) Alignment.CenterEnd else Alignment.Center).fillMaxHeight(if (step == 1) .98f else .88f).fillMaxWidth(if (step == 1) .92f else .83f).graphicsLayer { alpha = reveal.value; translationX = if (step == 1) (1f - reveal.value) * 180.dp.toPx() + 40.dp.toPx() else 0f; translationY = (1f - reveal.value) * (if (step == 2) -180.dp.toPx() else 22.dp.toPx()) + idle.value * 4.dp.toPx(); rotationZ = idle.value * if (step == 2) 1.8f else .8f }, contentScale = ContentScale.Fit)
        // Step 3 and any other unlisted step all land in the else branch.
        when (step) {
            // Each pair is placed in opposite corners with opposite rotation signs, so the two
            // notes lean and bob in mirrored directions.
            0 -> { FloatingNote("Learn", "Build understanding", Icons.AutoMirrored.Outlined.MenuBook, Modifier.align(Alignment.TopStart).padding(top = 35.dp), reveal, idle, -1f); FloatingNote("Paper trades", "Learn by doing", Icons.AutoMirrored.Outlined.ShowChart, Modifier.align(Alignment.BottomEnd).padding(bottom = 28.dp), reveal, idle, 1f) }
            1 -> { FloatingNote("Virtual credits", "Practice balance only", Icons.Outlined.AccountBalanceWallet, Modifier.align(Alignment.TopStart).padding(top = 32.dp, start = 12.dp), reveal, idle, -1f); FloatingNote("Zero real money", "Your bank stays untouched", Icons.Outlined.Shield, Modifier.align(Alignment.BottomEnd).padding(bottom = 24.dp, end = 12.dp), reveal, idle, 1f) }
            // Step 2 replaces its second note with an inline card. The card fades in with the
            // reveal but has no lift and no tilt, and it bobs with only 3dp of idle motion.
            2 -> { FloatingNote("Your playbook", "Create or follow", Icons.Outlined.Tune, Modifier.align(Alignment.TopStart).padding(top = 38.dp), reveal, idle, -1f); Surface(Modifier.align(Alignment.BottomEnd).padding(bottom = 12.dp).width(207.dp).graphicsLayer { alpha = reveal.value; translationY = idle.value * 3.dp.toPx() }, RoundedCornerShape(18.dp), BgSurface, shadowElevation = 8.dp, border = BorderStroke(1.dp, BlueLight)) { Row(Modifier.padding(horizontal = 12.dp, vertical = 11.dp), verticalAlignment = Alignment.CenterVertically) { Box(Modifier.size(32.dp).background(BlueLight, RoundedCornerShape(10.dp)), contentAlignment = Alignment.Center) { Icon(Icons.Outlined.Psychology, null, Modifier.size(18.dp), tint = BlueDark) }; Spacer(Modifier.width(8.dp)); Column { Text("Rule Engine", color = TextPrimary, fontWeight = FontWeight.Bold, fontSize = 12.sp); Text("Proposals ≤100 SAR", color = TextSub, fontSize = 10.sp) } } } }
            else -> { FloatingNote("Review journal", "Notice your habits", Icons.Outlined.EditNote, Modifier.align(Alignment.TopEnd).padding(top = 26.dp), reveal, idle, 1f); FloatingNote("Learn together", "Ideas & community", Icons.Outlined.PeopleOutline, Modifier.align(Alignment.BottomStart).padding(bottom = 24.dp), reveal, idle, -1f) }
        }
    }
}

/**
 * Draws one small card with an icon and two lines of text. The rotation argument sets both the
 * resting tilt, at 3° per unit, and the direction and size of the idle bob. A rotation of -1 gives
 * a -3° lean and moves opposite to a note with rotation 1. When entrance is 0 the card is
 * transparent and sits 28dp lower, and it rises as the entrance value climbs to 1. Both animated
 * values are read inside graphicsLayer, so their changes redraw the layer without recomposing the
 * card.
 */
@Composable
private fun FloatingNote(
    title: String,
    subtitle: String,
    icon: ImageVector,
    modifier: Modifier,
    entrance: Animatable<Float, AnimationVector1D>,
    idle: State<Float>,
    rotation: Float,
) =
    // Fades and lifts in with the entrance, then bobs with the idle motion in the direction of its tilt
    Surface(modifier.graphicsLayer { alpha = entrance.value; translationY = (1f - entrance.value) * 28.dp.toPx() + idle.value * rotation * 6.dp.toPx(); rotationZ = rotation * 3f }, RoundedCornerShape(18.dp), BgSurface, shadowElevation = 8.dp, border = BorderStroke(1.dp, BlueLight)) { Row(Modifier.padding(horizontal = 12.dp, vertical = 11.dp), verticalAlignment = Alignment.CenterVertically) { Box(Modifier.size(32.dp).background(BlueLight, RoundedCornerShape(10.dp)), contentAlignment = Alignment.Center) { Icon(icon, null, Modifier.size(18.dp), tint = BlueDark) }; Spacer(Modifier.width(8.dp)); Column { Text(title, color = TextPrimary, fontWeight = FontWeight.Bold, fontSize = 12.sp, fontFamily = PlusJakartaSans); Text(subtitle, color = TextSub, fontSize = 10.sp, fontFamily = PlusJakartaSans) } } }

/**
 * Draws one footer line from the story text: a 15dp icon, an 8dp gap, then the piece of text in
 * small semibold type.
 */
@Composable
private fun RuleLine(text: String, icon: ImageVector) = Row(verticalAlignment = Alignment.CenterVertically) { Icon(icon, null, Modifier.size(15.dp), tint = BlueDark); Spacer(Modifier.width(8.dp)); Text(text, color = TextSub, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = PlusJakartaSans) }
