package events

/**
 * The neutral event: nothing is waiting to be handled.
 */
object CardOperationStep : OffsetMappingBase() {
    val Initial: CardOperationStep get() = this
}
