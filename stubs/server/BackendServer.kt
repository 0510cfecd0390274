// Stand-in for the ordering app's backend (WORKING.md decision 8): a small HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver) answering the endpoints the app calls, from the seed file
// stubs/server/seed.json. It checks branches, passwords, two-factor codes and access tokens for
// real and keeps what the app changes (passwords, codes, tokens) in memory. Every reply is the
// app's envelope {success, message, developerMessage, responseBody}.
package server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendServer(seedFile: File = File("stubs/server/seed.json"), port: Int = 0) {

    private val seed: JsonObject = JsonParser.parseString(seedFile.readText()).asJsonObject
    private val users: List<JsonObject> = seed.getAsJsonArray("users").map { it.asJsonObject }
    private val customers: List<JsonObject> = seed.getAsJsonArray("customers").map { it.asJsonObject }
    private val branches: Set<String> = seed.getAsJsonArray("branches").map { it.asString }.toSet()

    /** access token -> user id */
    private val tokens = ConcurrentHashMap<String, String>()

    /** user id -> the pending two-factor code and its expiry (epoch seconds) */
    private val challenges = ConcurrentHashMap<String, Pair<String, Long>>()
    private val random = SecureRandom()

    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The base URL the app is pointed at (its "backendBaseUrl" setting). */
    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    init {
        http.createContext("/") { exchange ->
            try {
                route(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, false, e.message ?: "Server error", null)
            }
        }
    }

    fun start(): BackendServer = apply { http.start() }

    fun stop() = http.stop(0)

    /** The two-factor code last sent to the user's phone (what the SMS would carry), or null. */
    fun pendingCode(userId: String): String? = challenges[userId]?.first

    private fun route(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        val method = exchange.requestMethod
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val request = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
        when {
            method == "POST" && path.equals("Accounts/login", true) -> login(exchange, request)
            method == "POST" && path.equals("Accounts/checkUser", true) -> checkUser(exchange, request)
            method == "POST" && path.equals("Accounts/generateNewAuthCode", true) -> newCode(exchange, request)
            method == "POST" && path.equals("Accounts/verifyTwoFactorAuthToken", true) -> verify(exchange, request)
            method == "POST" && path.equals("Accounts/changepassword", true) -> changePassword(exchange, request)
            method == "GET" && path.startsWith("customers/") && path.count { it == '/' } == 1 -> customer(exchange, path.substringAfter('/'))
            catalogRoute(exchange, method, path, request) -> Unit
            else -> reply(exchange, 404, false, "Not available", null)
        }
    }

    private fun login(exchange: HttpExchange, request: JsonObject) {
        if (!clientAllowed(exchange, request)) return
        val user = userByName(request.str("username"))
        if (user == null || user.str("password") != request.str("password")) {
            return reply(exchange, 200, false, "Invalid username or password", null)
        }
        if (user.get("twoFactor")?.asBoolean == true) {
            return reply(exchange, 200, true, "", challengeBody(user))
        }
        reply(exchange, 200, true, "", loginInfoBody(user))
    }

    /** Forgotten password: the identity is proven by a two-factor code sent to the user's phone. */
    private fun checkUser(exchange: HttpExchange, request: JsonObject) {
        if (!clientAllowed(exchange, request)) return
        val user = userByName(request.str("username")) ?: return reply(exchange, 200, false, "User not found", null)
        reply(exchange, 200, true, "", challengeBody(user))
    }

    private fun newCode(exchange: HttpExchange, request: JsonObject) {
        val user = users.firstOrNull { it.str("id") == request.str("userId") }
            ?: return reply(exchange, 200, false, "User not found", null)
        reply(exchange, 200, true, "", challengeBody(user))
    }

    private fun verify(exchange: HttpExchange, request: JsonObject) {
        val userId = request.str("userId")
        val user = users.firstOrNull { it.str("id") == userId } ?: return reply(exchange, 200, false, "User not found", null)
        val challenge = challenges[userId] ?: return reply(exchange, 200, false, "No code was requested", null)
        if (System.currentTimeMillis() / 1000 > challenge.second) {
            challenges.remove(userId)
            return reply(exchange, 200, false, "The code has expired", null)
        }
        if (challenge.first != request.str("authenticationCode")) {
            return reply(exchange, 200, false, "Invalid code", null)
        }
        challenges.remove(userId)
        reply(exchange, 200, true, "", loginInfoBody(user))
    }

    /** Needs a valid token. The old password, when sent, must match; afterwards isFirstLogin is false. */
    private fun changePassword(exchange: HttpExchange, request: JsonObject) {
        val user = authorizedUser(exchange) ?: return
        val oldPassword = request.str("oldPassword")
        if (!oldPassword.isNullOrEmpty() && oldPassword != user.str("password")) {
            return reply(exchange, 200, false, "The current password is wrong", null)
        }
        val newPassword = request.str("newPassword")
        if (newPassword.isNullOrEmpty() || newPassword == user.str("password")) {
            return reply(exchange, 200, false, "Choose a new password", null)
        }
        user.addProperty("password", newPassword)
        user.addProperty("isFirstLogin", false)
        reply(exchange, 200, true, "", JsonObject())
    }

    private fun customer(exchange: HttpExchange, code: String) {
        authorizedUser(exchange) ?: return
        val customer = customers.firstOrNull { it.str("id") == code } ?: return reply(exchange, 404, false, "Customer not found", null)
        reply(exchange, 200, true, "", customer)
    }

    // ---- Catalogue (issue 12): item id lists (paged), similar items, likes, warehouse status ----

    /** user id -> ids of the items the user liked */
    val likes = ConcurrentHashMap<String, MutableSet<String>>()

    /** Answers the catalogue screens' endpoints; false when the path is not one of them. */
    private fun catalogRoute(exchange: HttpExchange, method: String, path: String, request: JsonObject): Boolean {
        val query = exchange.requestURI.query.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val parts = path.split('/')
        val stats = seed.getAsJsonObject("catalogStats") ?: JsonObject()
        when {
            parts.size == 3 && parts[0] == "categories" && parts[2] == "popularItemIds" && method in setOf("GET", "POST") ->
                pagedIds(exchange, query, request, visibleItems().filter { it.str("category") == parts[1] || it.str("subCategoryId") == parts[1] }
                    .map { it.str("id")!! }.sortedBy { id -> ids(stats, "popular").indexOf(id).let { if (it < 0) Int.MAX_VALUE else it } })
            path == "items/popularItemIds" && method in setOf("GET", "POST") -> pagedIds(exchange, query, request, ids(stats, "popular"))
            parts.size == 3 && parts[0] == "customers" && parts[2] == "recommendItemIds" && method in setOf("GET", "POST") ->
                pagedIds(exchange, query, request, ids(stats.getAsJsonObject("recommended") ?: JsonObject(), parts[1]))
            parts.size == 3 && parts[0] == "customers" && parts[2] == "missingItemIdsFromLastOrder" && method == "POST" ->
                pagedIds(exchange, query, request, ids(stats.getAsJsonObject("lastOrder") ?: JsonObject(), parts[1]))
            parts.size == 3 && parts[0] == "items" && parts[2] == "recommendedItems" && method == "GET" -> similarItems(exchange, parts[1], query)
            parts.size == 3 && parts[0] == "items" && parts[2] == "likes" && method in setOf("POST", "DELETE") -> like(exchange, parts[1], method == "POST")
            parts.size == 3 && parts[0] == "items" && parts[2] == "warehouseStatus" && method == "GET" -> {
                authorizedUser(exchange) ?: return true
                reply(exchange, 200, true, "", stats.getAsJsonObject("warehouseStatus")?.get(parts[1]) ?: com.google.gson.JsonArray())
            }
            else -> return false
        }
        return true
    }

    private fun visibleItems(): List<JsonObject> =
        seed.getAsJsonArray("items")?.map { it.asJsonObject }?.filter { it.get("isHidden")?.asBoolean != true }.orEmpty()

    private fun ids(holder: JsonObject, name: String): List<String> = holder.getAsJsonArray(name)?.map { it.asString }.orEmpty()

    /**
     * One page (0-based pageNumber, pageSize ids) of the list, leaving out the ids the app sends as
     * itemsInBasket: {items, hasNextPage, pageNumber}.
     */
    private fun pagedIds(exchange: HttpExchange, query: Map<String, String>, request: JsonObject, all: List<String>) {
        authorizedUser(exchange) ?: return
        val inBasket = request.getAsJsonArray("itemsInBasket")?.map { it.asString }.orEmpty().toSet()
        val list = all.filter { it !in inBasket }
        val size = query["pageSize"]?.toIntOrNull()?.takeIf { it > 0 } ?: 15
        val page = query["pageNumber"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val items = com.google.gson.JsonArray()
        list.drop(page * size).take(size).forEach { items.add(it) }
        reply(exchange, 200, true, "", JsonObject().apply {
            add("items", items); addProperty("hasNextPage", (page + 1) * size < list.size); addProperty("pageNumber", page)
        })
    }

    /** Ids of the other visible items of the item's category (at most pageSize). */
    private fun similarItems(exchange: HttpExchange, itemId: String, query: Map<String, String>) {
        authorizedUser(exchange) ?: return
        val item = visibleItems().firstOrNull { it.str("id") == itemId } ?: return reply(exchange, 404, false, "Item not found", null)
        val ids = com.google.gson.JsonArray()
        visibleItems().filter { it.str("id") != itemId && it.str("category") == item.str("category") }
            .take(query["pageSize"]?.toIntOrNull() ?: 10).forEach { ids.add(it.str("id")) }
        reply(exchange, 200, true, "", ids)
    }

    private fun like(exchange: HttpExchange, itemId: String, liked: Boolean) {
        val user = authorizedUser(exchange) ?: return
        if (visibleItems().none { it.str("id") == itemId }) return reply(exchange, 404, false, "Item not found", null)
        val set = likes.getOrPut(user.str("id")!!) { ConcurrentHashMap.newKeySet() }
        if (liked) set.add(itemId) else set.remove(itemId)
        reply(exchange, 200, true, "", null)
    }

    // ---- end of catalogue ----

    /** Branch (appCode) must be known; an app older than minimumVersion gets a mandatory update. */
    private fun clientAllowed(exchange: HttpExchange, request: JsonObject): Boolean {
        if (request.str("appCode") !in branches) {
            reply(exchange, 200, false, "Unknown branch", null)
            return false
        }
        val minimum = seed.get("minimumVersion")?.asString
        if (minimum != null && compareVersions(request.str("version") ?: "0", minimum) < 0) {
            val update = JsonObject().apply {
                addProperty("title", "Update required")
                addProperty("description", "Version $minimum or later is required.")
                addProperty("mandatory", true)
                addProperty("url", seed.get("updateUrl")?.asString ?: "")
            }
            reply(exchange, 200, true, "", JsonObject().apply { add("availableUpdate", update) })
            return false
        }
        return true
    }

    private fun challengeBody(user: JsonObject): JsonObject {
        val code = String.format("%06d", random.nextInt(1_000_000))
        val expiresAt = System.currentTimeMillis() / 1000 + 300
        challenges[user.str("id")!!] = code to expiresAt
        val challenge = JsonObject().apply {
            addProperty("userId", user.str("id"))
            addProperty("message", "A code was sent to your phone ending in ${user.str("phone")?.takeLast(4)}.")
            addProperty("expiresAt", expiresAt)
        }
        return JsonObject().apply { add("twoFactorChallenge", challenge) }
    }

    private fun loginInfoBody(user: JsonObject): JsonObject {
        val token = UUID.randomUUID().toString()
        tokens[token] = user.str("id")!!
        val me = user.deepCopy().apply { remove("password"); remove("phone"); remove("twoFactor") }
        val loginInfo = JsonObject().apply {
            addProperty("accessToken", token)
            add("appSettings", seed.get("appSettings"))
            addProperty("me", me.toString())
        }
        return JsonObject().apply { add("loginInfo", loginInfo) }
    }

    /** Replies 401 (the app then goes back to login) unless the Bearer token is one this server issued. */
    private fun authorizedUser(exchange: HttpExchange): JsonObject? {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val userId = token?.let { tokens[it] }
        val user = users.firstOrNull { it.str("id") == userId }
        if (user == null) reply(exchange, 401, false, "Unauthorized", null)
        return user
    }

    private fun userByName(username: String?): JsonObject? =
        users.firstOrNull { it.str("username").equals(username, ignoreCase = true) }

    private fun reply(exchange: HttpExchange, status: Int, success: Boolean, message: String, body: JsonElement?) {
        val envelope = JsonObject().apply {
            addProperty("success", success)
            addProperty("message", message)
            addProperty("developerMessage", message)
            add("responseBody", body)
        }
        val bytes = envelope.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d
        }
        return 0
    }

    companion object {
        /** Runs the stand-in on the given port (default 8080) until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(port = args.firstOrNull()?.toInt() ?: 8080).start()
            println("Backend stand-in at ${server.baseUrl}")
        }
    }
}
