package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The NavController of a fragment's navigation host, under the names the screens call it by. */
object NavigationHelper {
    /**
     * The five lookups below are interchangeable; each throws when the fragment is not inside a
     * navigation host.
     */
    @JvmStatic
    fun navController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic
    fun navControllerOf(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic
    fun getNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic
    fun findController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    /** The executors' failure log (the library dispatch's background work). */
    @JvmStatic
    fun log(tag: String, message: String, error: Throwable?) {
        // error may be null; the message is then logged without a stack trace.
        android.util.Log.e(tag, message, error)
    }
}
