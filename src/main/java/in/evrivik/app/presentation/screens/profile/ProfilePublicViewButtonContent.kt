package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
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
 * Icon and label of the "Public View" button.
 */
internal val ProfilePublicViewButtonContent: @Composable RowScope.() -> Unit = {
    // There is no content description, so accessibility services read only the Public View
    // text, not the icon.
    Icon(
        Icons.Outlined.Visibility,
        null,
        Modifier.size(14.dp),
    )
    // Same 6.dp gap and 14.dp icon as the Edit Profile and QR buttons.
    Spacer(Modifier.width(6.dp))
    // A full TextStyle replaces the ambient style, so only 12.sp, SemiBold and plusJakartaSans
    // apply.
    Text(
        "Public View",
        style = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = plusJakartaSans,
        ),
    )
}
