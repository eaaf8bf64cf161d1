/*
 * Lists the profile screen's tabs, each pairing a display label with a Material outlined icon.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.InsertChart
import androidx.compose.material.icons.outlined.Savings
import androidx.compose.material.icons.outlined.TrendingUp
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Entry order fixes each ordinal and the order that values() returns.
 */
enum class ProfileTab(val label: String, val icon: ImageVector) {
    ANALYTICS("Analytics", Icons.Outlined.InsertChart),
    SIGNALS("Signals", Icons.Outlined.TrendingUp),
    FUNDS("Funds", Icons.Outlined.Savings),
    ABOUT("About", Icons.Outlined.Info),
}
