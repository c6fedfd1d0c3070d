/*
 * Treats its numeric argument as a list index and returns the mapped element.
 */
package app.cards2

class IndexedListMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) :
    (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // A non-Number argument throws ClassCastException; 2.9 truncates to index 2.
        val index = (p1 as Number).toInt()

        return mapper(items[index])
    }
}
