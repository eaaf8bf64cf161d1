/*
 * Holds desk capital figures, each nullable, so any can be absent.
 */
package `in`.evrivik.app.presentation.screens.funddesk

data class DeskCapital(
    val available: Double?,
    val reserved: Double?,
    val pool: Double?,
    val utilisationPct: Double?,
)
