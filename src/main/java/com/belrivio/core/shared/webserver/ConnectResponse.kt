/*
 * Answers a plain HTTP request with a fixed text reply pointing the client to the websocket.
 * getHandler wraps that reply as a pipeline interceptor.
 */
package com.belrivio.core.shared.webserver

import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.response.respondText
import io.ktor.util.pipeline.PipelineContext
import io.ktor.util.pipeline.PipelineInterceptor

suspend fun PipelineContext<Unit, ApplicationCall>.respondConnect() {
    call.respondText("Connect to Websocket")
}

// The GET route's handler.
fun getHandler(): PipelineInterceptor<Unit, ApplicationCall> = { respondConnect() }
