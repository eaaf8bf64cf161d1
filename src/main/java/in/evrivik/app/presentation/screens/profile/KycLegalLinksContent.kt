/*
 * Renders a heading and three tappable legal-document rows separated by inset dividers. Each row
 * opens a fixed web address with an ACTION_VIEW intent started from the given Context. Only the
 * last row takes the caller's emerald tint; the other two use fixed colors.
 */
package `in`.evrivik.app.presentation.screens.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material.icons.outlined.PrivacyTip
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun KycLegalLinksContent(emerald: Color, context: Context) {
    KycSectionHeading("PUBLIC POLICIES & DISCLOSURES")
    // The lambda builds the intent only when the row is tapped, so composing the row launches
    // nothing.
    LegalDocLinkRow(title = "Privacy Policy", subtitle = "View data collection, retention, and deletion rights",
        icon = Icons.Outlined.PrivacyTip, tint = Color(0xFF0284C7),
        onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://trading-app.example/privacy"))) })
    // Dividers sit only between rows, giving two for three rows.
    InsetDividerKyc()
    LegalDocLinkRow(title = "Terms of Service", subtitle = "Platform terms, user conduct, and simulation guidelines",
        icon = Icons.Outlined.Gavel, tint = Color(0xFF64748B),
        onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://trading-app.example/terms"))) })
    InsetDividerKyc()
    // Unlike the rows above, this tint comes from the caller-supplied emerald parameter.
    LegalDocLinkRow(title = "SEBI Risk Disclosures & Disclaimer",
        subtitle = "Comprehensive capital risk disclosures and educational charter",
        icon = Icons.Outlined.Shield, tint = emerald,
        onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://trading-app.example/disclaimer"))) })
}
