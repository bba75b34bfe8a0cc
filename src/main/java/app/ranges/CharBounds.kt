package app.ranges

/**
 * The bounds of a range of chars: [first] is its start and [last] its inclusive end.
 */
open class CharBounds(val first: Char, val last: Char)
