// Stand-in for the app's backend (not the real service): one in-memory HTTP server on 127.0.0.1
// serving the REST API under /api/, socket.io at /socket.io/ and the update download under /downloads/.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import io.socket.engineio.server.EngineIoServer
import io.socket.engineio.server.EngineIoServerOptions
import jakarta.servlet.MultipartConfigElement
import jakarta.servlet.http.HttpServlet
import jakarta.servlet.http.HttpServletRequest
import jakarta.servlet.http.HttpServletResponse
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread
import org.eclipse.jetty.ee10.servlet.ServletContextHandler
import org.eclipse.jetty.ee10.servlet.ServletHolder
import org.eclipse.jetty.server.Server

typealias Doc = MutableMap<String, Any?>

/** A business or session error; [body] is sent as the JSON reply. */
class Halt(val status: Int, val body: Any?) : RuntimeException(null, null, false, false)

/** Stops the call with `{error}`, the shape most of the app reads. */
fun fail(status: Int, message: String): Nothing = throw Halt(status, mapOf("error" to message))

/** Integral doubles go out as JSON integers, so the app's `Int` fields read them. */
val gson: Gson = GsonBuilder().registerTypeAdapter(Double::class.javaObjectType, JsonSerializer<Double> { v, _, _ ->
    if (v % 1.0 == 0.0 && Math.abs(v) < 1e15) JsonPrimitive(v.toLong()) else JsonPrimitive(v)
}).create()

private val mapType = object : TypeToken<MutableMap<String, Any?>>() {}.type
private val ids = AtomicLong(1000)

fun newId(prefix: String) = "${prefix}_${ids.incrementAndGet()}"
fun now(): String = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString()
fun doc(vararg pairs: Pair<String, Any?>): Doc = linkedMapOf(*pairs)
infix fun Map<String, Any?>.with(other: Map<String, Any?>): Doc = LinkedHashMap(this).apply { putAll(other) }
fun Any?.num(): Double = when (this) { is Number -> toDouble(); is String -> toDoubleOrNull() ?: 0.0; else -> 0.0 }
fun round2(v: Double) = Math.round(v * 100) / 100.0
fun money(v: Any?) = "%,.2f".format(v.num())
fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

/** One REST call: path parameters, query, JSON body and the session's user. */
class Call(val req: HttpServletRequest, val path: Map<String, String>, val standIn: BackendStandIn) {
    val store get() = standIn.store
    val market get() = standIn.market
    val body: Doc by lazy {
        if (req.contentType?.startsWith("application/json") != true) linkedMapOf()
        else gson.fromJson<Doc>(req.reader.readText().ifBlank { "{}" }, mapType) ?: linkedMapOf()
    }
    val sessionToken: String? get() = req.cookies?.firstOrNull { it.name == SESSION_COOKIE }?.value
    val userOrNull: Doc? by lazy { store.userForSession(sessionToken) }
    /** The signed-in user; 401 only here, where there is no valid session. */
    val user: Doc get() = userOrNull ?: throw Halt(401, mapOf("error" to "Not signed in"))
    val uid: String get() = user["id"] as String
    operator fun get(name: String): String = path.getValue(name)
    fun query(name: String): String? = req.getParameter(name)?.takeIf { it.isNotBlank() }
    fun intQuery(name: String, default: Int) = query(name)?.toIntOrNull() ?: default
    fun str(key: String): String? = body[key]?.toString()?.takeIf { it.isNotBlank() }
    /** Sets the reply's session cookie: Max-Age so the app's jar keeps it, no Secure flag (plain http). */
    var cookie: String? = null
}

class Route(val method: String, pattern: String, val handler: (Call) -> Any?) {
    private val parts = pattern.split('/')
    fun match(method: String, segments: List<String>): Map<String, String>? {
        if (method != this.method || segments.size != parts.size) return null
        val params = HashMap<String, String>()
        for ((p, s) in parts.zip(segments)) when {
            p.startsWith("{") -> params[p.trim('{', '}')] = s
            p != s -> return null
        }
        return params
    }
}

/** The routing table; areas add their routes with [get], [post], [put], [patch], [delete]. */
class Routes {
    val table = mutableListOf<Route>()
    fun get(p: String, h: (Call) -> Any?) { table += Route("GET", p, h) }
    fun post(p: String, h: (Call) -> Any?) { table += Route("POST", p, h) }
    fun put(p: String, h: (Call) -> Any?) { table += Route("PUT", p, h) }
    fun patch(p: String, h: (Call) -> Any?) { table += Route("PATCH", p, h) }
    fun delete(p: String, h: (Call) -> Any?) { table += Route("DELETE", p, h) }
}

const val SESSION_COOKIE = "evrivik_session"
const val SESSION_MAX_AGE = 30 * 24 * 3600

/**
 * The backend stand-in: `BackendStandIn.start(port = 0)` listens on 127.0.0.1 (0 = any free port),
 * [url] is "http://127.0.0.1:PORT", [stop] ends it. Data: the `backend-data.json` resource.
 */
class BackendStandIn private constructor(port: Int) {
    val store = Store(this)
    val market = Market(Data.load())
    private val server = Server(InetSocketAddress("127.0.0.1", port))
    private val engineIo = EngineIoServer(EngineIoServerOptions.newFromDefault().apply {
        setHandshakeInterceptor { _, headers -> store.userForSession(cookieFrom(headers)) != null }
    })
    val sockets = Sockets(this, engineIo)
    private val routes = Routes().also { r -> listOf(::authRoutes, ::fundRoutes, ::accountRoutes, ::marketRoutes, ::toolRoutes).forEach { it(r, this) } }.table
    lateinit var url: String
        private set

    /** The update manifest offers 1.0.1 (the app is 1.0.0) with a small APK that this server serves. */
    val apk = "stand-in APK for evrivik 1.0.1\n".toByteArray()

    private fun serve(req: HttpServletRequest, resp: HttpServletResponse) {
        val uri = req.requestURI
        when {
            uri.startsWith("/socket.io/") -> engineIo.handleRequest(req, resp)
            uri.startsWith("/api/") -> api(req, resp, uri.removePrefix("/api/").trimEnd('/'))
            uri == "/downloads/android-latest.json" -> reply(resp, 200, doc(
                "versionCode" to 2, "versionName" to "1.0.1", "apkUrl" to "$url/downloads/evrivik-1.0.1.apk",
                "sizeBytes" to apk.size, "sha256" to sha256(apk), "notes" to listOf("Desk chat polls", "Faster market screens"),
            ))
            uri == "/downloads/evrivik-1.0.1.apk" -> bytes(resp, "application/vnd.android.package-archive", apk)
            uri.startsWith("/files/") -> store.uploads[uri.removePrefix("/files/")]?.let { bytes(resp, it.first, it.second) }
                ?: reply(resp, 404, mapOf("error" to "File not found"))
            else -> reply(resp, 404, mapOf("error" to "Not found"))
        }
    }

    private fun api(req: HttpServletRequest, resp: HttpServletResponse, path: String) {
        val segments = path.split('/')
        var status = 200
        var cookie: String? = null
        val out: Any? = try {
            val (route, params) = routes.firstNotNullOfOrNull { r -> r.match(req.method, segments)?.let { r to it } }
                ?: fail(404, "No route ${req.method} /api/$path")
            val call = Call(req, params, this)
            synchronized(store) { store.trackStudies(); route.handler(call) }.also { cookie = call.cookie }
        } catch (h: Halt) {
            status = h.status
            h.body
        }
        cookie?.let { resp.addHeader("Set-Cookie", it) }
        reply(resp, status, out ?: emptyMap<String, Any>())
    }

    private fun reply(resp: HttpServletResponse, status: Int, body: Any) {
        resp.status = status
        bytes(resp, "application/json; charset=utf-8", gson.toJson(body).toByteArray())
    }

    private fun bytes(resp: HttpServletResponse, type: String, data: ByteArray) {
        resp.contentType = type
        resp.setContentLength(data.size)
        resp.outputStream.write(data)
    }

    private fun startServer(): BackendStandIn {
        val context = ServletContextHandler("/")
        val holder = ServletHolder(object : HttpServlet() {
            override fun service(req: HttpServletRequest, resp: HttpServletResponse) = serve(req, resp)
        })
        holder.isAsyncSupported = true
        holder.registration.setMultipartConfig(MultipartConfigElement(System.getProperty("java.io.tmpdir")))
        context.addServlet(holder, "/*")
        server.handler = context
        server.start()
        url = "http://127.0.0.1:${server.uri.port}"
        sockets.startTicker()
        return this
    }

    /** Ends the server; a socket or request thread that never finishes can't keep it waiting more than 10 s. */
    fun stop() {
        sockets.stop()
        thread(isDaemon = true) { runCatching { engineIo.shutdown() }; server.stop() }.join(10_000)
    }

    companion object {
        /** Starts the stand-in on 127.0.0.1:[port] (0 picks a free port). */
        @JvmStatic
        fun start(port: Int = 0): BackendStandIn = BackendStandIn(port).startServer()

        fun cookieFrom(headers: Map<String, List<String>>): String? = headers.entries
            .filter { it.key.equals("cookie", ignoreCase = true) }.flatMap { it.value }
            .flatMap { it.split(';') }.map { it.trim() }
            .firstOrNull { it.startsWith("$SESSION_COOKIE=") }?.substringAfter('=')

        /** `main [port]`: starts on the port (default 8123) and waits. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8123)
            println("Backend stand-in on ${server.url} (set -Devrivik.server=${server.url})")
            Thread.currentThread().join()
        }
    }
}
