package com.belrivio.core.shared.web.client

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.PartData
import io.ktor.http.contentType
import io.ktor.http.path
import java.io.File

/**
 * Each call prepares a statement on the shared ApiClient.httpClient and runs execute(), which
 * reads the whole response body into memory before returning. When a path is null, the URL must
 * come from the block.
 */
object PlatformHttpClient {

    /**
     * Creates an [HttpStatement] and executes it to get the [HttpResponse] - using [ApiClient.httpClient] and HTTP method `GET`
     *
     * @param [path] - URL of the server
     * @param [block] - HTTP request builder
     * @return [HttpResponse]
     */
    suspend inline fun get(path: String?, crossinline block: HttpRequestBuilder.() -> Unit = {}) =
        if (path != null) ApiClient.httpClient
            .prepareGet { url(path); block() }
            .execute() ?: ApiClient.httpClient
            .prepareGet { block() }
            .execute()
        else
            ApiClient.httpClient
                .prepareGet { block() }
                .execute()

    /**
     * Creates an [HttpStatement] and executes it to get the [HttpResponse] - using [ApiClient.httpClient] and HTTP method `POST`
     *
     * @param [path] - URL of the server
     * @param [block] - HTTP request builder
     * @return [HttpResponse]
     */
    suspend inline fun post(path: String?, crossinline block: HttpRequestBuilder.() -> Unit) =
        if (path != null) ApiClient.httpClient
            .preparePost { url(path); block() }
            .execute() ?: ApiClient.httpClient
            .preparePost { block() }
            .execute()
        else
            ApiClient.httpClient
                .preparePost { block() }
                .execute()

    /**
     * Post file as json - streams the file from [filePath] to the server [path]
     *
     * @param [filePath] - path to a file that streams content with MIME-type `application/json`
     * @param [path] - server path
     * @return [HttpResponse]
     */
    suspend fun postFileAsJson(filePath: String, path: String) =
        ApiClient.httpClient
            .preparePost {
                // Only the path is set. Scheme and host come from whatever defaults the client
                // applies.
                url { path(path) }
                // The header matches the type given to the streamed body, so both declare JSON.
                contentType(ContentType.Application.Json)
                setBody(
                    StreamContent(
                        File(filePath),
                        ContentType.Application.Json
                    )
                )
            }.execute()

    /**
     * Creates an [HttpStatement] and executes it to get the result [HttpResponse]
     *
     * @param block HTTP request builder
     * @return [HttpResponse]
     */
    suspend inline fun request(crossinline block: HttpRequestBuilder.() -> Unit) =
        ApiClient.httpClient
            .prepareRequest { block() }
            .execute()

    /**
     * Submit form parts with binary data
     *
     * @param [formData] - list of [PartData]
     * @param [block] - [HttpRequestBuilder] block method
     * @return [HttpResponse]
     */
    suspend inline fun submitFormWithBinaryData(
        formData: List<PartData>,
        crossinline block: HttpRequestBuilder.() -> Unit = {}
    ) = ApiClient.httpClient
        .prepareRequest {
            // block() runs after the method and body are set, so the caller can override either of
            // them. The URL is never set here, so the block must supply it.
            method = HttpMethod.Post
            setBody(MultiPartFormDataContent(formData))
            block()
        }.execute()
}
