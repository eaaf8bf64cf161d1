/*
 * Holds one set of option-market figures, read by Gson from the JSON keys given in each
 * @SerializedName; the two extremes, maxCallOI and maxPutOI, nest as OptionOiExtreme objects.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a key absent from the JSON leaves that value
 * null instead of failing the parse.
 */
data class OptionMetrics(
    @SerializedName("pcr") val pcr: Double? = null,
    @SerializedName("maxPain") val maxPain: Double? = null,
    @SerializedName("iv") val iv: Double? = null,
    @SerializedName("ivPercentile") val ivPercentile: Double? = null,
    @SerializedName("callOi") val callOi: Double? = null,
    @SerializedName("putOi") val putOi: Double? = null,
    @SerializedName("atmCallIV") val atmCallIV: Double? = null,
    @SerializedName("atmPutIV") val atmPutIV: Double? = null,
    @SerializedName("indiaVix") val indiaVix: Double? = null,
    @SerializedName("expiry") val expiry: String? = null,
    @SerializedName("maxCallOI") val maxCallOI: OptionOiExtreme? = null,
    @SerializedName("maxPutOI") val maxPutOI: OptionOiExtreme? = null
)
