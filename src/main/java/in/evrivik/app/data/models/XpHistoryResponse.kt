/*
 * Carries XP history items plus optional totals and drift; every field may be null.
 */
package `in`.evrivik.app.data.models

data class XpHistoryResponse(
    val data: List<XpHistoryItem>? = null,
    val total: Int? = null,
    val totalXP: Int? = null,
    val ledgerXP: Int? = null,
    val drift: XpDrift? = null
)
