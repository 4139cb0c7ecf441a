/*
 * Wraps four calls to the backend at BuildConfig.api, each building a request, running it through
 * the shared client and decoding the reply into the requested type. The client's JSON content
 * negotiation turns GameRequest into the POST body and reply JSON into the response classes or a
 * list of strings. Every request carries a JSON Content-Type header.
 */
package com.torletor.webview_proxy

import android.util.Log
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

// Konfigurasi Ktor Client
val client = HttpClient() {
    install(ContentNegotiation) {
        // Lenient parsing with ignoreUnknownKeys lets replies carry extra fields or loose syntax
        // without failing; explicitNulls = false leaves null properties out when encoding.
        json(Json {
            prettyPrint = true
            isLenient = true
            ignoreUnknownKeys = true
            explicitNulls = false
        })
    }
    defaultRequest {
        header("Content-Type", "application/json")
    }
    // The same limit covers connecting, the whole request and socket inactivity, so a stalled
    // server can suspend a caller for up to 300 000 ms.
    install(HttpTimeout) {
        val timeout = 300_000L // lima menit
        connectTimeoutMillis = timeout
        requestTimeoutMillis = timeout
        socketTimeoutMillis = timeout
    }
}


suspend fun fetchSimpleUrl(): BrandLandingResponse {
    val httpRequest = HttpRequestBuilder().apply {
        url("${BuildConfig.api}/api/v1/brands/landing-page?appId=APP_ID_PLACEHOLDER")
        method = HttpMethod.Get
    }
    return HttpStatement(httpRequest, client).execute().body()
}

suspend fun postCheckGameUrl(url: String): GameResponse {
    val payLoad = GameRequest(baseUrl = url)
    val httpRequest = HttpRequestBuilder().apply {
        url("${BuildConfig.api}/api/v2/checker-game")
        // Content negotiation serialises this GameRequest to JSON.
        setBody(payLoad)
        method = HttpMethod.Post
    }
    return HttpStatement(httpRequest, client).execute().body()
}

suspend fun fetchVersion(): VersionResponse {
    // The version code is the lowercased brand, so a brand of "ABC" gives code=abc.
    val url =
        "${BuildConfig.api}/api/v2/version?code=${BuildConfig.brand.lowercase()}"

    val httpRequestLog = HttpRequestBuilder().apply {
        url(url)
        method = HttpMethod.Get
    }
    // This GET's body is read as text only for the debug log; the returned value comes from a
    // second identical GET.
    val statementLog = HttpStatement(httpRequestLog, client).execute()
    Log.d("fetchVersion", statementLog.body<String>())

    val httpRequest = HttpRequestBuilder().apply {
        url(url)
        method = HttpMethod.Get
    }
    return HttpStatement(httpRequest, client).execute().body()
}

suspend fun fetchPatterns(): List<String> {
    val httpRequest = HttpRequestBuilder().apply {
        url("${BuildConfig.api}/api/v2/patterns")
        method = HttpMethod.Get
    }
    // The reply must be a JSON array of strings, or decoding throws.
    return HttpStatement(httpRequest, client).execute().body()
}
