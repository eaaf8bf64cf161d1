/*
 * Holds one fund allocation row that Gson builds from JSON, with each field matched by its
 * SerializedName key.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * Two keys are stored under other property names: subWalletBalance goes into balance and
 * activeMirrors into activeTrades. Every parameter has a default, so a missing key keeps that
 * default; for example, an absent walletType stays FOLLOWER_FUND.
 */
data class AllocatedFundRow(
    @SerializedName("fundId")           val fundId          : String  = "",
    @SerializedName("fundName")         val fundName        : String  = "",
    @SerializedName("fundEmoji")        val fundEmoji       : String  = "🎯",
    @SerializedName("walletType")       val walletType      : String  = "FOLLOWER_FUND",
    @SerializedName("subWalletBalance") val balance         : Double  = 0.0,
    @SerializedName("lockedMargin")     val lockedMargin    : Double  = 0.0,
    @SerializedName("unrealizedPnl")    val unrealizedPnl   : Double  = 0.0,
    @SerializedName("confirmedCapital") val confirmedCapital: Double  = 0.0,
    @SerializedName("activeMirrors")    val activeTrades    : Int     = 0,
    @SerializedName("expertName")       val expertName      : String  = ""
)
