package events

/**
 * The neutral event: nothing is waiting to be handled.
 */
object NoEvent : UiEvent() {
    /**
     * Initial returns this same singleton, so it is identical to NoEvent.
     */
    val Initial: NoEvent get() = this
}
