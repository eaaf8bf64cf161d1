/*
 * Holds three fixed composable label lambdas, each drawing one centered Text in the
 * PlusJakartaSans font. They take no parameters and share no state, so any @Composable () -> Unit
 * content slot can take them as they are.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.PlusJakartaSans

/**
 * The Analyze and Exit labels share 10.5 sp bold type with 7 dp vertical padding and differ only
 * in text and colour.
 */
internal val `lambda-3`: @Composable () -> Unit = @Composable {
    Text(
        text = "Analyze",
        modifier = Modifier.padding(vertical = 7.dp),
        color = OlAccent,
        fontSize = 10.5.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = PlusJakartaSans,
        textAlign = TextAlign.Center,
    )
}

/**
 * OlRed sets this label apart from the OlAccent Analyze label.
 */
internal val `lambda-4`: @Composable () -> Unit = @Composable {
    Text(
        text = "Exit",
        modifier = Modifier.padding(vertical = 7.dp),
        color = OlRed,
        fontSize = 10.5.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = PlusJakartaSans,
        textAlign = TextAlign.Center,
    )
}

internal val `lambda-5`: @Composable () -> Unit = @Composable {
    Text(
        text = "Load in Editor",
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        color = Color.White,
        fontSize = 12.5.sp,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = PlusJakartaSans,
        textAlign = TextAlign.Center,
    )
}
