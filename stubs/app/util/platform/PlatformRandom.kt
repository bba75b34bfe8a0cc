package app.util.platform

import app.util.random.RandomProvider

/** Stand-in for kotlin.random's platform source on newer SDKs: the JDK's ThreadLocalRandom. */
class PlatformRandom : RandomProvider() {
    override fun provideRandom(): java.util.Random = java.util.concurrent.ThreadLocalRandom.current()
}
