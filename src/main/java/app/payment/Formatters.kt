/*
 * Formats phone numbers and money amounts as strings. normalizePhone strips separators and a
 * leading 380 to leave at most nine local digits. formatPhone puts 380 back and groups the digits
 * with spaces. formatMoney adds an optional currency suffix to the grouped, two-decimal text from
 * formatMoneyValue.
 */
package app.payment

import androidx.compose.ui.text.AnnotatedString
import kotlin.math.round

object Formatters {
fun normalizePhone(raw: String?): String {
    if (raw == null) return ""
    val value = raw
        .replace("+", "")
        .replace(" ", "")
        .replace("-", "")
        .replace(".", "")
    // Only a leading "380" counts as the country code, and replaceFirst removes that occurrence.
    // Other characters, such as letters or parentheses, are kept, and anything past nine
    // characters is cut off. For example, "+380 50-123-45-67" becomes "501234567".
    val prefix = if (value.startsWith("380")) "380" else ""

    val fin = value.replaceFirst(prefix, "")
    if (fin.length > 9) {
        return fin.take(9)
    }
    return fin
}

fun formatPhone(raw: String?): String {
    if (raw == null) return ""
    var phoneNumber = "380${normalizePhone(raw)}"
    // The range 0..11 keeps twelve characters: "380" plus nine local digits.
    if (phoneNumber.length >= 12) {
        phoneNumber = phoneNumber.substring(0..11)
    }
    val builder = AnnotatedString.Builder()
    for (i in phoneNumber.indices) {
        if (i == 0) builder.append("+")
        builder.append(phoneNumber[i])
        // Spaces after indices 2, 4, 7 and 9 turn "380501234567" into "+380 50 123 45 67".
        if (i == 2 || i == 4 || i == 7 || i == 9) builder.append(" ")
    }
    return builder.toAnnotatedString().text
}

fun formatMoney(amount: Double?, currencySign: Boolean, grn: Boolean, defValue: String): String {
    if (amount != null) {
        var formatted = formatMoneyValue(amount)
        // When currencySign is true, grn is ignored.
        if (currencySign) formatted += " ₴" else if (grn) formatted += " грн"
        return formatted
    }
    return defValue
}

fun formatMoney(amount: Double?): String {
    return formatMoney(amount, false, false, "0.00")
}

fun formatMoneyValue(amount: Double): String {
    // Rounds to cents, e.g. 1234567.891 becomes "1 234 567.89", and 5.5 becomes "5.50".
    // toPlainString keeps amounts of ten million and more out of exponent form.
    val parts = (round(amount * 100) / 100).toBigDecimal().toPlainString().split(".")

    // The digits are reversed, chunked by three and reversed back, so thousands are grouped from
    // the right and "1234567" becomes "1 234 567".
    val integer = parts[0]
        .reversed()
        .chunked(3)
        .joinToString(" ")
        .reversed()

    // A one-digit fraction such as "5" is padded to "50", and a missing fraction becomes "00".
    val fraction = parts.getOrNull(1)?.padEnd(2, '0') ?: "00"
    return "$integer.$fraction"
}
}
