package app.ranges

public class CharRange(start: Char, endInclusive: Char) : CharBounds(start, endInclusive) {

    /** Checks this range contains the specified [value]. */
    operator fun contains(value: Char): Boolean = first <= value && value <= last

    /**
     * All empty ranges are equal whatever their bounds.
     */
    override fun equals(other: Any?): Boolean =
        other is CharRange && (first > last && other.first > other.last ||
                first == other.first && last == other.last)

    /**
     * Empty ranges share hash -1, keeping hashCode consistent with equals.
     */
    override fun hashCode(): Int =
        if (first > last) -1 else (31 * first.code + last.code)

    override fun toString(): String = "$first..$last"

    /**
     * EMPTY has first 1 above last 0.
     */
    companion object {
        /** An empty range of values of type Char. */
        public val EMPTY: CharRange = CharRange(1.toChar(), 0.toChar())
    }
}
