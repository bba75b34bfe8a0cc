/*
 * Collects stateless helpers: tables that turn integer codes into names, a visibility switch for
 * fragment views, arithmetic one-liners, StringBuilder assembly with debug logging, and
 * activity-scoped ViewModel lookups. The only things mutated are the Views and StringBuilders
 * passed in. The tables overlap: applyVisibilityChange uses the codes that describeVisibility
 * names, and describeWorkStatus and describeWorkInfoState share one table but differ on unknown
 * input.
 */
package app.fragment.util

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.util.Collections
import java.util.HashMap

object Logger2 {
    /**
     * Codes 1 to 8 are named. Any other value, including 0, returns the text "null" rather than a
     * null reference, as the next five tables also do.
     */
    fun describeSide(side: Int): String = when (side) {
        1    -> "UNKNOWN"
        2    -> "HORIZONTAL_DIMENSION"
        3    -> "VERTICAL_DIMENSION"
        4    -> "LEFT"
        5    -> "RIGHT"
        6    -> "TOP"
        7    -> "BOTTOM"
        8    -> "BASELINE"
        else -> "null"
    }

    fun describeQueueState(state: Int): String = when (state) {
        1    -> "IDLE"
        2    -> "QUEUING"
        3    -> "QUEUED"
        4    -> "RUNNING"
        else -> "null"
    }

    fun describeChangeType(changeType: Int): String = when (changeType) {
        1    -> "NONE"
        2    -> "ADDING"
        3    -> "REMOVING"
        else -> "null"
    }

    fun describeVisibility(visibility: Int): String = when (visibility) {
        1    -> "REMOVED"
        2    -> "VISIBLE"
        3    -> "GONE"
        4    -> "INVISIBLE"
        else -> "null"
    }

    fun describeNetworkType(networkType: Int): String = when (networkType) {
        1    -> "NOT_REQUIRED"
        2    -> "CONNECTED"
        3    -> "UNMETERED"
        4    -> "NOT_ROAMING"
        5    -> "METERED"
        6    -> "TEMPORARILY_UNMETERED"
        else -> "null"
    }

    fun describeWorkStatus(status: Int): String = when (status) {
        1    -> "ENQUEUED"
        2    -> "RUNNING"
        3    -> "SUCCEEDED"
        4    -> "FAILED"
        5    -> "BLOCKED"
        6    -> "CANCELLED"
        else -> "null"
    }

    fun applyVisibilityChange(
        changeType : Int,
        view       : View,
    ) {
        // The codes match describeVisibility: 2, 3 and 4 set VISIBLE, GONE and INVISIBLE, and 1
        // detaches the view. A value of 0 throws NullPointerException, and any other value leaves
        // the view untouched.
        when (changeType) {
            2    -> {
                // The verbose log is written only when FragmentManager has verbose logging
                // enabled. The visibility change happens either way.
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to VISIBLE")
                view.visibility = View.VISIBLE
            }

            3    -> {
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to GONE")
                view.visibility = View.GONE
            }

            4    -> {
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to INVISIBLE")
                view.visibility = View.INVISIBLE
            }

            1    -> {
                val viewParent = view.parent
                // A view whose parent is missing or is not a ViewGroup stays where it is, and
                // nothing is logged.
                val avoid = viewParent as? ViewGroup
                if (avoid != null) {
                    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) Log.v("FragmentManager", "SpecialEffectsController: Removing view $view from container $avoid")
                    avoid.removeView(view)
                }
            }

            0    -> throw NullPointerException()
        }
    }

    /**
     * Read against describeWorkStatus, codes 3, 4 and 6 are SUCCEEDED, FAILED and CANCELLED. Every
     * other code, 0 included, is not final.
     */
    fun isFinalState(state: Int): Boolean =
        state == 3 || state == 4 || state == 6

    /**
     * Example: fraction 0.75, startValue 0.5, delta 2 and offset 10 give 0.25 times 2 plus 10,
     * which is 10.5.
     */
    fun interpolate(
        fraction   : Float,
        startValue : Float,
        delta      : Float,
        offset     : Float,
    ): Float =
        (fraction - startValue) * delta + offset

    fun sumOfFour(
        a    : Int,
        b    : Int,
        c    : Int,
        d    : Int,
    ): Int =
        a + b + c + d

    /**
     * The second argument is ignored. The factory comes from the host activity, so requireActivity
     * throws IllegalStateException for a fragment that is not attached.
     */
    fun requireViewModelFactory(
        fragment : Fragment,
        unused   : String,
    ): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory

    /**
     * As above, the store is the activity's, so ViewModels kept in it are shared with other
     * fragments that use that activity's store.
     */
    fun requireViewModelStore(
        fragment : Fragment,
        unused   : String,
    ): ViewModelStore =
        fragment.requireActivity().viewModelStore

    /**
     * Example: ("id=", 5, ";") gives "id=5;". The concat helpers below chain their arguments the
     * same way, each into a new builder.
     */
    fun concatIntBetween(
        prefix : String,
        value  : Int,
        suffix : String,
    ): String =
        StringBuilder(prefix).append(value).append(suffix).toString()

    fun concatTwoInts(
        prefix : String,
        left   : Int,
        mid    : String,
        right  : Int,
    ): String =
        StringBuilder(prefix).append(left).append(mid).append(right).toString()

    fun concatFragment(
        prefix   : String,
        fragment : Fragment,
        suffix   : String,
    ): String =
        StringBuilder(prefix).append(fragment).append(suffix).toString()

    fun concatPair(
        a : String,
        b : String,
    ): String =
        StringBuilder(a).append(b).toString()

    fun concatTriple(
        a : String,
        b : String,
        c : String,
    ): String =
        StringBuilder(a).append(b).append(c).toString()

    fun concatFive(
        a : String,
        b : String,
        c : String,
        d : String,
        e : String,
    ): String =
        StringBuilder(a).append(b).append(c).append(d).append(e).toString()

    /**
     * This helper and the next three append to the caller's builder, which keeps the added text.
     * They return the builder's whole content, so a builder holding "n=" given 3 and ';' returns
     * "n=3;".
     */
    fun appendIntAndChar(builder: StringBuilder, value: Int, suffix: Char): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendLongAndString(builder: StringBuilder, value: Long, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendPair(builder: StringBuilder, a: String, b: String): String {
        builder.append(a)
        builder.append(b)
        return builder.toString()
    }

    fun appendTriple(builder: StringBuilder, a: String, b: String, c: String): String {
        builder.append(a)
        builder.append(b)
        builder.append(c)
        return builder.toString()
    }

    fun appendQuad(builder: StringBuilder, a: String, b: String, c: String, d: String): String {
        builder.append(a)
        builder.append(b)
        builder.append(c)
        builder.append(d)
        return builder.toString()
    }

    fun buildWithInts(
        prefix : String,
        left   : Int,
        mid    : String,
        right  : Int,
        suffix : String,
    ): StringBuilder =
        StringBuilder(prefix).append(left).append(mid).append(right).append(suffix)

    /**
     * The message stays appended to the caller's builder after logging. The returned builder is a
     * new one that starts with clear.
     */
    fun logAndReset(
        builder : StringBuilder,
        message : String,
        tag     : String,
        clear   : String,
    ): StringBuilder {
        builder.append(message)
        Log.d(tag, builder.toString())
        return StringBuilder(clear)
    }

    /**
     * Each single call on the returned map is synchronized on the map, but iterating it still
     * needs the caller to hold the map's lock.
     */
    fun newSynchronizedMap(): MutableMap<Any, Any> =
        Collections.synchronizedMap(HashMap())

    @JvmStatic
    fun throwIfNotNull(value: Any?) {
        // Any non-null value throws ClassCastException; only null returns normally.
        if (value != null) throw ClassCastException()
    }

    fun logError(
        prefix : String,
        suffix : String,
        tag    : String,
    ) {
        Log.d(tag, StringBuilder(prefix).append(suffix).toString())
    }

    /**
     * The builder keeps the appended value after logging, so repeated calls accumulate in the
     * logged text.
     */
    fun appendAndLog(builder: StringBuilder, value: Int, tag: String) {
        builder.append(value)
        Log.d(tag, builder.toString())
    }

    fun appendFourParts(
        builder : StringBuilder,
        a       : Int,
        b       : String,
        c       : Int,
        d       : String,
    ) {
        builder.append(a); builder.append(b); builder.append(c); builder.append(d)
    }

    /**
     * Multiplication happens before integer division: value 7, scale 3, divisor 2 and offset 1
     * give 21 / 2 = 10, then 11. A divisor of 0 throws ArithmeticException.
     */
    fun scaleAndOffset(
        value  : Int,
        scale  : Int,
        divisor: Int,
        offset : Int,
    ): Int =
        value * scale / divisor + offset

    /**
     * Uses the same table as describeWorkStatus, but a code outside 1 to 6 throws
     * NullPointerException instead of returning "null".
     */
    fun describeWorkInfoState(state: Int): String = when (state) {
        1    -> "ENQUEUED"
        2    -> "RUNNING"
        3    -> "SUCCEEDED"
        4    -> "FAILED"
        5    -> "BLOCKED"
        6    -> "CANCELLED"
        else -> throw NullPointerException()
    }
}
