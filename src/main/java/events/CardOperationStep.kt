package events

/**
 * The neutral event: nothing is waiting to be handled.
 */
object CardOperationStep : UiEvent() {
    val Initial: CardOperationStep get() = this
}
