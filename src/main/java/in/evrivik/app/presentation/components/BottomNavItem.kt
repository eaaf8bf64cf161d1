/*
 * Defines the fixed set of bottom navigation tabs, each tying a Screen route to a label and a pair
 * of icons.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ShowChart
import androidx.compose.material.icons.automirrored.outlined.ShowChart
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PieChart
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.PieChart
import androidx.compose.ui.graphics.vector.ImageVector
import `in`.evrivik.app.presentation.navigation.Screen

/**
 * Each tab holds an outlined and a filled variant of one icon, and its route string is taken
 * directly from the matching Screen.
 */
sealed class BottomNavItem(
    val route: String,
    val title: String,
    val outlinedIcon: ImageVector,
    val filledIcon: ImageVector
) {
    /**
     * The entries are plain objects, so comparing two items is an identity check.
     */
    object Home       : BottomNavItem(Screen.Home.route,       "Home",       Icons.Outlined.Home,       Icons.Filled.Home)
    object Markets    : BottomNavItem(Screen.Markets.route,    "Markets",    Icons.AutoMirrored.Outlined.ShowChart, Icons.AutoMirrored.Filled.ShowChart)
    /**
     * This tab is labelled "Paper Desk", so its title differs from its object and route names.
     */
    object Portfolio  : BottomNavItem(Screen.Portfolio.route,  "Paper Desk", Icons.Outlined.PieChart,  Icons.Filled.PieChart)
    object Community  : BottomNavItem(Screen.Community.route,  "Community",  Icons.Outlined.Groups,     Icons.Filled.Groups)
    object Profile    : BottomNavItem(Screen.Profile.route,    "Profile",    Icons.Outlined.Person,     Icons.Filled.Person)
}
