/*
 * Reacts to three kinds of view model updates for the image folder picker, chosen by index: 0 and
 * 1 are Boolean flags that pick a sort order through fragment.applySort, and any other index
 * carries a search query string. A non-empty query builds a new mode 0 MediaListAdapter over the
 * fragment's folder and image lists and attaches folder and image click callbacks that navigate
 * with the fragment's NavController. It then filters by the lowercased query and, half a second
 * later, shows or hides the empty view from the visible item count. An empty query reloads the
 * folders through fragment.loadFolders instead.
 */
package app.image.folders

import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.image.model.ImageFolder
import app.image.model.ImageItem
import navigation.NavigationHelper
import app.tasks.LogHelper
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.ImageFoldersSelectionFragment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * index fixes, for the life of the observer, which cast and branch onChanged uses; data of a type
 * other than that branch expects throws ClassCastException at the cast.
 */
class FolderObserver(
    private val fragment: ImageFoldersSelectionFragment,
    private val index: Int
) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        when (index) {
            // Null and false both lead to "recent"; true leaves the current sort untouched and
            // only logs.
            0 -> {
                val value = data as Boolean?
                if (value != true) {
                    fragment.applySort("recent")
                }
                Log.d("AUDIO EDITOR TAG", "initObservers: $value")
            }

            // Only true gives "asc"; false and null both give "desc".
            1 -> {
                val value = data as Boolean?
                if (value == true) {
                    fragment.applySort("asc")
                } else {
                    fragment.applySort("desc")
                }
                Log.d("AUDIO EDITOR TAG", "initObservers: $value")
            }

            else -> {
                // A null query does nothing at all; the empty string is handled apart from any
                // other text below.
                val value = data as String?
                if (value != null) {
                    with (fragment.binding) {
                        // Both views are hidden before branching, so the empty-query path leaves
                        // them hidden too; only the delayed check below can show the empty view
                        // again.
                        loadingView.visibility = View.GONE
                        emptyView.visibility = View.GONE
                        if(value != ""){
                            // A new adapter is built on every non-empty query, so the click
                            // callbacks below must be attached again each time; it starts with all
                            // images followed by all folders before the filter narrows them.
                            fragment.adapter = MediaListAdapter(0,fragment.folderList, fragment.imageList)
                            recyclerView.adapter = fragment.adapter
                            fragment.adapter?.apply {
                                // The adapter was just built with mode 0, so the first branch is
                                // the one that runs here; both branches install the same folder
                                // callback.
                                when(mode){
                                    0 -> onFolderClick = { folder ->
                                        val folder = folder as ImageFolder
                                        val mainActivity = fragment.mainActivity
                                        try {
                                            // Any exception while getting the controller or
                                            // navigating is caught and dropped, so a failed tap
                                            // leaves the screen as it is.
                                            val controller = NavigationHelper.navController(fragment)
                                            val currentDestId = controller.currentDestination?.id

                                            // Navigating only from imageSelectionFragment means a
                                            // second tap that arrives after the first navigation
                                            // has already changed the destination does nothing
                                            // instead of firing the action from a screen that does
                                            // not own it.
                                            if (currentDestId == R.id.imageSelectionFragment) {
                                                // The folder screen receives the tapped ImageFolder
                                                // under "folderData" and the fragment's
                                                // selectedFeature under "selected_feature".
                                                controller.navigate(
                                                    R.id.action_imageSelectionFragment_to_folderImagesSelectionFragment,
                                                    bundleOf(
                                                        "folderData" to folder,
                                                        "selected_feature" to fragment.selectedFeature
                                                    )
                                                )
                                            }

                                        } catch (e: Exception) {
                                        }
                                    }
                                    else -> onFolderClick = { folder ->
                                        val folder = folder as ImageFolder
                                        val mainActivity = fragment.mainActivity
                                        try {
                                            // Same lookup, guard and arguments as the mode 0
                                            // folder callback above.
                                            val controller = NavigationHelper.navController(fragment)
                                            val currentDestId = controller.currentDestination?.id

                                            if (currentDestId == R.id.imageSelectionFragment) {
                                                controller.navigate(
                                                    R.id.action_imageSelectionFragment_to_folderImagesSelectionFragment,
                                                    bundleOf(
                                                        "folderData" to folder,
                                                        "selected_feature" to fragment.selectedFeature
                                                    )
                                                )
                                            }

                                        } catch (e: Exception) {
                                        }
                                    }
                                }

                            }
                            fragment.adapter?.apply {
                                when(mode){
                                    // The image callback checks the file before navigating: a
                                    // missing file, or one at or above the size limit, shows a
                                    // toast and returns without leaving the screen.
                                    0 -> onImageClick = imageClick@{ imageModel ->
                                        val imageModel = imageModel as ImageItem
                                        val mainActivity = fragment.mainActivity
                                        try {
                                            val file = File(imageModel.path)
                                            if (!file.exists()) {
                                                fragment.context?.let {
                                                    AppUtils.showToast(it,"File not found!")
                                                }
                                                return@imageClick
                                            }
                                            // The limit is 1024*1024*100 = 104,857,600 bytes; a
                                            // file of exactly 104,857,600 bytes is rejected and
                                            // one of 104,857,599 bytes passes.
                                            if(file.length() >= 1024*1024*100){
                                                fragment.context?.let {
                                                    AppUtils.showToast(it,"Maximum file size allowed is 200MB.")
                                                }
                                                return@imageClick
                                            }

                                        } catch (e: Exception) {
                                            // An exception from the file checks is logged and the
                                            // tap ends without navigating.
                                            LogHelper.logError("initObservers: " +
                                                    "Exception: " ,e, "AUDIO EDITOR TAG")
                                            return@imageClick
                                        }
                                        try {
                                            val controller = NavigationHelper.navController(fragment)
                                            val currentDestId = controller.currentDestination?.id

                                            if (currentDestId == R.id.imageSelectionFragment) {
                                                // Popping imageSelectionFragment inclusively removes
                                                // it from the back stack before opening
                                                // audioToVideo, so back from there does not return
                                                // to the picker; the chosen ImageItem travels as
                                                // "image_obj".
                                                controller.popBackStack(R.id.imageSelectionFragment,
                                                    true)
                                                controller.navigate(
                                                    R.id.audioToVideo,
                                                    bundleOf("image_obj" to imageModel)
                                                )
                                            }

                                        } catch (_: Exception) {
                                        }
                                    }

                                    else -> onImageClick = imageClick@{ imageModel ->
                                        val imageModel = imageModel as ImageItem
                                        // Same file checks, limit and navigation as the mode 0
                                        // image callback above.
                                        val mainActivity = fragment.mainActivity
                                        try {
                                            val file = File(imageModel.path)
                                            if (!file.exists()) {
                                                fragment.context?.let {
                                                    AppUtils.showToast(it,"File not found!")
                                                }
                                                return@imageClick
                                            }
                                            if(file.length() >= 1024*1024*100){
                                                fragment.context?.let {
                                                    AppUtils.showToast(it,"Maximum file size allowed is 200MB.")
                                                }
                                                return@imageClick
                                            }

                                        } catch (e: Exception) {
                                            LogHelper.logError("initObservers: " +
                                                    "Exception: " ,e, "AUDIO EDITOR TAG")
                                            return@imageClick
                                        }
                                        try {
                                            val controller = NavigationHelper.navController(fragment)
                                            val currentDestId = controller.currentDestination?.id

                                            if (currentDestId == R.id.imageSelectionFragment) {
                                                controller.popBackStack(R.id.imageSelectionFragment,
                                                    true)
                                                controller.navigate(
                                                    R.id.audioToVideo,
                                                    bundleOf("image_obj" to imageModel)
                                                )
                                            }

                                        } catch (_: Exception) {
                                        }
                                    }
                                }

                            }
                            // The query is lowercased before filtering; how it is matched against
                            // items is decided by the adapter's Filter.
                            fragment.adapter?.filter?.filter(value.lowercase())
                            // Android's Filter publishes its results asynchronously, so the
                            // visible list is read after a 500 ms pause rather than right after
                            // filter() returns.
                            CoroutineScope(Dispatchers.IO).launch {
                                delay(500)
                                // A null adapter counts as empty and shows the empty view.
                                if(fragment.adapter?.getVisibleItems()?.isEmpty() ?: true){
                                    Log.d("AUDIO EDITOR TAG", "initObservers: empty")
                                    // View changes have to run on the main thread because this
                                    // coroutine runs on Dispatchers.IO.
                                    withContext(Dispatchers.Main){
                                        fragment.apply {
                                            binding.emptyView.visibility = View.VISIBLE
                                        }
                                    }
                                }else{
                                    Log.d("AUDIO EDITOR TAG", "initObservers: list")
                                    withContext(Dispatchers.Main){
                                        fragment.apply {
                                            binding.emptyView.visibility = View.GONE
                                        }
                                    }
                                }

                            }
                        }
                        else{
                            // An empty query skips rebuilding the adapter and hands the fragment's
                            // folder list to loadFolders instead.
                            fragment.loadFolders(fragment.folderList)
                        }

                    }
                }
            }
        }
    }

}
