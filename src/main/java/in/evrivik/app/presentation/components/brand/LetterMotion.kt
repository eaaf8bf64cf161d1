/*
 * Pairs a required reveal channel with an optional ripple channel.
 */
package `in`.evrivik.app.presentation.components.brand

internal data class LetterMotion(
    val reveal: LogoChannel,
    val ripple: LogoChannel?,
)
