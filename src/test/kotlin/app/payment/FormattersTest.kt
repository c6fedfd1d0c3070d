/*
 * Checks that an eight-digit amount is grouped by spaces and keeps two decimals.
 */
package app.payment

import org.junit.Assert.assertEquals
import org.junit.Test

class FormattersTest {
    @Test
    fun moneyOfTenMillionAndMoreIsWrittenInFull() {
        assertEquals("12 345 678.90", Formatters.formatMoneyValue(12345678.9))
    }
}
