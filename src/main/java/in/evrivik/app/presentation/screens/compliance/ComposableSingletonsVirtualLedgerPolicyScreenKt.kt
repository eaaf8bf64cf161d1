/*
 * Holds composable UI blocks of the virtual ledger policy screen as fields of one object. Each
 * block is created once, when the object initializes, and then shared by every reader. Each field
 * wraps a block with composableLambdaInstance and casts the result to a plain function type. That
 * type's trailing Composer and Int parameters follow the Compose calling convention, and a leading
 * type argument names the receiver scope. Unchecked-cast warnings are suppressed because those
 * casts target erased generic types.
 */
@file:Suppress("UNCHECKED_CAST")

package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

object `ComposableSingletons$VirtualLedgerPolicyScreenKt` {
    // Label of the button that leads back to the regulatory center.
    private val backButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            "Back to Regulatory Center",
            style = TextStyle(
                color = Color.White,
                fontSize = 13.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = plusJakartaSans
            )
        )
    }

    // Trailing spacer item of the list.
    private val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }

    /**
     * Has no receiver scope, so it is called with only the Composer and the Int.
     */
    internal var lambda_1 = composableLambdaInstance(
        412827071, false, `ComposableSingletons$VirtualLedgerPolicyScreenKt$1`.INSTANCE
    ) as Function2<Composer, Int, Unit>
    /**
     * LazyItemScope blocks (lambda_2, 4, 5, 7 and 9) run as lazy-list items, and ColumnScope
     * blocks (lambda_3 and 6) run inside a Column.
     */
    internal var lambda_2 = composableLambdaInstance(
        403405621, false, `ComposableSingletons$VirtualLedgerPolicyScreenKt$2`.INSTANCE
    ) as Function3<LazyItemScope, Composer, Int, Unit>
    internal var lambda_3 = composableLambdaInstance(
        -1729001758, false, `ComposableSingletons$VirtualLedgerPolicyScreenKt$3`.INSTANCE
    ) as Function3<ColumnScope, Composer, Int, Unit>
    internal var lambda_4 = composableLambdaInstance(
        -1598905708, false, `ComposableSingletons$VirtualLedgerPolicyScreenKt$4`.INSTANCE
    ) as Function3<LazyItemScope, Composer, Int, Unit>
    internal var lambda_5 = composableLambdaInstance(
        693750259, false, `ComposableSingletons$VirtualLedgerPolicyScreenKt$5`.INSTANCE
    ) as Function3<LazyItemScope, Composer, Int, Unit>
    internal var lambda_6 = composableLambdaInstance(
        -1438657120, false, `ComposableSingletons$VirtualLedgerPolicyScreenKt$6`.INSTANCE
    ) as Function3<ColumnScope, Composer, Int, Unit>
    internal var lambda_7 = composableLambdaInstance(
        -1308561070, false, `ComposableSingletons$VirtualLedgerPolicyScreenKt$7`.INSTANCE
    ) as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * Object properties initialize in declaration order, so backButtonLabel is already set here.
     * It runs in RowScope, the receiver that button content uses.
     */
    internal var lambda_8 = composableLambdaInstance(
        -1636572479, false, backButtonLabel
    ) as Function3<RowScope, Composer, Int, Unit>
    /**
     * Reuses bottomSpacer, which is also declared above this field and so is set before this line
     * runs.
     */
    internal var lambda_9 = composableLambdaInstance(
        -1018216432, false, bottomSpacer
    ) as Function3<LazyItemScope, Composer, Int, Unit>
}
