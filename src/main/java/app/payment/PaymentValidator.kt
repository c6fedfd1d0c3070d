/*
 * Checks a PaymentInstrument according to its type. A card needs a 16-digit Luhn-valid number, a
 * four-character expiry and a three-digit CVV. The three mobile-money types need a nine-digit
 * local phone whose first two digits appear in CardUtils.allowedCodes. Any failure returns a new
 * InvalidInputError, and other instrument types pass unchecked as ValidState.INSTANCE.
 */
package app.payment

import app.payment.CardUtils.allowedCodes
import app.payment.CardUtils.isDigitsOnly
import app.payment.Formatters.normalizePhone
import payment.PaymentInstrument

object PaymentValidator {
fun validatePayment(instrument: PaymentInstrument?): ValidationState {
    if (instrument === null) return InvalidInputError()

    when (instrument.instrumentType) {
        "Card" -> {
            // Missing card fields become empty strings, which then fail their checks.
            val pan = instrument.pan ?: ""
            val panValid = isLuhnValid(pan)

            val expire = instrument.expireDate ?: ""
            val expireValid = isValidExpiry(expire)

            val cvv = instrument.cvv ?: ""
            // Exactly three digits are required, so four-digit codes are rejected.
            val cvvValid = cvv.matches(Regex("^[0-9]{3}$"))

            if (!panValid || !expireValid || !cvvValid) {
                return InvalidInputError()
            }
        }

        "VodafoneMoney",
        "KSMoney",
        "LifeMoney",
        -> {
            val p = normalizePhone(instrument.phone.toString())
            // The length and digit checks come first, so thanks to short-circuiting
            // take(2).toInt() only ever sees digits. "+380 67 123 45 67" normalizes to
            // "671234567", and its code 67 is allowed.
            if (p.length != 9 || !isDigitsOnly(p) || !allowedCodes.contains(p.take(2).toInt())) {
                return InvalidInputError()
            }
        }
    }

    return ValidState.INSTANCE
}

fun normalizeValue(text: String): String {
    return text.filter { it.isDigit() }
}

fun isLuhnValid(cardNumber: String?): Boolean {
    if (cardNumber == null) return false

    // Non-digits are dropped first, so "4111 1111 1111 1111" counts as sixteen digits.
    val value = normalizeValue(cardNumber)
    if (value.length != 16) return false
    if (value.isEmpty()) return false
    try {
        val checksum = luhnChecksum(value)
        return checksum % 10 == 0
    } catch (_: Exception) {
        return false
    }
}

fun isValidExpiry(expiry: String): Boolean {
    // Only the count of kept characters decides the result. "12/27" passes once the slash is
    // removed, while "12.27" keeps its dot and fails with five characters.
    val value = expiry.replace("[^\\d.]".toRegex(), "")
    return value.length == 4
}

/**
 * Luhn sum: from the right, every second digit is doubled (a result above 9 loses 9).
 */
internal fun luhnChecksum(value: String): Int =
    value.mapIndexed { pos, char ->
        (LuhnUtils.toDigit(char, pos) * LuhnUtils.weights[(value.length - pos) % 2]).let { if (it > 9) it - 9 else it }
    }.sum()
}
