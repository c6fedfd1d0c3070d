package app.network

/**
 * The merchant API address that Callback holders give.
 */
interface ServiceConfig : Callback {
    val merchantUrl: Endpoint
}
