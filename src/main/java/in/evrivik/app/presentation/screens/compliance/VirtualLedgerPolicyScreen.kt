/*
 * Renders a fixed policy screen about virtual credits, with no state and no data loading. A top
 * bar holds a back button, a title and a badge, and stays in place above a divider. Below it, a
 * scrolling list shows a warning card, four rule rows drawn by the private LedgerRuleRow helper, a
 * closing card with a button, and a trailing spacer. The back icon and the closing button both
 * call the same onNavigateBack lambda, so the caller decides where the user goes. Nothing is
 * recorded when the user presses the button.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSecondary

/**
 * The only input is the navigation callback. All text, icons and colours are fixed in the code, so
 * the screen draws the same way every time.
 */
@Composable
fun VirtualLedgerPolicyScreen(
    onNavigateBack: () -> Unit
) {
    // These raw ARGB values are kept as Long and wrapped with Color(...) where they are used.
    // Color(Long) reads the low 32 bits as alpha, red, green and blue. successColorHex colours the
    // badge text, and criticalColorHex tints the warning icon.
    val successColorHex = 0xFF00B386L
    val criticalColorHex = 0xFFD97706L
    val infoColor = Color(0xFF0284C7)

    // The Surface fills the whole screen, but the inset padding is applied only inside the Column.
    // So the page colour reaches under the system bars whenever the window draws behind them,
    // while the content stays clear of them.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = bgPage
    ) {
        // Status-bar and navigation-bar padding keep the top bar and the last list item from
        // sitting under the system bars.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            // App Bar
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This uses the same callback as the closing button. Leaving by the back arrow and
                // leaving by the button look the same to the caller.
                IconButton(onClick = onNavigateBack) {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = "Back",
                        tint = textPrimary,
                        modifier = Modifier.size(20.dp)
                    )
                }
                Spacer(Modifier.width(4.dp))
                // weight(1f) gives the title all the width the icon button, spacer and badge don't
                // use. This keeps the badge pinned to the right end of the bar, and a long title
                // wraps instead of pushing the badge off screen.
                Text(
                    text = "Virtual Credits & Ledger Policy",
                    style = TextStyle(
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = PlusJakartaSans,
                        color = textPrimary
                    ),
                    modifier = Modifier.weight(1f)
                )
                
                // The order of modifiers matters here. The first padding is a margin outside the
                // rounded shape, clip and background give the badge its rounded fill, and the last
                // padding insets the text inside that fill.
                Box(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color(0xFFE6F7F3))
                        .padding(horizontal = 8.dp, vertical = 3.dp)
                ) {
                    Text(
                        text = "VIRTUAL ONLY",
                        style = TextStyle(
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = JetBrainsMono,
                            color = Color(successColorHex)
                        )
                    )
                }
            }
            // The divider sits outside the LazyColumn, so it stays fixed under the top bar while
            // the list scrolls. The list pads its content by 16dp on the sides and 14dp at the
            // ends, and places 14dp between items.
            HorizontalDivider(color = strokeSoft, thickness = 0.8.dp)

            // Policy Content list
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // Intro Header Card
                item {
                    // clip, border and background all use the same 12dp rounded shape, so the fill
                    // and the outline line up. The final padding insets the heading and body text
                    // inside the card.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .border(0.8.dp, Color(0xFFFDE68A), RoundedCornerShape(12.dp))
                            .background(Color(0xFFFFFBEB))
                            .padding(horizontal = 16.dp, vertical = 14.dp)
                    ) {
                        // The icon and the heading are vertically centred in one row, so a taller
                        // icon does not misalign the single-line heading.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The contentDescription is null because the heading next to the icon
                            // already carries the meaning for accessibility services.
                            Icon(
                                imageVector = Icons.Default.Info,
                                contentDescription = null,
                                modifier = Modifier.size(22.dp),
                                tint = Color(criticalColorHex)
                            )
                            Spacer(Modifier.width(10.dp))
                            Text(
                                text = "No Real Financial Value",
                                style = TextStyle(
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = PlusJakartaSans,
                                    color = Color(0xFF92400E)
                                )
                            )
                        }
                        // This 8dp gap separates the heading row from the body paragraph inside
                        // the warning card.
                        Spacer(Modifier.height(8.dp))
                        // A 20sp line height on 13sp text gives the wrapped paragraph extra
                        // spacing between lines.
                        Text(
                            text = "Play credits are high-performance, virtual ledger items used exclusively to run practice simulations and test market conditions. They have absolutely no monetary or cash value.",
                            style = TextStyle(
                                fontSize = 13.sp,
                                color = Color(0xFFB45309),
                                lineHeight = 20.sp,
                                fontFamily = PlusJakartaSans
                            )
                        )
                    }
                }

                // Rule Cards
                item {
                    // Each rule is its own LazyColumn item, so the 14dp spacedBy gap falls between
                    // rules. Sharing LedgerRuleRow keeps the icon tile and text styles the same
                    // across all four rules.
                    LedgerRuleRow(
                        icon = Icons.Default.Block,
                        title = "No Exchange, Bank, UPI, or Broker Funding",
                        description = "Play credits cannot be used to pay for live brokerage accounts, exchange fees, settlements, or gateway costs. They are purely digital currency valid inside PaperDesk."
                    )
                }

                // The rule rows differ only in their icon, title and description arguments.
                item {
                    LedgerRuleRow(
                        icon = Icons.Default.Security,
                        title = "Secure Google Play Billing Side",
                        description = "All financial purchases of play credits are authenticated and processed securely via Google Play Billing Library 5.3.2. We do not store credit card data or bank details."
                    )
                }

                item {
                    LedgerRuleRow(
                        icon = Icons.Default.SwapHoriz,
                        title = "No Gambling or Prize Swaps between Users",
                        description = "We are an educational and simulator platform. We do not facilitate PvP (Player vs Player) wagering or casino betting over credits."
                    )
                }

                item {
                    LedgerRuleRow(
                        icon = Icons.Default.CreditCard,
                        title = "Refund & Cancellation Policy",
                        description = "Virtual credit purchases are digital goods delivered instantly upon SKU verification. Hence, all sales are considered final, and no cash refunds are issued."
                    )
                }

                // The closing card uses the theme stroke and surface colours, not the warning
                // card's own colours, which sets it apart from the warning at the top.
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .border(0.8.dp, strokeSoft, RoundedCornerShape(12.dp))
                            .background(bgSurface)
                            .padding(16.dp)
                    ) {
                        // A 18sp line height on 12sp text leaves room between lines if the
                        // sentence wraps across the card's width.
                        Text(
                            text = "By continuing, you agree to our strict no-real-money-trading aggregator guidelines.",
                            style = TextStyle(
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                color = textSecondary,
                                lineHeight = 18.sp,
                                fontFamily = PlusJakartaSans
                            )
                        )
                        // This 12dp gap separates the statement from the full-width button below
                        // it.
                        Spacer(Modifier.height(12.dp))
                        
                        // Action Accept Button
                        Button(
                            onClick = { onNavigateBack() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(52.dp)
                                .border(1.dp, Color.Transparent, RoundedCornerShape(26.dp)),
                            colors = ButtonDefaults.buttonColors(containerColor = bgPage),
                            shape = RoundedCornerShape(26.dp)
                        ) {
                            // The icon and label both set white explicitly, so they do not take
                            // the content colour that ButtonDefaults would derive for the button.
                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = Color.White
                            )
                            // This 8dp gap separates the check icon from the label inside the
                            // button's row.
                            Spacer(Modifier.width(8.dp))
                            Text(
                                text = "Acknowledge & Return",
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = PlusJakartaSans,
                                    color = Color.White
                                )
                            )
                        }
                    }
                }

                // The trailing item adds room below the closing card. Worked number: 14dp spacedBy
                // gap + 24dp spacer + 14dp bottom content padding = 52dp of space under the card
                // once the list is scrolled to the end.
                item {
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }
}

/**
 * Draws one rule as a rounded icon tile beside a title and a description. The icon is decorative,
 * so the text alone carries the meaning.
 */
@Composable
private fun LedgerRuleRow(
    icon: ImageVector,
    title: String,
    description: String
) {
    // Top alignment keeps the icon tile level with the title when the description wraps onto
    // several lines. Centring would let the tile drift toward the middle of the text.
    Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier.fillMaxWidth()
    ) {
        // A 17dp icon is centred in a 34dp tile, which leaves 8.5dp on each side. Clip comes
        // before background so the tile's fill takes the 8dp rounded corners.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(34.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(bgSubtle)
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(17.dp),
                tint = textPrimary
            )
        }
        // This 12dp gap separates the icon tile from the text column.
        Spacer(Modifier.width(12.dp))
        // weight(1f) lets the text column take the width left after the 34dp tile and the 12dp
        // spacer. The text then wraps inside the row instead of overflowing it.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                style = TextStyle(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = PlusJakartaSans,
                    color = textPrimary
                )
            )
            // A 2dp gap keeps the title and description close together as one unit.
            Spacer(Modifier.height(2.dp))
            // The description uses 11.5sp text with a 16sp line height, one step smaller and muted
            // below the 13sp title.
            Text(
                text = description,
                style = TextStyle(
                    fontSize = 11.5.sp,
                    color = textMuted,
                    lineHeight = 16.sp,
                    fontFamily = PlusJakartaSans
                )
            )
        }
    }
}
