/*
 * Builds and executes a plain GET on the shared ApiClient.httpClient, setting the URL only when
 * one is given, and returns the response to the caller without checking its status.
 */
package com.belrivio.core.shared.web.cloudlink

import com.belrivio.core.shared.web.client.ApiClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

// Without a URL the GET goes out without an explicit URL
internal suspend fun getLightTagColorFlowRequest(optionalUrl: String? = null): HttpResponse =
    optionalUrl?.let {
        // Each call builds a fresh HttpRequestBuilder, so calls share no request state.
        HttpStatement(
            HttpRequestBuilder().apply {
                url(it)
                method = HttpMethod.Get
            },
            ApiClient.httpClient,
        ).execute()
    } ?: HttpStatement(
        HttpRequestBuilder().apply { method = HttpMethod.Get },
        ApiClient.httpClient,
    ).execute()
