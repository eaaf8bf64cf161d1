/*
 * Captures two doubles, a flag and three longs. When called with a DrawScope, it forwards them
 * together with that scope to walletLambda5.
 */
package `in`.evrivik.app.presentation.screens.wallet

import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.functions.Function1

class WalletScreenLambda5(
    val firstValue: Double,
    val flag: Boolean,
    val secondValue: Double,
    val firstLong: Long,
    val secondLong: Long,
    val thirdLong: Long
) : Function1<DrawScope, Unit> {
        override operator fun invoke(drawScope: DrawScope): Unit = walletLambda5(firstValue, flag, secondValue,
            firstLong, secondLong, thirdLong, drawScope)
    }
