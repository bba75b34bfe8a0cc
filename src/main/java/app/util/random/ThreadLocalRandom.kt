package app.util.random

import app.support.IndexedThreadLocal
import java.util.Random

/**
 * Returns the java.util.Random held by an IndexedThreadLocal, casting the stored value on each
 * call.
 */
internal class ThreadLocalRandom : RandomProvider() {

    private val threadLocalRandom = IndexedThreadLocal(4)

    override fun provideRandom(): Random {
        return threadLocalRandom.get() as Random
    }
}
