package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/** A created Razorpay order. */
data class RazorpayOrder(
    /** Razorpay order id. */
    @SerializedName("orderId") val orderId: String,
    /** Smallest currency unit (paise for INR). */
    @SerializedName("amount") val amount: Long,
    @SerializedName("currency") val currency: String = "INR",
    @SerializedName("keyId") val keyId: String? = null,
    @SerializedName("planId") val planId: String? = null
)
