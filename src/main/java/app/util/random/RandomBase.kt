/*
 * Provides the range logic shared by random sources, built on subclasses' raw 32-bit, 64-bit and
 * n-bit draws. The companion picks one platform-backed provider when the class loads.
 */
package app.util.random

import app.platform.PlatformVersion
import app.util.platform.PlatformRandom

abstract class RandomBase {
    abstract fun nextInt32(): Int

    abstract fun nextRawLong(): Long

    /**
     * Returns a value in [lower, upper); a range where upper is at most lower throws.
     */
    open fun nextLongInRange(lower: Long, upper: Long): Long =
        if (upper > lower) {
            val rangeExtent = upper - lower
            if (rangeExtent > 0) {
                when {
                    (-rangeExtent) and rangeExtent == rangeExtent -> {
                        // rangeExtent is a power of 2
                        val loBits = rangeExtent.toInt()
                        val hiBits = (rangeExtent ushr 32).toInt()
                        val offset = when {
                            // When the extent is below 2^32, nextBits takes k bits where the
                            // extent is 2^k. For example, 8 has 28 leading zeros, and 31 - 28 = 3
                            // bits gives 0..7.
                            loBits != 0 -> (nextBits(31 - loBits.countLeadingZeroBits()).toLong() and 0xffffffffL)
                            (hiBits != 1) -> ((nextBits(31 - hiBits.countLeadingZeroBits()).toLong() shl 32)
                                .plus(nextInt32().toLong() and 0xffffffffL))
                            else -> (nextInt32().toLong() and 0xffffffffL)
                        }
                        lower + offset
                    }
                    else -> { // rejection sampling
                        val randomValue: Long = run {
                            var bits: Long
                            var value: Long
                            do {
                                // ushr 1 keeps the draw non-negative, so the remainder is never
                                // negative.
                                bits = nextRawLong() ushr 1
                                value = bits % rangeExtent
                            } while (bits - value + rangeExtent.dec() < 0)
                            value
                        }
                        lower + randomValue
                    }
                }
            } else {
                // the range does not fit in a Long, so draw until a value lands inside it
                var value: Long
                do {
                    value = nextRawLong()
                } while (!(lower <= value && value < upper))
                value
            }
        } else {
            throw IllegalArgumentException("Random range is empty: [$lower, $upper).")
        }

    abstract fun nextBits(bits: Int): Int

    companion object {
        val defaultInstance: DefaultRandom = DefaultRandom(0)

        // platform source when the SDK level is unknown or at least 34, thread-local one otherwise
        val platformRandom: RandomProvider = if (PlatformVersion.sdkInt.let { it == null || it >= 34 }) {
            // Chosen once at class initialization and shared by all callers.
            PlatformRandom()
        } else {
            ThreadLocalRandom()
        }
    }
}
