/*
 * Carries one fund's id and name, a success flag, and an optional, nullable message.
 */
package `in`.evrivik.app.presentation.screens.ideas

data class FundPostResult(val fundId: String, val fundName: String, val ok: Boolean, val message: String?)
