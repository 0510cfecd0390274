package com.aldatix.managers

import com.aldatix.EdafApplication
import com.aldatix.R
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import org.json.JSONObject

/**
 * Sends the app's REST calls through one Volley queue. Paths are relative ("Accounts/login") and
 * are resolved against the backend base URL: the "backendBaseUrl" setting of the app's preferences
 * when set, else the string resource backend_base_url. After login every request carries the access
 * token as "Authorization: Bearer <token>". Replies and errors come back on the main thread.
 */
object ConnectionManager {

    private var accessToken: String = ""

    private val queue: RequestQueue by lazy { Volley.newRequestQueue(EdafApplication.application!!) }

    val baseUrl: String
        get() {
            val app = EdafApplication.application!!
            val url = EdafApplication.sharedPreferences.getString("backendBaseUrl", null)
                ?.takeIf { it.isNotEmpty() } ?: app.getString(R.string.backend_base_url)
            return if (url.endsWith("/")) url else "$url/"
        }

    /** An empty token (logout, session cleared) sends no Authorization header. */
    @JvmStatic
    fun setAccessToken(token: String?) {
        accessToken = token ?: ""
    }

    private fun authHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        if (accessToken.isNotEmpty()) headers["Authorization"] = "Bearer $accessToken"
        return headers
    }

    private fun url(path: String): String =
        if (path.startsWith("http://") || path.startsWith("https://")) path else baseUrl + path.removePrefix("/")

    private fun send(method: Int, path: String, body: JSONObject?, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) {
        val request = object : JsonObjectRequest(method, url(path), body, listener, errorListener) {
            override fun getHeaders(): MutableMap<String, String> = authHeaders()
        }
        queue.add(request)
    }

    fun get(path: String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) =
        send(Request.Method.GET, path, null, listener, errorListener)

    fun post(path: String, body: JSONObject?, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) =
        send(Request.Method.POST, path, body, listener, errorListener)

    fun put(path: String, body: JSONObject?, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) =
        send(Request.Method.PUT, path, body, listener, errorListener)

    fun delete(path: String, body: JSONObject?, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) =
        send(Request.Method.DELETE, path, body, listener, errorListener)

    @JvmStatic
    fun sendGetRequest(path: String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) =
        send(Request.Method.GET, path, null, listener, errorListener)

    @JvmStatic
    fun sendPostRequest(path: String, body: JSONObject?, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) =
        send(Request.Method.POST, path, body, listener, errorListener)

    /** GETs raw bytes (a PDF, for instance) with the given extra headers. */
    fun getInputStream(path: String, headers: Map<String, String>, listener: Response.Listener<ByteArray>, errorListener: Response.ErrorListener) {
        val request = object : Request<ByteArray>(Method.GET, url(path), errorListener) {
            override fun getHeaders(): MutableMap<String, String> = authHeaders().apply { putAll(headers) }

            override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> =
                Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response))

            override fun deliverResponse(response: ByteArray) = listener.onResponse(response)
        }
        queue.add(request)
    }
}
