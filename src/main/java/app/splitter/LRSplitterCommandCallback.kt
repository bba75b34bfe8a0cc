/*
 * Completion callback for one of two split commands, chosen by caseIndex. On success it copies
 * that side's output path into its stream path and prints the space-joined command arguments. On
 * failure it logs and calls startSplitCoroutine. Of the two success paths, only the right side
 * calls startSplitCoroutine, dispatched to the main thread; the left side's success path does not
 * call it.
 */
package app.splitter

import android.util.Log
import com.example.audioeditor.ui.fragments.home.l_r_splitter.LRSplitterFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

    internal class LRSplitterCommandCallback(
        private val fragment: LRSplitterFragment,
        private val commandArgs: Array<String>,
        private val caseIndex: Int
    ) : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            when (caseIndex) {
                0 -> {
                    if (success) {
                        fragment.leftStreamPath = fragment.leftOutputPath
                        val command4String = commandArgs.joinToString(" ")
                        println(command4String)
                    } else {
                        Log.d("LR-Splitter", "cmd2 failed")
                        fragment.startSplitCoroutine()
                    }
                }

                else -> {
                    if (success) {
                        fragment.rightStreamPath = fragment.rightOutputPath
                        val command5String = commandArgs.joinToString(" ")
                        println(command5String)
                        // This is launched on a new main-dispatcher scope, while the failure path
                        // calls it directly on whichever thread invokes this callback.
                        CoroutineScope(Dispatchers.Main).launch {
                            fragment.startSplitCoroutine()
                        }

                    } else {
                        Log.d("LR-Splitter", "cmd3 failed")
                        fragment.startSplitCoroutine()
                    }
                }
            }
        }
    }
