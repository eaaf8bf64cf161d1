package `in`.evrivik.app.presentation.screens.ideas

/**
 * A locally-detected problem with an idea's prices. [isBlocker] marks
 * errors; non-blocking ones are advice.
 */
data class IdeaValidationIssue(val isBlocker: Boolean, val message: String)
