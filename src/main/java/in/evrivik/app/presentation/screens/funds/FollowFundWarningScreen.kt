/*
 * Shows a scrollable safety advisory above a fixed action area and only lets the user confirm once
 * a local acknowledgement flag is set. The flag lives in hasAcknowledged, and both the whole
 * acknowledgement card and its checkbox change it. The model's isSubmitting and errorMessage flows
 * are collected here. isSubmitting disables the confirm button and swaps its label for a spinner,
 * and errorMessage puts a red banner above the buttons. On confirm, the follows parameter picks
 * the path: call model.confirmFollow with a callback that runs onProceedToFollow, or run
 * onProceedToFollow at once.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.MoneyOff
import androidx.compose.material.icons.outlined.PhoneDisabled
import androidx.compose.material.icons.outlined.School
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.TrendingUp
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.presentation.screens.auth.components.AnimatedAlertBeacon
import `in`.evrivik.app.presentation.theme.amberSurface
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.blueLight
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikShapes
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.purpleIntel
import `in`.evrivik.app.presentation.theme.purpleSurface
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.redSurface
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textOnBlue
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Renders nothing; the property below exposes it as a composable lambda value.
 */
@Composable
internal fun `FollowFundWarningScreenLambda-1`() {
}
/**
 * The getter builds a new lambda on each read. Inside it, the call with parentheses resolves to
 * the function of the same name rather than back to this property, because Kotlin prefers a
 * function over a property's invoke at the same scope.
 */
internal val `FollowFundWarningScreenLambda-1`: @Composable () -> Unit
    get() = { `FollowFundWarningScreenLambda-1`() }

@Composable
internal fun `FollowFundWarningScreenLambda-2`() {
}
internal val `FollowFundWarningScreenLambda-2`: @Composable () -> Unit
    get() = { `FollowFundWarningScreenLambda-2`() }

/**
 * A RowScope receiver lets this label be passed straight in as Button or OutlinedButton content,
 * which are RowScope lambdas.
 */
@Composable
internal fun RowScope.`FollowFundWarningScreenLambda-3`() {
    Text(
        "Cancel & Go Back",
        style = TextStyle(
            color = textSub, fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold,
            fontFamily = plusJakartaSans,
        ),
    )
}
/**
 * Same pattern as above: each read returns a lambda that calls the RowScope function, using the
 * receiver it is invoked on.
 */
internal val `FollowFundWarningScreenLambda-3`: @Composable RowScope.() -> Unit
    get() = { `FollowFundWarningScreenLambda-3`() }

/**
 * Advisory shown before following a fund. Confirming requires the acknowledgement box and goes
 * through model.confirmFollow with fundId; fundName and fundEmoji are used only for display.
 * With [follows] false the caller follows next (Discover asks for the allocation), so confirming
 * only moves on.
 */
@Composable()
public fun FollowFundWarningScreen(fundId: String, fundName: String, fundEmoji: String, onProceedToFollow: () -> Unit, onNavigateBack: () -> Unit, modifier: Modifier = Modifier, model: FollowFundWarningViewModel = hiltViewModel(), follows: Boolean = true) {
  // The state is collected with collectAsStateWithLifecycle, so collection pauses when the
  // lifecycle drops below STARTED. The value both disables the confirm button and shows the
  // spinner inside it.
  val isSubmitting by model.isSubmitting.collectAsStateWithLifecycle()
  // A null value means no error, and the red banner in the bottom area is skipped entirely.
  val errorMessage by model.errorMessage.collectAsStateWithLifecycle()
  // The flag is held with remember, not rememberSaveable, so it starts false on every new
  // composition of this screen, including after a configuration change. The user must tick it
  // again before confirming.
  var hasAcknowledged by remember { mutableStateOf(false) }
  val feedback = LocalHapticFeedback.current
  val scrollState = rememberScrollState()
  // The transition runs for as long as the screen is composed and drives only the live dot in the
  // badge.
  val infiniteTransition = rememberInfiniteTransition("followerWarningPulse")
  // The alpha animates from 0.35 to 1.0 over 800 ms and then reverses, so one full
  // fade-out-and-back cycle takes 1600 ms.
  val liveDotAlpha by infiniteTransition.animateFloat(
      0.35f, 
      1.0f, 
      infiniteRepeatable(tween(800), RepeatMode.Reverse), 
      "liveDotAlpha"
  )
  // The inner column is weighted and scrolls, and the bottom column after it is not weighted. This
  // keeps the buttons pinned at the bottom while the disclosures scroll. The status and navigation
  // bar paddings keep both clear of system bars.
  Column(modifier.fillMaxSize().background(bgSurface).statusBarsPadding().navigationBarsPadding()) {
    // Both header icons call onNavigateBack, so Back and Close behave the same.
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), Arrangement.SpaceBetween, Alignment.CenterVertically) {
      IconButton(onNavigateBack, Modifier.size(38.dp)) {
        Icon(Icons.Outlined.ArrowBack, "Back", tint = textPrimary)
      }
      Text("Follower Safety Advisory", style=TextStyle(color = textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = syne))
      IconButton(onNavigateBack, Modifier.size(38.dp)) {
        Icon(Icons.Outlined.Close, "Close", tint = textPrimary)
      }
    }
    HorizontalDivider(color = strokeSoft.copy(alpha=0.6f))
    // weight(1f) gives this column whatever height is left after the header and bottom area.
    // verticalScroll is applied before padding, so the horizontal padding belongs to the scrolled
    // content.
    Column(Modifier.weight(1.0f).fillMaxWidth().verticalScroll(scrollState).padding(horizontal = 20.dp)) {
      Spacer(Modifier.height(20.dp))
      Box(Modifier.fillMaxWidth(), contentAlignment=Alignment.Center) {
        AnimatedAlertBeacon(Modifier, Icons.Outlined.Shield, bluePrimary, blueLight, 76.dp)
      }
      Spacer(Modifier.height(16.dp))
      Row(Modifier.fillMaxWidth(), Arrangement.Center, Alignment.Top) {
        // The same RoundedCornerShape(20.dp) is passed to clip and to border so the outline
        // follows the clipped pill exactly.
        Row(Modifier.clip(RoundedCornerShape(20.dp)).background(blueLight).border(1.dp, bluePrimary.copy(alpha=0.35f), RoundedCornerShape(20.dp)).padding(horizontal = 12.dp, vertical = 5.dp), Arrangement.Start, Alignment.CenterVertically) {
          // Only the dot's alpha follows liveDotAlpha, so only it pulses; the text and pill stay
          // static.
          Box(Modifier.size(7.dp).clip(CircleShape).background(bluePrimary.copy(alpha=liveDotAlpha)))
          Spacer(Modifier.width(6.dp))
          Text("FOLLOWER FRAUD PROTECTION & COMPLIANCE", style=TextStyle(color = bluePrimary, fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono, letterSpacing = 0.5.sp))
        }
      }
      Spacer(Modifier.height(12.dp))
      // A blank fundName hides the whole desk row, including the emoji, even if fundEmoji is set;
      // the 10 dp spacer goes with it.
      if (fundName.isNotBlank()) {
        Row(Modifier.fillMaxWidth().clip(evriVikShapes.small).background(bgSubtle.copy(alpha=0.5f)).padding(horizontal = 12.dp, vertical = 8.dp), Arrangement.Center, Alignment.CenterVertically) {
          Text(fundEmoji, fontSize=16.sp)
          Spacer(Modifier.width(8.dp))
          Text("Following Desk: $fundName", style=TextStyle(color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = syne))
        }
        Spacer(Modifier.height(10.dp))
      }
      Text("Follow Safely.", Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style=TextStyle(color = textPrimary, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold, fontFamily = syne, letterSpacing = (-0.5).sp))
      Spacer(Modifier.height(6.dp))
      Text("Before following or mirroring this strategy desk, please review these essential safety disclosures to safeguard your privacy and funds.", Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style=TextStyle(color = textSub, fontSize = 13.5.sp, fontWeight = FontWeight.Normal, fontFamily = plusJakartaSans, lineHeight = 19.sp))
      Spacer(Modifier.height(20.dp))
      // Three metric cells are evenly spaced, with 1 dp × 38 dp vertical dividers between them.
      // Colours separate the cells: red for real capital, blue for virtual, amber for guarantee.
      Row(Modifier.fillMaxWidth().clip(evriVikShapes.medium).border(1.dp, strokeSoft, evriVikShapes.medium).background(bgSubtle.copy(alpha=0.45f)).padding(vertical = 12.dp), Arrangement.SpaceEvenly, Alignment.Top) {
        FollowerMetricCell("₹0.00", "REAL CAPITAL", "Never Transfer Cash", redBear)
        Box(Modifier.width(1.dp).height(38.dp).background(strokeSoft))
        FollowerMetricCell("100%", "VIRTUAL", "Simulated Execution", bluePrimary)
        Box(Modifier.width(1.dp).height(38.dp).background(strokeSoft))
        FollowerMetricCell("0%", "GUARANTEE", "Personal Risk", amberWarn)
      }
      Spacer(Modifier.height(22.dp))
      Text("SAFETY RULES FOR STRATEGY FOLLOWERS", style=TextStyle(color = textMuted, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono, letterSpacing = 0.8.sp))
      Spacer(Modifier.height(12.dp))
      // Each pillar takes an icon, a strong tint for the icon and ring, and a light surface colour
      // for the circle fill.
      FollowerPillarRow(Icons.Outlined.School, bluePrimary, blueLight, "100% Simulated Paper Trading Only", "All mirrored trades and portfolio tracking are conducted purely on virtual paper rupees. No actual capital is routed to stockbrokers or transferred to fund creators.")
      Spacer(Modifier.height(14.dp))
      FollowerPillarRow(Icons.Outlined.MoneyOff, redBear, redSurface, "Never Send Real Money to Any Desk Manager", "Never transfer money, cash, UPI payments, or crypto to any desk creator claiming to manage your capital or offering 'guaranteed returns'. EvriVik does not charge fees via private UPI.")
      Spacer(Modifier.height(14.dp))
      FollowerPillarRow(Icons.Outlined.PhoneDisabled, amberWarn, amberSurface, "Do Not Share Personal Contact Details", "Never share your mobile number, WhatsApp, or Telegram with fund managers or commenters, and never join private external chat groups. Strategy discussions belong strictly inside the app.")
      Spacer(Modifier.height(14.dp))
      FollowerPillarRow(Icons.Outlined.AccountBalance, redBear, redSurface, "Never Share Bank Details or OTPs", "Keep your financial credentials private. Never disclose your bank account details, IFSC code, UPI ID, OTPs, or passwords to anyone. EvriVik staff will never ask for your passwords or OTPs.")
      Spacer(Modifier.height(14.dp))
      FollowerPillarRow(Icons.Outlined.TrendingUp, purpleIntel, purpleSurface, "Peer Ideas Are Not SEBI-Registered Advice", "Desk creators are independent community traders sharing educational models. Past simulated performance does not guarantee future results. You are solely responsible for your trading decisions.")
      Spacer(Modifier.height(14.dp))
      FollowerPillarRow(Icons.Outlined.Flag, redBear, redSurface, "Report Suspicious Solicitations Promptly", "If any creator solicits private contact, requests money, or promises fixed returns, immediately report them using the in-app reporting tools. We enforce zero tolerance against scams.")
      Spacer(Modifier.height(20.dp))
      // The entire card is clickable and flips the flag. Border and background read the same flag,
      // so the card shows a blue outline and tint when acknowledged and the muted style otherwise.
      Row(Modifier.fillMaxWidth().clip(evriVikShapes.medium).border(1.dp, if (hasAcknowledged) bluePrimary.copy(alpha=0.5f) else strokeSoft, evriVikShapes.medium).background(if (hasAcknowledged) blueLight.copy(alpha=0.35f) else bgSubtle.copy(alpha=0.3f)).clickable(onClick = {
        feedback.performHapticFeedback(HapticFeedbackType.LongPress)
        hasAcknowledged = !hasAcknowledged
      }).padding(14.dp), Arrangement.Start, Alignment.Top) {
        // The checkbox sets the flag from the checked value it reports rather than flipping it.
        // Its own toggle handles taps on the box, while taps elsewhere on the card go to the
        // card's click.
        Checkbox(hasAcknowledged, { checked ->
          feedback.performHapticFeedback(HapticFeedbackType.LongPress)
          hasAcknowledged = checked
        }, Modifier.size(20.dp), colors=CheckboxDefaults.colors(bluePrimary, textMuted, Color.White))
        Spacer(Modifier.width(12.dp))
        Text("I understand that EvriVik is 100% simulated paper trading. I will NEVER send real money or share bank/contact details with any creator or user. I take full personal responsibility for following this desk.", style=TextStyle(color = if (hasAcknowledged) textPrimary else textSub, fontSize = 12.5.sp, fontWeight = FontWeight.Medium, fontFamily = plusJakartaSans, lineHeight = 18.sp))
      }
      Spacer(Modifier.height(24.dp))
    }
    // This column sits outside the scroll container, so the error banner and both buttons stay
    // visible however far the disclosures are scrolled.
    Column(Modifier.fillMaxWidth().background(bgSurface).padding(horizontal = 20.dp, vertical = 12.dp)) {
      HorizontalDivider(Modifier.padding(bottom = 12.dp), color = strokeSoft.copy(alpha=0.6f))
      // The banner appears only while the model holds a message, and the spacer under it goes with
      // it.
      errorMessage?.let { message ->
        Row(Modifier.fillMaxWidth().clip(evriVikShapes.small).background(redSurface).padding(horizontal = 12.dp, vertical = 9.dp), Arrangement.Start, Alignment.CenterVertically) {
          Icon(Icons.Outlined.Warning, null, Modifier.size(15.dp), redBear)
          Spacer(Modifier.width(8.dp))
          Text(message, style=TextStyle(color = redBear, fontSize = 12.sp, fontFamily = plusJakartaSans, lineHeight = 16.sp))
        }
        Spacer(Modifier.height(10.dp))
      }
      // For example, with the box ticked and nothing submitting, the button is enabled. Once
      // isSubmitting turns true it disables, which blocks a second confirmFollow while the first
      // is in flight.
      val buttonEnabled = hasAcknowledged && !isSubmitting
      // The haptic fires before either branch runs, so a following screen gives feedback even
      // though navigation may wait for the model.
      Button({
        feedback.performHapticFeedback(HapticFeedbackType.LongPress)
        // Navigation is handed to the view model as a callback, so a following screen only moves
        // on if the model invokes it.
        if (follows) model.confirmFollow(fundId) { onProceedToFollow() } else onProceedToFollow()
      }, Modifier.fillMaxWidth().height(48.dp), buttonEnabled, evriVikShapes.medium, colors=ButtonDefaults.buttonColors(bluePrimary, textOnBlue, bgSubtle, textMuted)) {
        // The spinner only shows while the button is disabled by isSubmitting, replacing the
        // shield icon and label.
        if (isSubmitting) {
          CircularProgressIndicator(Modifier.size(18.dp), textOnBlue, strokeWidth=2.dp)
        } else {
          Icon(Icons.Outlined.Shield, null, Modifier.size(17.dp))
          Spacer(Modifier.width(8.dp))
          Text("I Acknowledge — Follow Fund", style=TextStyle(fontSize = 14.5.sp, fontWeight = FontWeight.Bold, fontFamily = syne))
        }
      }
      Spacer(Modifier.height(6.dp))
      // This button uses its own "Go Back" text rather than the RowScope label defined above, and
      // it calls the same onNavigateBack as the header icons.
      OutlinedButton(onNavigateBack, Modifier.fillMaxWidth().height(44.dp), shape = evriVikShapes.medium, colors=ButtonDefaults.outlinedButtonColors(contentColor=textSub), border=BorderStroke(1.dp, strokeSoft)) {
        Text("Go Back")
      }
    }
  }
}

/**
 * Draws one column of the metric strip: a large coloured value, a bold caption and a small muted
 * line, all centred horizontally.
 */
@Composable()
private fun FollowerMetricCell(metric: String, label: String, sub: String, color: Color) {
  Column(Modifier.padding(horizontal = 6.dp, vertical = 0.dp), horizontalAlignment=Alignment.CenterHorizontally) {
    Text(metric, style=TextStyle(color = color, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono))
    Spacer(Modifier.height(2.dp))
    Text(label, style=TextStyle(color = textPrimary, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = jetBrainsMono))
    Text(sub, style=TextStyle(color = textMuted, fontSize = 9.sp, fontFamily = plusJakartaSans))
  }
}

/**
 * Draws one safety rule: a tinted circular icon badge on the left and a title and description
 * stacked on the right.
 */
@Composable()
private fun FollowerPillarRow(icon: ImageVector, tint: Color, background: Color, title: String, description: String) {
  Row(Modifier.fillMaxWidth(), Arrangement.Start, Alignment.Top) {
    // The badge border uses the tint at 25% alpha over the lighter background colour, giving a
    // soft ring around the icon.
    Box(Modifier.size(36.dp).clip(CircleShape).background(background).border(1.dp, tint.copy(alpha=0.25f), CircleShape), contentAlignment=Alignment.Center) {
      Icon(icon, null, Modifier.size(18.dp), tint)
    }
    Spacer(Modifier.width(12.dp))
    // weight(1f) makes the text column take the width left after the 36 dp badge and spacer, so
    // long descriptions wrap instead of overflowing.
    Column(Modifier.weight(1.0f)) {
      Text(title, style=TextStyle(color = textPrimary, fontSize = 13.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
      Spacer(Modifier.height(2.dp))
      Text(description, style=TextStyle(color = textSub, fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = plusJakartaSans, lineHeight = 17.5.sp))
    }
  }
}
