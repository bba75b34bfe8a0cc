/*
 * Runs one of several actions of the folder images screen each time the object is invoked as a
 * function, and the index given at construction picks the action. Index 0 inflates and binds the
 * screen layout, 1 quits, 2 builds and shows the sort dialog, 3 switches the top bar into search
 * mode, 4 clears the search text, and any other index inflates a sort dialog binding. The sort
 * dialog branch reads four sort settings into the fragment. The toggle and confirm actions it
 * wires up share its lazy binding and those fragment fields.
 */
package app.folderimages

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.folder_images_selection.FolderImagesSelectionFragment
import app.databinding.FolderImagesBinding
import app.databinding.SortDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.audio.selection.DismissActionListener
import app.audio2.setOnClick

/**
 * The result type is Any because the branches return different things: a binding for 0 and the
 * else case, Unit for 2 and 3, and whatever the called method returns for 1 and 4.
 */
class FolderImagesActions(
    private val fragment: FolderImagesSelectionFragment,
    private val index: Int
)
     : () -> Any {
    override fun invoke(): Any = when (index) {
        // The layout is inflated with a null parent and not attached. Every required view is
        // looked up first, so a missing one throws with its resource name before
        // FolderImagesBinding.bind runs.
        0 -> fragment.layoutInflater.inflate(R.layout.folder_images, null ,false).run {
            // A required view that is not in the layout fails with its resource name
            fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
            val etSearch = findViewById<EditText>(R.id.etSearch) ?: missingView(R.id.etSearch)
            val imagePlaceholder = findViewById<ImageView>(R.id.image_placeholder) ?: missingView(R.id.image_placeholder)
            val ivCross = findViewById<ImageView>(R.id.ivCross) ?: missingView(R.id.ivCross)
            findViewById<TextView>(R.id.nextBtn) ?: missingView(R.id.nextBtn)
            val pageTitleText = findViewById<TextView>(R.id.pageTitleText) ?: missingView(R.id.pageTitleText)
            val quitBtn = findViewById<ImageView>(R.id.quitBtn) ?: missingView(R.id.quitBtn)
            val recyclerview = findViewById<RecyclerView>(R.id.recyclerview) ?: missingView(R.id.recyclerview)
            val searchBtn = findViewById<ImageView>(R.id.searchBtn) ?: missingView(R.id.searchBtn)
            val sortBtn = findViewById<ImageView>(R.id.sortBtn) ?: missingView(R.id.sortBtn)
            val textPlaceholder = findViewById<TextView>(R.id.text_placeholder) ?: missingView(R.id.text_placeholder)
            findViewById<ConstraintLayout>(R.id.topBar) ?: missingView(R.id.topBar)
            FolderImagesBinding.bind(this)
        }
        1 -> fragment.mainActivity.run {
            fragment.onQuit()
        }
        2 -> fragment.mainActivity.run {
                Log.d("Vlm", "Sort Button Pressed")
                Log.d("TAG", "showSortDialog: aaaaaaa")
                // The binding is lazy, so it is inflated once on first access. The dialog and
                // every toggle and confirm action wired below share that same instance.
                val bindingLazy = lazy { SortDialogBinding.inflate(fragment.layoutInflater) }
                // This is null when the fragment has no context. In that case the dialog gets no
                // dismiss listener and is never shown, but the radio setup below still inflates
                // the binding.
                val alertDialog = fragment.context?.let {
                    AlertDialog.Builder(it, R.style.CustomAlertDialogStyle)
                        .setView(bindingLazy.value.root)
                        .create()
                }
                // Each setting is a string read from the AudioEditorPrefs file. It is null when
                // the activity is gone or the key was never saved. SortDialogConfirmAction writes
                // the same four keys back.
                fragment.titleSort = fragment.activity?.getSharedPreferences(
                    "AudioEditorPrefs",
                    Context.MODE_PRIVATE
                )
                    ?.getString(
                        "titleRadioButton", null
                    )
                fragment.recentSort =
                    fragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                        ?.getString(
                            "recentRadioButton", null
                        )
                fragment.ascSort =
                    fragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                        ?.getString(
                            "ascSort", null
                        )
                fragment.descSort =
                    fragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                        ?.getString(
                            "descSort", null
                        )
                fragment.run {
                    Log.d("TAG", "onCreateView: " + titleSort)
                    Log.d("TAG", "onCreateView: " + recentSort)
                    Log.d("TAG", "onCreateView: " + ascSort)
                    Log.d("TAG", "onCreateView: " + descSort)
                }
                // Missing values fall back to title order, ascending. On a first run with no keys
                // saved, titleSort and ascSort become "checked" and the other two "unchecked", so
                // the title radio is set below.
                if (fragment.titleSort == null) {
                    fragment.titleSort = "checked"
                }
                if (fragment.recentSort == null) {
                    fragment.recentSort = "unchecked"
                }
                if (fragment.ascSort == null) {
                    fragment.ascSort = "checked"
                }
                if (fragment.descSort == null) {
                    fragment.descSort = "unchecked"
                }

                // Title is applied first and recent second. If both stored settings read
                // "checked", the recent radio and titleChecked = false win.
                if (fragment.titleSort == "checked") {
                    fragment.titleChecked = true
                    bindingLazy.value.titleRadio.isChecked = true
                    fragment.checkTitle(
                        bindingLazy.value
                    )
                } else {
                    bindingLazy.value.titleRadio.isChecked = false
                }
                if (fragment.recentSort == "checked") {
                    fragment.titleChecked = false
                    bindingLazy.value.recentlyAddedRadio.isChecked = true
                    fragment.checkRecent(bindingLazy.value)
                } else {
                    bindingLazy.value.recentlyAddedRadio.isChecked = false
                }
                // Toggle indices are 0 ascending, 1 descending, 2 title and 3 recently added;
                // confirm indices are 0 cancel and 1 confirm.
                bindingLazy.value.ascendingSortBtn.setOnClick(SortToggleAction(fragment, bindingLazy, 0))
                bindingLazy.value.descendingSortBtn.setOnClick(SortToggleAction(fragment, bindingLazy, 1))
                bindingLazy.value.viewTitle.setOnClick(SortToggleAction(fragment, bindingLazy, 2))
                bindingLazy.value.viewRecentlyAdded.setOnClick(SortToggleAction(fragment, bindingLazy, 3))
                bindingLazy.value.tvCancelRD.setOnClick(SortDialogConfirmAction(fragment, alertDialog, bindingLazy, 0))
                bindingLazy.value.tvConfirmRD.setOnClick(SortDialogConfirmAction(fragment, alertDialog, bindingLazy, 1))
                alertDialog?.setOnDismissListener(
                    DismissActionListener(
                        3,
                        fragment,
                        alertDialog,
                        bindingLazy
                    ))
                if (alertDialog != null) {
                    alertDialog.show()
                }
                Unit
        }
        3 -> fragment.mainActivity.run {
                // The search field and its cross replace the title, search and sort buttons, and
                // the field takes focus before the keyboard is requested.
                fragment.binding.etSearch.visibility = View.VISIBLE
                fragment.binding.ivCross.visibility = View.VISIBLE
                fragment.binding.searchBtn.visibility = View.GONE
                fragment.binding.sortBtn.visibility = View.GONE
                fragment.binding.pageTitleText.visibility = View.GONE
                fragment.binding.etSearch.requestFocus()
                // showSearchCoroutine switches to the main thread itself before touching views, so
                // starting it on the IO dispatcher only covers its delay.
                CoroutineScope(Dispatchers.IO).launch { fragment.showSearchCoroutine() }
                Unit
        }
        4 -> fragment.mainActivity.run {
            fragment.binding.etSearch.setText("")
        }
        else -> fragment.run {
            // Any other index returns a fresh sort dialog binding that is not attached to any
            // dialog.
            SortDialogBinding.inflate(layoutInflater)
        }
    }
}
