/*
 * Carries fundamentals for one security: identifiers, source, nested company and valuation blocks,
 * classification and last fetch time.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * The explicit Gson keys let properties be renamed without changing the JSON format.
 */
data class Fundamentals(
    @SerializedName("symbol")
    val symbol: String? = null,
    @SerializedName("isin")
    val isin: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("company")
    val company: FundamentalsCompany? = null,
    @SerializedName("valuation")
    val valuation: FundamentalsValuation? = null,
    @SerializedName("classification")
    val classification: String? = null,
    @SerializedName("lastFetchedAt")
    val lastFetchedAt: String? = null,
)
