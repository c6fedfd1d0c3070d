/*
 * Turns a raw create-order response into CreateOrderResponse by rebuilding the nested banking
 * details and a flat, ordered list of payment instruments. Instrument types are kept only if they
 * have user instruments and are a card type or the one accepted wallet type. Kept types are then
 * sorted by PaymentInstrumentTypeComparator. For each type, its valid stored cards come first as
 * "StoredCard" entries, then its own user instruments sorted by UserPaymentInstrumentComparator.
 * Commission and amount limits fall back to fixed defaults when the raw values are null.
 */
package comparators

import app.payment.CardTypeNames
import payment.CreateOrderResponse
import payment.PaymentInstrument
import ua.bridera.sdk.data.model.createOrder.CreateOrderResponseRaw
import ua.bridera.sdk.data.model.createOrder.PaymentInstrumentTypeRaw
import ua.bridera.sdk.data.model.createOrder.StoredCard
import ua.bridera.sdk.domain.model.createOrder.Bank
import ua.bridera.sdk.domain.model.createOrder.BankingDetails
import ua.bridera.sdk.domain.model.createOrder.Narrative
import ua.bridera.sdk.domain.model.createOrder.Payee
import ua.bridera.sdk.domain.model.createOrder.Payer

fun CreateOrderResponseRaw.toCreateOrderResult(googlePayEnabled: Boolean, applePayData: String?): CreateOrderResponse {
    // Each nested level stays null when its raw counterpart is null, so a payee without a bank
    // yields a Payee whose bank is null.
    val bankingDetails = this.bankingDetails?.let { bankingDetails ->
        BankingDetails(
            payee = bankingDetails.payee?.let { payee ->
                Payee(
                    payee.id,
                    payee.name,
                    payee.bank?.let { bank -> Bank(bank.account, bank.mfo, bank.name) },
                )
            },
            payer = bankingDetails.payer?.let { payer -> Payer(payer.name) },
            narrative = bankingDetails.narrative?.let { narrative -> Narrative(narrative.name) },
        )
    }
    // A null paymentInstrumentsTypes gives a null instrument list, while input that is fully
    // filtered out gives an empty list.
    val paymentInstruments = this.paymentInstrumentsTypes?.let { types ->
        val list = mutableListOf<PaymentInstrument>()
        val userInstruments = mutableListOf<PaymentInstrumentTypeRaw>()
        for (type in types) {
            if (type.userPaymentInstruments.isEmpty()) {
                continue
            }
            // At most one wallet string is accepted. When googlePayEnabled is true, "GooglePay" is
            // kept and an "ApplePay" type is dropped even if applePayData is set. "ApplePay" is
            // kept only when googlePayEnabled is false and applePayData is non-null.
            if (type.instrumentType !in CardTypeNames.names && type.instrumentType != if (googlePayEnabled) {
                    "GooglePay"
                } else if (applePayData != null) {
                    "ApplePay"
                } else {
                    "unsupported"
                }
            ) {
                continue
            }
            userInstruments.add(type)
        }
        for (userTypedInstruments in userInstruments.sortedWith(PaymentInstrumentTypeComparator())) {
            userTypedInstruments.storedCards?.let { storedCards ->
                val cards = mutableListOf<StoredCard?>()
                storedCards.forEach {
                    // A stored card is kept only if both cardPan and cardGuid are non-null and
                    // non-empty.
                    if (it?.cardPan?.isNotEmpty() != true || it.cardGuid?.isNotEmpty() != true) return@forEach
                    cards.add(it)
                }
                cards.forEach {
                    // Every stored card of a type borrows the id and commission of that type's
                    // first user instrument, and no entry is added when that instrument or its id
                    // is absent.
                    val instrument = userTypedInstruments.userPaymentInstruments.firstOrNull()
                    list.add(
                        PaymentInstrument(
                            instrumentId = instrument?.instrumentId ?: return@forEach,
                            instrumentType = "StoredCard",
                            instrumentValue = null,
                            alias = null,
                            commission = instrument.commission ?: 0.0,
                            amountMax = userTypedInstruments.amountMax ?: 24999.0,
                            amountMin = userTypedInstruments.amountMin ?: 0.01,
                            cardGuid = it?.cardGuid,
                            pan = it?.cardPan,
                            expireDate = it?.cardExpire,
                            publicKey = null,
                            appleMerchantId = null,
                        ),
                    )
                }
            }
            list.addAll(
                userTypedInstruments.userPaymentInstruments.sortedWith(UserPaymentInstrumentComparator())
                    .map {
                        // appleMerchantId carries applePayData only for the "ApplePay" type and is
                        // null for every other type.
                        PaymentInstrument(
                            instrumentId = it.instrumentId,
                            instrumentType = it.instrumentType,
                            instrumentValue = it.instrumentValue,
                            alias = it.alias,
                            commission = it.commission ?: 0.0,
                            amountMax = userTypedInstruments.amountMax ?: 24999.0,
                            amountMin = userTypedInstruments.amountMin ?: 0.01,
                            cardGuid = null,
                            pan = null,
                            expireDate = null,
                            publicKey = it.additionalParams?.publicKey,
                            appleMerchantId = applePayData.takeIf { userTypedInstruments.instrumentType == "ApplePay" },
                        )
                    },
            )
        }
        list
    }
    // The amount, the amount limits, actionType and transactionId are passed through unchanged
    // from the raw response.
    return CreateOrderResponse(
        bankingDetails,
        amount,
        amountMin,
        amountMax,
        paymentInstruments,
        actionType,
        transactionId,
    )
}
