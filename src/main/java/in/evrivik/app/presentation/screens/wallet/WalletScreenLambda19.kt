/*
 * Keeps five doubles, two Ints, a flag and a changed value. On invoke it hands them in declaration
 * order, plus the Composer and force, to walletLambda19.
 */
package `in`.evrivik.app.presentation.screens.wallet

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

class WalletScreenLambda19(
    val firstValue: Double,
    val secondValue: Double,
    val thirdValue: Double,
    val firstInt: Int,
    val secondInt: Int,
    val fourthValue: Double,
    val fifthValue: Double,
    val flag: Boolean,
    val changed: Int
) : Function2<Composer, Int, Unit> {
        override operator fun invoke(composer: Composer, force: Int): Unit =
            walletLambda19(firstValue, secondValue, thirdValue, firstInt, secondInt, fourthValue, fifthValue,
                flag, changed,
                composer, force)
    }
