package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.QrCode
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
 * Icon and label of the QR button.
 */
internal val ProfileQrButtonContent: @Composable RowScope.() -> Unit = {
    // Unlike the Edit Profile and Public View icons, this one has the description "QR", so
    // accessibility services announce the icon too.
    Icon(
        Icons.Outlined.QrCode,
        "QR",
        Modifier.size(14.dp),
    )
    Spacer(Modifier.width(6.dp))
    // The label repeats the icon's description. Its full TextStyle sets 12.sp, SemiBold and
    // plusJakartaSans and replaces the ambient style.
    Text(
        "QR",
        style = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = plusJakartaSans,
        ),
    )
}
