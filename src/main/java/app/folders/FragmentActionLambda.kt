/*
 * Dispatches a numbered set of actions for the folder audio selection screen through one invokable
 * class, where actionId picks what invoke does. Ids 0 and 6, and any id not listed, return freshly
 * inflated bindings for the screen, the saving dialog and the sort dialog. Ids 1 to 5 navigate,
 * open the sort dialog, enter search mode or clear the search text, and return Unit. The sort
 * dialog gets its binding lazily from another instance with id 7 and shares that one Lazy with
 * SortOptionLambda, PrefsSaveAction and DismissActionListener, so every handler works on the same
 * dialog views.
 */
package app.folders

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import app.audio.selection.DismissActionListener
import app.callbacks.ViewBindingsHelper
import app.databinding.FolderAudiosSelectionBinding as FragmentFolderAudiosSelectionBinding
import app.databinding.SavingDialogBinding
import app.folders.PrefsSaveAction as DialogActionLambda
import app.databinding.SortDialogBinding
import app.audio2.AppUtils

import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.folder_audios_selection.FolderAudiosSelectionFragment

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Extends Lambda with arity 0 and implements () -> Any?, so an instance can be passed wherever a
 * no-argument function is expected, such as the lazy initializer built in action 3; fragment and
 * actionId are fixed at construction.
 */
class FragmentActionLambda(private val fragment: FolderAudiosSelectionFragment, private val actionId: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // Every branch either yields a value or throws, and the when result is the return value,
        // so callers must know which ids give a binding and which give Unit.
        return when (actionId) {
            0 -> {
                val localInflater = fragment.layoutInflater
                // Inflates with no parent and attachToRoot false, so the new view is not placed
                // into any container here.
                val placeholderView = localInflater.inflate(R.layout.folder_audios_selection, null, false)
                val id = R.id.etSearch
                // Each required child is looked up in turn, and the first missing one stops the
                // chain. Every nested block redeclares id, so the throw just after a block reports
                // the id looked up inside it. For example, if ivCross is null, control falls out
                // of its if, and the following throw builds its message from R.id.ivCross.
                val etSearch = ViewBindingsHelper.findChildViewById(id, placeholderView) as EditText?
                if (etSearch != null) {
                    val id = R.id.image_placeholder
                    val imagePlaceholder = ViewBindingsHelper.findChildViewById(id, placeholderView) as ImageView?
                    if (imagePlaceholder != null) {
                        val id = R.id.ivCross
                        val ivCross = ViewBindingsHelper.findChildViewById(id, placeholderView) as ImageView?
                        if (ivCross != null) {
                            val id = R.id.nextBtn
                            val nextBtn = ViewBindingsHelper.findChildViewById(id, placeholderView) as TextView?
                            if (nextBtn != null) {
                                val id = R.id.pageTitleText
                                val pageTitleText = ViewBindingsHelper.findChildViewById(id, placeholderView) as TextView?
                                if (pageTitleText != null) {
                                    val id = R.id.quitBtn
                                    val quitBtn = ViewBindingsHelper.findChildViewById(id, placeholderView) as ImageView?
                                    if (quitBtn != null) {
                                        val id = R.id.recyclerview
                                        val recyclerview = ViewBindingsHelper.findChildViewById(id, placeholderView) as RecyclerView?
                                        if (recyclerview != null) {
                                            val id = R.id.searchBtn
                                            val searchBtn = ViewBindingsHelper.findChildViewById(id, placeholderView) as ImageView?
                                            if (searchBtn != null) {
                                                val id = R.id.sortBtn
                                                val sortBtn = ViewBindingsHelper.findChildViewById(id, placeholderView) as ImageView?
                                                if (sortBtn != null) {
                                                    val id = R.id.text_placeholder
                                                    val textPlaceholder = ViewBindingsHelper.findChildViewById(id, placeholderView) as TextView?
                                                    if (textPlaceholder != null) {
                                                        val id = R.id.topBar
                                                        val topBar = ViewBindingsHelper.findChildViewById(id, placeholderView) as ConstraintLayout?
                                                        if (topBar != null) {
                                                            // topBar is checked but not kept by the binding.
                                                            return FragmentFolderAudiosSelectionBinding.bind(placeholderView)
                                                        }
                                                        // The message carries the resource's full name;
                                                        // getResourceName itself throws if the id is unknown
                                                        // to these resources.
                                                        val resourceName = placeholderView.resources.getResourceName(id)
                                                        val missingId = "Missing required view with ID: ".plus(resourceName)
                                                        throw NullPointerException(missingId)
                                                    }
                                                    val resourceName = placeholderView.resources.getResourceName(id)
                                                    val missingId = "Missing required view with ID: ".plus(resourceName)
                                                    throw NullPointerException(missingId)
                                                }
                                                val resourceName = placeholderView.resources.getResourceName(id)
                                                val missingId = "Missing required view with ID: ".plus(resourceName)
                                                throw NullPointerException(missingId)
                                            }
                                            val resourceName = placeholderView.resources.getResourceName(id)
                                            val missingId = "Missing required view with ID: ".plus(resourceName)
                                            throw NullPointerException(missingId)
                                        }
                                        val resourceName = placeholderView.resources.getResourceName(id)
                                        val missingId = "Missing required view with ID: ".plus(resourceName)
                                        throw NullPointerException(missingId)
                                    }
                                    val resourceName = placeholderView.resources.getResourceName(id)
                                    val missingId = "Missing required view with ID: ".plus(resourceName)
                                    throw NullPointerException(missingId)
                                }
                                val resourceName = placeholderView.resources.getResourceName(id)
                                val missingId = "Missing required view with ID: ".plus(resourceName)
                                throw NullPointerException(missingId)
                            }
                            val resourceName = placeholderView.resources.getResourceName(id)
                            val missingId = "Missing required view with ID: ".plus(resourceName)
                            throw NullPointerException(missingId)
                        }
                        val resourceName = placeholderView.resources.getResourceName(id)
                        val missingId = "Missing required view with ID: ".plus(resourceName)
                        throw NullPointerException(missingId)
                    }
                    val resourceName = placeholderView.resources.getResourceName(id)
                    val missingId = "Missing required view with ID: ".plus(resourceName)
                    throw NullPointerException(missingId)
                }
                val resourceName = placeholderView.resources.getResourceName(id)
                val missingId = "Missing required view with ID: ".plus(resourceName)
                throw NullPointerException(missingId)
            }
            1 -> {
                val mainInstance = fragment.mainActivity

                // Leaves the screen through the fragment's own popToAudioSelection, then yields
                // Unit.
                fragment.popToAudioSelection()
                Unit
            }
            2 -> {
                val mainInstance = fragment.mainActivity
                Log.d("Vlm", "Next Button Pressed")
                // Any exception from navigation is caught and ignored, so the press then does
                // nothing; findNavController throwing when the fragment has no NavController is
                // one example.
                try {
                    val navController = NavHostFragment.findNavController(fragment)
                    val currentDestination = navController.currentDestination
                    val folderAudiosSelectionNavId = R.id.folderAudiosSelectionFragment
                    // Navigation happens only while this screen is the current destination, so a
                    // second tap after the first has moved on is ignored.
                    if (currentDestination != null) {
                        if (currentDestination.id == folderAudiosSelectionNavId) {
                            // Pops inclusively up to the audio selection destination before a
                            // target is chosen. For a feature value not listed below, the stack is
                            // still popped, but no new destination is pushed.
                            navController.popBackStack(R.id.audioSelectionFragment, true)
                            // Features 1 and 111 both lead to the mix screen and 5 to the merge
                            // screen; e.g. selectedFeature 111 navigates to mixAudioFragment.
                            when (fragment.selectedFeature) {
                                1 -> {
                                    navController.navigate(R.id.mixAudioFragment, null, null)
                                }
                                5 -> {
                                    navController.navigate(R.id.mergeAudiosFragment, null, null)
                                }
                                111 -> {
                                    navController.navigate(R.id.mixAudioFragment, null, null)
                                }
                                else -> {
                                    Log.d("Vlm", "Next Button clicked error")
                                }
                            }
                        }
                    }
                } catch (_: Exception) {

                }
                Unit
            }
            3 -> {
                val mainInstance = fragment.mainActivity
                mainInstance?.logAnalyticsEvent("sort_by_audio")
                Log.d("Vlm", "Sort Button Pressed")
                Log.d("TAG", "showSortDialog: aaaaaaa")
                @Suppress("UNCHECKED_CAST")
                val bindingLazy = lazy(FragmentActionLambda(fragment, 7) as () -> SortDialogBinding)
                val context = fragment.context
                // With no context the dialog stays null. The binding is then first inflated when
                // the radio buttons are set, and the later show and dismiss-listener calls are
                // skipped by the safe calls.
                val dialog = context?.let { AlertDialog.Builder(it, R.style.CustomAlertDialogStyle).setView(bindingLazy.value.root).create() }
                val activity = fragment.activity
                // Four sort settings are read from the private AudioEditorPrefs file; each yields
                // null when there is no activity or the key was never written.
                fragment.titleRadioButton = activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.getString("titleRadioButton", null)
                val activity1 = fragment.activity
                fragment.recentRadioButton = activity1?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.getString("recentRadioButton", null)
                val activity2 = fragment.activity
                fragment.ascSort = activity2?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.getString("ascSort", null)
                val activity3 = fragment.activity
                fragment.descSort = activity3?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.getString("descSort", null)
                Log.d("TAG", "onCreateView: ${fragment.titleRadioButton}")
                Log.d("TAG", "onCreateView: ${fragment.recentRadioButton}")
                Log.d("TAG", "onCreateView: ${fragment.ascSort}")
                Log.d("TAG", "onCreateView: ${fragment.descSort}")
                // Missing values fall back to title sort, ascending: title and asc become checked,
                // recent and desc unchecked.
                if (fragment.titleRadioButton == null) {
                    fragment.titleRadioButton = "checked"
                }
                if (fragment.recentRadioButton == null) {
                    fragment.recentRadioButton = "unchecked"
                }
                if (fragment.ascSort == null) {
                    fragment.ascSort = "checked"
                }
                if (fragment.descSort == null) {
                    fragment.descSort = "unchecked"
                }
                // Title and recent are applied one after the other. If both were stored as
                // checked, the recent block runs last and leaves isTitleSort false; if neither is
                // checked, isTitleSort keeps its current value.
                val titleChecked = fragment.titleRadioButton == "checked"
                if (titleChecked) {
                    fragment.isTitleSort = true
                    bindingLazy.value.rbTitle.isChecked = true
                    fragment.selectTitleSort(bindingLazy.value)
                } else {
                    bindingLazy.value.rbTitle.isChecked = false
                }
                val recentChecked = fragment.recentRadioButton == "checked"
                if (recentChecked) {
                    fragment.isTitleSort = false
                    bindingLazy.value.rbRecentlyAdded.isChecked = true
                    fragment.selectRecentSort(bindingLazy.value)
                } else {
                    bindingLazy.value.rbRecentlyAdded.isChecked = false
                }
                val bindingLazy1 = bindingLazy
                // Ids 0 to 3 select ascending, descending, title and recently added in
                // SortOptionLambda; each receives the Lazy rather than a captured binding.
                AppUtils.setOnClick(bindingLazy1.value.ascendingSortBtn, SortOptionLambda(fragment, bindingLazy, 0))
                val bindingLazy2 = bindingLazy
                AppUtils.setOnClick(bindingLazy2.value.descendingSortBtn, SortOptionLambda(fragment, bindingLazy, 1))
                val bindingLazy3 = bindingLazy
                AppUtils.setOnClick(bindingLazy3.value.viewTitle, SortOptionLambda(fragment, bindingLazy, 2))
                val bindingLazy11 = bindingLazy
                AppUtils.setOnClick(bindingLazy11.value.viewRecentlyAdded, SortOptionLambda(fragment, bindingLazy, 3))
                val bindingLazy5 = bindingLazy
                // Cancel and confirm get ids 0 and 1 together with the dialog, which may be null
                // at this point.
                AppUtils.setOnClick(bindingLazy5.value.tvCancelRD, DialogActionLambda(fragment, dialog, bindingLazy, 0))
                val bindingLazy21 = bindingLazy
                AppUtils.setOnClick(bindingLazy21.value.tvConfirmRD, DialogActionLambda(fragment, dialog, bindingLazy, 1))
                // The dismiss listener is set before show, so it is in place for every way the
                // dialog closes.
                dialog?.setOnDismissListener(DismissActionListener(1, fragment, dialog, bindingLazy))
                dialog?.show()
                Unit
            }
            4 -> {
                val mainInstance = fragment.mainActivity
                mainInstance?.logAnalyticsEvent("search_audio_selection")
                // Switches the top bar into search mode: the input and its clear icon appear,
                // while the search, sort and title views are hidden.
                fragment.binding.etSearch.visibility = View.VISIBLE
                fragment.binding.ivCross.visibility = View.VISIBLE
                fragment.binding.searchBtn.visibility = View.GONE
                fragment.binding.sortBtn.visibility = View.GONE
                fragment.binding.pageTitleText.visibility = View.GONE
                fragment.binding.etSearch.requestFocus()
                // The keyboard is requested from a new IO-dispatched coroutine;
                // showSearchCoroutine waits briefly and moves to the main thread before touching
                // views.
                CoroutineScope(Dispatchers.IO).launch { showSearchCoroutine(fragment) }
                Unit
            }
            5 -> {
                val mainInstance = fragment.mainActivity
                // Clears only the search text; the search views keep their current visibility.
                fragment.binding.etSearch.setText("")
                Unit
            }
            6 -> {
                val localInflater = fragment.layoutInflater
                // Returns a new saving dialog binding that is not attached to any parent.
                SavingDialogBinding.inflate(localInflater)
            }
            else -> {
                val localInflater = fragment.layoutInflater
                // Reached for id 7, used by the sort dialog's lazy, and for any other id not
                // matched above.
                SortDialogBinding.inflate(localInflater)
            }
        }
    }
}
