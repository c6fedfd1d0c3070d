/*
 * Checks how an error reply from the backend decodes into the SDK's order response, and what
 * AuthApiError makes of it. Both tests decode with the Json from the SDK's network module, so any
 * decoding options set there apply here as well.
 */
package app.error

import app.di.DiModules
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.koinApplication
import ua.bridera.sdk.data.model.createOrder.CreateOrderResponseRaw

class ErrorModelTest {
    /** The Json that ApiClient's HttpClient decodes replies with, from the SDK's own network module. */
    private val json = koinApplication { modules(DiModules.networkModule) }.koin.get<Json>()

    @Test
    fun errorObjectInReplyDecodesIntoBaseResponseError() {
        val reply = """{"error":{"errorCode":"INVALID_ORDER","errorMessage":"The order is not valid",
            "fieldErrors":[{"fieldName":"amount","errorCode":"AMOUNT_OUT_OF_RANGE","errorMessage":"too big"}]}}"""
        val error = json.decodeFromString(CreateOrderResponseRaw.serializer(), reply).error!!
        assertEquals("INVALID_ORDER", error.errorCode)
        assertEquals("amount", error.fieldErrors!!.single().fieldName)
        // The message comes from the decoded errorMessage, not from errorCode.
        assertEquals("The order is not valid", AuthApiError(error).message)
    }

    @Test
    fun codeAndMessageGivenAsObjectsAreReadFromTheirOwnKeys() {
        // Here both fields arrive as objects. The expected pair shows that each field takes the
        // inner key matching its own name: "E42" comes from errorCode and "Not allowed" from
        // errorMessage, while the shared "error" key is ignored.
        val reply = """{"error":{"errorCode":{"error":"denied","errorCode":"E42"},
            "errorMessage":{"error":"denied","errorMessage":"Not allowed"}}}"""
        val error = json.decodeFromString(CreateOrderResponseRaw.serializer(), reply).error!!
        assertEquals("E42" to "Not allowed", error.errorCode to error.errorMessage)
    }
}
