/*
 * Sets the adapter's click callback to a DispatchHandler built from this fragment and code 8. The
 * !! throws if adapter is null.
 */
package app.audiofragment

import app.flow.DispatchHandler
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.all_audios_selection.AllAudiosSelectionFragment

fun AllAudiosSelectionFragment.setAdapterListener0() {
    adapter!!.clickListener = DispatchHandler(this, 8)

}
