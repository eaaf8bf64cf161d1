/*
 * Four load stages: loading, no bot yet, ready, or a failed load.
 */
package `in`.evrivik.app.presentation.screens.telegram

enum class TelegramStage {
    LOADING,
    NO_BOT,
    READY,
    LOAD_FAILED,
}
