// Stand-in for the app's own backend (ApiService's https://api.reader.example/, the H5 host and the
// HTTP-DNS service that DnsCache asks): that server can't be had, so this small one answers the
// endpoints the app's jobs call, from store.json and from the state it keeps in memory.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/** An answer in the error envelope that ExceptionTransform reads: HTTP [status], {"code","message"}. */
class ApiError(val status: Int, val code: Int, message: String) : RuntimeException(message)

/** One request: its path, parameters from the query, a form, a JSON or a multipart body, and its user. */
class Call(
    val method: String,
    val path: String,
    val segments: List<String>,
    val params: Map<String, String>,
    val body: Any?,
    private val authorization: String?,
    private val state: ServerState,
) {
    val token: String? get() = authorization?.removePrefix("Bearer")?.trim()?.ifEmpty { null }

    /** The signed-in user, or null for a guest; an unknown or expired token is refused. */
    val user: User? by lazy { token?.let { state.userForToken(it) ?: throw Errors.expired() } }

    /** The signed-in user, for endpoints that need one. */
    fun login(): User = user ?: throw Errors.loginRequired()

    fun str(name: String): String? = params[name] ?: (body as? Map<*, *>)?.get(name)?.let { Json.text(it) }

    fun need(name: String): String = str(name)?.takeIf { it.isNotEmpty() } ?: throw Errors.missing(name)

    fun int(name: String, default: Int = 0): Int = str(name)?.toDoubleOrNull()?.toInt() ?: default

    fun needInt(name: String): Int = need(name).toDoubleOrNull()?.toInt() ?: throw Errors.missing(name)

    fun list(name: String): List<Any?> = ((body as? Map<*, *>)?.get(name) as? List<*>)
        ?: str(name)?.split(',')?.filter { it.isNotBlank() } ?: emptyList()

    fun segmentInt(i: Int): Int = segments.getOrNull(i)?.toIntOrNull() ?: throw Errors.missing("id")
}

object Errors {
    fun expired() = ApiError(401, 5003, "Your login has expired, please sign in again")
    fun loginRequired() = ApiError(401, 5001, "Please sign in first")
    fun missing(name: String) = ApiError(400, 1001, "Missing or invalid parameter: $name")
    fun notFound(what: String) = ApiError(404, 1004, "$what not found")
    fun refused(code: Int, message: String) = ApiError(400, code, message)
}

/** The routes: each path (without "v1/", ids as "*") to the function that answers it. */
class Routes {
    val handlers = HashMap<String, (Call) -> Any?>()

    fun on(vararg paths: String, handler: (Call) -> Any?) = paths.forEach { handlers[it] = handler }
}

class ReaderServer(private val dataFile: String? = null) {
    private var http: HttpServer? = null
    lateinit var state: ServerState
        private set
    lateinit var baseUrl: String
        private set

    /** Starts on 127.0.0.1 and a free port; returns the base URL (ending in "/") for ApiClient. */
    fun start(): String {
        val catalog = Catalog(loadData())
        state = ServerState(catalog)
        val routes = Routes()
        storeRoutes(routes, catalog, state)
        readingRoutes(routes, catalog, state)
        accountRoutes(routes, state)
        payRoutes(routes, catalog, state)
        welfareRoutes(routes, catalog, state)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        baseUrl = "http://127.0.0.1:${server.address.port}/"
        catalog.baseUrl = baseUrl
        server.executor = Executors.newFixedThreadPool(4) { Thread(it, "backend-stand-in").apply { isDaemon = true } }
        server.createContext("/") { exchange -> serve(exchange, routes, catalog) }
        server.start()
        http = server
        return baseUrl
    }

    fun stop() {
        http?.let { it.stop(0); (it.executor as? java.util.concurrent.ExecutorService)?.shutdownNow() }
        http = null
    }

    /** Points the app's settings (API base URL, H5 host, HTTP-DNS host) at this server. */
    fun pointAppHere() {
        System.setProperty("reader.api.url", baseUrl)
        System.setProperty("reader.h5.url", baseUrl + "h5/v1/")
        System.setProperty("reader.httpdns.host", baseUrl.removePrefix("http://").trimEnd('/'))
    }

    private fun loadData(): String {
        dataFile?.let { return File(it).readText() }
        ReaderServer::class.java.getResourceAsStream("/server/store.json")?.use { return it.readBytes().decodeToString() }
        return File("stubs/server/store.json").readText()
    }

    private fun serve(exchange: HttpExchange, routes: Routes, catalog: Catalog) {
        try {
            val uri = exchange.requestURI
            val rawPath = URLDecoder.decode(uri.rawPath, "UTF-8").trim()
            val params = LinkedHashMap<String, String>()
            parseForm(uri.rawQuery, params)
            val bytes = exchange.requestBody.readBytes()
            val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
            var body: Any? = null
            when {
                type.startsWith("application/x-www-form-urlencoded") -> parseForm(bytes.decodeToString(), params)
                type.startsWith("multipart/") -> parseMultipart(bytes, type, params)
                bytes.isNotEmpty() -> body = runCatching { Json.parse(bytes.decodeToString()) }.getOrNull()
            }
            when {
                rawPath == "/d" -> return send(exchange, 200, "text/plain", "127.0.0.1".toByteArray())
                rawPath.startsWith("/cover/") ->
                    return send(exchange, 200, "image/png", catalog.coverPng(rawPath.substringAfterLast('/').substringBefore('.').toIntOrNull() ?: 0))
                rawPath.startsWith("/h5/") -> return send(exchange, 200, "text/html; charset=utf-8", h5Page(rawPath, params).toByteArray())
            }
            val path = rawPath.trimStart('/').removePrefix("v1/")
            val segments = path.split('/')
            val key = if (routes.handlers.containsKey(path)) path
            else segments.joinToString("/") { if (it.toIntOrNull() != null) "*" else it }
            val handler = routes.handlers[key] ?: throw Errors.notFound("Endpoint /$path")
            val call = Call(exchange.requestMethod, path, segments, params, body,
                exchange.requestHeaders.getFirst("Authorization"), state)
            synchronized(state) { call.user }
            synchronized(state) { state.calls.add((call.user?.id ?: 0) to path) }
            val answer = synchronized(state) { handler(call) }
            send(exchange, 200, "application/json; charset=utf-8", Json.write(answer ?: emptyMap<String, Any>()).toByteArray())
        } catch (e: ApiError) {
            send(exchange, e.status, "application/json; charset=utf-8",
                Json.write(mapOf("code" to e.code, "message" to e.message)).toByteArray())
        } catch (e: Exception) {
            send(exchange, 500, "application/json; charset=utf-8",
                Json.write(mapOf("code" to 500, "message" to (e.message ?: e.toString()))).toByteArray())
        }
    }

    private fun h5Page(path: String, params: Map<String, String>): String {
        val title = path.removePrefix("/h5/v1/").replace('/', ' ').replace('-', ' ').trim().ifEmpty { "home" }
        val user = params["user_id"]?.let { "<p>User $it</p>" } ?: ""
        return "<!DOCTYPE html><html><head><title>$title</title></head><body><h1>$title</h1>$user$BRIDGE_SCRIPT</body></html>"
    }

    /**
     * What every H5 page does with the app's bridge (AndroidProxy), when the app shows it: asks who
     * is signed in, greets with a toast, and offers a book's detail and the coin shop (openPage) and the
     * VIP page (openUri).
     */
    private val BRIDGE_SCRIPT = """
        <p id="who"></p>
        <button onclick="AndroidProxy.openPage('open.page.NOVEL_DETAIL', '{&quot;book_id&quot;:&quot;101&quot;}')">The Lantern Road</button>
        <button onclick="AndroidProxy.openPage('open.page.PAY', '{&quot;source&quot;:&quot;h5&quot;}')">Top up</button>
        <button onclick="AndroidProxy.openUri('sxapp://navigator/vip')">VIP</button>
        <script>
        if (window.AndroidProxy) {
          var info = JSON.parse(AndroidProxy.requestUserInfo());
          document.getElementById('who').textContent = info.id > 0 ? 'Reader ' + info.id : 'Guest';
          AndroidProxy.showMessageToast(JSON.stringify({message: 'Welcome, ' + (info.id > 0 ? 'reader ' + info.id : 'guest')}));
        }
        </script>""".trimIndent()

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parseForm(text: String?, into: MutableMap<String, String>) {
        text?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val name = URLDecoder.decode(it.substringBefore('='), "UTF-8")
            into[name] = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
    }

    /** Text parts become parameters; a file part is kept as its size in bytes under its name. */
    private fun parseMultipart(bytes: ByteArray, type: String, into: MutableMap<String, String>) {
        val boundary = "--" + type.substringAfter("boundary=").trim('"')
        val text = String(bytes, Charsets.ISO_8859_1)
        text.split(boundary).forEach { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@forEach
            val value = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            into[name] = if (head.contains("filename=")) value.length.toString()
            else String(value.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        }
    }
}

/** Runs the stand-in on its own until the process is stopped; prints its base URL. */
fun main() {
    val server = ReaderServer()
    println("Backend stand-in at " + server.start())
}
