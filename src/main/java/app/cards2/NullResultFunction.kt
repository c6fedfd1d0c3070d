/*
 * A singleton function that ignores its argument and always returns null.
 */
package app.cards2

object NullResultFunction : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return null
    }
}
