/*
 * JSON bodies sent and received through kotlinx.serialization; every response field is nullable,
 * so an explicit JSON null decodes.
 */
package com.torletor.webview_proxy

import kotlinx.serialization.Serializable

@Serializable
data class BrandLandingResponse(val url: String?)

@Serializable
data class GameRequest(val baseUrl: String)

@Serializable
data class GameResponse(val isGame: Boolean?)

@Serializable
data class VersionResponse(val version: String?)
