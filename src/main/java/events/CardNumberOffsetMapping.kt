package events

import androidx.compose.ui.text.input.OffsetMapping

/**
 * Offsets for a card number shown in groups of four: a space follows the 4th, 8th and 12th digit,
 * and at most sixteen digits are shown.
 */
class CardNumberOffsetMapping : OffsetMapping {
    /**
     * Offset 5 maps to 6 and 16 to 19; the cap at 13 stops a fourth space after the last group.
     */
    override fun originalToTransformed(offset: Int): Int =
        offset.coerceAtMost(16) + (offset.coerceAtMost(13) / 4)

    /**
     * Transformed 19 maps back to 16, and 5 (just past the first space) to 4.
     */
    override fun transformedToOriginal(offset: Int): Int =
        (offset - offset.coerceAtMost(15) / 5).coerceAtMost(16)
}
