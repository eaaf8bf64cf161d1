package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

// Shareholding Models
data class Shareholding(
    @SerializedName("promoters")
    val promoters: Double? = null,
    @SerializedName("fii")
    val fii: Double? = null,
    @SerializedName("dii")
    val dii: Double? = null,
    @SerializedName("diiTotal")
    val diiTotal: Double? = null,
    @SerializedName("mutualFunds")
    val mutualFunds: Double? = null,
    @SerializedName("otherDii")
    val otherDii: Double? = null,
    @SerializedName("retail")
    val retail: Double? = null,
    @SerializedName("retailAndOther")
    val retailAndOther: Double? = null,
    @SerializedName("asOfDate")
    val asOfDate: String? = null,
    @SerializedName("quartersAvailable")
    val quartersAvailable: Int? = null,
    @SerializedName("series")
    val series: ShareholdingSeries? = null,
    @SerializedName("source")
    val source: String? = null
)
