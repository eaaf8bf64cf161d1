/*
 * Holds four texts, four doubles, one Int and a changed value. When invoked with a Composer and
 * force, it passes all of them in declaration order to walletLambda13, followed by those two
 * arguments.
 */
package `in`.evrivik.app.presentation.screens.wallet

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

class WalletScreenLambda13(
    val firstText: String,
    val secondText: String,
    val thirdText: String,
    val fourthText: String,
    val firstValue: Double,
    val secondValue: Double,
    val thirdValue: Double,
    val firstInt: Int,
    val fourthValue: Double,
    val changed: Int
) : Function2<Composer, Int, Unit> {
        override operator fun invoke(composer: Composer, force: Int): Unit =
            walletLambda13(firstText, secondText, thirdText, fourthText, firstValue, secondValue, thirdValue,
                firstInt, fourthValue, changed,
                composer, force)
    }
