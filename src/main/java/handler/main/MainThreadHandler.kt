/*
 * Creates Handlers whose messages are marked asynchronous, so a looper's sync barriers don't hold
 * them back, and wraps one on the main looper as a coroutine dispatcher.
 */
package handler.main

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Built once when the object initialises; any Throwable leaves it null instead of failing that
     * initialisation.
     */
    private val instance = try {
        createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    } catch (t: Throwable) {
        null
    }

    /**
     * Creates an asynchronous [Handler] for [looper], using [android.os.Handler.createAsync] on API 28+.
     */
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else try {
            // Before API 28, reflection reaches the three-argument constructor, whose final true
            // marks every message as asynchronous.
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            ).newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Only a missing constructor is caught; the fallback Handler is synchronous.
            Handler(looper)
        }
    }
}
