package app.error

import app.di.ApiEndpoints
import java.net.URI

/**
 * The 3-D Secure page is loaded as a URL only from the merchant API host; group 2 of urlPattern is
 * the host.
 */
object UrlPatterns {
    val urlPattern = Regex("^(https?)://([^/:?#]+)(:\\d+)?([/?#].*)?$", RegexOption.IGNORE_CASE)
    /**
     * Only letters, digits, dots and hyphens; a group 2 containing '@' or '_' fails.
     */
    val hostPattern = Regex("^[A-Za-z0-9.-]+$")
    /**
     * Built once, on first use of UrlPatterns. Lowercased because host names are case-insensitive.
     */
    val allowedHosts: Set<String> = setOf(URI(ApiEndpoints().merchantUrl.baseUrl).host.lowercase())
}
