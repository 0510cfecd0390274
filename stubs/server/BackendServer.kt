// Stand-in for the ordering app's backend: a small HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver) answering the endpoints the app calls, from the seed file
// stubs/server/seed.json. It checks branches, passwords, two-factor codes and access tokens for
// real and keeps what the app changes (passwords, codes, tokens) in memory. Every reply is the
// app's envelope {success, message, developerMessage, responseBody}.
package server

import com.google.gson.JsonArray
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

    private var http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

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
        if (cloudRoute(exchange, method, path, body)) return
        val request = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
        when {
            method == "POST" && path.equals("Accounts/login", true) -> login(exchange, request)
            method == "POST" && path.equals("Accounts/checkUser", true) -> checkUser(exchange, request)
            method == "POST" && path.equals("Accounts/generateNewAuthCode", true) -> newCode(exchange, request)
            method == "POST" && path.equals("Accounts/verifyTwoFactorAuthToken", true) -> verify(exchange, request)
            method == "POST" && path.equals("Accounts/changepassword", true) -> changePassword(exchange, request)
            method == "GET" && path.startsWith("customers/") && path.count { it == '/' } == 1 -> customer(exchange, path.substringAfter('/'))
            ordersRoute(exchange, method, path, request) -> Unit
            // login: the sync feed and the contact form
            method == "GET" && path.startsWith("sync/") -> syncPage(exchange, path.substringAfter('/'))
            method == "POST" && path.equals("contacts", true) -> contact(exchange, request)
            basketRoute(exchange, method, path, request) -> Unit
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

    // region login: sync feed and contacts

    /** What the contact form sent, in arrival order (name, email, subject, message, ...). */
    val receivedContacts: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())

    /**
     * One page of one kind of catalogue data for SyncActivity: GET sync/{kind}?pageNumber=N. The kinds
     * and their rows come from seed.json "sync" (Realm JSON of the model of that name); an unknown kind
     * is an empty list. Reply: {items, hasNextPage, pageNumber}, SYNC_PAGE_SIZE rows a page.
     */
    private fun syncPage(exchange: HttpExchange, kind: String) {
        authorizedUser(exchange) ?: return
        val page = query(exchange)["pageNumber"]?.toIntOrNull() ?: 0
        val rows = syncRows(kind)
        val from = minOf(page * SYNC_PAGE_SIZE, rows.size)
        val to = minOf(from + SYNC_PAGE_SIZE, rows.size)
        val items = com.google.gson.JsonArray().apply {
            rows.subList(from, to).forEach { row ->
                // Most seeded translations have English text only: the other languages get it too.
                add(if (kind != "Translation") row else row.deepCopy().apply {
                    listOf("deu", "fra", "tr", "nl", "i").filterNot { has(it) }.forEach { add(it, get("eng")) }
                })
            }
        }
        reply(exchange, 200, true, "", JsonObject().apply {
            add("items", items)
            addProperty("hasNextPage", to < rows.size)
            addProperty("pageNumber", page)
        })
    }

    /** The contact form: name, email and message are required; the message is kept in receivedContacts. */
    private fun contact(exchange: HttpExchange, request: JsonObject) {
        authorizedUser(exchange) ?: return
        if (listOf("name", "email", "message").any { request.str(it).isNullOrBlank() }) {
            return reply(exchange, 200, false, "Please fill in name, email and message", null)
        }
        receivedContacts.add(request)
        reply(exchange, 200, true, "Thank you, your message was sent.", JsonObject())
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }.associate {
            java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    // endregion
    // ---- Basket and checkout: order pre-validation, order creation, parked orders, basket prices ----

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
            ?.forEach { challenge ->
                val threshold = challenge.get("thresholdDays")?.asInt?.let {
                    java.text.SimpleDateFormat("dd-MM-yyyy").format(java.util.Date(System.currentTimeMillis() + it * 86_400_000L))
                } ?: challenge.str("threshold")
                challenges.add(JsonObject().apply {
                    addProperty("name", challenge.str("name")); addProperty("note", challenge.str("note")); addProperty("threshold", threshold)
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

    /** The synced items with the given ids and the price list lines of those items. */
    private fun itemsAndPrices(exchange: HttpExchange, itemIdList: String) {
        authorizedUser(exchange) ?: return
        val ids = itemIdList.split(',').filter { it.isNotEmpty() }.toSet()
        val items = JsonArray().apply { syncRows("Item").filter { it.str("id") in ids }.forEach { add(it) } }
        val prices = JsonArray().apply { syncRows("PriceListLine").filter { it.str("assetNo") in ids }.forEach { add(it) } }
        reply(exchange, 200, true, "", JsonObject().apply { add("items", items); add("priceListLines", prices) })
    }

    // ---- end of basket and checkout ----

    // ---- Catalogue: item id lists (paged), similar items, likes, warehouse status ----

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
                pagedIds(exchange, query, request, visibleItems().filter { categoryOf(it) == parts[1] || it.str("subCategoryId") == parts[1] }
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

    /** The rows of one kind of the catalogue that the sync delivers (seed.json "sync"). */
    private fun syncRows(kind: String): List<JsonObject> = seed.getAsJsonObject("sync")?.getAsJsonArray(kind)?.map { it.asJsonObject }.orEmpty()

    private fun visibleItems(): List<JsonObject> = syncRows("Item").filter { it.get("isHidden")?.asBoolean != true }

    private fun categoryOf(item: JsonObject): String? = item.getAsJsonObject("category")?.str("id")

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
        visibleItems().filter { it.str("id") != itemId && categoryOf(it) == categoryOf(item) }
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
            // A refused token's body also has the capitalised "Message" that the app reads from error bodies.
            if (status == 401) addProperty("Message", message)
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

    // ---- Sent orders, invoices (+PDF), payments, print jobs (data: seed-orders.json + what the app sends) ----

    private val ordersSeed: JsonObject =
        JsonParser.parseString(File(seedFile.parentFile, "seed-orders.json").readText()).asJsonObject
    private val postedOrders: MutableList<JsonObject> = ordersSeed.getAsJsonArray("postedOrders").map { it.asJsonObject }.toMutableList()
    private val invoices: List<JsonObject> = ordersSeed.getAsJsonArray("invoices").map { it.asJsonObject }
    private val payments: MutableList<JsonObject> = ordersSeed.getAsJsonArray("payments").map { it.asJsonObject }.toMutableList()
    private val printJobs: List<JsonObject> = ordersSeed.getAsJsonArray("printJobs").map { it.asJsonObject }

    /** Handles the order-history endpoints; false when the path is not one of them. Every one needs a valid token. */
    private fun ordersRoute(exchange: HttpExchange, method: String, path: String, request: JsonObject): Boolean {
        val segments = path.split('/')
        val query = exchange.requestURI.query.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val handled = (segments[0] == "customers" && segments.size >= 3 && segments[2] in setOf("orders", "invoices", "payments")) ||
            (segments[0] == "salesperson" && segments.size == 2) || segments[0] == "printJobs"
        if (!handled) return false
        val user = authorizedUser(exchange) ?: return true
        if (segments[0] == "customers" && customers.none { it.str("id") == segments[1] }) {
            reply(exchange, 404, false, "Customer not found", null)
            return true
        }
        synchronized(this) {
            when {
                method == "GET" && segments[0] == "customers" && segments[2] == "orders" && segments.size == 3 ->
                    reply(exchange, 200, true, "", headersOf(postedOrders.filter { it.str("customerId") == segments[1] }))
                method == "GET" && segments[0] == "customers" && segments[2] == "orders" && segments.size == 4 ->
                    linesOf(exchange, postedOrders.firstOrNull { it.str("customerId") == segments[1] && it.str("id") == segments[3] })
                method == "GET" && segments[0] == "salesperson" && segments[1] == "orders" ->
                    reply(exchange, 200, true, "", headersOf(postedOrders.filter { it.str("postingDate")?.startsWith(query["sendDate"] ?: "-") == true }))
                method == "GET" && segments[0] == "customers" && segments[2] == "invoices" && segments.size == 3 -> {
                    val open = query["status"] != "2"
                    reply(exchange, 200, true, "", headersOf(invoices.filter {
                        it.str("customerId") == segments[1] && (it.get("remainingAmount").asDouble > 0) == open
                    }))
                }
                method == "GET" && segments[0] == "customers" && segments[2] == "invoices" && segments.size == 4 ->
                    linesOf(exchange, invoiceOf(segments[1], segments[3]))
                method == "GET" && segments[0] == "customers" && segments[2] == "invoices" && segments.size == 5 && segments[4] == "pdf" -> {
                    val invoice = invoiceOf(segments[1], segments[3]) ?: return true.also { reply(exchange, 404, false, "Invoice not found", null) }
                    replyPdf(exchange, "Invoice ${invoice.str("id")}", invoice)
                }
                method == "GET" && segments[0] == "customers" && segments[2] == "payments" && segments.size == 3 ->
                    reply(exchange, 200, true, "", JsonArray().apply { payments.filter { it.str("customerId") == segments[1] }.forEach { add(it) } })
                method == "GET" && segments[0] == "customers" && segments[2] == "payments" && segments.size == 4 -> {
                    val payment = payments.firstOrNull { it.str("customerId") == segments[1] && it.str("id") == segments[3] }
                        ?: return true.also { reply(exchange, 404, false, "Payment not found", null) }
                    reply(exchange, 200, true, "", com.google.gson.JsonPrimitive(paymentDocument(payment, query["printType"])))
                }
                method == "POST" && segments[0] == "customers" && segments[2] == "payments" && segments.size == 3 -> {
                    val amount = request.get("amount")?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
                    if (amount <= 0) return true.also { reply(exchange, 200, false, "The amount must be positive", null) }
                    val payment = JsonObject().apply {
                        addProperty("id", (payments.maxOfOrNull { it.get("id").asInt } ?: 0) + 1)
                        addProperty("customerId", segments[1])
                        addProperty("postingDate", request.str("postingDate"))
                        addProperty("amount", amount)
                        addProperty("description", request.str("description"))
                        addProperty("appliesToDocumentNo", request.str("appliesToDocumentNo"))
                    }
                    payments.add(payment)
                    invoiceOf(segments[1], request.str("appliesToDocumentNo") ?: "")?.let { invoice ->
                        val remaining = maxOf(0.0, invoice.get("remainingAmount").asDouble - amount)
                        invoice.addProperty("remainingAmount", remaining)
                        invoice.addProperty("isOpen", if (remaining > 0) 1 else 0)
                    }
                    reply(exchange, 200, true, "", com.google.gson.JsonPrimitive(paymentDocument(payment, query["printType"])))
                }
                method == "GET" && segments[0] == "salesperson" && segments[1] == "payments" ->
                    reply(exchange, 200, true, "", JsonArray().apply {
                        payments.filter { it.str("postingDate")?.startsWith(query["postingDate"] ?: "-") == true }.forEach { add(it) }
                    })
                method == "GET" && segments[0] == "printJobs" && segments.size == 1 ->
                    reply(exchange, 200, true, "", JsonArray().apply {
                        printJobs.filter { it.str("userId") == user.str("id") && it.get("done")?.asBoolean != true }
                            .forEach { job -> add(job.deepCopy().apply { remove("done") }) }
                    })
                method == "GET" && segments[0] == "printJobs" && segments.size == 3 && segments[2] == "pdf" -> {
                    val job = printJobs.firstOrNull { it.str("userId") == user.str("id") && it.str("path") == segments[1] }
                        ?: return true.also { reply(exchange, 404, false, "Print job not found", null) }
                    replyPdf(exchange, "Document ${job.str("path")}", invoices.firstOrNull { it.str("id") == job.str("path") })
                }
                method == "PUT" && segments[0] == "printJobs" && segments.size == 3 && segments[2] == "update" -> {
                    val job = printJobs.firstOrNull { it.str("userId") == user.str("id") && it.str("id") == segments[1] }
                        ?: return true.also { reply(exchange, 404, false, "Print job not found", null) }
                    job.addProperty("done", true)
                    reply(exchange, 200, true, "", JsonObject())
                }
                else -> reply(exchange, 404, false, "Not available", null)
            }
        }
        return true
    }

    /** Whether the print job with this id was marked done by the app. */
    fun printJobDone(id: String): Boolean = printJobs.firstOrNull { it.str("id") == id }?.get("done")?.asBoolean == true

    /** The payments held for a customer, the seeded ones and those the app posted. */
    fun paymentsOf(customerId: String): List<JsonObject> = synchronized(this) { payments.filter { it.str("customerId") == customerId } }

    private fun invoiceOf(customerId: String, id: String): JsonObject? =
        invoices.firstOrNull { it.str("customerId") == customerId && it.str("id") == id }

    /** Lists carry the headers without their lines; the lines come from the detail endpoint. */
    private fun headersOf(list: List<JsonObject>): JsonArray =
        JsonArray().apply { list.forEach { add(it.deepCopy().apply { add("salesLines", JsonArray()) }) } }

    private fun linesOf(exchange: HttpExchange, header: JsonObject?) {
        if (header == null) return reply(exchange, 404, false, "Document not found", null)
        reply(exchange, 200, true, "", header.getAsJsonArray("salesLines"))
    }

    /** printType 1 is ZPL for a Zebra label printer; anything else is HTML for the system printer. */
    private fun paymentDocument(payment: JsonObject, printType: String?): String =
        if (printType == "1") "^XA^FO20,20^A0N,30,30^FDPayment ${payment.str("id")}^FS" +
            "^FO20,60^A0N,30,30^FD${payment.str("customerId")} ${payment.get("amount").asDouble}^FS^XZ"
        else "<html><body><h1>Payment ${payment.str("id")}</h1><p>${payment.str("customerId")}</p>" +
            "<p>${payment.str("postingDate")}</p><p>${payment.get("amount").asDouble}</p></body></html>"

    /** A one-page PDF naming the document and, for an invoice, its lines. */
    private fun replyPdf(exchange: HttpExchange, title: String, document: JsonObject?) {
        val text = listOf(title) + (document?.getAsJsonArray("salesLines")?.map { line ->
            val salesLine = line.asJsonObject
            "${salesLine.str("itemName")}  ${salesLine.str("quantity")} x ${salesLine.str("unitPrice")} = ${salesLine.str("amount")}"
        } ?: emptyList())
        val content = text.mapIndexed { i, textLine -> "BT /F1 12 Tf 50 ${780 - i * 18} Td (${textLine.replace("(", "[").replace(")", "]")}) Tj ET" }
            .joinToString("\n")
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        )
        val pdf = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, objectBody -> pdf.length.also { pdf.append("${i + 1} 0 obj\n$objectBody\nendobj\n") } }
        val xref = pdf.length
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { pdf.append(String.format("%010d 00000 n \n", it)) }
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        val bytes = pdf.toString().toByteArray(Charsets.ISO_8859_1)
        exchange.responseHeaders.add("Content-Type", "application/pdf")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    // ---- end of sent orders, invoices, payments, print jobs ----

    // ---- The device SDK's cloud client (QR pairing, token refresh, job events, batch
    // device data, handheld, log file). Tokens are checked for real; what is sent is kept. ----

    /** QR codes shown for pairing and not yet used. */
    private val qrCodes = ConcurrentHashMap.newKeySet<String>()
    /** cloud access token -> user id, and refresh token -> user id */
    private val cloudAccess = ConcurrentHashMap<String, String>()
    private val cloudRefresh = ConcurrentHashMap<String, String>()
    /** Bodies received per endpoint ("app/jobEvents", "app/batch-update-devices", ...). */
    val cloudReceived = ConcurrentHashMap<String, MutableList<String>>()

    /** A new pairing QR code as the platform shows it: the server URI and a one-time code. */
    fun newPairingQr(): String = "uri:$baseUrl,code:${UUID.randomUUID()}".also { qrCodes += it }

    /** Ends the given access token (as the platform does when it expires). */
    fun expireCloudToken(token: String) = cloudAccess.remove(token)

    /** Up again on its port after [stop], keeping all it holds (as the platform after an outage). */
    fun restart(): BackendServer = apply {
        http = HttpServer.create(http.address, 0).apply { createContext("/") { try { route(it) } catch (e: Exception) { reply(it, 500, false, e.message ?: "Server error", null) } } }
        start()
    }

    private fun cloudRoute(exchange: HttpExchange, method: String, path: String, body: String): Boolean {
        if (method != "POST" || !(path.startsWith("auth/QR/") || path.startsWith("app/"))) return false
        val json = { JsonParser.parseString(body).asJsonObject }
        when (path) {
            "auth/QR/submit" -> if (qrCodes.remove(json().str("qrCode").orEmpty())) cloudTokens(exchange, "user-${cloudRefresh.size + 1}")
                else cloudReply(exchange, 401, """{"message":"Unknown QR code"}""")
            "auth/QR/refresh" -> json().let { refresh -> cloudRefresh[refresh.str("refreshToken").orEmpty()]?.takeIf { it == refresh.str("userId") } }
                ?.let { cloudRefresh.remove(json().str("refreshToken").orEmpty()); cloudTokens(exchange, it) }
                ?: cloudReply(exchange, 401, """{"message":"Invalid refresh token"}""")
            else -> if (cloudAccess[exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ").orEmpty()] == null)
                cloudReply(exchange, 401, """{"message":"Unauthorized"}""")
            else {
                cloudReceived.getOrPut(path) { java.util.Collections.synchronizedList(mutableListOf()) } += body
                val now = java.time.Instant.now().toString()
                cloudReply(exchange, 200, if (path != "app/handheld") """{"message":"ok"}""" else json().let {
                    """{"id":"h-${it.str("deviceId")}","createdAt":"$now","lastUpdatedAt":"$now","lastConnection":"$now","deviceId":"${it.str("deviceId")}",""" +
                        """"name":null,"refreshToken":null,"os":null,"appVersion":null,"requestLogFile":null,"latestLogFile":null}"""
                })
            }
        }
        return true
    }

    private fun cloudTokens(exchange: HttpExchange, userId: String) {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        cloudAccess[access] = userId
        cloudRefresh[refresh] = userId
        cloudReply(exchange, 200, """{"accessToken":"$access","refreshToken":"$refresh","userId":"$userId"}""")
    }

    private fun cloudReply(exchange: HttpExchange, status: Int, json: String) {
        val bytes = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    // ---- end of the cloud client ----

    companion object {
        /** Rows in one page of the sync feed. */
        const val SYNC_PAGE_SIZE = 50

        /** Runs the stand-in on the given port (default 8080) until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(port = args.firstOrNull()?.toInt() ?: 8080).start()
            println("Backend stand-in at ${server.baseUrl}")
        }
    }
}
