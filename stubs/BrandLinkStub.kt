// Stand-in for the brand link API, unreachable here: serves GetUrl.kt's four calls on 127.0.0.1.
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.serialization.json.*

object BrandLinkStub {
    private val landingPages = mapOf("APP_ID_PLACEHOLDER" to "https://alpha.example/home")
    private val versions = mapOf("alpha" to "2.1.0")
    private val gameSites = listOf("https://games.alpha.example/", "https://play.alpha.example/")

    fun start(): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { with(it) {
            val param = requestURI.query?.substringAfter("=")
            val reply = when (requestMethod + " " + requestURI.path) {
                "GET /api/v1/brands/landing-page" -> buildJsonObject { put("url", landingPages[param]); put("brand", "Alpha") }
                "GET /api/v2/version" -> buildJsonObject { put("version", versions[param]) }
                "GET /api/v2/patterns" -> JsonArray(gameSites.map { JsonPrimitive("$it*") })
                "POST /api/v2/checker-game" -> {
                    val posted = Json.parseToJsonElement(requestBody.reader().readText()).jsonObject
                    buildJsonObject { put("isGame", gameSites.any(posted["baseUrl"]!!.jsonPrimitive.content::startsWith)) }
                }
                else -> JsonNull
            }
            val body = reply.toString().toByteArray()
            responseHeaders.add("Content-Type", "application/json")
            sendResponseHeaders(if (reply == JsonNull) 404 else 200, body.size.toLong())
            responseBody.use { it.write(body) }
        } }
        server.start()
        return "http://127.0.0.1:${server.address.port}"
    }
}
