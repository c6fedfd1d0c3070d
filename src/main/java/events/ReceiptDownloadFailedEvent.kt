package events

/**
 * The receipt could not be downloaded.
 */
object ReceiptDownloadFailedEvent : UiEvent()
