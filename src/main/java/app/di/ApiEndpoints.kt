package app.di

import app.network.Callback
import app.network.Endpoint

/**
 * Base URLs are fixed at construction; merchantUrl is the Callback endpoint.
 */
class ApiEndpoints : Callback {
    override val merchantUrl = Endpoint("https://merchantapi.acme.example/")
    private val cabinetUrl = Endpoint("https://cabinet.acme.example")
}
