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
            basketRoute(exchange, method, path, request) -> Unit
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

    // ---- Basket and checkout (issue 13): order pre-validation, order creation, parked orders, basket prices ----

    /** placed order id -> the order as the app sent it */
    val orders = ConcurrentHashMap<String, JsonObject>()

    /** parked order id -> the parked header with its parkedSalesLines, as the app sent it */
    val parkedOrders = ConcurrentHashMap<String, JsonObject>()

    /** Answers the basket's endpoints; false when the path is not one of them. */
    private fun basketRoute(exchange: HttpExchange, method: String, path: String, request: JsonObject): Boolean {
        val query = exchange.requestURI.query.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        when {
            method == "POST" && path.equals("orders/preValidate", true) -> preValidate(exchange, request)
            method == "POST" && path == "orders" -> createOrder(exchange, request)
            method == "POST" && path == "orders/parkedOrders" -> parkOrder(exchange, request)
            method == "GET" && path == "orders/parkedOrders" -> listParkedOrders(exchange, query["status"]?.toIntOrNull() ?: 1)
            method == "GET" && path.startsWith("orders/parkedOrders/") -> parkedOrderLines(exchange, path.substringAfterLast('/'))
            method == "PUT" && path.startsWith("orders/parkedOrders/") -> continueParkedOrder(exchange, path.substringAfterLast('/'))
            method == "GET" && path == "priceLists/itemListAndRelatedPriceList" -> itemsAndPrices(exchange, query["itemIdList"].orEmpty())
            else -> return false
        }
        return true
    }

    /**
     * The seed's orderChallenges for the order's customer (or for every customer when the challenge
     * names none). A RequestedShipmentDate challenge's threshold is today plus thresholdDays, as dd-MM-yyyy.
     */
    private fun preValidate(exchange: HttpExchange, request: JsonObject) {
        authorizedUser(exchange) ?: return
        val customerId = request.str("customerId")
        val challenges = com.google.gson.JsonArray()
        seed.getAsJsonArray("orderChallenges")?.map { it.asJsonObject }
            ?.filter { it.str("customerId").let { id -> id == null || id == customerId } }
            ?.forEach { c ->
                val threshold = c.get("thresholdDays")?.asInt?.let {
                    java.text.SimpleDateFormat("dd-MM-yyyy").format(java.util.Date(System.currentTimeMillis() + it * 86_400_000L))
                } ?: c.str("threshold")
                challenges.add(JsonObject().apply {
                    addProperty("name", c.str("name")); addProperty("note", c.str("note")); addProperty("threshold", threshold)
                })
            }
        reply(exchange, 200, true, "", challenges)
    }

    /** Refuses an order of an unknown or deleted customer or without lines; otherwise holds it and returns its id. */
    private fun createOrder(exchange: HttpExchange, request: JsonObject) {
        val user = authorizedUser(exchange) ?: return
        val customer = customers.firstOrNull { it.str("id") == request.str("customerId") }
        if (customer == null || customer.get("isDeleted")?.asBoolean == true) return reply(exchange, 200, false, "Customer is inactive", null)
        if ((request.getAsJsonArray("salesLines")?.size() ?: 0) == 0) return reply(exchange, 200, false, "The order has no lines", null)
        val id = request.str("id")?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
        orders[id] = request.deepCopy().apply { addProperty("salesPersonId", user.str("id")); addProperty("status", 3) }
        reply(exchange, 200, true, "", com.google.gson.JsonPrimitive(id))
    }

    private fun parkOrder(exchange: HttpExchange, request: JsonObject) {
        val user = authorizedUser(exchange) ?: return
        val id = request.str("id")?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
        parkedOrders[id] = request.deepCopy().apply {
            addProperty("id", id); addProperty("status", 1); addProperty("salesPersonId", user.str("id"))
            addProperty("sendDate", java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(java.util.Date()))
        }
        reply(exchange, 200, true, "", com.google.gson.JsonPrimitive(id))
    }

    /** The user's parked headers with the given status, without their lines (those come per order). */
    private fun listParkedOrders(exchange: HttpExchange, status: Int) {
        val user = authorizedUser(exchange) ?: return
        val list = com.google.gson.JsonArray()
        parkedOrders.values.filter { it.str("salesPersonId") == user.str("id") && it.get("status")?.asInt == status }.forEach { header ->
            list.add(header.deepCopy().apply {
                remove("parkedSalesLines")
                if (str("requestedShipmentDate").isNullOrEmpty()) remove("requestedShipmentDate")
            })
        }
        reply(exchange, 200, true, "", list)
    }

    /** The parked order's lines, each also under snake_case keys (the app reads them with that naming policy). */
    private fun parkedOrderLines(exchange: HttpExchange, id: String) {
        val user = authorizedUser(exchange) ?: return
        val header = parkedOrders[id]?.takeIf { it.str("salesPersonId") == user.str("id") }
            ?: return reply(exchange, 404, false, "Parked order not found", null)
        val lines = com.google.gson.JsonArray()
        header.getAsJsonArray("parkedSalesLines")?.forEach { line ->
            lines.add(JsonObject().apply {
                line.asJsonObject.entrySet().forEach { (key, value) ->
                    add(key, value)
                    add(key.replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase(), value)
                }
            })
        }
        reply(exchange, 200, true, "", lines)
    }

    /** Continuing takes the order out of the parked list (it is back in the user's basket). */
    private fun continueParkedOrder(exchange: HttpExchange, id: String) {
        val user = authorizedUser(exchange) ?: return
        val header = parkedOrders[id]?.takeIf { it.str("salesPersonId") == user.str("id") }
            ?: return reply(exchange, 404, false, "Parked order not found", null)
        header.addProperty("status", 0)
        reply(exchange, 200, true, "", JsonObject())
    }

    /** The seed's items with the given ids and the price list lines of those items. */
    private fun itemsAndPrices(exchange: HttpExchange, itemIdList: String) {
        authorizedUser(exchange) ?: return
        val ids = itemIdList.split(',').filter { it.isNotEmpty() }.toSet()
        val items = com.google.gson.JsonArray()
        seed.getAsJsonArray("items")?.filter { it.asJsonObject.str("id") in ids }?.forEach { items.add(it) }
        val prices = com.google.gson.JsonArray()
        seed.getAsJsonArray("priceListLines")?.filter { it.asJsonObject.str("itemId") in ids || it.asJsonObject.str("assetNo") in ids }?.forEach { prices.add(it) }
        reply(exchange, 200, true, "", JsonObject().apply { add("items", items); add("priceListLines", prices) })
    }

    // ---- end of basket and checkout ----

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
