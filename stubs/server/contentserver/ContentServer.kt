/*
 * Stand-in for the app's content server, the backend that R.string.api_base_url names (comics,
 * novels, videos, pictures, users, membership and payment, ads, configuration), which cannot be
 * had here. It answers each POST api/<area>/<method> that the app's Retrofit services make,
 * computing the answer from the request over an in-memory store seeded from content-seed.json,
 * and serves the images, pages and files that the store's URLs point at. Tests start it on the
 * port of api_base_url (see src/test/kotlin/com/garnolio/fj/ServerTest.kt).
 */
package contentserver

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Modifier
import java.net.InetSocketAddress
import javax.imageio.ImageIO

/**
 * The content server. How an area adds its routes: write `stubs/server/contentserver/<Area>Routes.kt`
 * holding one extension function whose name ends in `Routes`, e.g.
 *
 *     fun ContentServer.comicRoutes() {
 *         route("api/comic/comicDetails") { call ->
 *             val comic = store.find("comics", call.str("comicId")) ?: throw ApiError(500, "漫画不存在")
 *             mapOf("comicInfo" to comic, "favorites" to (comic.str("id") in call.user.favourites))
 *         }
 *     }
 *
 * The server runs every such function of this package when it is made: no list to edit.
 * - A handler gets a [Call] (the JSON body through [Call.str]/[Call.int]/[Call.bool], the user of
 *   the `token` header through [Call.user], which answers 401 "未登录" without one) and returns the
 *   envelope's `data` (a JsonElement, a Map, a List, a String...; return "true" for a plain ok).
 *   To refuse, throw [ApiError] (code, msg): the envelope carries them, HTTP stays 200.
 * - [store] holds the seed (`store.list("comics")`, `store.find(...)`, `store.obj("config")`,
 *   JsonObject trees that routes may change) and the run's state (users, records, orders, logs).
 * - Shared rules: `user.checkOpen(module, chapterId, vip)` (a VIP chapter answers 510 unless the
 *   module "comic"/"novel"/"drama" is active or the chapter was unlocked), `user.unlockWithAd(id)`
 *   (spends the unlock that a rewarded ad's api/ad/serverCallback gave), `user.read(contentId,
 *   chapterId)`, `user.openChapter(module, work, chapterId, missing)` (a novel's or video's chapter,
 *   checked and read), `user.favourites`/`removeFavourites("[a, b]")`, `store.startRecord`/`endRecord`,
 *   `call.log()` (keeps a report); [markPaid] (VipRoutes) is for tests alone.
 * - Paging: `list.page(page, size)` (1-based). URLs: the seed writes `{base}img/x.png`, which the
 *   store turns into this server's address; [url] makes one in code.
 * - Files: `img/<name>.png` is a solid PNG coloured after its name, `page/<name>` a small HTML
 *   page, `download/<name>` the update package; [file] adds another prefix (e.g. media).
 */
class ContentServer(val port: Int) {

    val base = "http://127.0.0.1:$port/"

    val store = Store(javaClass.getResource("/content-seed.json")!!.readText(), base)

    val gson = Gson()

    private val routes = HashMap<String, (Call) -> Any?>()

    private val files = LinkedHashMap<String, (String) -> Pair<String, ByteArray>?>()

    private var http: HttpServer? = null

    init {
        file("img/") { name -> "image/png" to png(name) }
        file("page/") { name -> "text/html; charset=utf-8" to "<html><body><p>$name</p></body></html>".toByteArray() }
        // the app update's package: placeholder bytes (nothing installs it here)
        file("download/") { name -> "application/vnd.android.package-archive" to name.toByteArray() }
        installRoutes()
    }

    fun route(path: String, handler: (Call) -> Any?) {
        routes[path] = handler
    }

    /** Serves GET `<prefix><name>` with what [handler] makes of the name (content type, bytes); null is 404. */
    fun file(prefix: String, handler: (String) -> Pair<String, ByteArray>?) {
        files[prefix] = handler
    }

    fun url(path: String) = base + path

    fun start() {
        http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> handle(exchange) }
            start()
        }
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val path = exchange.requestURI.path.trimStart('/')
            try {
                val route = routes[path]
                if (route != null) {
                    val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                    val body = JsonParser.parseString(text.ifBlank { "{}" }).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
                    val call = Call(this, path, body, exchange.requestHeaders.getFirst("token"))
                    val envelope = JsonObject()
                    try {
                        val data = synchronized(store) { route(call) }
                        envelope.addProperty("code", 200)
                        envelope.addProperty("msg", "ok")
                        envelope.add("data", gson.toJsonTree(data))
                    } catch (e: ApiError) {
                        envelope.addProperty("code", e.code)
                        envelope.addProperty("msg", e.message)
                    }
                    send(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope).toByteArray())
                } else {
                    val file = files.entries.firstOrNull { path.startsWith(it.key) }?.let { it.value(path.removePrefix(it.key)) }
                    if (file == null) send(exchange, 404, "text/plain", "not found".toByteArray())
                    else send(exchange, 200, file.first, file.second)
                }
            } catch (e: Exception) {
                // a fault of the stand-in itself: show it, answer HTTP 500
                e.printStackTrace()
                send(exchange, 500, "text/plain", e.toString().toByteArray())
            }
        }
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** Runs each area's `ContentServer.xxxRoutes()` function found among this package's classes. */
    private fun installRoutes() {
        val dir = File(javaClass.getResource("ContentServer.class")!!.toURI()).parentFile
        dir.list()!!.filter { it.endsWith("RoutesKt.class") }.sorted().forEach { name ->
            Class.forName("contentserver." + name.removeSuffix(".class"), true, javaClass.classLoader).methods
                .filter { Modifier.isStatic(it.modifiers) && it.name.endsWith("Routes") && it.parameterTypes.contentEquals(arrayOf(ContentServer::class.java)) }
                .forEach { it.invoke(null, this) }
        }
    }

    private val images = HashMap<String, ByteArray>()

    /** A small solid PNG whose colour comes from its name. */
    private fun png(name: String): ByteArray = synchronized(images) {
        images.getOrPut(name) {
            System.setProperty("java.awt.headless", "true")
            val image = BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB)
            val g = image.createGraphics()
            g.color = Color(name.hashCode() and 0xFFFFFF)
            g.fillRect(0, 0, image.width, image.height)
            g.dispose()
            ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        }
    }
}

/** A refusal: the envelope's code and msg (e.g. 401 未登录, 500 with a message, 510 needs membership). */
class ApiError(val code: Int, msg: String) : RuntimeException(msg)

/** One request to a route: its path, JSON body and the token's user. */
class Call(val server: ContentServer, val path: String, val body: JsonObject, val token: String?) {

    val store get() = server.store

    /** The token's user, or null without a valid token. */
    val userOrNull: User? get() = token?.let { store.userByToken(it) }

    /** The token's user; a user endpoint without one answers 401. */
    val user: User get() = userOrNull ?: throw ApiError(401, "未登录")

    fun str(name: String, default: String = ""): String = body.str(name, default)

    fun int(name: String, default: Int = 0): Int = body.int(name, default)

    fun bool(name: String, default: Boolean = false): Boolean = body.bool(name, default)

    /** Stores this request in the run's log under the route's last path segment. */
    fun log(): String {
        store.log(path.substringAfterLast('/'), userOrNull?.id, body)
        return "true"
    }
}

/** The 1-based page [page] of [size] items: `slice((page-1)*size, size)`. */
fun <T> List<T>.page(page: Int, size: Int): List<T> {
    val from = (page - 1L).coerceAtLeast(0) * size.coerceAtLeast(0)
    return if (from >= this.size) emptyList() else drop(from.toInt()).take(size)
}

fun JsonObject.str(name: String, default: String = ""): String =
    get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: default

fun JsonObject.int(name: String, default: Int = 0): Int =
    get(name)?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull() ?: default

fun JsonObject.bool(name: String, default: Boolean = false): Boolean =
    get(name)?.takeIf { it.isJsonPrimitive }?.asString?.toBooleanStrictOrNull() ?: default

/** The objects of the array [name] (empty when there is none). */
fun JsonObject.list(name: String): List<JsonObject> =
    get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()

/** The strings of the array [name]. */
fun JsonObject.strings(name: String): List<String> =
    get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map(JsonElement::getAsString) ?: emptyList()

/** The chapters of a novel or video, in their order (`sort`). */
fun JsonObject.chapters(): List<JsonObject> = list("chapters").sortedBy { it.int("sort") }

/** A copy without the members [names] (e.g. a comic without its chapters). */
fun JsonObject.without(vararg names: String): JsonObject = deepCopy().apply { names.forEach { remove(it) } }
