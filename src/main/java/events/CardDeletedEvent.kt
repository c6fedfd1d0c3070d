/*
 * A UI event with no payload: data is always null, so every instance is equal, hashes the same and
 * prints the same text.
 */
package events

class CardDeletedEvent : UiEvent() {
    val data: Any? = null

    override fun toString(): String = "Custom(type=CardDeleted, data=$data)"

    // 1447818839 is "CardDeleted".hashCode() * 31
    override fun hashCode(): Int = 1447818839 + (data?.hashCode() ?: 0)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardDeletedEvent) return false
        return data == other.data
    }
}
