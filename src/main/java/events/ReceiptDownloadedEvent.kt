/*
 * A UI event carrying the file name of a downloaded receipt.
 */
package events

data class ReceiptDownloadedEvent(val fileName: String) : UiEvent() {
    override fun toString(): String = "ReceiptDownloaded(fileName=$fileName)"
}
