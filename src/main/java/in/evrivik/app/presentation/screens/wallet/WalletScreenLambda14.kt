/*
 * Holds doubles, two Ints, a flag, an action and a changed value. When invoked with a Composer and
 * force, it forwards all of them in declaration order to walletLambda14, with those two appended.
 */
package `in`.evrivik.app.presentation.screens.wallet

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

class WalletScreenLambda14(
    val firstValue: Double,
    val secondValue: Double,
    val thirdValue: Double,
    val firstInt: Int,
    val secondInt: Int,
    val fourthValue: Double,
    val fifthValue: Double,
    val flag: Boolean,
    val action: Function0<Unit>,
    val changed: Int
) : Function2<Composer, Int, Unit> {
        override operator fun invoke(composer: Composer, force: Int): Unit =
            walletLambda14(firstValue, secondValue, thirdValue, firstInt, secondInt, fourthValue, fifthValue,
                flag, action, changed,
                composer, force)
    }
