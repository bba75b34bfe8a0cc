package library.support

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.audio2.AppUtils
import app.databinding.SortDialogBinding
import com.example.audioeditor.ui.fragments.library.LibraryFragment
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment

/**
 * The sort dialog's buttons: id 0 cancels, id 1 stores the choices under "AudioEditorPrefs" and
 * hands the order ("asc", "desc" for title, "recent" for recently added) to both library lists.
 */
class DialogButtonClickAction(
    val feature: LibraryFragment,
    val sortDialog: AlertDialog?,
    val lazyBinding: Lazy<Any>,
    val id: Int
) : () -> Unit {
    override fun invoke() {
        if (id == 1) {
            // With no activity attached nothing is stored, but the lists are still sorted and the
            // dialog is still cleaned up.
            feature.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.edit()
                ?.putString("titleRadioButton", feature.pendingState)
                ?.putString("recentRadioButton", feature.selectedState)
                ?.putString("ascSort", feature.firstTabState)
                ?.putString("descSort", feature.secondTabState)
                ?.apply()
            // Example: title checked and second tab checked gives "desc"; title checked otherwise
            // gives "asc"; title not checked gives "recent".
            val order = if (feature.pendingState == "checked") {
                if (feature.secondTabState == "checked") "desc" else "asc"
            } else "recent"
            // Only the child fragments attached now get the new order.
            for (child in feature.childFragmentManager.fragments) {
                when (child) {
                    is AudioListFragment -> child.viewModel.sortOrder.value = order
                    is VideoListFragment -> child.viewModel.mutableSortOrder.value = order
                }
            }
        }
        // Runs for every id, so both cancel and save close the dialog.
        AppUtils.cleanUpDialog(sortDialog, (lazyBinding.value as SortDialogBinding).root)
    }
}

/** After the search is cleared, the lists are shown again in full. */
fun updateLibrary(feature: LibraryFragment) {
    // Rebinds every page so that each list shows all of its items again.
    feature.binding.viewPager.adapter?.notifyDataSetChanged()
}
