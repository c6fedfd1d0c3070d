/*
 * A ValidationState for rejected payment input. Every instance is equal to every other and shares
 * one fixed hash code, so a fresh instance compares equal.
 */
package app.payment

class InvalidInputError : ValidationState() {
    override fun toString(): String = "INVALID(errorType=invalid_inputs)"

    override fun hashCode(): Int = -458172111

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is InvalidInputError
    }
}
