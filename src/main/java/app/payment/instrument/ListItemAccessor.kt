/*
 * Returns a lambda that reads instruments at the given index and then returns null; an
 * out-of-range index throws.
 */
package app.payment.instrument

fun listItemAccessor(
    instruments: List<*>
): (Int) -> Any? = { index ->
    instruments[index]
    null
}
