package com.torletor.webview_proxy

// The build settings that Android's build would generate as BuildConfig.
object BuildConfig {
    /**
     * A const, so its value is inlined at compile time into callers.
     */
    const val brand = "Alpha"

    // The API's base address: the system property "api", else the real server.
    val api: String get() = System.getProperty("api", "https://api.brandlink.example")
}
