/*
 * Drives one RecyclerView list whose row holder, data type and click wiring are all picked by a
 * mode number fixed at construction. Modes 0 to 4 show audio, image and video folders or items,
 * and mode 5 shows library items with a menu button. Two untyped fields change meaning by mode, so
 * every read casts them to the type that mode expects. In modes 0 to 4 displayList holds the shown
 * list and sourceCustomList holds the click callback. In mode 5 displayList holds the slider
 * listener and sourceCustomList holds a copy of the items.
 */
package app.audio.folders

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.audio.filter.ActionClickListener as HolderClickListener
import app.audio.filter.LibraryItemViewHolder
import app.audio.filter.ListFilter
import app.audio.model2.AudioFolderModel
import app.audio.model2.AudioModel
import app.click.ClickDispatcher
import app.image.model.ImageFolder
import app.image.model.ImageItem
import app.image.folders.OtherFolderViewHolder
import app.images.ImageViewHolder
import app.audio.model.LibraryItemModel
import app.listen.FragmentSliderListener
import app.video.model.ImageAlbum
import app.video.model.VideoFolder
import app.videos.VideoViewHolder
import app.videoselection.ItemViewHolder
import com.app.resort.audio.cutter.music.editor.R
import com.bumptech.glide.Glide

/**
 * Modes 0 to 4 are built with the first constructor; the second constructor builds mode 5 (library list).
 */
class FolderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>, Filterable {
    /**
     * removeItem and updateItem cast this to ArrayList, so those calls need a mutable ArrayList to
     * have been passed in.
     */
    var items: List<Any?>

    // Shown list in modes 0 to 4, the listener in mode 5
    var displayList: Any? = null
    /**
     * Every override switches on this value, and any value above 4 takes the mode-5 branches.
     */
    val mode: Int

    // Item click callback in modes 0 to 4, the shown list copy in mode 5
    var sourceCustomList: Any? = null

    /**
     * displayList starts as the same list object as items, so both names share one list until
     * setDisplayList or updateItems replaces one of them.
     */
    constructor(items: List<Any?>, mode: Int) {
        this.mode = mode
        this.items = items
        this.displayList = items
    }

    /**
     * sourceCustomList gets its own copy, so a change to items shows in the rows only if
     * removeItem or updateItem also changes the copy.
     */
    constructor(items: ArrayList<*>, listener: FragmentSliderListener) {
        this.mode = 5
        this.items = items
        this.displayList = listener
        this.sourceCustomList = ArrayList(items)
    }

    /**
     * Works only in modes 0 to 4; in mode 5 displayList holds the listener, and this cast throws.
     */
    fun currentList(): List<Any?> {
        return displayList as List<Any?>
    }

    /**
     * Every branch makes the same assignment, so the new list is stored whatever the mode, and
     * nothing is redrawn here.
     */
    fun setDisplayList(newList: List<Any?>) {
        when (this.mode) {
            0 -> {
                this.displayList = newList
            }

            1 -> {
                this.displayList = newList
            }

            2 -> {
                this.displayList = newList
            }

            3 -> {
                this.displayList = newList
            }

            else -> {
                this.displayList = newList
            }
        }

    }

    /**
     * In mode 5 the copy loses the same index as items, so the two lists must keep the same order.
     */
    fun removeItem(position: Int) {
        (items as ArrayList<*>).removeAt(position)
        // The identity check skips the second removal after updateItem has made both names point
        // at one list; removing from that list twice would drop two rows.
        if (mode == 5 && sourceCustomList !== items) (sourceCustomList as ArrayList<*>).removeAt(position)
        notifyItemRemoved(position)
        val size = (items as ArrayList<*>).size
        // Rows from position to the new end are rebound so they pick up their new indexes; e.g.
        // removing position 2 of 5 leaves 4 rows, and rows 2 and 3 are refreshed.
        for (i in position until size) {
            // Update all items after the removed item
            notifyItemChanged(i)
        }

    }

    fun updateItem(position: Int, item: LibraryItemModel) {
        (items as ArrayList<Any?>)[position] = item
        // After this, sourceCustomList and items are one object, which is why removeItem checks
        // identity before removing a second time.
        sourceCustomList = items as ArrayList<*>
        notifyItemChanged(position)
    }

    /**
     * Every branch makes the same assignment, so the callback is stored in sourceCustomList
     * whatever the mode.
     */
    fun setOnItemClick(listener: (Any?) -> Unit) {
        when (this.mode) {
            0 -> {
                this.sourceCustomList = listener
            }

            1 -> {
                this.sourceCustomList = listener
            }

            2 -> {
                this.sourceCustomList = listener
            }

            3 -> {
                this.sourceCustomList = listener
            }

            else -> {
                this.sourceCustomList = listener
            }
        }

    }

    /**
     * Each mode gives ListFilter this adapter and its own number, and mode 5 or any unknown mode
     * gives 0. A new filter object is built on each call.
     */
    override fun getFilter(): Filter {
        return when (this.mode) {
            0 -> ListFilter(this, 2)
            1 -> ListFilter(this, 4)
            2 -> ListFilter(this, 6)
            3 -> ListFilter(this, 7)
            4 -> ListFilter(this, 9)
            else -> ListFilter(this, 0)
        }

    }


    /**
     * Modes 0 to 4 count displayList and mode 5 counts the copy, which is the same list each
     * mode's bind branch reads, so counts and positions agree.
     */
    override fun getItemCount(): Int {
        return when (this.mode) {
            0 -> {
                (this.displayList as List<*>).size

            }

            1 -> {
                (this.displayList as List<*>).size
            }

            2 -> {
                (this.displayList as List<*>).size
            }

            3 -> {
                (this.displayList as List<*>).size
            }

            4 -> {
                (this.displayList as List<*>).size
            }

            else -> {
                (sourceCustomList as ArrayList<*>).size
            }
        }

    }


    /**
     * viewType is not used, because each mode has one holder class: folder modes 0, 2 and 4 use
     * item_audio, item modes 1 and 3 use item_image, and only the mode-5 holder is built without
     * the adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (this.mode) {
            0 -> {
                AudioFolderHolder(
                    this, LayoutInflater.from(parent.context).inflate(R.layout.item_audio, parent, false)
                )
            }

            1 -> {
                ImageViewHolder(
                    this, LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
                )
            }

            2 -> {
                OtherFolderViewHolder(
                    this, LayoutInflater.from(parent.context).inflate(R.layout.item_audio, parent, false)
                )
            }

            3 -> {
                VideoViewHolder(
                    this, LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
                )
            }

            4 -> {
                ItemViewHolder(
                    this, LayoutInflater.from(parent.context).inflate(R.layout.item_audio, parent, false)
                )
            }

            else -> {
                LibraryItemViewHolder(
                    (LayoutInflater.from(parent.context).inflate(R.layout.library_item, parent, false))
                )
            }

        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.mode) {
            0 -> {
                holder as AudioFolderHolder
                val item = (this.displayList as List<*>)[position] as AudioFolderModel
                holder.titleView.text = item.name
                // The meta text is the last path segment of the folder's first audio, e.g. a path
                // ending in /Music/a.mp3 gives a.mp3. Each folder must hold at least one item,
                // because data[0] is read.
                holder.metaView.text = (item.data[0] as AudioModel).data.trim().takeLastWhile { it != '/' }.trim()
                holder.coverView.setImageResource(R.drawable.default_folder_cover)
                // Each mode passes the dispatcher its own code, here 2, with the adapter and the
                // bound item; the other modes use 4, 7, 8, 11 and 1.
                holder.itemView.setOnClickListener(ClickDispatcher(2, holder.adapter, item))
            }

            1 -> {
                holder as ImageViewHolder
                val item = (this.displayList as List<*>)[position] as ImageItem

                holder.titleView.text = item.title
                // Glide loads item.data into the image view and shows the default cover until the
                // image arrives.
                Glide.with(holder.itemView)
                    .load(item.data)
                    .placeholder(R.drawable.default_audio_cover)
                    .into(holder.imageView)

                holder.itemView.setOnClickListener(ClickDispatcher(4, holder.adapter, item))
            }

            2 -> {
                holder as OtherFolderViewHolder
                val item = (this.displayList as List<*>)[position] as ImageFolder
                holder.titleView.text = item.name
                // As in mode 0, the first image's path is cut back to its last segment, so the
                // folder must not be empty.
                holder.metaView.text = (item.data[0] as ImageItem).data.trim().takeLastWhile { it != '/' }.trim()
                holder.coverView.setImageResource(R.drawable.default_folder_cover)
                holder.itemView.setOnClickListener(ClickDispatcher(7, holder.adapter, item))
            }

            3 -> {
                holder as VideoViewHolder
                val item = (this.displayList as List<*>)[position] as ImageAlbum

                holder.titleView.text = item.title
                Glide.with(holder.itemView)
                    .load(item.path)
                    .placeholder(R.drawable.default_audio_cover)
                    .into(holder.imageView)

                holder.itemView.setOnClickListener(ClickDispatcher(8, holder.adapter, item))
            }

            4 -> {
                holder as ItemViewHolder
                val item = (this.displayList as List<*>)[position] as VideoFolder
                holder.title.text = item.name
                // The first entry of videos is cast to ImageAlbum, and its path is cut back to its
                // last segment.
                holder.metaData.text = (item.videos[0] as ImageAlbum).path.trim().takeLastWhile { it != '/' }.trim()
                holder.cover.setImageResource(R.drawable.default_folder_cover)
                holder.itemView.setOnClickListener(ClickDispatcher(11, holder.adapter, item))
            }

            else -> {
                holder as LibraryItemViewHolder
                // Reads the copy rather than items, so it matches the count that getItemCount
                // gives for mode 5.
                val item = (sourceCustomList as ArrayList<*>)[position] as LibraryItemModel
                holder.title.text = item.title
                holder.metaData.text = item.metadata
                Log.d("AUDIO EDITOR TAG", "onBindViewHolder: helloooooooooooooooo position: $position uri ${item.uri}")
                // Caches both the source image and the cropped result on disk, and scales the
                // image to fill the avatar with centerCrop.
                Glide.with(holder.itemView.context)
                    .load(item.path)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.default_audio_cover) // Placeholder while loading
                    .error(R.drawable.default_audio_cover) // Error placeholder
                    .into(holder.avatar)

                // The menu button gets its own listener, which also receives the holder; a tap
                // elsewhere on the row goes to the dispatcher.
                holder.menuButton.setOnClickListener(HolderClickListener(0, this, item, holder))
                holder.itemView.setOnClickListener(ClickDispatcher(1, this, item))
            }
        }
    }

    // Members that the audio list helpers (app/audiolist) call
    /** The list shown after filtering: displayList in modes 0 to 4, the copy in mode 5. */
    val filteredList: List<Any?>
        get() = (if (mode == 5) sourceCustomList else displayList) as List<Any?>

    /** Replaces the items and the shown list with newItems and redraws. */
    fun updateItems(newItems: List<Any?>) {
        // In mode 5 the copy is rebuilt as a new ArrayList; otherwise displayList becomes the same
        // object as items.
        items = newItems
        if (mode == 5) sourceCustomList = ArrayList(newItems) else displayList = newItems
        notifyDataSetChanged()
    }
}
