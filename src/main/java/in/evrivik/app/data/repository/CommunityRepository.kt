/*
 * Wraps the community API calls in Kotlin Result values and turns their loosely typed map
 * responses into app models such as FundChannel, FundSummary and FeedMessage, filling defaults
 * wherever a field is missing or has the wrong type. It also keeps three kinds of local state in a
 * private SharedPreferences file: the set of read desk ids, published as a StateFlow; poll votes
 * per message; and the current user's id, name and handle. Read marks and poll votes are also
 * passed to CommunityCatalog, and parsed channels and summaries are registered there after
 * mapping. Message parsing and ownership checks use the in-memory cached user id, so a caller
 * should run setCachedUser or getCurrentUser before them to get a viewer id.
 */
package `in`.evrivik.app.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import `in`.evrivik.app.data.api.AuthService
import `in`.evrivik.app.data.api.CommunityService
import `in`.evrivik.app.data.api.UserService
import `in`.evrivik.app.data.mapper.CommunityMessageMapper
import `in`.evrivik.app.data.models.AutoBroadcastSettings
import `in`.evrivik.app.data.models.ChannelAlertType
import `in`.evrivik.app.data.models.ChannelTradeAlert
import `in`.evrivik.app.data.models.ClosedTrade
import `in`.evrivik.app.data.models.EquityPoint
import `in`.evrivik.app.data.models.FeedMessage
import `in`.evrivik.app.data.models.FundChannel
import `in`.evrivik.app.data.models.FundSummary
import `in`.evrivik.app.data.models.MessagesResponse
import `in`.evrivik.app.data.models.OpenPosition
import `in`.evrivik.app.data.models.StreakDay
import `in`.evrivik.app.data.models.TradingAgent
import `in`.evrivik.app.data.models.User
import `in`.evrivik.app.data.models.VectorBtReport
import `in`.evrivik.app.domain.fund.DeskChatMode
import `in`.evrivik.app.domain.fund.toFundCharter
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * As a singleton, one instance holds the in-memory read set and the cached user fields for every
 * caller, so a change made through one screen is seen by all others.
 */
@Singleton
class CommunityRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val service: CommunityService,
    private val authService: AuthService,
    private val userService: UserService,
    private val gson: Gson
) {
    /**
     * The lazy delegate is resolved during construction anyway, because the initializers of
     * _readFundIds and the stored user fields below read from it.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("evrivik_community_prefs", Context.MODE_PRIVATE)
    }

    /**
     * Starts from the persisted set, copied with toSet because the instance returned by
     * getStringSet must not be modified. The also block pushes this starting value into
     * CommunityCatalog once, when the repository is built.
     */
    private val _readFundIds = MutableStateFlow(
        prefs.getStringSet("read_fund_ids", emptySet())?.toSet() ?: emptySet()
    ).also { flow -> CommunityCatalog.setPersistedReadIds(flow.value) }
    val readFundIds: StateFlow<Set<String>> = _readFundIds.asStateFlow()

    /**
     * Blank ids are ignored. Adding an id that is already present produces an equal set, so the
     * StateFlow emits nothing, while the preferences write still runs through the asynchronous
     * apply.
     */
    fun markChannelAsRead(fundId: String) {
        if (fundId.isBlank()) return
        CommunityCatalog.markAsRead(fundId)
        val next = _readFundIds.value + fundId
        _readFundIds.value = next
        // A new immutable set is written each time, so the stored preference never shares an
        // instance with the flow's value.
        prefs.edit().putStringSet("read_fund_ids", next).apply()
    }

    /**
     * Mirror of markChannelAsRead: removes the id from the flow, from preferences and from
     * CommunityCatalog; removing an absent id leaves the set unchanged.
     */
    fun markChannelAsUnread(fundId: String) {
        if (fundId.isBlank()) return
        CommunityCatalog.markAsUnread(fundId)
        val next = _readFundIds.value - fundId
        _readFundIds.value = next
        prefs.edit().putStringSet("read_fund_ids", next).apply()
    }

    /**
     * An id counts as read when either source reports it, so an id that only CommunityCatalog has
     * marked still reads as true here.
     */
    fun isChannelRead(fundId: String): Boolean =
        _readFundIds.value.contains(fundId) || CommunityCatalog.isRead(fundId)

    /**
     * Preferences win when the key exists, and a stored negative index comes back as null. When no
     * key exists, the vote is taken from CommunityCatalog. For example, a stored 2 returns 2 and a
     * stored -1 returns null.
     */
    fun getLocalPollVote(messageId: String): Int? {
        if (!prefs.contains("poll_vote_$messageId")) return CommunityCatalog.getLocalVote(messageId)
        val v = prefs.getInt("poll_vote_$messageId", -1)
        return if (v >= 0) v else null
    }

    /**
     * Writes the vote to both preferences and CommunityCatalog, so later getLocalPollVote calls
     * find it in preferences first.
     */
    fun saveLocalPollVote(messageId: String, optionIndex: Int) {
        prefs.edit().putInt("poll_vote_$messageId", optionIndex).apply()
        CommunityCatalog.recordLocalVote(messageId, optionIndex)
    }

    private fun toJson(obj: Any?): String = gson.toJson(obj)
    /**
     * Converts a loosely typed value by serializing it back to JSON and parsing it again. The
     * reified TypeToken keeps the full generic type, such as List<Map<String, Any?>>, which a
     * plain class literal would lose.
     */
    private inline fun <reified T> fromJson(src: Any?): T =
        gson.fromJson(toJson(src), object : TypeToken<T>() {}.type)

    /**
     * Each safe helper casts one entry and falls back to a fixed default when the key is missing
     * or the type differs. Because Gson reads JSON numbers into untyped maps as Double, the
     * numeric helpers accept any Number: 3.9 becomes 3 through safeInt, and a numeric string such
     * as "12" gives 0.
     */
    private fun Map<*, *>.safeDouble(key: String): Double =
        (get(key) as? Number)?.toDouble() ?: 0.0

    private fun Map<*, *>.safeInt(key: String): Int =
        (get(key) as? Number)?.toInt() ?: 0

    private fun Map<*, *>.safeStr(key: String): String =
        (get(key) as? String) ?: ""

    private fun Map<*, *>.safeBool(key: String): Boolean =
        (get(key) as? Boolean) ?: false

    /**
     * Same as safeBool, except that a missing or non-Boolean value counts as true.
     */
    private fun Map<*, *>.safeBoolDefaultTrue(key: String): Boolean =
        (get(key) as? Boolean) ?: true

    /**
     * A blank string is treated the same as an absent one and gives null.
     */
    private fun Map<*, *>.safeStrOrNull(key: String): String? =
        (get(key) as? String)?.takeIf { s -> s.isNotBlank() }

    private fun Map<*, *>.safeIntOrNull(key: String): Int? =
        (get(key) as? Number)?.toInt()

    private fun Map<*, *>.safeBoolOrNull(key: String): Boolean? =
        get(key) as? Boolean

    /**
     * A missing or non-list value becomes an empty list, so a caller can take its size without a
     * null check.
     */
    private fun Map<*, *>.safeList(key: String): List<*> =
        get(key) as? List<*> ?: emptyList<Any>()

    // Prefers the server's "error" field from the error body over the HTTP status message.
    private fun HttpException.toCommunityException(): Exception {
        // runCatching covers a missing body and non-JSON text. optString returns an empty string
        // when the key is absent, so a blank result falls back to the HTTP status message. For
        // example, a body of {"error":"Desk closed"} yields "Desk closed", while an HTML page
        // yields the status message.
        val errorMessage = runCatching {
            val json = response()?.errorBody()?.string().orEmpty()
            JSONObject(json).optString("error")
        }.getOrNull()
            ?.takeIf { it.isNotBlank() } ?: message()
        return Exception(errorMessage)
    }

    /**
     * Runs the block and turns an HttpException into an Exception carrying the server's error
     * text; any other exception is kept as it is.
     */
    private fun <T> apiResult(block: () -> T): Result<T> {
        return try {
            Result.success(block())
        } catch (e: HttpException) {
            Result.failure(e.toCommunityException())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * These in-memory copies are loaded from preferences at construction and take precedence over
     * preferences in the getters below.
     */
    private var storedUserId: String? = prefs.getString("cached_user_id", null)
    private var storedUserName: String? = prefs.getString("cached_user_name", null)
    private var storedUserHandle: String? = prefs.getString("cached_user_handle", null)

    /**
     * Falls back to preferences and then to an empty string, so callers never see null.
     */
    val cachedUserId: String
        get() = storedUserId ?: prefs.getString("cached_user_id", "") ?: ""
    val cachedUserName: String
        get() = storedUserName ?: prefs.getString("cached_user_name", "") ?: ""
    val cachedUserHandle: String
        get() = storedUserHandle ?: prefs.getString("cached_user_handle", "") ?: ""

    /**
     * A blank argument keeps the previous value, so an update with a blank handle does not erase
     * the stored handle. All three values are then written, and putString with a null value
     * removes that key.
     */
    fun setCachedUser(id: String, name: String, handle: String) {
        if (id.isNotBlank()) storedUserId = id
        if (name.isNotBlank()) storedUserName = name
        if (handle.isNotBlank()) storedUserHandle = handle
        prefs.edit()
            .putString("cached_user_id", storedUserId)
            .putString("cached_user_name", storedUserName)
            .putString("cached_user_handle", storedUserHandle)
            .apply()
    }

    /**
     * Clears the in-memory fields first, so the getters' preference fallback finds the keys
     * already queued for removal.
     */
    fun clearCachedUser() {
        storedUserId = null
        storedUserName = null
        storedUserHandle = null
        prefs.edit()
            .remove("cached_user_id")
            .remove("cached_user_name")
            .remove("cached_user_handle")
            .apply()
    }

    /**
     * Asks the session endpoint first and calls getMe only when the session body or its user is
     * null. A user it finds is cached, and any exception makes the result null.
     */
    suspend fun getCurrentUser(): User? = runCatching {
        val s = authService.getSession().body()
        val user = s?.user ?: userService.getMe().body()
        user?.also { setCachedUser(it.id, it.name, it.handle) }
    }.getOrNull()

    /**
     * A non-blank cached id returns without a network call; otherwise the user is fetched. On
     * failure the result is the stored id, or an empty string.
     */
    suspend fun getCurrentUserId(): String = runCatching {
        val cached = storedUserId ?: prefs.getString("cached_user_id", null)
        if (!cached.isNullOrBlank()) cached else getCurrentUser()?.id.orEmpty()
    }.getOrElse { storedUserId.orEmpty() }

    /**
     * The uid decides which desks count as owned. Casting the response to Map turns an unexpected
     * shape into a ClassCastException, which runCatching returns as a failure.
     */
    suspend fun getFollowedFunds(currentUserId: String = ""): Result<List<FundChannel>> = runCatching {
        val uid = currentUserId.ifBlank { getCurrentUserId() }
        val map = service.getFollowedFunds(true, limit = 100) as Map<*, *>
        // Entries of "data" that are not maps are dropped without an error.
        val allList = (map["data"] as? List<*>)?.filterIsInstance<Map<*, *>>() ?: emptyList()
        // Keeps desks the user follows and desks whose expertId equals the uid; with a blank uid,
        // only the follow flag applies.
        val followedOnly = allList.filter { fund ->
            fund.safeBool("isFollowing") ||
                (uid.isNotBlank() && fund.safeStr("expertId") == uid)
        }
        // Falls back to every returned desk when none is followed or owned.
        val rawList = followedOnly.ifEmpty { allList }

        // Maps each raw desk to a FundChannel, and the also block then registers every channel
        // with CommunityCatalog before the list is returned.
        rawList.map { fund ->
            val expert = fund["expert"] as? Map<*, *>
            // The preview message is read from "lastMessage", or from "_lastMessage" when that key
            // is absent.
            val lastMsg = (fund["lastMessage"] ?: fund["_lastMessage"]) as? Map<*, *>
            val lastMessage = if (lastMsg != null) buildLastPreview(lastMsg) else "🎯 Strategy desk is live"

            val id = fund.safeStr("id")
            // A desk marked read locally shows zero unread, whatever count the server sends.
            val readLocal = isChannelRead(id)
            val unread = fund.safeInt("unreadCount")
            val trades = fund.safeInt("activeTrades")
            val ret = fund.safeDouble("totalReturnPct")

            // This raw value, blank when there is no last message, is also what lastMessageTime
            // receives below. The fallback chain is used only for the millisecond timestamp.
            val lastCreatedRaw = (lastMsg ?: emptyMap<Any?, Any?>()).safeStr("createdAt")
            // Takes the first non-blank of: the last message's createdAt, then updatedAt, then
            // publishedAt, then createdAt.
            val lastCreatedAtRaw = listOf(
                lastCreatedRaw,
                fund.safeStr("updatedAt"),
                fund.safeStr("publishedAt"),
                fund.safeStr("createdAt")
            ).firstOrNull { it.isNotBlank() }.orEmpty()
            // Instant.parse needs an ISO-8601 instant with a zone, such as one ending in Z. A
            // blank or unparseable value is replaced by the current time, so such desks look as if
            // they were just updated.
            val lastAtMillis = runCatching {
                if (lastCreatedAtRaw.isNotBlank()) Instant.parse(lastCreatedAtRaw).toEpochMilli()
                else System.currentTimeMillis()
            }.getOrElse { System.currentTimeMillis() }

            // Only a desk with at least one active trade gets an alert type; every other desk gets
            // null.
            val alertType = when {
                trades > 0 -> ChannelAlertType.TRADE
                else -> null
            }

            // The alert prices are derived from virtualBalance and have floors. A balance of
            // 100000 gives an entry of 500, a target of 550 and a stop loss of 480. A balance of 0
            // gives the floors 100, 110 and 95. A non-positive return is shown as 12.5.
            val tradeAlert = when {
                trades > 0 -> ChannelTradeAlert(
                    symbol = (fund.safeStr("name") + " LIVE SIGNAL"),
                    action = "BUY",
                    entryPrice = (fund.safeDouble("virtualBalance") * 0.005).coerceAtLeast(100.0),
                    targetPrice = (fund.safeDouble("virtualBalance") * 0.0055).coerceAtLeast(110.0),
                    slPrice = (fund.safeDouble("virtualBalance") * 0.0048).coerceAtLeast(95.0),
                    potentialReturnPct = if (ret > 0) ret else 12.5,
                    status = "ACTIVE"
                )
                else -> null
            }

            val emoji = fund["emoji"] as? String ?: "🎯"
            val expertId = fund.safeStr("expertId")
            val expertName = expert?.get("name") as? String ?: ""
            val expertAvatar = expert?.get("avatarUrl") as? String
            // The desk's own tier comes first; the expert's tier is used only when the desk has
            // none.
            val expertTier = fund["tier"] as? String ?: expert?.get("tier") as? String

            // followerCount is used when it is positive; otherwise _count.followers is used,
            // otherwise 0. For example, followerCount 0 together with _count {followers: 7} gives
            // 7.
            FundChannel(
                id = id,
                name = fund.safeStr("name"),
                emoji = emoji,
                expertId = expertId,
                expertName = expertName,
                expertAvatarUrl = expertAvatar,
                lastMessagePreview = lastMessage,
                lastMessageTime = lastCreatedRaw,
                unreadCount = if (readLocal) 0 else unread,
                totalReturnPct = ret,
                activeTrades = trades,
                isOwner = (expertId == uid),
                tier = expertTier,
                isLive = trades > 0,
                followerCount = fund.safeInt("followerCount").takeIf { it > 0 }
                    ?: (fund["_count"] as? Map<*, *>)?.safeInt("followers")
                    ?: 0,
                alertType = alertType,
                tradeAlert = tradeAlert,
                lastUpdatedTimestamp = lastAtMillis
            )
        }.also { channels -> channels.forEach { CommunityCatalog.registerFundChannel(it) } }
    }

    /**
     * Picks preview text by message type, with fixed labels for alert and market types. NEWS, IDEA
     * and POLL insert one field or a default word. Any other type uses text, then content, then a
     * default. A non-null but non-string text such as 42 gives an empty string, because the elvis
     * operators only skip null.
     */
    private fun buildLastPreview(msg: Map<*, *>?): String {
        if (msg == null) return "No messages yet"
        return when (msg["type"] as? String) {
            "MARKET_MOVERS" -> "📣 Market movers · 5 up / 5 down"
            "FII_DII" -> "📣 FII / DII cash flows"
            "TARGET_HIT_ALERT" -> "✅ Target hit!"
            "SL_HIT_ALERT" -> "🛑 Stop loss hit"
            "SCREENER_RESULTS" -> "📣 Screener results"
            "NEWS" -> "📰 ${msg["newsHeadline"] ?: "News"}"
            "IDEA" -> "📈 ${msg["instrumentName"] ?: "Market study"}"
            "POLL" -> "📊 ${msg["pollQuestion"] ?: "Poll"}"
            "IMAGE" -> "🖼️ Image"
            else -> (msg["text"] ?: msg["content"] ?: "Shared an update") as? String ?: ""
        }
    }

    /**
     * Fetches pages of 30, passing the caller's cursor through. The hasMore flag defaults to
     * false, and the returned cursor is null when it is missing or not a string.
     */
    suspend fun getMessages(fundId: String, cursor: String? = null): Result<MessagesResponse> =
        runCatching {
            val map = service.getMessages(fundId, limit = 30, cursor = cursor) as Map<*, *>
            // The round trip through fromJson gives the list an explicit element type before each
            // entry is parsed.
            val messagesRaw: List<Map<String, Any?>> = fromJson(map["messages"])
            val hasMore = (map["hasMore"] as? Boolean) ?: false
            val cur = (map["cursor"] as? String)
            MessagesResponse(messagesRaw.map { parseMessage(it) }, hasMore, cur)
        }

    /**
     * The viewer id is the in-memory stored id, with no preferences fallback. The poll vote comes
     * from getLocalPollVote, keyed by the message id.
     */
    private fun parseMessage(m: Map<*, *>): FeedMessage =
        CommunityMessageMapper.parse(
            m = m,
            viewerId = storedUserId,
            localPollVote = getLocalPollVote(m.safeStr("id"))
        )

    /**
     * Malformed JSON is caught and gives null. A JSON literal null makes Gson return null, and the
     * elvis returns null from the function.
     */
    fun parseSocketMessage(json: String): FeedMessage? = runCatching {
        val map = gson.fromJson(json, Map::class.java) ?: return null
        parseMessage(map)
    }.getOrNull()

    /**
     * Any exception becomes a failure; an HTTP error carries the server's error text.
     */
    suspend fun sendMessage(
        fundId: String,
        text: String,
        type: String = "TEXT",
        messageBody: Map<String, Any?>? = null
    ): Result<FeedMessage> = try {
        // Plain text posts are sent to the server as comments.
        val ct = when (type) {
            "TEXT" -> "COMMENT"
            else -> type
        }
        // When messageBody is given, its null values are dropped and the text and type arguments
        // are ignored; otherwise the body holds only text and the mapped type. For example, type
        // "POLL" stays "POLL".
        val body: Map<String, Any> = messageBody?.filterValues { it != null }?.mapValues { it.value as Any }
            ?: mapOf("text" to text, "type" to ct)
        // The response is parsed as the created message and returned to the caller.
        val response = service.sendMessage(fundId, body) as Map<*, *>

        Result.success(parseMessage(response))
    } catch (e: HttpException) {
        Result.failure(e.toCommunityException())
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun sendMarketCard(
        fundId: String,
        kind: String,
        scanId: String? = null,
        view: String? = null,
        indexSlug: String? = null
    ): Result<FeedMessage> =
        try {
            // Optional keys go in only when they are non-blank. For example, kind "a" with a blank
            // view produces just {kind: "a"}.
            val body = buildMap<String, String> {
                put("kind", kind)
                if (!scanId.isNullOrBlank()) put("scanId", scanId)
                if (!view.isNullOrBlank()) put("view", view)
                if (!indexSlug.isNullOrBlank()) put("indexSlug", indexSlug)
            }
            val response = service.sendMarketCard(fundId, body) as Map<*, *>
            Result.success(parseMessage(response))
        } catch (e: HttpException) {
            Result.failure(e.toCommunityException())
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Returns the server's settings, with parseAutoBroadcast defaults filling any missing fields.
     */
    suspend fun getAutoBroadcast(fundId: String): Result<AutoBroadcastSettings> = try {
        val response = service.getAutoBroadcast(fundId) as Map<*, *>
        Result.success(parseAutoBroadcast(response))
    } catch (e: HttpException) {
        Result.failure(e.toCommunityException())
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun saveAutoBroadcast(
        fundId: String,
        settings: AutoBroadcastSettings
    ): Result<AutoBroadcastSettings> {
        return try {
            // The nested shape here matches the one parseAutoBroadcast reads, so the server's echo
            // can be parsed back directly.
            val body = mapOf(
                "fiiDii" to mapOf(
                    "enabled" to settings.fiiEnabled,
                    "time" to settings.fiiTime
                ),
                "movers" to mapOf(
                    "enabled" to settings.moversEnabled,
                    "everyMinutes" to settings.everyMinutes
                )
            )
            // The returned settings come from the server's response, not from the settings passed
            // in.
            val response = service.saveAutoBroadcast(fundId, body) as Map<*, *>
            Result.success(parseAutoBroadcast(response))
        } catch (e: HttpException) {
            Result.failure(e.toCommunityException())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Missing sections or wrong types give the defaults: both features off, a time of "19:30" and
     * 15 minutes. For example, an empty map yields (false, "19:30", false, 15).
     */
    private fun parseAutoBroadcast(raw: Map<*, *>): AutoBroadcastSettings {
        val fii = raw["fiiDii"] as? Map<*, *>
        val movers = raw["movers"] as? Map<*, *>
        return AutoBroadcastSettings(
            fiiEnabled = fii?.get("enabled") as? Boolean ?: false,
            fiiTime = (fii?.get("time") as? String)?.takeIf { it.isNotBlank() } ?: "19:30",
            moversEnabled = movers?.get("enabled") as? Boolean ?: false,
            everyMinutes = (movers?.get("everyMinutes") as? Number)?.toInt() ?: 15
        )
    }

    suspend fun getFundSummary(fundId: String): Result<FundSummary> = runCatching {
        val response = service.getCommunityFundSummary(fundId) as Map<*, *>
        // Accepts either a response wrapped in "data" or a bare one. Each section below defaults
        // to an empty map, so a missing section produces zero or empty fields rather than a
        // failure.
        val root = (response["data"] ?: response) as? Map<*, *> ?: emptyMap<Any?, Any?>()
        val live = root["live"] as? Map<*, *> ?: emptyMap<Any?, Any?>()
        val perf = root["performance"] as? Map<*, *> ?: emptyMap<Any?, Any?>()
        val fund = root["fund"] as? Map<*, *> ?: emptyMap<Any?, Any?>()
        val intel = root["intelligence"] as? Map<*, *> ?: emptyMap<Any?, Any?>()
        val userFollowState = root["userFollowState"] as? Map<*, *> ?: emptyMap<Any?, Any?>()
        val wallet = root["wallet"] as? Map<*, *> ?: emptyMap<Any?, Any?>()
        val expert = fund["expert"] as? Map<*, *> ?: emptyMap<Any?, Any?>()

        // A missing direction defaults to BUY and a missing status to OPEN; entries that are not
        // maps are skipped.
        val openPositions = (live["positions"] as? List<*>)?.filterIsInstance<Map<*, *>>()?.map {
            OpenPosition(
                id = it.safeStr("id"),
                instrumentName = it.safeStr("instrumentName"),
                instrumentType = it.safeStr("instrumentType"),
                direction = it.safeStr("direction").ifEmpty { "BUY" },
                entryPrice = it.safeDouble("entryPrice"),
                currentPrice = it.safeDouble("currentPrice"),
                targetPrice = it.safeDouble("targetPrice"),
                slPrice = it.safeDouble("slPrice"),
                livePnl = it.safeDouble("livePnl"),
                livePnlPct = it.safeDouble("livePnlPct"),
                status = it.safeStr("status").ifEmpty { "OPEN" },
                mirrors = it.safeInt("mirrors"),
                rrRatio = it.safeDouble("rrRatio"),
                qty = it.safeInt("qty"),
                lots = it.safeInt("lots"),
                postedAt = it.safeStr("postedAt")
            )
        } ?: emptyList()

        // Only the first five closed trades are kept as samples, with P&L read from the live P&L
        // keys. The closedTrades count later uses the full list size, so 12 trades give 5 samples
        // and a count of 12.
        val closedTrades = (perf["closedTrades"] as? List<*>)?.filterIsInstance<Map<*, *>>()
            ?.take(5)?.map {
            ClosedTrade(
                id = it.safeStr("id"),
                instrumentName = it.safeStr("instrumentName"),
                direction = it.safeStr("direction").ifEmpty { "BUY" },
                pnl = it.safeDouble("livePnl"),
                pnlPct = it.safeDouble("livePnlPct"),
                status = it.safeStr("status").ifEmpty { "CLOSED" },
                closedAt = it.safeStr("closedAt")
            )
        } ?: emptyList()

        val equityCurve = (perf["equityCurve"] as? List<*>)?.filterIsInstance<Map<*, *>>()?.map {
            EquityPoint(date = it.safeStr("date"), value = it.safeDouble("value"))
        } ?: emptyList()

        // Days with no status are shown as "idle".
        val streak = (perf["streak"] as? List<*>)?.filterIsInstance<Map<*, *>>()?.map {
            StreakDay(
                date = it.safeStr("date"),
                label = it.safeStr("label"),
                status = it.safeStr("status").ifEmpty { "idle" },
                trades = it.safeInt("trades"),
                pnl = it.safeDouble("pnl")
            )
        } ?: emptyList()

        // An agent is active when isActive is true or when its status equals "live" in any case. A
        // missing status becomes "INACTIVE".
        val tradingAgent = (intel["tradingAgent"] as? List<*>)?.filterIsInstance<Map<*, *>>()?.map {
            TradingAgent(
                id = it.safeStr("id"),
                name = it.safeStr("name"),
                segment = it.safeStr("segment"),
                timeframe = it.safeStr("timeframe"),
                isActive = it.safeBool("isActive") ||
                    it.safeStr("status").equals("live", ignoreCase = true),
                status = it.safeStr("status").ifEmpty { "INACTIVE" }
            )
        } ?: emptyList()

        // The id is strategyId, or id when strategyId is blank.
        val vectorBtReports = (intel["vectorBtReports"] as? List<*>)?.filterIsInstance<Map<*, *>>()?.map {
            // For return, Sharpe and drawdown, a non-zero value under "metrics" wins; a zero or
            // missing one falls back to the top-level key. A real 0.0 in metrics therefore still
            // gives way to the top-level value.
            val bt = it["metrics"] as? Map<*, *> ?: emptyMap<Any?, Any?>()
            VectorBtReport(
                id = it.safeStr("strategyId").ifBlank { it.safeStr("id") },
                name = it.safeStr("name").ifBlank { "VectorBT Backtest" },
                totalReturn = bt.safeDouble("totalReturnPct").takeIf { v -> v != 0.0 }
                    ?: it.safeDouble("totalReturn"),
                sharpe = bt.safeDouble("sharpeRatio").takeIf { v -> v != 0.0 }
                    ?: it.safeDouble("sharpe"),
                maxDrawdown = bt.safeDouble("maxDrawdownPct").takeIf { v -> v != 0.0 }
                    ?: it.safeDouble("maxDrawdown"),
                winRate = bt.safeDouble("winRate"),
                status = it.safeStr("status"),
                segment = it.safeStr("segment"),
                timeframe = it.safeStr("timeframe")
            )
        } ?: emptyList()

        // Entries with null keys are dropped, and non-numeric counts become 0; messageMix below
        // follows the same rule.
        val emotionalBreakdown = (intel["emotionalBreakdown"] as? Map<*, *>)
            ?.mapNotNull { entry ->
                val key = entry.key?.toString() ?: return@mapNotNull null
                val count = (entry.value as? Number)?.toInt() ?: 0
                key to count
            }
            ?.toMap()
            ?: emptyMap()

        val messageMix = (intel["messageMix"] as? Map<*, *>)
            ?.mapNotNull { entry ->
                val key = entry.key?.toString() ?: return@mapNotNull null
                val count = (entry.value as? Number)?.toInt() ?: 0
                key to count
            }
            ?.toMap()
            ?: emptyMap()

        val fundStatus = fund.safeStr("status")
        // The desk's expertId comes first, then the nested expert's id.
        val expertId = fund.safeStr("expertId").ifBlank { expert.safeStr("id") }
        // Uses the in-memory id when it is non-blank; otherwise getCurrentUserId runs, and it may
        // make a network call.
        val currentUserId = storedUserId?.takeIf { it.isNotBlank() }
            ?: getCurrentUserId()
        // Ownership holds when either server flag says so, or when a non-blank user id matches the
        // expertId, the expert's userId or the expert's id.
        val isOwner = userFollowState.safeBool("isOwner") ||
            fund.safeBool("isOwner") ||
            (currentUserId.isNotBlank() && (
                currentUserId == expertId ||
                    currentUserId == expert.safeStr("userId") ||
                    currentUserId == expert.safeStr("id")
                ))

        // fundAmount falls back to virtualBalance when it is not positive, and minRrRatio falls
        // back to 1.5. chatEnabledForFollowers defaults to true, openRiskPct is fixed at 0.0, and
        // isFollowing holds if either source says so.
        val summary = FundSummary(
            fundId = fundId,
            fundName = fund.safeStr("name"),
            emoji = fund.safeStr("emoji").ifBlank { "📈" },
            expertName = expert.safeStr("name"),
            expertHandle = expert.safeStr("handle"),
            expertTier = expert.safeStr("tier"),
            expertAvatarUrl = expert.safeStr("avatarUrl").takeIf { it.isNotBlank() },
            category = fund.safeStr("category"),
            riskLevel = fund.safeStr("riskLevel"),
            fundStatus = fundStatus,
            followersCount = fund.safeInt("followers"),
            messageCount = fund.safeInt("messages"),
            virtualBalance = fund.safeDouble("virtualBalance"),
            fundAmount = fund.safeDouble("fundAmount").takeIf { it > 0 }
                ?: fund.safeDouble("virtualBalance"),
            totalTrades = fund.safeInt("totalTrades"),
            activePnl = live.safeDouble("activePnl"),
            activeTrades = live.safeInt("activeTrades"),
            nearSlCount = live.safeInt("nearSl"),
            mirroredPositions = live.safeInt("mirroredPositions"),
            openRiskPct = 0.0,
            activeMargin = live.safeDouble("activeMargin"),
            walletBalance = wallet.safeDouble("balance"),
            allocatedBalance = wallet.safeDouble("allocated"),
            availableBalance = wallet.safeDouble("available"),
            minRrRatio = fund.safeDouble("minRrRatio").takeIf { it > 0 } ?: 1.5,
            totalReturnPct = fund.safeDouble("totalReturnPct"),
            winRate = perf.safeDouble("winRate"),
            sharpe = perf.safeDouble("avgSharpe"),
            maxDrawdownPct = perf.safeDouble("maxDrawdownPct"),
            currentStreak = perf.safeInt("currentStreak"),
            closedTrades = perf.safeList("closedTrades").size,
            winners = perf.safeInt("winners"),
            losers = perf.safeInt("losers"),
            closedPnl = perf.safeDouble("closedPnl"),
            longCount = live.safeInt("longCount"),
            shortCount = live.safeInt("shortCount"),
            activityScore = intel.safeInt("activityScore"),
            isFollowing = userFollowState.safeBool("isFollowing") || fund.safeBool("isFollowing"),
            isOwner = isOwner,
            chatEnabledForFollowers = fund.safeBoolDefaultTrue("chatEnabledForFollowers"),
            chatMode = DeskChatMode.parse(fund.safeStr("chatMode").takeIf { it.isNotBlank() }),
            slPolicy = fund.safeStrOrNull("slPolicy"),
            maxOpenTrades = fund.safeIntOrNull("maxOpenTrades"),
            dailyIdeasLimit = fund.safeIntOrNull("dailyIdeasLimit"),
            customWarning = fund.safeStrOrNull("customWarning"),
            whoShouldNotFollow = fund.safeStrOrNull("whoShouldNotFollow"),
            isPrivate = fund.safeBoolOrNull("isPrivate"),
            openPositions = openPositions,
            closedTradeSamples = closedTrades,
            streakDays = streak,
            equityCurve = equityCurve,
            tradingAgents = tradingAgent,
            vectorBtReports = vectorBtReports,
            psychologyBreakdown = emotionalBreakdown,
            messageMix = messageMix,
            charter = fund.toFundCharter()
        )
        // Registration happens only after every field has parsed, since any earlier exception ends
        // the runCatching block first.
        CommunityCatalog.registerFundSummary(summary)
        summary
    }

    /**
     * Catching Throwable turns every error, including coroutine cancellation, into a failed
     * Result.
     */
    suspend fun markRead(fundId: String, lastReadMessageId: String): Result<Unit> = try {
        // The local read mark is set before the network call, so the desk stays read even when the
        // request fails.
        markChannelAsRead(fundId)
        service.markRead(fundId, mapOf("lastReadMessageId" to lastReadMessageId))
        Result.success(Unit)
    } catch (e: Throwable) {
        Result.failure(e)
    }

    suspend fun followFund(
        fundId: String,
        confirmedCapital: Double,
        autoMirror: Boolean = false,
        maxRiskPct: Int = 5
    ): Result<Unit> = try {
        // Capital is truncated to an Int: 2500.9 is sent as 2500.
        service.followFund(fundId, mapOf("confirmedCapital" to confirmedCapital.toInt(), "autoMirror" to autoMirror, "maxRiskPct" to maxRiskPct))
        Result.success(Unit)
    } catch (e: Throwable) {
        Result.failure(e)
    }

    /** Follows with [amount] as confirmed capital (0 when null), or unfollows. */
    suspend fun setFollow(
        fundId: String,
        follow: Boolean,
        amount: Double?,
        autoMirror: Boolean = false,
        maxRiskPct: Int = 5
    ): Result<Unit> =
        if (follow) followFund(fundId, amount ?: 0.0, autoMirror, maxRiskPct) else unfollowFund(fundId)

    /**
     * Any error thrown by the service call becomes a failed Result.
     */
    suspend fun unfollowFund(fundId: String): Result<Unit> = try {
        service.unfollowFund(fundId)
        Result.success(Unit)
    } catch (e: Throwable) {
        Result.failure(e)
    }

    /**
     * The result is a failure only if the local save or the CommunityCatalog call throws, because
     * the inner try turns every service error into CommunityCatalog's result.
     */
    suspend fun votePoll(messageId: String, optionIndex: Int): Result<FeedMessage?> = runCatching {
        // The vote is saved locally before any network work, so it remains even when the server
        // call fails.
        saveLocalPollVote(messageId, optionIndex)

        // Locally generated messages are never sent to the server.
        if (messageId.startsWith("msg_") || messageId.startsWith("demo_") || messageId.startsWith("mock_")) {
            return@runCatching CommunityCatalog.votePoll(messageId, optionIndex)
        }

        try {
            // Sends only the option index; the server's reply may or may not include the updated
            // message.
            val res = service.votePoll(messageId, mapOf("optionIndex" to optionIndex)) as Map<*, *>
            val msgRaw = res["message"] as? Map<*, *>
            // The hasVoted flags are reset so that only the chosen index is marked, whatever the
            // server sent. When the reply has no message, CommunityCatalog supplies the result.
            val message = msgRaw?.let { parseMessage(it) }?.let { msg ->
                msg.copy(
                    pollOptions = msg.pollOptions.mapIndexed { idx, opt ->
                        opt.copy(hasVoted = idx == optionIndex)
                    }
                )
            } ?: CommunityCatalog.votePoll(messageId, optionIndex)
            message
        } catch (e: Exception) {
            // Any service or parsing error falls back to CommunityCatalog's local tally.
            CommunityCatalog.votePoll(messageId, optionIndex)
        }
    }

    /**
     * Any error thrown by the service call becomes a failed Result.
     */
    suspend fun reactToMessage(messageId: String, reaction: String): Result<Unit> = try {
        service.reactToMessage(messageId, mapOf("reaction" to reaction))
        Result.success(Unit)
    } catch (e: Throwable) {
        Result.failure(e)
    }

    suspend fun getReplies(messageId: String, limit: Int = 30, cursor: String? = null): Result<Pair<List<FeedMessage>, String?>> {
        return runCatching {
            val map = service.getReplies(messageId, limit, cursor) as Map<*, *>
            // Accepts the list under either "replies" or "messages"; the pair's second value is
            // the next cursor, or null.
            val list = (map["replies"] as? List<*>) ?: (map["messages"] as? List<*>)
            val rawList = list?.filterIsInstance<Map<*, *>>() ?: emptyList()
            rawList.map { parseMessage(it) } to (map["cursor"] as? String)
        }
    }

    /**
     * A reply is always sent with type COMMENT.
     */
    suspend fun postReply(messageId: String, text: String): Result<FeedMessage> = runCatching {
        val raw = service.postReply(messageId, mapOf("text" to text, "type" to "COMMENT")) as Map<*, *>
        // The reply may come back wrapped in "data" or as the bare message.
        val reply = raw["data"] as? Map<*, *>
        parseMessage(reply ?: raw)
    }

    suspend fun uploadImage(imageBytes: ByteArray, fileName: String): Result<String> = runCatching {
        // The media type comes from the extension, ignoring case: "Photo.PNG" gives image/png,
        // while any other extension, such as ".heic", gives image/jpeg.
        val mediaType = when {
            fileName.endsWith(".png", ignoreCase = true) -> "image/png"
            fileName.endsWith(".webp", ignoreCase = true) -> "image/webp"
            else -> "image/jpeg"
        }
        val requestBody = imageBytes.toRequestBody(mediaType.toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("file", fileName, requestBody)
        // getOrThrow rethrows the inner failure, so the outer runCatching returns the same error.
        uploadImage(part).getOrThrow()
    }

    /**
     * Looks for the URL under "url", then "data.url", then "data.imageUrl"; if none is present,
     * error() makes the result a failure.
     */
    suspend fun uploadImage(file: MultipartBody.Part): Result<String> = runCatching {
        val map = service.uploadImage(file) as Map<*, *>
        (map["url"] as? String)
            ?: (map["data"] as? Map<*, *>)?.get("url") as? String
            ?: (map["data"] as? Map<*, *>)?.get("imageUrl") as? String
            ?: error("Upload response missing url")
    }

    suspend fun closeIdea(ideaId: String): Result<Unit> = try {
        service.closeIdea(ideaId)
        Result.success(Unit)
    } catch (e: Throwable) {
        Result.failure(e)
    }

    /**
     * Always sends autoMirror false, whatever the desk's own settings are.
     */
    suspend fun mirrorIdea(ideaId: String): Result<Unit> = try {
        service.mirrorIdea(ideaId, mapOf("autoMirror" to false))
        Result.success(Unit)
    } catch (e: Throwable) {
        Result.failure(e)
    }

    /**
     * A missing report gives empty text fields, and non-string entries in goodNews or badNews are
     * dropped.
     */
    suspend fun generateFundReport(fundId: String): Result<FundAuditReport> = try {
        val map = service.generateFundReport(fundId) as Map<*, *>
        val report = map["report"] as? Map<*, *> ?: emptyMap<Any?, Any?>()
        Result.success(
            FundAuditReport(
                reportDate = report.safeStr("reportDate"),
                executiveSummary = report.safeStr("executiveSummary"),
                goodNews = (report["goodNews"] as? List<*>)?.filterIsInstance<String>() ?: emptyList(),
                badNews = (report["badNews"] as? List<*>)?.filterIsInstance<String>() ?: emptyList()
            )
        )
    } catch (e: HttpException) {
        Result.failure(e.toCommunityException())
    } catch (e: Exception) {
        Result.failure(e)
    }
}
