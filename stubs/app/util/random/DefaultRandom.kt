package app.util.random

/** Stand-in for kotlin.random's seeded default generator, over java.util.Random. */
class DefaultRandom(seed: Int) : RandomBase() {
    private val random = java.util.Random(seed.toLong())

    override fun nextInt32(): Int = random.nextInt()

    override fun nextRawLong(): Long = random.nextLong()

    override fun nextBits(bits: Int): Int = random.nextInt().ushr(32 - bits) and (-bits).shr(31)
}
