/*
 * Carries a paged list of ProfileTopFund entries for one user id, with every field nullable.
 */
package `in`.evrivik.app.data.models

data class CreatedFundsResponse(
    val userId: String?                = null,
    val funds:  List<ProfileTopFund>?  = null,
    val total:  Int?                   = null,
    val page:   Int?                   = null,
    val limit:  Int?                   = null,
)
