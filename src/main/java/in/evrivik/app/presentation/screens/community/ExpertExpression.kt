/*
 * Six values, each pairing target, stop or manual with profit, loss or neutral.
 */
package `in`.evrivik.app.presentation.screens.community

enum class ExpertExpression {
    TARGET_PROFIT,
    TARGET_NEUTRAL,
    STOP_LOSS,
    STOP_PROFIT,
    MANUAL_PROFIT,
    MANUAL_LOSS,
}
