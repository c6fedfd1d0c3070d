// Stands in for the payment backend (merchant API and cabinet API), which can't be had here: an HTTP
// server on 127.0.0.1 that both base addresses (easypay.merchantUrl, easypay.cabinetUrl) point at.
package stubs.backend

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull

/**
 * The payment backend stand-in: one server for the merchant paths (`api/...`) and the cabinet path
 * (`payment-cards/issuer`); "//api/..." is accepted (the JDK's HttpServer refuses it, so this reads HTTP itself).
 *
 * Checks on `api/...`, in order: the method; `PartnerKey` (INVALID_PARTNER_KEY, 401); `AppId` and `PageId`
 * name ids that createApp issued (APPID_NOT_FOUND / PAGE_NOT_FOUND, 404); on createOrder, payment,
 * tokenCards/get, tokenCards/delete and tokenCard/create, info and activate, `Sign` is
 * Base64(SHA-256(UTF-8(partnerSecret + raw body))), the body being empty on GET and DELETE (INVALID_SIGN, 401).
 * createApp checks the PartnerKey alone. Errors: `{"error":{"errorCode","clientErrorCode","errorMessage"[,"fieldErrors":
 * [{"fieldName","errorCode","errorMessage"}]]}}` with status 400, 401, 404, 405 or 406; clientErrorCode repeats
 * errorCode.
 *
 * Rules of its own:
 * - Commission: Card and stored cards 1.5 %, Google Pay 1 % of the amount (1.00 to 50000.00), rounded
 *   half up to 0.01. Instruments: Card (id 1, with the phone's stored cards), GooglePay (id 2, PublicKey:
 *   an EC P-256 public key made at start, X.509 in Base64).
 * - Card check: Luhn over 13 to 19 digits, expiry MMYY not before this month, CVV of 3 digits.
 * - PAN ending in an odd digit: 3-D Secure (payment `Need3Ds`, activation `Mpi3Ds`); even: paid at once,
 *   or for activation a random 6-digit code (`Code`), printed as "SMS to ..." and read by [otp].
 * - The PAN's second-to-last digit: 9 Declined (activation: redirectUrl with success=false), 8 InProgress,
 *   else Accepted. Refused 3-D Secure declines; unanswered stays InProgress. A Google Pay token is Accepted.
 *   4242424242424242 pays at once, 4111111111111111 after 3-D Secure; 4242424242424192 and
 *   4242424242424291 decline, 4242424242424184 and 4242424242424283 stay InProgress, without and with 3-D Secure.
 * - A new card paid with isSaveCard=true is stored for the order's phone.
 * - The 3-D Secure page `/3ds/{id}` is a form whose answer redirects (302) to the request's resultUrl
 *   plus `success=true` or `success=false`.
 *
 * Test controls: [forgetSessions], [appsCreated], [addStoredCard], [cards], [otp], [order], [payments],
 * [threeDs] (answers a 3-D Secure page as its form does; gives the redirect), [pan].
 */
class BackendStandIn private constructor(val partnerKey: String, private val partnerSecret: String) {
    private val socket = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    private val executor = Executors.newCachedThreadPool { Thread(it, "backend-stand-in").apply { isDaemon = true } }
    private val lock = Any()

    val baseUrl: String = "http://127.0.0.1:${socket.localPort}"

    internal val random = SecureRandom()
    internal val apps = mutableSetOf<String>()
    internal val pages = mutableMapOf<String, Page>()
    internal val orders = mutableMapOf<String, Order>()
    internal val paymentsById = mutableMapOf<Int, Payment>()
    internal val phoneCards = mutableMapOf<String, MutableList<TokenCard>>()
    internal val tokenSessions = mutableMapOf<String, TokenSession>()
    internal val challenges = mutableMapOf<String, Challenge>()
    internal val serviceIds = mutableMapOf<String, Int>()
    internal var nextTransactionId = 100001
    internal val walletPublicKey: String = KeyPairGenerator.getInstance("EC").run {
        initialize(256)
        Base64.getEncoder().encodeToString(generateKeyPair().public.encoded)
    }

    /** How many createApp calls were answered with new ids. */
    var appsCreated = 0
        private set

    init {
        executor.execute {
            while (!socket.isClosed) runCatching { socket.accept() }.getOrNull()?.let { executor.execute { serve(it) } }
        }
    }

    fun stop() = socket.close().also { executor.shutdownNow() }

    /** Forgets the issued app and page ids (or, with [pagesOnly], the page ids alone). */
    fun forgetSessions(pagesOnly: Boolean = false) = synchronized(lock) {
        if (!pagesOnly) apps.clear()
        pages.clear()
    }

    /** Stores a card for [phone] as a finished tokenisation would; gives its guid. */
    fun addStoredCard(phone: String, pan: String, expire: String): String =
        synchronized(lock) { saveCard(phone, pan, expire).guid }

    fun cards(phone: String): List<TokenCard> = synchronized(lock) { phoneCards[digits(phone)].orEmpty().toList() }

    /** The last confirmation code sent to [phone]. */
    fun otp(phone: String): String? =
        synchronized(lock) { tokenSessions.values.lastOrNull { it.phone == digits(phone) && it.code != null }?.code }

    fun order(orderId: String): Order? = synchronized(lock) { orders[orderId] }

    fun payments(): List<Payment> = synchronized(lock) { paymentsById.values.toList() }

    /** Answers the 3-D Secure page at [url]; gives the address it redirects to. */
    fun threeDs(url: String, confirm: Boolean): String =
        synchronized(lock) { answerChallenge(url.substringAfterLast('/'), confirm).location!! }

    companion object {
        fun start(partnerKey: String, partnerSecret: String) = BackendStandIn(partnerKey, partnerSecret)

        /** Completes [prefix] (digits) with its Luhn check digit. */
        fun pan(prefix: String): String = (0..9).map { prefix + it }.first { luhn(it) }
    }

    internal fun saveCard(phone: String, pan: String, expire: String): TokenCard {
        val list = phoneCards.getOrPut(digits(phone)) { mutableListOf() }
        list.removeAll { it.pan == pan }
        return TokenCard(newId(), pan, expire).also { list.add(it) }
    }

    internal fun newId(): String = UUID.randomUUID().toString()

    /** One HTTP/1.1 exchange per connection (a Content-Length or chunked body; the reply closes it). */
    private fun serve(socket: Socket) = socket.use { s ->
        s.soTimeout = 30_000
        val input = BufferedInputStream(s.getInputStream())
        val (method, target) = readLine(input)?.split(' ')?.takeIf { it.size > 1 } ?: return@use
        val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
        while (true) {
            val line = readLine(input)?.takeIf { it.isNotEmpty() } ?: break
            headers[line.substringBefore(':').trim()] = line.substringAfter(':').trim()
        }
        if (headers["Expect"].equals("100-continue", true)) s.getOutputStream().write("HTTP/1.1 100 Continue\r\n\r\n".toByteArray())
        val body = if (headers["Transfer-Encoding"].equals("chunked", true)) chunked(input)
            else input.readNBytes(headers["Content-Length"]?.toIntOrNull() ?: 0)
        val reply = try {
            val query = target.substringAfter('?', "").split('&').filter { it.isNotEmpty() }
                .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }
            val path = decode(target.substringBefore('?').replace("+", "%2B")).replace(Regex("/+"), "/").trimStart('/')
            synchronized(lock) { route(Req(method.uppercase(), path, query, headers::get, body.toString(Charsets.UTF_8))) }
        } catch (e: ApiError) {
            e.reply()
        } catch (t: Throwable) {
            ApiError(500, "INTERNAL_ERROR", t.toString()).reply()
        }
        val head = "HTTP/1.1 ${reply.status} ${if (reply.status < 300) "OK" else "Status"}\r\n" +
            "Content-Type: ${reply.type}\r\nContent-Length: ${reply.bytes.size}\r\n" +
            (reply.location?.let { "Location: $it\r\n" } ?: "") + "Connection: close\r\n\r\n"
        s.getOutputStream().apply { write(head.toByteArray(Charsets.ISO_8859_1)); write(reply.bytes); flush() }
    }

    private fun route(r: Req): Reply {
        val p = r.path
        return when {
            p == "api/system/createApp" -> {
                r.expect("POST")
                checkPartner(r)
                val page = Page(newId(), newId())
                apps.add(page.appId)
                pages[page.id] = page
                appsCreated++
                json(obj("appId" to page.appId, "pageId" to page.id, "apiVersion" to "1.0"))
            }
            p == "payment-cards/issuer" -> issuer(r.apply { expect("GET") })
            p.startsWith("logos/") -> logo(r.apply { expect("GET") }.path.removePrefix("logos/"))
            p.startsWith("3ds/") -> threeDsPage(r, p.removePrefix("3ds/"))
            p.startsWith("api/") -> merchant(r, p)
            else -> throw ApiError(404, "NOT_FOUND", "No such path: /$p")
        }
    }

    private fun merchant(r: Req, p: String): Reply {
        val deletePrefix = "api/merchant/tokenCards/delete/"
        val (method, signed) = when (if (p.startsWith(deletePrefix)) deletePrefix else p) {
            "api/system/settings", "api/payment/result", "api/payment/getReceipt" -> "GET" to false
            "api/merchant/tokenCards/get", "api/merchant/tokenCard/info" -> "GET" to true
            "api/merchant/createOrder", "api/merchant/payment",
            "api/merchant/tokenCard/create", "api/merchant/tokenCard/activate" -> "POST" to true
            deletePrefix -> "DELETE" to true
            else -> throw ApiError(404, "NOT_FOUND", "No such path: /$p")
        }
        r.expect(method)
        checkPartner(r)
        val appId = r.header("AppId")
        if (appId == null || appId !in apps) throw ApiError(404, "APPID_NOT_FOUND", "Unknown AppId")
        val page = pages[r.header("PageId")]?.takeIf { it.appId == appId }
            ?: throw ApiError(404, "PAGE_NOT_FOUND", "Unknown PageId")
        if (signed && r.header("Sign") != sign(partnerSecret + r.body)) {
            throw ApiError(401, "INVALID_SIGN", "The Sign does not match")
        }
        return when (p) {
            "api/system/settings" -> json(obj("systemInfo" to
                mapOf("banksLogoPath" to "$baseUrl/logos/", "banksLogoSmallSizePath" to "$baseUrl/logos/small/")))
            "api/merchant/createOrder" -> createOrder(r, page)
            "api/merchant/payment" -> payment(r, page)
            "api/payment/result" -> paymentResult(page)
            "api/payment/getReceipt" -> receipt(r)
            "api/merchant/tokenCards/get" -> tokenCards(r)
            "api/merchant/tokenCard/create" -> createTokenSession(r, page)
            "api/merchant/tokenCard/info" -> tokenSessionInfo(r, page)
            "api/merchant/tokenCard/activate" -> activate(r, page)
            else -> deleteCard(r, p.removePrefix(deletePrefix))
        }
    }

    private fun checkPartner(r: Req) {
        if (r.header("PartnerKey") != partnerKey) throw ApiError(401, "INVALID_PARTNER_KEY", "Unknown PartnerKey")
    }
}

/** An app id and its page id, as createApp issues them; the page holds the order and card session it works on. */
internal class Page(val appId: String, val id: String) {
    var orderId: String? = null
    var transactionId: Int? = null
    var tokenSessionId: String? = null
}

internal class Req(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val header: (String) -> String?,
    val body: String,
) {
    val json: JsonObject by lazy {
        Json.runCatching { parseToJsonElement(body) as JsonObject }.getOrNull()
            ?: throw ApiError(400, "INVALID_REQUEST", "The body is not a JSON object")
    }

    fun expect(method: String) {
        if (this.method != method) throw ApiError(405, "METHOD_NOT_ALLOWED", "Use $method for /$path")
    }
}

internal class Reply(val status: Int, val type: String, val bytes: ByteArray, val location: String? = null)

internal class ApiError(
    val status: Int,
    val code: String,
    override val message: String,
    val fields: List<Triple<String, String, String>> = emptyList(),
) : Exception(message) {
    fun reply(): Reply {
        val error = linkedMapOf<String, Any?>("errorCode" to code, "clientErrorCode" to code, "errorMessage" to message)
        if (fields.isNotEmpty()) {
            error["fieldErrors"] = fields.map { mapOf("fieldName" to it.first, "errorCode" to it.second, "errorMessage" to it.third) }
        }
        return json(obj("error" to error), status)
    }
}

internal class Fields(val list: MutableList<Triple<String, String, String>> = mutableListOf()) {
    fun bad(failed: Boolean, field: String, code: String = "REQUIRED", message: String = "$field is required") {
        if (failed) list += Triple(field, code, message)
    }
}

/** Throws a 400 [code] error listing the fields that [checks] finds bad. */
internal fun checkFields(code: String, message: String, checks: Fields.() -> Unit) =
    Fields().apply(checks).list.let { if (it.isNotEmpty()) throw ApiError(400, code, message, it) }

internal fun json(body: JsonElement, status: Int = 200) =
    Reply(status, "application/json; charset=utf-8", body.toString().toByteArray())

internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject = jsonOf(linkedMapOf(*pairs)) as JsonObject

internal fun jsonOf(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associateTo(LinkedHashMap()) { it.key.toString() to jsonOf(it.value) })
    is List<*> -> JsonArray(v.map { jsonOf(it) })
    else -> JsonPrimitive(v.toString())
}

internal fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

internal fun JsonObject.num(key: String): Double? = (this[key] as? JsonPrimitive)?.doubleOrNull

internal fun JsonObject.child(key: String): JsonObject? = this[key] as? JsonObject

internal fun sign(text: String): String =
    Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(text.toByteArray()))

internal fun digits(s: String?): String = s.orEmpty().filter { it.isDigit() }

private fun decode(s: String) = URLDecoder.decode(s, Charsets.UTF_8)

private fun readLine(input: InputStream): String? {
    val line = ByteArrayOutputStream()
    while (true) {
        val c = input.read()
        if (c < 0) return if (line.size() == 0) null else line.toString(Charsets.ISO_8859_1)
        if (c == '\n'.code) return line.toString(Charsets.ISO_8859_1).trimEnd('\r')
        line.write(c)
    }
}

private fun chunked(input: InputStream) = ByteArrayOutputStream().apply {
    while (true) {
        val size = readLine(input).orEmpty().substringBefore(';').trim().toInt(16).takeIf { it > 0 } ?: break
        write(input.readNBytes(size))
        readLine(input)
    }
    while (!readLine(input).isNullOrEmpty()) Unit
}.toByteArray()

/** Runs the stand-in until killed; args: [partnerKey] [partnerSecret]. */
fun main(args: Array<String>) {
    val key = args.getOrElse(0) { "standin-partner" }
    val secret = args.getOrElse(1) { "standin-secret" }
    println("baseUrl=${BackendStandIn.start(key, secret).baseUrl}\npartnerKey=$key\npartnerSecret=$secret")
    Thread.currentThread().join()
}
