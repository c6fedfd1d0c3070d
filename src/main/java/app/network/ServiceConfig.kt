package app.network

/**
 * The merchant API address of the Endpoints.
 */
interface ServiceConfig : Endpoints {
    /**
     * The only member to implement, since Endpoints declares nothing.
     */
    val merchantUrl: Endpoint
}
