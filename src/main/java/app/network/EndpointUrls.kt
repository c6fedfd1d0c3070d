package app.network

fun Endpoint.buildUrl(path: String): String {
    val base = baseUrl
    // Leading slashes are stripped so "/pay" and "pay" both yield one separator; a trailing slash
    // on baseUrl is kept, giving "//".
    val cleanedPath = path.dropWhile { it == '/' }
    return "$base/$cleanedPath"
}
