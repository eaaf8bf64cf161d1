/*
 * Lists four fixed disclosures as icon rows inside a column with 14dp padding. The disclosures are
 * identity, login credential, notification device token, and the absence of banking or KYC
 * records. Each row gets an icon, title and description through DataSafetyItemRow. Dividers sit
 * only between rows, so three dividers separate four rows.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.NoAccounts
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.PhoneAndroid
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.DataSafetyRowsColumn() {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DataSafetyItemRow(
            icon = Icons.Outlined.Badge,
            title = "User Identity (Optional)",
            desc = "Trader name and handle for personalizing your strategy desk and public leaderboard profile.",
        )
        // The 10dp vertical padding puts 20dp plus the 0.8dp line between neighbouring rows. All
        // three dividers repeat the same arguments, so a visual change must be made to each one.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 10.dp),
            thickness = 0.8.dp,
            color = Color(0xFFF1F5F9),
        )
        DataSafetyItemRow(
            icon = Icons.Outlined.PhoneAndroid,
            title = "Phone Number / Email",
            desc = "Primary credential for account authentication, password recovery, and session token generation.",
        )
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 10.dp),
            thickness = 0.8.dp,
            color = Color(0xFFF1F5F9),
        )
        DataSafetyItemRow(
            icon = Icons.Outlined.Notifications,
            title = "Device Token (FCM)",
            desc = "Firebase Cloud Messaging token strictly for sending real-time price alerts and order fill notifications.",
        )
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 10.dp),
            thickness = 0.8.dp,
            color = Color(0xFFF1F5F9),
        )
        // No divider follows the last row, so the column's 14dp bottom padding closes the list.
        DataSafetyItemRow(
            icon = Icons.Outlined.NoAccounts,
            title = "No Banking or Financial KYC Stored",
            desc = "EvriVik never collects or stores PAN card numbers, Aadhaar details, bank account numbers, or UPI PINs.",
        )
    }
}
