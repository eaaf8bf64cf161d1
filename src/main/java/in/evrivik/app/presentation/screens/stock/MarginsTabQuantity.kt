/*
 * Shows a whole-number quantity between minus and plus stepper buttons inside a section card. It
 * edits a MutableState<Int> passed in by the caller, and each press changes that shared value by
 * one.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.textPrimary

class MarginsTabQuantity(private val quantity: MutableState<Int>) {
    @Composable
    fun LazyItemScope.Content() {
        SectionCard("Quantity") {
            // With a value of 3, minus gives 2; with a value of 1, minus leaves it at 1.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Quantity never goes below one
                StepperButton("−") { if (quantity.value > 1) quantity.value-- }
                Text(
                    text = quantity.value.toString(),
                    style = monoStyle(size = 20.sp, weight = FontWeight.Bold),
                    color = textPrimary,
                )
                // Plus adds one on every press, and this class sets no upper limit.
                StepperButton("+") { quantity.value++ }
            }
        }
    }
}
