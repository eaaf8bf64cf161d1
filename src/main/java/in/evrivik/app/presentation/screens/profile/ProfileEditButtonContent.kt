package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * Icon and label of the "Edit Profile" button.
 */
internal val ProfileEditButtonContent: @Composable RowScope.() -> Unit = {
    // The content description is null, so screen readers skip the icon and read only the Edit
    // Profile text beside it.
    Icon(
        Icons.Outlined.Edit,
        null,
        Modifier.size(14.dp),
    )
    Spacer(Modifier.width(6.dp))
    // Size, weight and family go into one TextStyle, which replaces the ambient text style
    // instead of adding to it.
    Text(
        "Edit Profile",
        style = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = plusJakartaSans,
        ),
    )
}
