package app.pininput

class IndexedListAccessor(val items: List<Any>) : (Any) -> Any? {
    // Reads the item at the given index; the lambda itself always yields null
    override fun invoke(index: Any): Any? {
        // A non-Number index throws ClassCastException, and 2.7 reads item 2.
        items[(index as Number).toInt()]
        return null
    }
}
