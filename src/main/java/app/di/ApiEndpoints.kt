package app.di

import app.network.ServiceConfig
import app.network.Endpoint

/**
 * Base URLs are fixed at construction, from the system properties easypay.merchantUrl and
 * easypay.cabinetUrl when set; merchantUrl is the one ServiceConfig gives.
 */
class ApiEndpoints : ServiceConfig {
    override val merchantUrl = Endpoint(System.getProperty("easypay.merchantUrl", "https://merchantapi.acme.example/"))
    val cabinetUrl = Endpoint(System.getProperty("easypay.cabinetUrl", "https://cabinet.acme.example"))
}
