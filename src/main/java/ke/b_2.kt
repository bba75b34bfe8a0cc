package ke

/**
 * Stands for R8's ke.b_2, a merged holder; only the constructor with its case number is used.
 */
class b_2(@JvmField val a: Int)
