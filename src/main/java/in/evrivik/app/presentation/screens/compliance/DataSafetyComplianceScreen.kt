/*
 * Renders a static, scrollable privacy disclosure page that holds no state of its own. A fixed
 * header bar with a back icon and a badge sits above a lazy list: an intro, three section cards, a
 * contact card, a back button and a footer. Each card builds its own header and then draws its
 * entries through DataSafetyItemRow, which gives every entry the same layout. Only three things
 * respond to taps: the header icon and the bottom button both call the caller's onNavigateBack,
 * and the contact line tries to open a mail composer.
 */
package `in`.evrivik.app.presentation.screens.compliance

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.Analytics
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Block
import androidx.compose.material.icons.rounded.BugReport
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material.icons.rounded.FileDownload
import androidx.compose.material.icons.rounded.Gavel
import androidx.compose.material.icons.rounded.NotificationsOff
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.PhoneAndroid
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material.icons.rounded.Storage
import androidx.compose.material.icons.rounded.TrendingUp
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary

/**
 * Shows the disclosure screen and never navigates by itself; both exits call onNavigateBack, so
 * the caller decides where back leads. Everything shown comes from constants and theme values, so
 * recomposition only redraws the same content.
 */
@Composable
fun DataSafetyComplianceScreen(onNavigateBack: () -> Unit) {
    // The emerald value tints only the badge text and the blue value only the intro shield icon.
    // The cards and the button below pass their own Color literals, so changing these two values
    // does not restyle them.
    val emerald = Color(0xFF00B386)
    val blue = Color(0xFF0284C7)
    // The context is read here because CompositionLocal values can only be read during
    // composition. The clickable lambda runs later, outside composition, so it uses this captured
    // reference.
    val context = LocalContext.current

    Surface(modifier = Modifier.fillMaxSize(), color = bgPage) {
        // The system-bar insets are applied to the outer column, so the header and the list both
        // stay clear of the status and navigation bars.
        Column(modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {

            // The header sits outside the LazyColumn with a fixed 52dp height, so it stays in
            // place while the list beneath it scrolls.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onNavigateBack) {
                    Icon(Icons.Rounded.ArrowBack, contentDescription = "Back",
                        tint = textPrimary, modifier = Modifier.size(20.dp))
                }
                Spacer(Modifier.width(4.dp))
                // weight(1f) gives the title all the width the icon, spacer and badge leave over,
                // which pushes the badge to the trailing edge.
                Text("Data Safety & DPDP Act 2023",
                    modifier = Modifier.weight(1f),
                    style = TextStyle(color = textPrimary, fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans))
                // Modifier order matters here. The first padding is an 8dp outer margin, clip then
                // background paints a rounded fill, and the last padding insets the text inside
                // that fill. The badge therefore measures the text width plus 16dp, plus 8dp of
                // empty space after it.
                Box(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color(0xFFE6F7F3))
                        .padding(horizontal = 8.dp, vertical = 3.dp)
                ) {
                    Text("DPDP 2023",
                        style = TextStyle(color = emerald, fontSize = 10.sp,
                            fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono))
                }
            }

            // This divider marks where the fixed header ends and the scrolling content begins.
            HorizontalDivider(thickness = 0.8.dp, color = strokeSoft)

            // spacedBy puts 14dp between every pair of items, and contentPadding adds 16dp at the
            // sides and 14dp at the top and bottom of the scrolled content, not of the viewport.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // The intro item has no card around it, so it uses the list's 16dp side padding
                // directly.
                item {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Rounded.Shield, contentDescription = null, tint = blue, modifier = Modifier.size(20.dp))
                            Spacer(Modifier.width(8.dp))
                            Text("How we handle your data", fontFamily = plusJakartaSans,
                                fontSize = 20.sp, fontWeight = FontWeight.Bold, color = textPrimary)
                        }
                        Spacer(Modifier.height(6.dp))
                        Text(
                            "NORTHWIND is built before India's Data Protection Board is fully operational. We implement DPDP Act 2023 principles from day one — not as an afterthought.",
                            fontFamily = plusJakartaSans, fontSize = 13.5.sp, color = textMuted, lineHeight = 19.sp
                        )
                    }
                }

                item {
                    // The four radii follow the order topStart, topEnd, bottomEnd, bottomStart.
                    // The top-start corner is 4dp and the other three are 20dp, and the next two
                    // cards use the same shape.
                    Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(4.dp, 20.dp, 20.dp, 20.dp),
                        color = bgPage, border = androidx.compose.foundation.BorderStroke(1.dp, strokeSoft)) {
                        // The column's 14dp spacing separates the card header from the first entry
                        // and each entry from the next, so none of them need their own spacers.
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The 30dp icon tile fills with the icon's tint at 10% alpha. Clip
                                // comes before background so the fill takes the rounded shape
                                // rather than a square.
                                Box(modifier = Modifier.size(30.dp).clip(RoundedCornerShape(8.dp)).background(Color(0xFF00B386).copy(alpha = 0.10f)), contentAlignment = Alignment.Center) {
                                    Icon(Icons.Rounded.Storage, contentDescription = null, tint = Color(0xFF00B386), modifier = Modifier.size(15.dp))
                                }
                                Spacer(Modifier.width(10.dp))
                                Text("What we collect and why", fontFamily = plusJakartaSans, fontSize = 14.sp, fontWeight = FontWeight.Bold, color = textPrimary)
                            }
                            // Each entry is a DataSafetyItemRow call, so adding or reordering
                            // entries only means adding or moving calls inside this column.
                            DataSafetyItemRow(Icons.Rounded.Person, "Account identity",
                                "Name, email, Google Sign-In ID. Stored in Supabase for your account management.")
                            DataSafetyItemRow(Icons.Rounded.Analytics, "Anonymised usage telemetry",
                                "Screen views, signal interaction, session duration. UUID-pseudonymised before storage.")
                            DataSafetyItemRow(Icons.Rounded.BugReport, "Crash logs",
                                "Firebase Crashlytics — anonymised device state at crash time only.")
                        }
                    }
                }

                // This card has the same shape as the one above, with the blue literal used for
                // both the tile fill and the icon tint.
                item {
                    Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(4.dp, 20.dp, 20.dp, 20.dp),
                        color = bgPage, border = androidx.compose.foundation.BorderStroke(1.dp, strokeSoft)) {
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Box(modifier = Modifier.size(30.dp).clip(RoundedCornerShape(8.dp)).background(Color(0xFF0284C7).copy(alpha = 0.10f)), contentAlignment = Alignment.Center) {
                                    Icon(Icons.Rounded.NotificationsOff, contentDescription = null, tint = Color(0xFF0284C7), modifier = Modifier.size(15.dp))
                                }
                                Spacer(Modifier.width(10.dp))
                                Text("What we do NOT collect", fontFamily = plusJakartaSans, fontSize = 14.sp, fontWeight = FontWeight.Bold, color = textPrimary)
                            }
                            DataSafetyItemRow(Icons.Rounded.PhoneAndroid, "Contacts, files, photos",
                                "No access to your phone data beyond what Android's WorkManager needs.")
                            DataSafetyItemRow(Icons.Rounded.AccountBalance, "Broker credentials",
                                "API key and password are entered on each login and NEVER stored on our servers.")
                            DataSafetyItemRow(Icons.Rounded.TrendingUp, "Actual trade orders",
                                "Absolutely never. NORTHWIND PRO is advisory-only. We do not place orders on your behalf.")
                        }
                    }
                }

                // This card lists five entries through the same row composable as the other cards.
                item {
                    Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(4.dp, 20.dp, 20.dp, 20.dp),
                        color = bgPage, border = androidx.compose.foundation.BorderStroke(1.dp, strokeSoft)) {
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // This tile derives its fill from textPrimary rather than a
                                // literal, so it follows the theme's text colour.
                                Box(modifier = Modifier.size(30.dp).clip(RoundedCornerShape(8.dp)).background(textPrimary.copy(alpha = 0.10f)), contentAlignment = Alignment.Center) {
                                    Icon(Icons.Rounded.Gavel, contentDescription = null, tint = textPrimary, modifier = Modifier.size(15.dp))
                                }
                                Spacer(Modifier.width(10.dp))
                                Text("Your rights under DPDP Act 2023", fontFamily = plusJakartaSans, fontSize = 14.sp, fontWeight = FontWeight.Bold, color = textPrimary)
                            }
                            // The first and last entries in this card share the FileDownload icon.
                            DataSafetyItemRow(Icons.Rounded.FileDownload, "Access your data",
                                "Request a copy via Settings → Notifications (future: export button).")
                            DataSafetyItemRow(Icons.Rounded.Edit, "Correct your data",
                                "Update from profile. Corrections processed within 7 working days.")
                            DataSafetyItemRow(Icons.Rounded.Delete, "Erase your data (right to erasure)",
                                "Go to Settings → Data & Privacy → Erase All My Data. Permanent.")
                            DataSafetyItemRow(Icons.Rounded.Block, "Stop sharing for analytics",
                                "Settings → Data & Privacy → Anonymous telemetry toggle.")
                            DataSafetyItemRow(Icons.Rounded.FileDownload, "Data portability",
                                "Data provided in portable format on your email, once export feature is live.")
                        }
                    }
                }

                // The divider is its own list item, so spacedBy places a 14dp gap above and below
                // it.
                item {
                    HorizontalDivider(thickness = 0.8.dp, color = strokeSoft)
                }

                // The contact card uses 16dp corners and an arrangement-free column, so the gaps
                // are set by the explicit 8dp and 4dp spacers instead.
                item {
                    Surface(modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(4.dp, 16.dp, 16.dp, 16.dp),
                        color = bgPage, border = androidx.compose.foundation.BorderStroke(1.dp, strokeSoft)) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Icon(Icons.Rounded.Email, contentDescription = null, tint = Color(0xFF00B386), modifier = Modifier.size(16.dp))
                                Spacer(Modifier.width(8.dp))
                                Text("Contact our data protection team", fontFamily = plusJakartaSans,
                                    fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold, color = textPrimary)
                            }
                            Spacer(Modifier.height(8.dp))
                            // clickable covers the whole Text, so a tap anywhere on the line
                            // starts the mail intent.
                            Text("Data requests or erasure: privacy@dataguard.example", fontFamily = jetBrainsMono,
                                fontSize = 11.sp, color = Color(0xFF00B386),
                                modifier = Modifier.clickable {
                                    // startActivity throws when no installed app can handle the
                                    // intent. runCatching discards that exception, so on a device
                                    // without a mail client the tap does nothing and the screen
                                    // stays up.
                                    runCatching {
                                        // ACTION_SENDTO with a mailto URI resolves only to apps
                                        // that register for that scheme. The intent carries the
                                        // recipient in the URI and no subject or body extras.
                                        context.startActivity(Intent(Intent.ACTION_SENDTO).apply { data = Uri.parse("mailto:privacy@dataguard.example") })
                                    }
                                })
                            Spacer(Modifier.height(4.dp))
                            Text("Response within 7 working days.", fontFamily = plusJakartaSans, fontSize = 11.5.sp, color = textMuted)
                        }
                    }
                }

                item {
                    // The button calls the same onNavigateBack as the header icon, so the two
                    // exits behave the same and the caller handles both.
                    Button(
                        onClick = onNavigateBack, modifier = Modifier.fillMaxWidth().height(50.dp),
                        shape = RoundedCornerShape(14.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF00B386))
                    ) {
                        Text("Back to Settings", fontFamily = plusJakartaSans, fontWeight = FontWeight.SemiBold, color = Color.White)
                    }
                }

                item {
                    // The embedded newline splits the footer into two lines, and the fixed 14sp
                    // lineHeight keeps their spacing the same regardless of the font's metrics.
                    Text("Data Safety v1.0  ·  Effective: 22 February 2026  ·  NORTHWIND Pvt. Ltd.\nAligned with: DPDP Act 2023, IT Act 2000, SEBI Algo Framework Feb 2025",
                        fontFamily = jetBrainsMono, fontSize = 9.5.sp, color = textMuted, lineHeight = 14.sp)
                }
            }
        }
    }
}

/**
 * Draws one disclosure entry: a 34dp rounded tile holding a 17dp icon, then a title above a muted
 * description. The icon has no content description, so accessibility services read only the two
 * texts. The function is internal, so any screen in the same module can reuse it.
 */
@Composable
internal fun DataSafetyItemRow(icon: ImageVector, title: String, desc: String) {
    // Top alignment keeps the tile level with the title when a long description wraps onto several
    // lines. With centre alignment the tile would drift down as the text grows.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        // Clip comes before background, so the subtle fill is drawn inside the 8dp rounded
        // corners.
        Box(modifier = Modifier.size(34.dp).clip(RoundedCornerShape(8.dp)).background(bgSubtle), contentAlignment = Alignment.Center) {
            Icon(icon, contentDescription = null, tint = textPrimary, modifier = Modifier.size(17.dp))
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column whatever width the 34dp tile and 12dp spacer leave
        // over. On a 360dp-wide row that leaves 314dp, and a long description wraps within it
        // instead of pushing past the edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = TextStyle(color = textPrimary, fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans))
            Spacer(Modifier.height(2.dp))
            // The 16sp lineHeight sets the spacing between wrapped description lines, independent
            // of the font's own metrics.
            Text(desc, style = TextStyle(color = textMuted, fontSize = 11.5.sp,
                fontFamily = plusJakartaSans, lineHeight = 16.sp))
        }
    }
}
