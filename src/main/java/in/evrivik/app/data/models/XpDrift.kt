/*
 * Pairs an XP total from the ledger with one from the profile; either may be null.
 */
package `in`.evrivik.app.data.models

data class XpDrift(
    val ledgerXP: Int? = null,
    val profileXP: Int? = null
)
