/*
 * Wraps one Socket.IO client connection, keeps it reconnecting, and turns server events into
 * main-thread callbacks and two shared flows. connect builds the socket or keeps a live one, then
 * attaches internal feeds that parse price, P&L and posted-idea events into priceUpdates and
 * ideaPosted. The join and leave methods only emit room requests. Callbacks bind to the socket
 * present when they are registered, so connect must run first. Those that return a token can be
 * removed one at a time; the rest are cleared only by removeListeners, which clears by event name
 * and then reattaches the feeds.
 */
package `in`.evrivik.app.data.socket

import android.os.Handler
import android.os.Looper
import `in`.evrivik.app.data.models.TradeIdea
import `in`.evrivik.app.data.network.NetworkConfig
import com.google.gson.Gson
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import okhttp3.OkHttpClient
import org.json.JSONObject

@Singleton
class SocketManager @Inject constructor(
    private val okHttpClient: OkHttpClient,
) {
    /**
     * Null before the first connect and after disconnect; every emit and registration is a no-op
     * while null.
     */
    private var socket: Socket? = null

    /**
     * tryEmit never suspends: up to 64 values wait for slow collectors, and with no collectors a
     * value is simply dropped.
     */
    private val _priceUpdates = MutableSharedFlow<PriceUpdateData>(extraBufferCapacity = 64)
    val priceUpdates = _priceUpdates.asSharedFlow()

    private val _ideaPosted = MutableSharedFlow<TradeIdea>(extraBufferCapacity = 64)
    val ideaPosted = _ideaPosted.asSharedFlow()

    private var isConnectedState = false
    val isConnected get() = isConnectedState

    /**
     * Socket events arrive off the main thread; every callback and flow emission here is posted
     * through this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // Socket listeners registered for the callbacks handed out, so the off* calls can remove them
    private val emitterListeners = ConcurrentHashMap<(Array<out Any>) -> Unit, Emitter.Listener>()

    fun connect(baseUrl: String = NetworkConfig.socketUrl) {
        try {
            // A socket that is connected, connecting or reconnecting short-circuits; a new one is
            // built only when there is none or the last one has ended.
            if (socket?.isActive == true) return

            // Retries start at 1 s, grow up to 30 s, and Integer.MAX_VALUE attempts means retries
            // effectively never stop.
            val opts = IO.Options.builder()
                .setReconnection(true)
                .setReconnectionDelay(1_000L)
                .setReconnectionDelayMax(30_000L)
                .setReconnectionAttempts(Integer.MAX_VALUE)
                .build().apply {
                    // Both HTTP polling and the WebSocket transport go through the injected
                    // OkHttpClient, so its configuration applies to the socket.
                    callFactory = okHttpClient
                    webSocketFactory = okHttpClient
                }

            // Reached only when the old socket is inactive; its listeners are stripped so no
            // handler keeps firing on a replaced instance.
            socket?.disconnect()
            socket?.off()
            socket = IO.socket(baseUrl, opts)
            // Reset so onConnectionState can register once more on the new socket.
            connectionListenersRegistered = false

            // Each new socket feeds priceUpdates and ideaPosted.
            attachFeeds()

            // These keep isConnected accurate even if onConnectionState is never called.
            socket?.on(Socket.EVENT_CONNECT) {
                isConnectedState = true
            }

            socket?.on(Socket.EVENT_DISCONNECT) {
                isConnectedState = false
            }

            // Opening is asynchronous; isConnected turns true only when EVENT_CONNECT fires.
            socket?.connect()
        } catch (e: Exception) {
            // Any failure, such as a URL that does not parse, is only printed; the caller gets no
            // signal.
            e.printStackTrace()
        }
    }

    fun joinChannel(fundId: String) {
        socket?.emit("join:fund", fundId)
    }

    fun leaveChannel(fundId: String) {
        socket?.emit("leave:fund", fundId)
    }

    // Aliases for joinChannel / leaveChannel
    fun joinFund(fundId: String) = joinChannel(fundId)
    fun leaveFund(fundId: String) = leaveChannel(fundId)

    fun joinStock(symbol: String) {
        socket?.emit("join:stock", symbol)
    }

    fun leaveStock(symbol: String) {
        socket?.emit("leave:stock", symbol)
    }

    /**
     * Joins the LTP room for a symbol, optionally passing the last seen id.
     */
    fun joinLtp(symbol: String, lastSeenId: String? = null) {
        // For example, joinLtp("reliance", " ") sends {"symbol":"RELIANCE"}, while lastSeenId "42"
        // adds "lastSeenId":"42".
        val payload = JSONObject().apply {
            put("symbol", symbol.uppercase())
            if (!lastSeenId.isNullOrBlank()) put("lastSeenId", lastSeenId)
        }
        socket?.emit("join:ltp", payload)
    }

    fun leaveLtp(symbol: String) {
        // Uppercased like joinLtp, so the room left matches the room joined.
        socket?.emit("leave:ltp", symbol.uppercase())
    }

    /**
     * Emits raw price:update payloads as JSONObject on main thread.
     */
    fun onRawPriceUpdate(callback: (JSONObject) -> Unit): (Array<out Any>) -> Unit {
        // Only the first argument is used, and it must be a JSONObject; any other payload is
        // dropped.
        val listener: (Array<out Any>) -> Unit = { args ->
            (args.firstOrNull() as? JSONObject)?.let { payload ->
                mainHandler.post { callback(payload) }
            }
        }
        // The returned lambda is the map key, so the caller must pass that same reference to
        // offRawPriceUpdate.
        val emitterListener = Emitter.Listener { listener(it) }
        emitterListeners[listener] = emitterListener
        socket?.on("price:update", emitterListener)
        return listener
    }

    fun offRawPriceUpdate(listener: (Array<out Any>) -> Unit) {
        // Removes only this listener; the internal price:update feed stays attached.
        emitterListeners.remove(listener)?.let { socket?.off("price:update", it) }
    }

    /**
     * Portfolio update stream, delivered as JSONObject on main thread.
     */
    fun onPortfolioUpdate(callback: (JSONObject) -> Unit): (Array<out Any>) -> Unit {
        val listener: (Array<out Any>) -> Unit = { args ->
            (args.firstOrNull() as? JSONObject)?.let { payload ->
                mainHandler.post { callback(payload) }
            }
        }
        val emitterListener = Emitter.Listener { listener(it) }
        emitterListeners[listener] = emitterListener
        socket?.on("portfolio:update", emitterListener)
        return listener
    }

    fun offPortfolioUpdate(listener: (Array<out Any>) -> Unit) {
        emitterListeners.remove(listener)?.let { socket?.off("portfolio:update", it) }
    }

    /**
     * One handler serves both event names; there is no token, so only removeListeners detaches it.
     */
    fun onNewMessage(callback: (JSONObject) -> Unit) {
        val handler: (Array<out Any>) -> Unit = { args ->
            (args.firstOrNull() as? JSONObject)?.let { payload ->
                mainHandler.post { callback(payload) }
            }
        }
        socket?.on("message:new", handler)
        socket?.on("new_message", handler)
    }

    // ── P&L Updates ─────────────────────────────────────────────
    fun onPnlUpdate(callback: (JSONObject) -> Unit) {
        val handler: (Array<out Any>) -> Unit = { args ->
            (args.firstOrNull() as? JSONObject)?.let { payload ->
                mainHandler.post { 
                    // The callback runs before the flow emission, both on the main thread.
                    callback(payload)
                    
                    // Internal hook to also broadcast via _priceUpdates
                    val ideaId = payload.optString("ideaId", "")
                    val livePnl = payload.optDouble("livePnl", 0.0)
                    val livePnlPct = payload.optDouble("livePnlPct", 0.0)
                    val status = payload.optString("status", "LIVE")
                    // A payload {"ideaId":"a1","livePnl":12.5} becomes PriceUpdateData("a1", 12.5,
                    // 0.0, "LIVE").
                    val data = PriceUpdateData(ideaId, livePnl, livePnlPct, status)
                    _priceUpdates.tryEmit(data)
                }
            }
        }
        // Each call adds another pair of handlers, and each of them emits into priceUpdates.
        socket?.on("price:update", handler)
        socket?.on("pnl_update", handler)
    }

    fun onIdeaClosed(callback: (JSONObject) -> Unit): (Array<out Any>) -> Unit {
        val listener: (Array<out Any>) -> Unit = { args ->
            (args.firstOrNull() as? JSONObject)?.let { payload ->
                mainHandler.post { callback(payload) }
            }
        }
        val emitterListener = Emitter.Listener { listener(it) }
        emitterListeners[listener] = emitterListener
        socket?.on("idea:closed", emitterListener)
        return listener
    }

    fun offIdeaClosed(listener: (Array<out Any>) -> Unit) {
        emitterListeners.remove(listener)?.let { socket?.off("idea:closed", it) }
    }

    // ── Trade Alerts ────────────────────────────────────────────
    fun onTradeAlert(callback: (JSONObject) -> Unit) {
        // No token is returned; removeListeners is the only way to detach this handler.
        socket?.on("trade_alert") { args ->
            (args.firstOrNull() as? JSONObject)?.let { payload ->
                mainHandler.post { callback(payload) }
            }
        }
    }

    /**
     * Tracks whether onConnectionState has registered on the current socket.
     */
    private var connectionListenersRegistered = false

    fun onConnectionState(onConnected: () -> Unit, onDisconnected: () -> Unit) {
        // Only the first call per socket registers its callbacks; later calls on the same socket
        // are ignored.
        if (connectionListenersRegistered || socket == null) return
        // If socket is null, the function returns before this flag is set, so a later call can
        // still register.
        connectionListenersRegistered = true

        // These run alongside the listeners added in connect, and post the caller's callbacks to
        // the main thread.
        socket?.on(Socket.EVENT_CONNECT) {
            isConnectedState = true
            mainHandler.post(onConnected)
        }
        socket?.on(Socket.EVENT_DISCONNECT) {
            isConnectedState = false
            mainHandler.post(onDisconnected)
        }
    }

    /**
     * off by event name removes every listener on that event, including token-based ones. Their
     * emitterListeners entries remain, so a later off* call only repeats the removal.
     */
    fun removeListeners() {
        socket?.off("message:new")
        socket?.off("new_message")
        socket?.off("price:update")
        socket?.off("pnl_update")
        socket?.off("trade_alert")
        socket?.off("idea:posted")
        socket?.off("idea:closed")
        socket?.off("poll:vote")
        // The internal handlers that feed priceUpdates and ideaPosted are attached again.
        attachFeeds()
        // Socket.EVENT_CONNECT / DISCONNECT listeners are left registered here.
    }

    /** Feeds priceUpdates (price:update, pnl_update) and ideaPosted (idea:posted) from the socket. */
    private fun attachFeeds() {
        // The empty callback means only the feed into priceUpdates takes effect.
        onPnlUpdate { }
        // Each payload is converted to a JSON string and parsed into a TradeIdea with a new Gson
        // instance.
        socket?.on("idea:posted") { args ->
            (args.firstOrNull() as? JSONObject)?.let { payload ->
                mainHandler.post { _ideaPosted.tryEmit(Gson().fromJson(payload.toString(), TradeIdea::class.java)) }
            }
        }
    }

    fun disconnect() {
        // The feeds are reattached to the old socket before it is dropped, so a later connect
        // starts from a new socket.
        removeListeners()
        socket?.disconnect()
        // Rooms joined earlier are not rejoined by this class after the next connect.
        socket = null
        isConnectedState = false
    }
}
