package dispatchers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** The main dispatcher, as the minifier read it from MainDispatcherLoader.dispatcher. */
object AppDispatchers {
    @JvmField
    val main: MainCoroutineDispatcher = Dispatchers.Main

    /**
     * The same dispatcher as main; both are read once when the object loads.
     */
    @JvmField
    val dispatcher: MainCoroutineDispatcher = Dispatchers.Main
}
