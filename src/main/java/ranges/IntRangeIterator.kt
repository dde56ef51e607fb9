/*
 * Walks from first toward last by step and yields last as the final value.
 */
package ranges

class IntRangeIterator(
    first: Int,
    private val last: Int,
    private val step: Int
) : IntIterator() {
    /**
     * If first is already past last in the step's direction, iteration is empty and next holds
     * last.
     */
    private var hasMore = if (step > 0) first <= last else first >= last
    private var next: Int = if(hasMore)first else last

    override fun hasNext(): Boolean {
        return hasMore
    }

    /**
     * For example, first 0, last 4 and step 2 yield 0, 2, 4. Reaching last clears hasMore, and one
     * more call throws NoSuchElementException.
     */
    override fun nextInt(): Int {
        val value = next
        if (value == last) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            next += step
        }
        return value
    }
}
