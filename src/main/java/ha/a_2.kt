package ha

/**
 * Stands for R8's ha.a_2, a merged sentinel constant (name, ordinal, kind), as kotlinx.coroutines'
 * NO_VALUE symbol. Only the constructor is used.
 */
class a_2(@JvmField val a: String, @JvmField val b: Int, @JvmField val c: Int) {
    /**
     * The name alone, so a logged constant shows its name.
     */
    override fun toString(): String = a
}
