/*
 * Holds the base URL that request paths are joined onto.
 */
package app.network

data class Endpoint(
    val baseUrl: String,
)
