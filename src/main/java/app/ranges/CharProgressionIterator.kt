/*
 * Walks char codes from start by step in either direction and stops on the last code the step
 * actually reaches.
 */
package app.ranges

class CharProgressionIterator(start: Char, endInclusive: Char, private val step: Int) : CharIterator() {
    private val last: Char = lastElement(start.code, endInclusive.code, step).toChar()
    private var more = if (step > 0) start <= endInclusive else start >= endInclusive
    /**
     * When the range is empty, next equals last and more is false, so the first nextChar call
     * throws.
     */
    private var next = if (more) start.code else endInclusive.code

    override fun hasNext(): Boolean = more

    override fun nextChar(): Char {
        val value = next
        if (value == last.code) {
            if (!more) throw kotlin.NoSuchElementException()
            more = false
        } else {
            next = value + step
        }
        return value.toChar()
    }

    private fun lastElement(start: Int, end: Int, step: Int): Int = when {
        // For example, 'a' (97) to 'e' (101) with step 3 gives 101 - 4 % 3 = 100, so the walk
        // yields 97 and then 100.
        step > 0 -> if (start >= end) end else end - (end - start) % step
        step < 0 -> if (start <= end) end else end + (start - end) % (-step)
        else -> end
    }
}
