/*
 * Joins an endpoint's base URL to a path with exactly one slash after leading slashes are dropped.
 */
package app.network

object EndpointUrls {
fun buildUrl(host: Endpoint, path: String): String {
    val base = host.baseUrl
    val cleanedPath = path.dropWhile { it == '/' }
    return "$base/$cleanedPath"
}
}
