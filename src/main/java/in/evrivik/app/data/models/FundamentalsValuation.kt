/*
 * Valuation and return ratios read by Gson; each is a nullable Double, so a missing key stays null
 * rather than reading as zero.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * sectorPe holds the sector figure alongside the company's own peRatio.
 */
data class FundamentalsValuation(
    @SerializedName("peRatio")   val peRatio: Double?  = null,
    @SerializedName("pbRatio")   val pbRatio: Double?  = null,
    @SerializedName("roe")       val roe: Double?      = null,
    @SerializedName("roce")      val roce: Double?     = null,
    @SerializedName("roa")       val roa: Double?      = null,
    @SerializedName("evEbitda")  val evEbitda: Double? = null,
    @SerializedName("quickRatio") val quickRatio: Double? = null,
    @SerializedName("sectorPe")  val sectorPe: Double? = null
)
