/*
 * Builds a compliance hub: a header row with a back button above a lazy list of three rounded
 * cards. The first card holds a static status row with no click handler. The second stacks five
 * policy rows separated by inset dividers, and each row passes a Screen route to onNavigate. The
 * last card is handed to KycSettingsCardItem with the shared accent color and the context. The
 * helpers share one layout grid: rows pad 16.dp sideways and the dividers are inset to line up
 * with the row text. Nothing is stored, so every tap goes straight to the caller's callbacks.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.School
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.navigation.Screen
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary

/**
 * KYC and compliance hub. Nothing is captured or verified here: the app runs on virtual funds
 * only, so this lists the policy pages (routes through [onNavigate]) and the public policy links.
 */
@Composable
fun KycComplianceScreen(onNavigate: (String) -> Unit, onBack: () -> Unit) {
    // Declared once so the status row, the charter row and the links card all use the same accent
    // color.
    val emerald = Color(0xFF00B386)
    // LocalContext can only be read during composition, so it is captured here and handed to the
    // links card as a plain value.
    val context = LocalContext.current
    // statusBarsPadding pushes the header below the system status bar, while the background still
    // fills the area behind it.
    Column(Modifier.fillMaxSize().background(bgPage).statusBarsPadding()) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Back", tint = textPrimary) }
            Text("Identity & Compliance", style = TextStyle(color = textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = syne))
        }
        // Placed after the header in the Column, so fillMaxSize only gets the height that is left.
        // The 32.dp bottom padding lets the last card scroll clear of the screen edge.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 14.dp, top = 4.dp, end = 14.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // A stable key keeps each card's item state tied to its identity rather than its
            // position if items are added or reordered.
            item(key = "kyc_status") {
                SettingsCardKyc {
                    // Passing a null onClick makes the row static: it gets no clickable modifier
                    // and no chevron.
                    LegalDocLinkRow(
                        title = "No KYC needed",
                        subtitle = "Virtual funds only: no PAN, Aadhaar or bank details are asked for",
                        icon = Icons.Outlined.VerifiedUser, tint = emerald, onClick = null
                    )
                }
            }
            item(key = "kyc_pages") {
                SettingsCardKyc {
                    KycSectionHeading("REGULATORY CENTER")
                    // The trailing lambda fills the onClick parameter, so this row and the four
                    // below it become tappable and show a chevron.
                    LegalDocLinkRow("SEBI Risk Disclosure", "What trading risk means before you practise", Icons.Outlined.Warning,
                        Color(0xFFE11D48)) { onNavigate(Screen.SebiRiskDisclosure.route) }
                    // Dividers go only between rows, so five rows get four dividers and neither
                    // edge of the card has a line.
                    InsetDividerKyc()
                    LegalDocLinkRow("Educational Charter", "What Evrivik is, and is not", Icons.Outlined.School,
                        emerald) { onNavigate(Screen.EducationalCharter.route) }
                    InsetDividerKyc()
                    LegalDocLinkRow("Virtual Ledger Policy", "How virtual credits and balances work", Icons.Outlined.AccountBalanceWallet,
                        Color(0xFFD97706)) { onNavigate(Screen.VirtualLedgerPolicy.route) }
                    InsetDividerKyc()
                    LegalDocLinkRow("Data Safety & DPDP Act", "What we collect, and your rights", Icons.Outlined.Lock,
                        Color(0xFF0284C7)) { onNavigate(Screen.DataSafetyCompliance.route) }
                    InsetDividerKyc()
                    LegalDocLinkRow("Paper Trader Profile", "Your sandbox ID and how paper fills run", Icons.Outlined.Person,
                        Color(0xFF7C3AED)) { onNavigate(Screen.PaperTraderProfile.route) }
                }
            }
            item(key = "kyc_links") { KycSettingsCardItem(emerald, context) }
        }
    }
}

/** Rounded surface card of the hub. */
@Composable
internal fun SettingsCardKyc(content: @Composable ColumnScope.() -> Unit) {
    // The clip comes before the background, so the fill is drawn with rounded corners. Rows stack
    // because the content runs in ColumnScope.
    Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(bgSurface), content = content)
}

/** Muted capitals heading inside a hub card. */
@Composable
internal fun KycSectionHeading(text: String) {
    Text(
        text,
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 4.dp),
        style = TextStyle(color = textMuted, fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans, letterSpacing = 0.8.sp)
    )
}

/** Divider between hub rows, inset past the icon. */
@Composable
internal fun InsetDividerKyc() {
    // 60.dp is the row's 16.dp padding plus the 30.dp icon box plus the 14.dp spacer. The line
    // therefore starts under the text column, not under the icon.
    HorizontalDivider(modifier = Modifier.padding(start = 60.dp), thickness = 0.8.dp, color = strokeSoft.copy(alpha = 0.45f))
}

/** Tinted icon, title and subtitle; with an [onClick] the row opens and shows a chevron. */
@Composable
internal fun LegalDocLinkRow(title: String, subtitle: String, icon: ImageVector, tint: Color, onClick: (() -> Unit)?) {
    // clickable comes before padding, so the whole padded row is the touch target and the ripple
    // area.
    Row(
        modifier = Modifier.fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon's tint is drawn at 12% alpha as a tile behind the 16.dp icon.
        Box(Modifier.size(30.dp).clip(RoundedCornerShape(8.dp)).background(tint.copy(alpha = 0.12f)), contentAlignment = Alignment.Center) {
            // The content description is null, so accessibility services read the title and
            // subtitle but not the icon.
            Icon(icon, null, modifier = Modifier.size(16.dp), tint = tint)
        }
        Spacer(Modifier.width(14.dp))
        // weight(1f) gives the text all the width that is left, so a long subtitle wraps instead
        // of pushing the chevron off the row.
        Column(Modifier.weight(1f)) {
            Text(title, style = TextStyle(color = textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans))
            Spacer(Modifier.height(2.dp))
            Text(subtitle, style = TextStyle(color = textMuted, fontSize = 11.sp, fontFamily = plusJakartaSans))
        }
        // The same null check also decides clickability, so a row shows a chevron only when it
        // responds to taps.
        if (onClick != null) Icon(Icons.Outlined.ChevronRight, null, modifier = Modifier.size(20.dp), tint = textMuted)
    }
}
