// Stands in for the payment backend's merchant payment calls: orders (createOrder), payments and their
// 3-D Secure pages (payment, payment/result) and receipts (getReceipt, HTML or PDF).
package stubs.backend

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.serialization.json.JsonObject

/**
 * Keeps orders, payments and 3-D Secure challenges in BackendStandIn's maps and moves a payment
 * through them. createOrder stores the order and puts its id on the Page. payment reads that id
 * and records a Payment with its commission. A Google Pay payment or a card without 3-D Secure
 * finishes at once; otherwise payment registers a Challenge and returns its /3ds URL. threeDsPage
 * shows that challenge, and answerChallenge settles the payment on the first answer and redirects
 * with success. paymentResult and receipt read the settled payment back.
 */
class Order internal constructor(
    val orderId: String, val serviceKey: String, val amount: Double, val description: String?,
    val additionalItems: Map<String, String>, val phone: String?, val browserInfo: JsonObject?,
)

/** [instrument]: "Card", "StoredCard" or "GooglePay". */
class Payment internal constructor(
    val transactionId: Int, val orderId: String, val instrument: String, val pan: String?, val expire: String?,
    val amount: Double, val commission: Double, val saveCard: Boolean,
) {
    /** "Accepted", "Declined" or "InProgress". */
    var state = "InProgress"
        internal set
    val paidAt: LocalDateTime = LocalDateTime.now()
}

/** A 3-D Secure page waiting for its answer, for a payment or for a card activation. */
internal class Challenge(val id: String, val resultUrl: String, val transactionId: Int?, val tokenSessionId: String?) {
    var confirmed: Boolean? = null
}

internal const val CARD_ID = 1
internal const val GPAY_ID = 2

internal fun commission(instrumentId: Int, amount: Double): Double = BigDecimal.valueOf(amount)
    .multiply(BigDecimal(if (instrumentId == GPAY_ID) "0.01" else "0.015")).setScale(2, RoundingMode.HALF_UP).toDouble()

internal fun withSuccess(url: String, success: Boolean) = url + (if ('?' in url) "&" else "?") + "success=$success"

internal fun BackendStandIn.createOrder(r: Req, page: Page): Reply {
    val o = r.json.child("order") ?: JsonObject(emptyMap())
    val amount = o.num("amount")
    checkFields("INVALID_ORDER", "The order is not valid") {
        bad(o.str("serviceKey").isNullOrBlank(), "serviceKey")
        bad(o.str("orderId").isNullOrBlank(), "orderId")
        bad(amount == null || amount !in 1.0..50000.0, "amount", "AMOUNT_OUT_OF_RANGE", "amount must be from 1.00 to 50000.00")
    }
    val items = o.child("additionalItems")
    val order = Order(
        o.str("orderId")!!, o.str("serviceKey")!!, amount!!, o.str("description"),
        items?.keys?.associateWith { items.str(it).orEmpty() }.orEmpty(),
        digits(r.json.child("userInfo")?.str("phone")).ifEmpty { null }, r.json.child("browserInfo"),
    )
    orders[order.orderId] = order
    page.orderId = order.orderId
    page.transactionId = null
    fun type(id: Int, type: String) = linkedMapOf<String, Any?>(
        "amountMax" to 50000.0, "amountMin" to 1.0, "commission" to commission(id, amount),
        "instrumentType" to type, "priorityIndex" to id,
        "userPaymentInstruments" to listOf(obj(
            "additionalParams" to if (id == GPAY_ID) mapOf("PublicKey" to walletPublicKey) else null,
            "alias" to if (id == GPAY_ID) "Google Pay" else "Card", "commission" to commission(id, amount),
            "instrumentId" to id, "instrumentType" to type, "instrumentValue" to null, "priorityIndex" to id,
        )),
    )
    val stored = phoneCards[order.phone].orEmpty()
        .map { mapOf("cardPan" to mask(it.pan), "cardGuid" to it.guid, "cardExpire" to it.expire) }
    return json(obj(
        "bankingDetails" to mapOf(
            "payee" to mapOf("id" to order.serviceKey, "name" to order.serviceKey, "bank" to mapOf(
                "account" to "UA%027d".format(order.serviceKey.hashCode() and 0x7fffffff), "mfo" to "300001",
                "name" to "Stand-in Bank",
            )),
            "payer" to mapOf("name" to null),
            "narrative" to mapOf("name" to order.description),
        ),
        "amount" to amount, "amountMin" to 1.0, "amountMax" to 50000.0,
        "paymentInstrumentsTypes" to listOf(type(CARD_ID, "Card").apply { put("storedCards", stored) }, type(GPAY_ID, "GooglePay")),
    ))
}

internal fun BackendStandIn.payment(r: Req, page: Page): Reply {
    val order = orders[page.orderId] ?: throw ApiError(404, "ORDER_NOT_FOUND", "No order was created on this page")
    if (paymentsById.values.any { it.orderId == order.orderId && it.state == "Accepted" }) {
        throw ApiError(400, "ORDER_ALREADY_PAID", "The order is already paid")
    }
    val ins = r.json.child("userPaymentInstrument")
    val resultUrl = r.json.str("resultUrl")
    checkFields("INVALID_PAYMENT", "The payment request is not valid") {
        bad(ins == null, "userPaymentInstrument")
        bad(r.json.child("browserInfo") == null, "browserInfo")
        bad(resultUrl.isNullOrBlank(), "resultUrl")
    }
    val id = ins!!.num("instrumentId")?.toInt()
    val type = ins.str("instrumentType")
    if (!(id == CARD_ID && type == "Card") && !(id == GPAY_ID && type == "GooglePay")) {
        throw ApiError(400, "INSTRUMENT_NOT_FOUND", "The order offers no instrument $id of type $type")
    }
    fun new(kind: String, pan: String?, expire: String?, save: Boolean) = Payment(nextTransactionId++, order.orderId, kind, pan,
        expire, order.amount, commission(id!!, order.amount), save).also { paymentsById[it.transactionId] = it }
    val payment = when {
        id == GPAY_ID -> {
            checkFields("INVALID_TOKEN", "The wallet token is missing") { bad(ins.str("token").isNullOrBlank(), "token") }
            new("GooglePay", null, null, false).apply { state = "Accepted" }
        }
        ins.str("cardGuid") != null -> {
            val card = phoneCards[order.phone].orEmpty().firstOrNull { it.guid == ins.str("cardGuid") }
                ?: throw ApiError(404, "CARD_NOT_FOUND", "The order's phone has no card with this guid")
            val expire = checkCard(card.pan, ins.str("expire"), ins.str("cvv"))
            checkFields("INVALID_CARD", "Card data is not valid") {
                bad(expire != card.expire, "expire", "EXPIRE_MISMATCH", "Not the stored card's expiry")
            }
            new("StoredCard", card.pan, card.expire, false)
        }
        else -> digits(ins.str("pan")).let {
            new("Card", it, checkCard(it, ins.str("expire"), ins.str("cvv")), ins.str("isSaveCard") == "true")
        }
    }
    page.transactionId = payment.transactionId
    if (payment.state == "Accepted" || !needs3ds(payment.pan!!)) {
        if (payment.state != "Accepted") settle(payment, true)
        return json(obj("actionType" to "UrlRedirect", "action" to null, "status" to "Done"))
    }
    val challenge = Challenge(newId(), resultUrl!!, payment.transactionId, null).also { challenges[it.id] = it }
    return json(obj("actionType" to "UrlRedirect", "action" to "$baseUrl/3ds/${challenge.id}", "status" to "Need3Ds"))
}

/** Gives the payment the state its card decides (Declined if 3-D Secure was refused); stores a card asked to be saved. */
private fun BackendStandIn.settle(payment: Payment, confirmed: Boolean) {
    payment.state = if (confirmed) outcome(payment.pan!!) else "Declined"
    val phone = orders[payment.orderId]?.phone
    if (payment.state == "Accepted" && payment.saveCard && phone != null) saveCard(phone, payment.pan!!, payment.expire!!)
}

internal fun BackendStandIn.paymentResult(page: Page): Reply {
    val p = paymentsById[page.transactionId] ?: throw ApiError(404, "PAYMENT_NOT_FOUND", "No payment was made on this page")
    val order = orders.getValue(p.orderId)
    return json(obj(
        "transactionId" to p.transactionId, "paymentState" to p.state, "serviceKey" to order.serviceKey,
        "serviceId" to serviceIds.getOrPut(order.serviceKey) { 1000 + serviceIds.size }, "serviceDescription" to order.description,
        "categoryKey" to "merchant", "amount" to p.amount, "commission" to p.commission,
    ))
}

internal fun BackendStandIn.receipt(r: Req): Reply {
    val p = paymentsById[r.query["receiptId"]?.toIntOrNull()]?.takeIf { it.state == "Accepted" }
        ?: throw ApiError(404, "RECEIPT_NOT_FOUND", "No paid payment with this receiptId")
    val amount = r.query["amount"]?.toDoubleOrNull()
    if (amount == null || Math.abs(amount - p.amount) > 0.005) throw ApiError(400, "INVALID_AMOUNT", "The amount is not the payment's")
    val order = orders.getValue(p.orderId)
    val rows = listOf(
        "Receipt" to "${p.transactionId}", "Date" to p.paidAt.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss")),
        "Merchant" to order.serviceKey, "Order" to order.orderId, "Description" to order.description.orEmpty(),
    ) + order.additionalItems.toList() + listOf(
        "Paid with" to (p.pan?.let { "Card ${mask(it)}" } ?: "Google Pay"), "Amount" to money(p.amount),
        "Commission" to money(p.commission), "Total" to money(p.amount + p.commission), "State" to p.state,
    )
    val accept = r.header("Accept").orEmpty()
    return when {
        "text/html" in accept -> Reply(200, "text/html; charset=utf-8", receiptHtml(rows).toByteArray())
        "application/pdf" in accept -> Reply(200, "application/pdf", receiptPdf(rows))
        else -> throw ApiError(406, "NOT_ACCEPTABLE", "Accept text/html or application/pdf")
    }
}

private fun money(v: Double) = "%.2f UAH".format(Locale.ROOT, v)

internal fun BackendStandIn.threeDsPage(r: Req, id: String): Reply {
    val c = challenges[id] ?: return Reply(404, "text/html", "Unknown 3-D Secure session".toByteArray())
    if (r.method == "POST") return answerChallenge(id, "answer=confirm" in r.body.split('&'))
    r.expect("GET")
    val subject = c.transactionId?.let { paymentsById.getValue(it) }
        ?.let { "Payment of ${money(it.amount + it.commission)} with card ${mask(it.pan)}" }
        ?: "Adding card ${mask(tokenSessions.getValue(c.tokenSessionId!!).pan)}"
    return Reply(200, "text/html; charset=utf-8", threeDsHtml(subject, "/3ds/$id").toByteArray())
}

/** Records the first answer to a 3-D Secure page and redirects to the request's resultUrl. */
internal fun BackendStandIn.answerChallenge(id: String, confirm: Boolean): Reply {
    val c = challenges[id] ?: throw ApiError(404, "NOT_FOUND", "Unknown 3-D Secure session")
    if (c.confirmed == null) {
        c.confirmed = confirm
        c.transactionId?.let { settle(paymentsById.getValue(it), confirm) }
        c.tokenSessionId?.let { finishActivation(tokenSessions.getValue(it), confirm) }
    }
    val success = c.transactionId?.let { paymentsById.getValue(it).state != "Declined" }
        ?: (tokenSessions.getValue(c.tokenSessionId!!).state == "Activated")
    return Reply(302, "text/html", ByteArray(0), withSuccess(c.resultUrl, success))
}
