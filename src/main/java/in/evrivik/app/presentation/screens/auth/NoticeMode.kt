package `in`.evrivik.app.presentation.screens.auth

/**
 * Distinguishes registration-gate notices, session-start items and general alerts.
 */
enum class NoticeMode {
    /**
     * Declaration order fixes each entry's ordinal.
     */
    REGISTRATION_GATE,
    SESSION_START,
    GENERAL_ALERT
}
