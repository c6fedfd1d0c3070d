package events

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

/**
 * Hands pasted text to the card number field with the separators dropped, so a copied
 * "4111 1111 1111 1111" pastes as digits.
 */
class ClipboardHolder(private val clipboardManager: ClipboardManager) : ClipboardManager by clipboardManager {
    /**
     * Only digits and '*' survive, so "4111-1111" pastes as "41111111"; an empty clipboard stays
     * null.
     */
    override fun getText(): AnnotatedString? =
        clipboardManager.getText()?.let { AnnotatedString(it.text.filter { char -> char.isDigit() || char == '*' }) }
}
