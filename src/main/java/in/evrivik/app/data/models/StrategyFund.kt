/*
 * Holds one strategy fund as a Gson-mapped data record: its owner, trading limits, performance
 * figures, follow state and an embedded expert User.
 */
package `in`.evrivik.app.data.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Gson fills isFollowing from either an isFollowing or an isFollowed key, so both payload shapes
 * map to one flag. marketsCovered and followerInstructions stay as raw JsonElement trees, so
 * whoever reads them decides their structure. As a data class, two instances with equal fields
 * compare equal, and copy() can change single fields, such as flipping isFollowing, while keeping
 * the rest.
 */
data class StrategyFund(
    val id: String,
    val expertId: String = "",
    val name: String,
    val emoji: String = "📈",
    val description: String? = null,
    val category: String = "EQUITY",
    val status: String = "LIVE",
    val isPrivate: Boolean = false,
    val fundAmount: Double = 100000.0,
    val minRrRatio: Double = 1.5,
    val maxPctPerTrade: Double = 5.0,
    val virtualBalance: Double = 100000.0,
    val winRate: Double = 0.0,
    val totalReturnPct: Double = 0.0,
    val followerCount: Int = 0,
    val ideaCount: Int = 0,
    val activeTrades: Int = 0,
    val minFollowerCapital: Double = 10000.0,
    val riskLevel: String = "medium",
    val maxOpenTrades: Int = 5,
    val dailyIdeasLimit: Int = 3,
    val slPolicy: String = "strict",
    val segment: String = "",
    val duration: String = "",
    val tradeHorizon: String = "",
    val language: String = "English",
    val customWarning: String? = null,
    val whoShouldNotFollow: String? = null,
    val marketsCovered: JsonElement? = null,
    val followerInstructions: JsonElement? = null,
    val tradingHoursFrom: String? = null,
    val tradingHoursUntil: String? = null,
    val publishedAt: String? = null,
    val createdAt: String? = null,
    val totalTrades: Int = 0,
    val winningTrades: Int = 0,
    val losingTrades: Int = 0,
    val likeCount: Int = 0,
    @SerializedName(value = "isFollowing", alternate = ["isFollowed"])
    val isFollowing: Boolean = false,
    val isOwner: Boolean = false,
    val returnCurve: List<Double> = emptyList(),
    val expert: User? = null
)
