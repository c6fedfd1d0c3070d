package app.network

object EndpointUrls {
fun buildUrl(host: Endpoint, pathMergeApi: String): String {
    val base = host.baseUrl
    // Leading slashes are stripped so "/pay" and "pay" both yield one separator; a trailing slash
    // on baseUrl is kept, giving "//".
    val cleanedPath = pathMergeApi.dropWhile { it == '/' }
    return "$base/$cleanedPath"
}
}
