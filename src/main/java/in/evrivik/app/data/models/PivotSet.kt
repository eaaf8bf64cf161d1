/*
 * Holds one set of seven pivot levels, declared in order from r3 through pivot down to s3. Each
 * JSON key maps by the same name, and any absent level is null.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class PivotSet(
    @SerializedName("r3")    val r3: Double? = null,
    @SerializedName("r2")    val r2: Double? = null,
    @SerializedName("r1")    val r1: Double? = null,
    @SerializedName("pivot") val pivot: Double? = null,
    @SerializedName("s1")    val s1: Double? = null,
    @SerializedName("s2")    val s2: Double? = null,
    @SerializedName("s3")    val s3: Double? = null
)
