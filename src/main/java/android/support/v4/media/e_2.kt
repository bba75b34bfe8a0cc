package android.support.v4.media

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Paint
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
import app.image.folders.FolderGrouper
import app.image.folders.ImageQueryLoader
import app.image.model.ImageFilesAndFolders
import app.model.Choice
import app.ui.styles.ThemeAttributes

import ads.mediation.AdEventListener
import ads.mediation.LazyUtils

import coroutines.CoroutineBuilders

import com.app.resort.audio.cutter.music.editor.R
import app.audio.model2.AudioFolderModel
import app.audio.model2.AudioModel
import com.example.audioeditor.models.image.ImageFolderModel
import com.example.audioeditor.models.image.ImageModel

import flowfactory.StateFlowFactory

import attrs.ViewTreeUtil

import imagestate.ImageFolderAction
import imagestate.ImageFolderState

import dispatchers.CoroutineDispatchers

import qh.t0_2
import stateflow.ObservableState
import stateflow.StateFlowHolder

import tasks.runner.DrawableResolver

/**
 * A multi-purpose holder with eight untyped slots whose contents depend on mode. Mode 8 holds
 * eight Rects. Mode 5 holds calendar drawables and a Paint. Mode 2 holds bound views. Modes set by
 * the provider constructor hold folder state.
 */
class e_2 {

    @JvmField val mode: Int
    @JvmField var leftSlot: Any? = null
    @JvmField var topSlot: Any? = null
    @JvmField var rightSlot: Any? = null
    @JvmField var bottomSlot: Any? = null
    @JvmField var frameSlot: Any? = null
    @JvmField var flowSlot: Any? = null
    @JvmField var extraSlot: Any? = null
    @JvmField var paintSlot: Any? = null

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
     * Type 4 builds image-folder state and every other type builds audio-folder state. frameSlot
     * and flowSlot share one flow, and extraSlot and paintSlot share the other.
     */
    constructor(provider: j.a_2, type: Int) {
        mode = type
        if (type != 4) {
            leftSlot = provider
            frameSlot = StateFlowFactory.create(AudioFolderAction.initial)
            flowSlot = frameSlot
            extraSlot = StateFlowFactory.create(Choice.primary)
            paintSlot = extraSlot
        } else {
            leftSlot = provider
            val action: Any = ImageFolderAction.initial
            frameSlot = StateFlowFactory.create(action)
            flowSlot = frameSlot
            // This is a second, separate flow, seeded with the same initial action instance.
            extraSlot = StateFlowFactory.create(action)
            paintSlot = extraSlot
        }
    }

    constructor(context: Context) {
        mode = 5
        // The resolved style is read with the slider attribute set, and the indices below refer to
        // that set.
        val array: TypedArray = context.obtainStyledAttributes(
            ViewTreeUtil.resolveStyleAttr(context, R.attr.materialCalendarStyle, com.google.android.material.datepicker.k_2::class.java.canonicalName).data,
            ThemeAttributes.SliderAttrs
        )
        // A missing attribute yields resource id 0, which goes to the resolver unchanged.
        leftSlot = DrawableResolver.resolve(array.getResourceId(4, 0), context)
        extraSlot = DrawableResolver.resolve(array.getResourceId(2, 0), context)
        topSlot = DrawableResolver.resolve(array.getResourceId(3, 0), context)
        rightSlot = DrawableResolver.resolve(array.getResourceId(5, 0), context)
        // The colour list is read before recycle; only its default colour is kept, in the Paint.
        val colors: ColorStateList = kotlin.jvm.internal.k_2.B(context, array, 7)
        bottomSlot = DrawableResolver.resolve(array.getResourceId(9, 0), context)
        frameSlot = DrawableResolver.resolve(array.getResourceId(8, 0), context)
        flowSlot = DrawableResolver.resolve(array.getResourceId(10, 0), context)
        val paint = Paint()
        paintSlot = paint
        paint.setColor(colors.defaultColor)
        // Recycling comes after the last read, and the array must not be used after this.
        array.recycle()
    }

    // Stores the given bounds and keeps a scaled copy of them.
    fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        (rightSlot as Rect).set(left, top, right, bottom)
        // Both slots hold Rects only when the no-argument constructor built this object; in other
        // modes this cast fails.
        copyScaledRect(rightSlot as Rect, bottomSlot as Rect)
    }

    @Suppress("UNCHECKED_CAST")
    fun publishFolders() {
        // Mode 3 publishes audio state and any other mode publishes image state. Each call first
        // emits the load action, so observers see loading before any result.
        if (mode == 3) {
            (frameSlot as t0_2 as StateFlowHolder).emit(AudioFolderAction.load)
            // topSlot caches the combined files-and-folders result. Once it is set, later calls
            // emit it directly and start no new work.
            if (topSlot == null) {
                if (rightSlot == null) {
                    if (bottomSlot == null) {
                        // Nothing has been loaded yet, so the loader is launched on the IO
                        // dispatcher and this call emits no result itself.
                        CoroutineBuilders.launch(CoroutineBuilders.createScope(CoroutineDispatchers.io), null, 0, LoadAudiosLambda(this, null), 3)
                    } else {
                        CoroutineBuilders.launch(CoroutineBuilders.createScope(CoroutineDispatchers.io), null, 0, GroupFoldersLambda(this, null), 3)
                        topSlot = AudioFilesAndFolders(bottomSlot as List<AudioModel>, LazyUtils.snapshot(rightSlot as MutableList<AudioFolderModel>))
                        println("================================================")
                        println(bottomSlot)
                        println(rightSlot)
                        println((topSlot as AudioFilesAndFolders?)?.folderList)
                        (frameSlot as t0_2 as StateFlowHolder).emit(AudioFilesSuccess(topSlot as AudioFilesAndFolders))
                    }
                } else {
                    // Folders are already present, so they are combined with the file list and
                    // cached in topSlot before being emitted.
                    topSlot = AudioFilesAndFolders(bottomSlot as List<AudioModel>, LazyUtils.snapshot(rightSlot as MutableList<AudioFolderModel>))
                    println("================================================")
                    println(bottomSlot)
                    println(rightSlot)
                    println((topSlot as AudioFilesAndFolders?)?.folderList)
                    (frameSlot as t0_2 as StateFlowHolder).emit(AudioFilesSuccess(topSlot as AudioFilesAndFolders))
                }
            } else {
                println("================================================")
                println(bottomSlot)
                println(rightSlot)
                println((topSlot as AudioFilesAndFolders?)?.folderList)
                (frameSlot as t0_2 as StateFlowHolder).emit(AudioFilesSuccess(topSlot as AudioFilesAndFolders))
            }
        } else {
            (frameSlot as t0_2 as StateFlowHolder).emit(ImageFolderAction.load)
            if (topSlot == null) {
                if (rightSlot == null) {
                    if (bottomSlot == null) {
                        // This mirrors the audio branch: with nothing loaded, the image query runs
                        // on the IO dispatcher.
                        CoroutineBuilders.launch(CoroutineBuilders.createScope(CoroutineDispatchers.io), null, 0, ImageQueryLoader(this, null), 3)
                    } else {
                        CoroutineBuilders.launch(CoroutineBuilders.createScope(CoroutineDispatchers.io), null, 0, FolderGrouper(this, null), 3)
                        topSlot = ImageFilesAndFolders(bottomSlot as List<ImageModel>, LazyUtils.snapshot(rightSlot as MutableList<ImageFolderModel>))
                        println("================================================")
                        println(bottomSlot)
                        println(rightSlot)
                        println((topSlot as ImageFilesAndFolders?)?.folderList)
                        (frameSlot as t0_2 as StateFlowHolder).emit(ImageFolderState(topSlot as ImageFilesAndFolders))
                    }
                } else {
                    // The combined image result is cached, so the next call takes the early emit
                    // path.
                    topSlot = ImageFilesAndFolders(bottomSlot as List<ImageModel>, LazyUtils.snapshot(rightSlot as MutableList<ImageFolderModel>))
                    println("================================================")
                    println(bottomSlot)
                    println(rightSlot)
                    println((topSlot as ImageFilesAndFolders?)?.folderList)
                    (frameSlot as t0_2 as StateFlowHolder).emit(ImageFolderState(topSlot as ImageFilesAndFolders))
                }
            } else {
                println("================================================")
                println(bottomSlot)
                println(rightSlot)
                println((topSlot as ImageFilesAndFolders?)?.folderList)
                (frameSlot as t0_2 as StateFlowHolder).emit(ImageFolderState(topSlot as ImageFilesAndFolders))
            }
        }
    }

    /**
     * Both branches return flowSlot, which shares its flow with frameSlot, the flow that
     * publishFolders emits to.
     */
    fun getStateFlow(): ObservableState? {
        return if (mode != 3) {
            flowSlot as ObservableState?
        } else {
            flowSlot as ObservableState?
        }
    }

    companion object {
        @JvmStatic
        fun copyScaledRect(source: Rect, target: Rect) {
            target.set(
                AdEventListener.pxToDp(source.left),
                AdEventListener.pxToDp(source.top),
                AdEventListener.pxToDp(source.right),
                AdEventListener.pxToDp(source.bottom)
            )
        }

        // Looks up each child view in turn; the first missing one is reported by its resource name.
        @JvmStatic
        fun bind(view: View): e_2 {
            // id always holds the view being looked up, so after any failed lookup it is the one
            // to report.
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
                                        // The root cast throws if the layout root is not a
                                        // ConstraintLayout. Marker 2 sets the mode for bound
                                        // views.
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
            // The resource name is looked up only on the failure path, just before throwing.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
