/*
 * Card and phone helpers with no state of their own: digit checks, hex colour parsing into Compose
 * colours, masking card numbers, reformatting expiry strings, picking a payment-system logo and
 * guessing the card brand from its leading digits. Each function works on its own.
 * PaymentValidator imports the shared allowedCodes table and isDigitsOnly.
 */
package app.payment

import androidx.compose.ui.graphics.Color
import easypay.resources.DrawableResources
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.DrawableResource

object CardUtils {
// Accepted leading two digits of a normalized phone number.
val allowedCodes = arrayOf(39, 50, 63, 66, 67, 68, 73, 91, 92, 93, 94, 95, 96, 97, 98, 99)

internal fun isDigitsOnly(text: CharSequence): Boolean {
    // Empty text returns false, so an empty string never counts as a number.
    return text.isNotEmpty()
            && text.all { char ->
        char in '0'..'9'
    }
}

internal val cardNumberPattern = Regex("\\b\\d{16}\\b")

internal fun parseHexColor(hex: String): Int {
    val raw = hex.removePrefix("#")

    // A six-digit colour gets an opaque alpha prefix, so "#336699" becomes "FF336699". Any length
    // other than six or eight throws.
    val clean = when (raw.length) {
        6 -> "FF$raw"
        8 -> raw
        else -> throw IllegalArgumentException("Invalid color format: $hex")
    }

    // The value is parsed as a Long because eight hex digits can exceed the Int range. toInt keeps
    // the low 32 bits, so the packed ARGB value may be a negative Int.
    return clean.toLong(16).toInt()
}

internal fun String.toColorOrNull(): Color? =
    try {
        Color(parseHexColor(this))
    } catch (_: Exception) {
        null
    }

fun formatCardNumber(pan: String?): String {
    // A null number is replaced by sixteen zeros, which prints as "0000  00••  ••••  0000".
    var pan = pan ?: "0000000000000000"
    val masked = mutableListOf("••••", "••••", "••••", "••••")
    // Any length other than 16 leaves all four groups as dots. A 16-digit number such as
    // "4111111111111111" ends up as "4111  11••  ••••  1111", with two spaces between groups.
    if (pan.length == 16) {
        masked[0] = pan.substring(0, 4)
        masked[1] = pan.substring(4, 8)
        masked[2] = pan.substring(8, 12)
        masked[3] = pan.substring(12, 16)
    }
    masked[1] = masked[1].take(2) + "••"
    masked[2] = "••••"

    return masked.joinToString("  ")
}

internal fun formatExpiry(expire: String): String {
    try {
        // Only the four-character MMYY form is accepted. Building a LocalDate checks the month, so
        // "0727" becomes "07/27", while "1327" throws and is returned unchanged.
        if (expire.length != 4) throw IllegalArgumentException("Invalid expiry format")

        val month = expire.substring(0, 2).toInt()
        val year = ("20" + expire.substring(2, 4)).toInt()

        val date = LocalDate(year, month, 1)

        return "${
            date.monthNumber.toString().padStart(2, '0')
        }/${date.year.toString().takeLast(2)}"
    } catch (_: Exception) {
        return expire
    }
}

internal fun cardLogo(type: String): DrawableResource? {
    // "MAESTRO" maps to the Mastercard image, and any unknown name gives null.
    val logo = when (type) {
        "VISA" -> DrawableResources.paymentSystemVisa.value
        "MASTERCARD" -> DrawableResources.paymentSystemMastercard.value
        "MAESTRO" -> DrawableResources.paymentSystemMastercard.value
        else -> null
    }

    return logo
}

internal fun detectCardType(pan: String?): String {
    val pan = pan ?: return "Unknown"

    // matches needs the whole six-character bin to fit. Visa is "4" plus five digits and
    // Mastercard is 51–55 plus four digits, so a number starting with 2 or shorter than six digits
    // gives "Unknown".
    val bin = pan.take(6)

    val visaRegex = Regex("^4\\d{5}")
    val mastercardRegex = Regex("^5[1-5]\\d{4}")

    return when {
        visaRegex.matches(bin) -> "VISA"
        mastercardRegex.matches(bin) -> "MASTERCARD"
        else -> "Unknown"
    }
}
}
