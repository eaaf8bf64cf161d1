// Stand-in for the app's backend: socket.io (v4, polling; the session cookie authenticates).
// Rooms: user:<id> on connect, fund:<id>, stock:<SYM> and ltp:<SYM> as the app joins them.
package backend

import io.socket.engineio.server.EngineIoServer
import io.socket.socketio.server.SocketIoServer
import io.socket.socketio.server.SocketIoSocket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

class Sockets(private val standIn: BackendStandIn, engineIo: EngineIoServer) {
    private val namespace = SocketIoServer(engineIo).namespace("/")
    private val joined = ConcurrentHashMap.newKeySet<String>()
    private val tickIds = AtomicLong()
    private val ticker = Executors.newSingleThreadScheduledExecutor { Thread(it, "backend-ticker").apply { isDaemon = true } }

    init {
        namespace.on("connection") { args ->
            val socket = args[0] as SocketIoSocket
            standIn.store.userForSession(BackendStandIn.cookieFrom(socket.initialHeaders))?.let { later { socket.joinRoom("user:${it["id"]}") } }
            fun room(event: String, prefix: String, join: Boolean) = socket.on(event) { a ->
                val key = (a.firstOrNull() as? JSONObject)?.optString("symbol") ?: a.firstOrNull()?.toString() ?: return@on
                val name = if (prefix == "fund") "fund:$key" else "$prefix:${key.uppercase()}"
                later {
                    if (join) {
                        socket.joinRoom(name)
                        joined += name
                        tick(name)?.let { socket.send("price:update", it) }
                    } else socket.leaveRoom(name)
                }
            }
            listOf("fund", "stock", "ltp").forEach { room("join:$it", it, true); room("leave:$it", it, false) }
        }
    }

    /** A price tick for an ltp/stock room, or null for a fund room or an unknown symbol. */
    private fun tick(room: String): JSONObject? {
        if (room.startsWith("fund:")) return null
        val q = standIn.market.quoteOrNull(room.substringAfter(':')) ?: return null
        return JSONObject().put("id", "tick-${tickIds.incrementAndGet()}").put("symbol", q["symbol"]).put("ltp", q["ltp"])
            .put("changePercent", q["changePct"]).put("changePct", q["changePct"]).put("change", q["change"])
            .put("high", q["high"]).put("low", q["low"]).put("timestamp", now())
    }

    /** Every 2 s: `price:update` to each joined symbol room, and the live P&L of each open study to its desk room. */
    fun startTicker() {
        ticker.scheduleAtFixedRate({
            runCatching {
                joined.forEach { room -> tick(room)?.let { broadcast(room, "price:update", it) } }
                val open = synchronized(standIn.store) {
                    standIn.store.ideas.values.filter { it["status"] in OPEN_STATUSES && "fund:${it["fundId"]}" in joined }
                        .map { standIn.store.ideaView(it, null, withFund = false) }
                }
                open.forEach { i ->
                    broadcast("fund:${i["fundId"]}", "price:update", JSONObject().put("ideaId", i["id"]).put("symbol", i["instrumentName"])
                        .put("status", i["status"]).put("currentPrice", i["currentPrice"]).put("ltp", i["currentPrice"])
                        .put("livePnl", i["livePnl"]).put("livePnlPct", i["livePnlPct"]).put("timestamp", now()))
                }
            }
        }, 2, 2, TimeUnit.SECONDS)
    }

    fun stop() { ticker.shutdownNow() }

    /**
     * Every socket.io call runs on the ticker's one thread, and sends go to each socket of the room outside the
     * adapter's lock: a socket's engine.io thread holds its own lock while it joins or leaves rooms (and on close).
     */
    private fun later(call: () -> Unit) { runCatching { ticker.execute { runCatching(call) } } }

    private fun broadcast(room: String, event: String, payload: JSONObject) =
        synchronized(namespace.adapter) { namespace.adapter.listClients(room) }.forEach { it.send(event, payload) }

    private fun json(m: Map<String, Any?>) = JSONObject(gson.toJson(m))

    fun toFund(fundId: String, event: String, payload: Map<String, Any?>) = json(payload).let { later { broadcast("fund:$fundId", event, it) } }
    fun toUser(userId: String, event: String, payload: Map<String, Any?>) = json(payload).let { later { broadcast("user:$userId", event, it) } }

    /** `idea:closed` to the desk's room, with the study's closing figures. */
    fun ideaClosed(i: Doc) = toFund(i["fundId"] as String, "idea:closed", doc("ideaId" to i["id"], "id" to i["id"], "status" to i["status"],
        "currentPrice" to i["currentPrice"], "ltp" to i["currentPrice"], "finalPnl" to i["finalPnl"], "livePnl" to i["finalPnl"],
        "livePnlPct" to i["finalPnlPct"], "closedAt" to i["closedAt"]))
}
