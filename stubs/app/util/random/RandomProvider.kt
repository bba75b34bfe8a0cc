package app.util.random

/** Stand-in for kotlin.random's platform source: hands out a java.util.Random. */
abstract class RandomProvider {
    abstract fun provideRandom(): java.util.Random
}
