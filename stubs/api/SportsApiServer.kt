// Stands in for the sports API server (ApiService's paths), which cannot be had here: okhttp's
// MockWebServer does the HTTP on loopback and SportsApiDispatcher answers each request with a JSON
// data file kept beside this file (stubs/api/data), chosen by the path and the query parameters.
package stubs.api

import java.net.InetAddress

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Started on the port of the endpoint setting (string api_endpoint) by the start command and the
 * tests.
 */
class SportsApiServer {

  val server = MockWebServer().apply { setDispatcher(SportsApiDispatcher()) }

  fun start(port: Int) = server.start(InetAddress.getLoopbackAddress(), port)

  fun shutdown() = server.shutdown()

}

/**
 * Each path names its data files by the query parameters it is chosen by, in this order:
 * /req/game?g=101 -> data/game_101.json, /req/draft?l=1&d=3 -> data/draft_1_3.json. A missing
 * parameter, an unknown path or an id without a file answers 404.
 */
class SportsApiDispatcher : Dispatcher() {

  private val keys = mapOf(
    "/req/app" to listOf("l"),
    "/req/news" to listOf("l"),
    "/req/stats" to listOf("l"),
    "/req/live" to listOf("l"),
    "/req/game" to listOf("g"),
    "/req/standings" to listOf("l"),
    "/_season" to listOf("l")
  )

  override fun dispatch(request: RecordedRequest): MockResponse {
    val url = request.requestUrl
    val path = url.encodedPath()
    // The draft path serves the whole draft, or with a draft id d one pick.
    val params = if (path == "/req/draft") {
      if (url.queryParameter("d") == null) listOf("l") else listOf("l", "d")
    } else {
      keys[path] ?: return notFound()
    }
    val values = params.map { url.queryParameter(it) ?: return notFound() }
    val name = (listOf(path.substringAfterLast('/').trimStart('_')) + values).joinToString("_")
    val data = javaClass.classLoader?.getResource("api/data/$name.json") ?: return notFound()
    return MockResponse()
      .setHeader("Content-Type", "application/json")
      .setBody(data.readText())
  }

  private fun notFound() = MockResponse().setResponseCode(404)

}
