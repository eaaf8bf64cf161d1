/*
 * Company profile read from JSON by Gson, mapping each key to the property of the same name; every
 * field is nullable, so a key missing from the payload leaves that field null.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * The BSE code and NSE symbol are separate nullable strings, so either one can be absent without
 * the other.
 */
data class FundamentalsCompany(
    @SerializedName("name")            val name: String?             = null,
    @SerializedName("sector")          val sector: String?           = null,
    @SerializedName("industry")        val industry: String?         = null,
    @SerializedName("description")     val description: String?      = null,
    @SerializedName("bseCode")         val bseCode: String?          = null,
    @SerializedName("nseSymbol")       val nseSymbol: String?        = null,
    @SerializedName("sectorMarketCapInr") val sectorMarketCapInr: Double? = null
)
