/*
 * Packs several unrelated callbacks into one function object, where caseIndex picks the behaviour
 * and casts primary, secondary and tertiary to the types that case expects. The Any? entry point
 * handles back-stack entry mapping (1), lifecycle observer attachment (2) and trim results (3)
 * itself. It hands case 0 and every other index to the Throwable overload, which closes and drains
 * a channel (0), checks a sentinel (4) or runs a listener through AdState.invokeCatching.
 */
package app.flow

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.fragment.FragmentNavigator
import app.actor.AudioItemBinding
import app.audio2.AppUtils
import app.channels.ChannelHolder
import app.channels.ChannelSentinels
import app.fragment.util.Logger2
import app.state.AdState
import app.ui.callbacks.BackStackEntry
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.NavigatorProvider
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment
import java.io.File
import kotlin.coroutines.CoroutineContext

class MultiplexFunction(
    val caseIndex: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        // Each case assumes fixed types in its slots, so a mismatched value throws
        // ClassCastException at the cast.
        when (caseIndex) {
            0 -> {
                invoke(argument as Throwable?)
                return Unit
            }

            1 -> {
                val origin = argument as BackStackEntry

                val c0 = origin.destination
                val destinationEntry = c0 as? NavBackStackEntry
                // A destination that is not a NavBackStackEntry maps to null rather than throwing.
                if (destinationEntry == null) {
                    return null
                } else {
                    val nodeFiles = primary as NavigatorProvider
                    val customArgs: Bundle? = origin.arguments()
                    val nodeFun = secondary as NavGraph?
                    tertiary.let { Logger2.throwIfNotNull(it) }
                    val nodeResult = nodeFiles.navigate(destinationEntry, customArgs, nodeFun)
                    if (nodeResult == null) {
                        return null
                    } else {
                        // Reuse is decided by the navigate result: if it equals the destination,
                        // origin is returned unchanged; any other result yields a new entry built
                        // with origin's arguments.
                        return if (nodeResult == destinationEntry) {
                            origin
                        } else {
                            val cName = origin.arguments()
                            nodeFiles.state().createBackStackEntry(
                                nodeResult, nodeResult.withArguments(cName)
                            )
                        }
                    }
                }
            }

            2 -> {
                val pVal = argument as LifecycleOwner?
                val state = primary as FragmentNavigator
                val sectionsPagerAdapter = state.g
                val nodeMeta = secondary as Fragment
                var hasExactlyIndex = false
                // Looks through state.g for an element whose tag equals the fragment's tag; a
                // match means no observer is added.
                for (rChain in sectionsPagerAdapter.iterator()) {
                    val spnId = (rChain as TrialDateRange).tag
                    val thisId = nodeMeta.tag
                    if (spnId == thisId) {
                        hasExactlyIndex = true
                        break
                    }
                }
                if (pVal != null && !hasExactlyIndex) {
                    val lifecycle = (nodeMeta.viewLifecycleOwner.lifecycle) as LifecycleRegistry
                    // CREATED, STARTED and RESUMED pass this comparison; INITIALIZED and DESTROYED
                    // do not.
                    if (lifecycle.currentState >= Lifecycle.State.CREATED) {
                        val thisHasFoundValue = tertiary as BackStackEntry
                        // The observer comes from state.i applied to the back-stack entry held in
                        // tertiary.
                        val observerResult = state.i.invoke(thisHasFoundValue)
                        val castedObject = observerResult as LifecycleObserver
                        lifecycle.addObserver(castedObject)
                    }
                }
                return Unit
            }

            3 -> {
                val isSaved = argument as Boolean
                // On success both files go through AppUtils.processFile before the fragment is
                // told trimming completed; on failure only the failure callback runs.
                if (isSaved) {
                    val bytesRead = primary as File
                    val byteData = secondary as File
                    AppUtils.processFile(bytesRead)
                    AppUtils.processFile(byteData)
                    val fragment = tertiary as TrimAudioFragment
                    fragment.onTrimCompleted()
                } else {
                    Log.d("Audiotrim", "cmd3 failed")
                    val fragment = tertiary as TrimAudioFragment
                    fragment.onTrimFailed()
                }
                return Unit
            }

            else -> {
                // Indices 4 and above, and negative ones, land here; for example caseIndex 5
                // reaches the overload's last branch and runs the listener, while 4 does the
                // sentinel check.
                invoke(argument as Throwable?)
                return Unit
            }
        }
    }

    fun invoke(cause: Throwable?) {
        when (caseIndex) {
            0 -> {
                (primary as (Any?) -> Any?).invoke(cause)
                val channel = (secondary as AudioItemBinding).channel
                // Closing first stops further sends, so the loop below drains only what was
                // already buffered.
                channel.close(cause)
                while (true) {
                    val messageOrClosed: Any? = channel.tryReceive().getOrNull()
                    // tryReceive gives null once nothing is left, ending the drain; each earlier
                    // message is passed to tertiary together with the cause.
                    if (messageOrClosed == null) break
                    val block = tertiary as (Any?, Any?) -> Any?
                    block.invoke(messageOrClosed, cause)
                }
            }

            4 -> {
                // Nothing happens when primary is the sentinel; otherwise this branch ends by
                // throwing NullPointerException.
                if (primary !== ChannelSentinels.sentinel) {
                    val handler = (secondary as ChannelHolder).handler
                    tertiary.let { Logger2.throwIfNotNull(it) }
                    throw NullPointerException()
                }
            }

            else -> {
                val listener = primary as (Any?) -> Any?
                val context = tertiary as CoroutineContext
                // The listener gets the value in secondary; only a non-null result is passed on
                // together with the context.
                val dispatcher = AdState.invokeCatching(
                    listener,
                    secondary,
                    null
                )
                if (dispatcher != null) {
                    com.bumptech.glide.d_2.C(context, dispatcher)
                }
            }
        }
    }
}
