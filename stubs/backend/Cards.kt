// Stands in for the payment backend's card calls: token cards kept per phone (tokenCard/create, info,
// activate; tokenCards/get, delete), the cabinet's issuer lookup by BIN (payment-cards/issuer) and the
// bank logos it names; also the card checks that payments share.
package stubs.backend

import java.time.LocalDateTime
import java.time.YearMonth

/** A stored (tokenised) card of a phone; [pan] in full, [expire] as MMYY. */
data class TokenCard(val guid: String, val pan: String, val expire: String)

/** A card tokenisation session (tokenCard/create); [state] Created, CodeSent, Need3Ds, Activated or Declined. */
internal class TokenSession(val id: String, val phone: String, val expireText: String, val expireAt: LocalDateTime) {
    var state = "Created"
    var pan: String? = null
    var expire: String? = null
    var code: String? = null
    var cardGuid: String? = null
    var resultUrl = ""
}

private class Issuer(val name: String, val color: Int, val icon: String, val phone: String)

private val issuers = mapOf(
    "411111" to Issuer("Blue Stand-in Bank", 0x1E56A0, "blue_bank.png", "+380440000101"),
    "424242" to Issuer("Green Stand-in Bank", 0x2E7D32, "green_bank.png", "+380440000202"),
    "555555" to Issuer("Red Stand-in Bank", 0xC62828, "red_bank.png", "+380440000303"),
    "510510" to Issuer("Amber Stand-in Bank", 0xFF8F00, "amber_bank.png", "+380440000404"),
)

internal fun luhn(pan: String): Boolean = pan.isNotEmpty() && pan.all { it.isDigit() } &&
    pan.reversed().mapIndexed { i, c -> (c - '0') * (1 + i % 2) }.sumOf { it / 10 + it % 10 } % 10 == 0

internal fun needs3ds(pan: String) = (pan.last() - '0') % 2 == 1

internal fun outcome(pan: String) = when (pan[pan.length - 2]) {
    '9' -> "Declined"
    '8' -> "InProgress"
    else -> "Accepted"
}

internal fun mask(pan: String?) = pan?.let { it.take(6) + "*".repeat(it.length - 10) + it.takeLast(4) }

/** Checks a card (Luhn, expiry not past, 3-digit CVV); gives its expiry as MMYY. */
internal fun checkCard(pan: String, expire: String?, cvv: String?): String {
    val e = digits(expire).let { if (it.length == 6) it.take(2) + it.takeLast(2) else it }
    val month = e.take(2).toIntOrNull() ?: 0
    checkFields("INVALID_CARD", "Card data is not valid") {
        bad(pan.length !in 13..19 || !luhn(pan), "pan", "INVALID_PAN", "The card number is not valid")
        bad(e.length != 4 || month !in 1..12 || YearMonth.of(2000 + e.takeLast(2).toInt(), month).isBefore(YearMonth.now()),
            "expire", "INVALID_EXPIRE", "The card has expired or its expiry is not MMYY")
        bad(cvv == null || !cvv.matches(Regex("[0-9]{3}")), "cvv", "INVALID_CVV", "The CVV must be 3 digits")
    }
    return e
}

internal fun BackendStandIn.tokenCards(r: Req): Reply {
    val phone = digits(r.query["phone"]).ifEmpty { throw ApiError(400, "INVALID_PHONE", "phone is required") }
    return json(obj("tokenCards" to phoneCards[phone].orEmpty().map { mapOf("cardGuid" to it.guid, "pan" to mask(it.pan)) }))
}

internal fun BackendStandIn.deleteCard(r: Req, phone: String): Reply {
    val guid = r.query["CardGuid"] ?: throw ApiError(400, "INVALID_REQUEST", "CardGuid is required")
    if (phoneCards[digits(phone)]?.removeAll { it.guid == guid } != true) {
        throw ApiError(404, "CARD_NOT_FOUND", "No card with this guid for this phone")
    }
    return Reply(200, "application/json; charset=utf-8", ByteArray(0))
}

internal fun BackendStandIn.createTokenSession(r: Req, page: Page): Reply {
    val phone = digits(r.json.str("phone"))
    val expireText = r.json.str("expire").orEmpty()
    val expireAt = runCatching { LocalDateTime.parse(expireText) }.getOrNull()
    checkFields("INVALID_REQUEST", "The tokenisation request is not valid") {
        bad(phone.isEmpty(), "phone")
        bad(expireAt?.isAfter(LocalDateTime.now()) != true, "expire", "INVALID_EXPIRE", "expire: a coming yyyy-MM-ddTHH:mm:ss")
        bad(r.json.child("urls")?.let { it.str("notify").isNullOrBlank() } == true, "urls.notify")
        bad(r.json.str("operationType") != "CreateToken", "operationType", "UNSUPPORTED_OPERATION", "Only CreateToken")
    }
    val session = TokenSession(newId().replace("-", ""), phone, expireText, expireAt!!).also { tokenSessions[it.id] = it }
    page.tokenSessionId = session.id
    return json(obj("forwardUrl" to "$baseUrl/tokenization/${session.id}"))
}

internal fun BackendStandIn.tokenSessionInfo(r: Req, page: Page): Reply {
    val s = tokenSessions[r.query["orderId"]] ?: throw ApiError(404, "ORDER_NOT_FOUND", "No tokenisation session with this orderId")
    page.tokenSessionId = s.id
    return json(obj("orderId" to s.id, "phone" to s.phone, "status" to s.state, "expire" to s.expireText))
}

internal fun BackendStandIn.activate(r: Req, page: Page): Reply {
    val s = tokenSessions[page.tokenSessionId]
        ?: throw ApiError(404, "TOKEN_SESSION_NOT_FOUND", "No card tokenisation session on this page")
    if (s.state == "Activated" || s.state == "Declined") throw ApiError(400, "SESSION_CLOSED", "The tokenisation session is finished")
    if (LocalDateTime.now().isAfter(s.expireAt)) throw ApiError(400, "SESSION_EXPIRED", "The tokenisation session has expired")
    checkFields("INVALID_REQUEST", "The activation request is not valid") {
        bad(r.json.child("browserInfo") == null, "browserInfo")
        bad(r.json.str("resultUrl").isNullOrBlank(), "resultUrl")
    }
    s.resultUrl = r.json.str("resultUrl")!!
    val code = r.json.str("vCode")
    if (!code.isNullOrEmpty()) {
        if (s.state != "CodeSent") throw ApiError(400, "CODE_NOT_EXPECTED", "No confirmation code was sent for this session")
        if (code != s.code) throw ApiError(400, "INVALID_CODE", "The confirmation code is wrong")
        finishActivation(s, true)
        return activationReply(s, null, null)
    }
    val pan = digits(r.json.str("pan"))
    s.expire = checkCard(pan, r.json.str("expire"), r.json.str("cvv"))
    s.pan = pan
    return when {
        outcome(pan) == "Declined" -> activationReply(s.apply { state = "Declined" }, null, null)
        needs3ds(pan) -> {
            s.state = "Need3Ds"
            val challenge = Challenge(newId(), s.resultUrl, null, s.id).also { challenges[it.id] = it }
            activationReply(s, "Mpi3Ds", "$baseUrl/3ds/${challenge.id}")
        }
        else -> {
            s.code = "%06d".format(random.nextInt(1_000_000))
            s.state = "CodeSent"
            println("SMS to +${s.phone}: confirmation code ${s.code}")
            activationReply(s, "Code", null)
        }
    }
}

private fun activationReply(s: TokenSession, type: String?, action: String?) = json(obj(
    "activateCodeType" to type, "action" to action,
    "redirectUrl" to withSuccess(s.resultUrl, s.state == "Activated").takeIf { s.state == "Activated" || s.state == "Declined" },
    "cardGuid" to s.cardGuid, "pan" to mask(s.pan), "expire" to s.expire,
))

/** Ends an activation: a confirmed card the issuer does not decline is stored for the session's phone. */
internal fun BackendStandIn.finishActivation(s: TokenSession, confirmed: Boolean) {
    if (confirmed && outcome(s.pan!!) != "Declined") {
        s.cardGuid = saveCard(s.phone, s.pan!!, s.expire!!).guid
        s.state = "Activated"
    } else {
        s.state = "Declined"
    }
}

internal fun issuer(r: Req): Reply {
    val pan = digits(r.query["pan"])
    checkFields("INVALID_PAN", "The card number is not valid") { bad(pan.length < 6, "pan", "INVALID_PAN", "Give 6 digits or more") }
    return json(obj("issuerInfo" to issuers[pan.take(6)]?.let {
        mapOf("color" to "#%06X".format(it.color), "icon" to it.icon, "name" to it.name, "phone" to it.phone)
    }))
}

internal fun logo(path: String): Reply {
    val small = path.startsWith("small/")
    val i = issuers.values.firstOrNull { it.icon == path.removePrefix("small/") }
        ?: return Reply(404, "text/plain", "No such logo".toByteArray())
    return Reply(200, "image/png", logoPng(if (small) 32 else 96, i.color))
}
