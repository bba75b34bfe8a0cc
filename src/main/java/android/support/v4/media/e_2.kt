/*
 * Keeps eight untyped slots whose meaning depends on mode: Rects for setBounds, the views found by
 * bind, or folder state from the provider constructor. In folder modes publishFolders moves data
 * from loaded lists to a published result: bottomSlot holds the files, rightSlot the folders and
 * topSlot the combined result, and the flow in frameSlot receives a load action and then that
 * result. When the lists are still missing, publishFolders launches a loader or grouper on the IO
 * dispatcher and passes it this holder. Collectors read the same flow through stateFlow.
 */
package android.support.v4.media

import androidx.viewbinding.ViewBindings
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.audio.folders.GroupFoldersLambda
import app.audio.folders.LoadAudiosLambda
import app.audio.model2.AudioFilesAndFolders
import app.audio.state.AudioFilesSuccess
import app.audio.state.AudioFolderAction
import app.image.folders.groupFolders as FolderGrouper
import app.image.folders.loadImageQuery as ImageQueryLoader
import app.image.model.ImageFilesAndFolders
import app.model.Choice

import com.app.resort.audio.cutter.music.editor.R
import app.audio.model2.AudioFolderModel
import app.audio.model2.AudioModel
import app.image.model.ImageFolder as ImageFolderModel
import app.image.model.ImageItem as ImageModel

import app.image.model.ImageFolderAction
import app.image.model.ImageFolderState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * A multi-purpose holder with eight untyped slots whose contents depend on mode. Mode 8 holds
 * eight Rects. Mode 2 holds bound views. Modes set by
 * the provider constructor hold folder state.
 */
class e_2 {

    /**
     * Fixed at construction; publishFolders treats 3 as audio and every other value as image.
     */
    @JvmField val mode: Int
    /**
     * Holds the provider in folder modes and the root ConstraintLayout in mode 2.
     */
    @JvmField var leftSlot: Any? = null
    /**
     * In folder modes this caches the combined files-and-folders result; null means it has not
     * been built yet.
     */
    @JvmField var topSlot: Any? = null
    /**
     * Folder list in folder modes; in mode 8 the Rect that setBounds sets in pixels.
     */
    @JvmField var rightSlot: Any? = null
    /**
     * File list in folder modes; in mode 8 the Rect that receives the dp-scaled copy of rightSlot.
     */
    @JvmField var bottomSlot: Any? = null
    /**
     * In folder modes, the flow that publishFolders emits load actions and results to.
     */
    @JvmField var frameSlot: Any? = null
    /**
     * Refers to the same flow object as frameSlot in folder modes, so an emit through either is
     * seen through both.
     */
    @JvmField var flowSlot: Any? = null
    /**
     * Second flow in folder modes, starting at Choice.primary for audio or at the initial image
     * action for mode 4.
     */
    @JvmField var extraSlot: Any? = null
    @JvmField var paintSlot: Any? = null

    /**
     * Every slot gets its own new Rect, so setBounds can cast rightSlot and bottomSlot without
     * null checks.
     */
    constructor() {
        mode = 8
        leftSlot = Rect()
        topSlot = Rect()
        rightSlot = Rect()
        bottomSlot = Rect()
        frameSlot = Rect()
        flowSlot = Rect()
        extraSlot = Rect()
        paintSlot = Rect()
    }

    /**
     * Arguments are stored in order, first into leftSlot through eighth into paintSlot; bind calls
     * this with marker 2.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, sixth: Any?, seventh: Any?, eighth: Any?, marker: Int) {
        mode = marker
        leftSlot = first
        topSlot = second
        rightSlot = third
        bottomSlot = fourth
        frameSlot = fifth
        flowSlot = sixth
        extraSlot = seventh
        paintSlot = eighth
    }

    /**
     * Type 4 seeds both flows with the initial image folder action; any other type seeds frameSlot
     * with the initial audio action and extraSlot with Choice.primary.
     */
    constructor(provider: Any, type: Int = 3) {
        mode = type
        if (type != 4) {
            leftSlot = provider
            frameSlot = MutableStateFlow<Any?>(AudioFolderAction.initial)
            flowSlot = frameSlot
            extraSlot = MutableStateFlow<Any?>(Choice.primary)
            paintSlot = extraSlot
        } else {
            leftSlot = provider
            val action: Any = ImageFolderAction.initial
            frameSlot = MutableStateFlow<Any?>(action)
            flowSlot = frameSlot
            extraSlot = MutableStateFlow<Any?>(action)
            paintSlot = extraSlot
        }
    }

    // The mode 5 constructor (MaterialCalendar's day styles read from materialCalendarStyle) was
    // Material's CalendarStyle merged in here by the minifier; Material builds its own.

    fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        (rightSlot as Rect).set(left, top, right, bottom)
        // With density 2.0, setBounds(10, 20, 30, 41) leaves rightSlot at (10, 20, 30, 41) and
        // sets bottomSlot to (5, 10, 15, 21), since 20.5 rounds up.
        copyScaledRect(rightSlot as Rect, bottomSlot as Rect)
    }

    /**
     * Needs a folder-mode holder, since frameSlot is cast to a flow; in mode 2 or 8 that cast
     * throws. The load action is emitted first, but a StateFlow keeps only its latest value, so a
     * slow collector may see just the result when it follows at once.
     */
    @Suppress("UNCHECKED_CAST")
    fun publishFolders() {
        if (mode == 3) {
            (frameSlot as MutableStateFlow<Any?>).tryEmit(AudioFolderAction.load)
            // A result already built in topSlot is emitted again as is, without loading or
            // grouping.
            if (topSlot == null) {
                if (rightSlot == null) {
                    if (bottomSlot == null) {
                        // With no files loaded yet, the loader runs in a new IO-dispatcher scope
                        // and this call returns at once; here nothing is emitted after the load
                        // action.
                        CoroutineScope(Dispatchers.IO).launch { LoadAudiosLambda(this@e_2) }
                    } else {
                        // The files and folders are published once the launched grouping is done.
                        CoroutineScope(Dispatchers.IO).launch {
                            GroupFoldersLambda(this@e_2)
                            // The result is built only if rightSlot is non-null once grouping
                            // returns; otherwise nothing more is emitted from here.
                            if (rightSlot != null) {
                                // toList copies the folder list, so later changes to the mutable
                                // list in rightSlot do not change the published result's folders.
                                topSlot = AudioFilesAndFolders(bottomSlot as List<AudioModel>, (rightSlot as MutableList<AudioFolderModel>).toList())
                                println("================================================")
                                println(bottomSlot)
                                println(rightSlot)
                                println((topSlot as AudioFilesAndFolders?)?.folderList)
                                (frameSlot as MutableStateFlow<Any?>).tryEmit(AudioFilesSuccess(topSlot as AudioFilesAndFolders))
                            }
                        }
                    }
                } else {
                    // Both lists are already present, so the result is built and emitted on the
                    // calling thread, with no coroutine.
                    topSlot = AudioFilesAndFolders(bottomSlot as List<AudioModel>, (rightSlot as MutableList<AudioFolderModel>).toList())
                    println("================================================")
                    println(bottomSlot)
                    println(rightSlot)
                    println((topSlot as AudioFilesAndFolders?)?.folderList)
                    (frameSlot as MutableStateFlow<Any?>).tryEmit(AudioFilesSuccess(topSlot as AudioFilesAndFolders))
                }
            } else {
                println("================================================")
                println(bottomSlot)
                println(rightSlot)
                println((topSlot as AudioFilesAndFolders?)?.folderList)
                (frameSlot as MutableStateFlow<Any?>).tryEmit(AudioFilesSuccess(topSlot as AudioFilesAndFolders))
            }
        } else {
            (frameSlot as MutableStateFlow<Any?>).tryEmit(ImageFolderAction.load)
            // This takes the same three-way choice as the audio branch, using the image loader,
            // the image grouper and the image result types.
            if (topSlot == null) {
                if (rightSlot == null) {
                    if (bottomSlot == null) {
                        CoroutineScope(Dispatchers.IO).launch { ImageQueryLoader(this@e_2) }
                    } else {
                        // The files and folders are published once the launched grouping is done.
                        CoroutineScope(Dispatchers.IO).launch {
                            FolderGrouper(this@e_2)
                            if (rightSlot != null) {
                                topSlot = ImageFilesAndFolders(bottomSlot as List<ImageModel>, (rightSlot as MutableList<ImageFolderModel>).toList())
                                println("================================================")
                                println(bottomSlot)
                                println(rightSlot)
                                println((topSlot as ImageFilesAndFolders?)?.folderList)
                                (frameSlot as MutableStateFlow<Any?>).tryEmit(ImageFolderState(topSlot as ImageFilesAndFolders))
                            }
                        }
                    }
                } else {
                    topSlot = ImageFilesAndFolders(bottomSlot as List<ImageModel>, (rightSlot as MutableList<ImageFolderModel>).toList())
                    println("================================================")
                    println(bottomSlot)
                    println(rightSlot)
                    println((topSlot as ImageFilesAndFolders?)?.folderList)
                    (frameSlot as MutableStateFlow<Any?>).tryEmit(ImageFolderState(topSlot as ImageFilesAndFolders))
                }
            } else {
                println("================================================")
                println(bottomSlot)
                println(rightSlot)
                println((topSlot as ImageFilesAndFolders?)?.folderList)
                (frameSlot as MutableStateFlow<Any?>).tryEmit(ImageFolderState(topSlot as ImageFilesAndFolders))
            }
        }
    }

    /**
     * Returns the flow in flowSlot, which is the same object that publishFolders emits to through
     * frameSlot.
     */
    @Suppress("UNCHECKED_CAST")
    val stateFlow: MutableStateFlow<Any?>
        get() = if (mode != 3) {
            flowSlot as MutableStateFlow<Any?>
        } else {
            flowSlot as MutableStateFlow<Any?>
        }

    companion object {
        /**
         * Uses the system display density, not a Context's, and rounds to the nearest int: 3 px at
         * density 2.0 gives 1.5, which rounds to 2.
         */
        private fun pxToDp(px: Int): Int = Math.round(px / Resources.getSystem().displayMetrics.density)

        @JvmStatic
        fun copyScaledRect(source: Rect, target: Rect) {
            target.set(
                pxToDp(source.left),
                pxToDp(source.top),
                pxToDp(source.right),
                pxToDp(source.bottom)
            )
        }

        // Looks up each child view in turn; the first missing one is reported by its resource name.
        @JvmStatic
        fun bind(view: View): e_2 {
            var id = R.id.etSearch
            val etSearchView = ViewBindings.findChildViewById<View>(view, R.id.etSearch) as EditText?
            if (etSearchView != null) {
                id = R.id.img_premium
                val imgPremium = ViewBindings.findChildViewById<View>(view, R.id.img_premium) as ImageView?
                if (imgPremium != null) {
                    id = R.id.ivCross
                    val ivCross = ViewBindings.findChildViewById<View>(view, R.id.ivCross) as ImageView?
                    if (ivCross != null) {
                        id = R.id.premium_badge
                        val premiumBadge = ViewBindings.findChildViewById<View>(view, R.id.premium_badge) as ImageView?
                        if (premiumBadge != null) {
                            id = R.id.searchBtn
                            val searchBtn = ViewBindings.findChildViewById<View>(view, R.id.searchBtn) as ImageView?
                            if (searchBtn != null) {
                                id = R.id.sortBtn
                                val sortBtn = ViewBindings.findChildViewById<View>(view, R.id.sortBtn) as ImageView?
                                if (sortBtn != null) {
                                    id = R.id.tv_title
                                    val tvTitle = ViewBindings.findChildViewById<View>(view, R.id.tv_title) as TextView?
                                    if (tvTitle != null) {
                                        // The root must be a ConstraintLayout or the cast throws;
                                        // the slots receive the root, search field, premium image,
                                        // cross, badge, search button, sort button and title, in
                                        // that order.
                                        return e_2(
                                            view as ConstraintLayout,
                                            etSearchView,
                                            imgPremium,
                                            ivCross,
                                            premiumBadge,
                                            searchBtn,
                                            sortBtn,
                                            tvTitle,
                                            2
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; id still names that view, since it is set
            // before each lookup.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    // Members that the image folders collectors (app.image.folders) call
    /** The items picked in the folder list; the folder title shows their count. */
    val selectedItemsFlow = MutableStateFlow<List<Any?>>(emptyList())
}
