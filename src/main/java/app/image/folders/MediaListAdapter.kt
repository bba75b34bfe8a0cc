/*
 * Shows one RecyclerView list that mixes folders and their media, in one of two layouts chosen by
 * mode: mode 0 binds ImageFolder and ImageItem rows, any other mode binds VideoFolder and
 * ImageAlbum rows. Items come from visibleItems, which starts as all of imageList followed by all
 * of folderList; getItemViewType tags each item, onCreateViewHolder builds the matching holder,
 * and onBindViewHolder fills it and attaches a ClickDispatcher. getFilter supplies a ListFilter
 * for search, and the two click callbacks are set from outside, as FolderObserver does.
 */
package app.image.folders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.audio.filter.ListFilter
import app.click.ClickDispatcher
import app.files.FileInfo
import app.image.model.ImageFolder
import app.image.model.ImageItem
import app.audio2.AppUtils
import app.video.model.ImageAlbum
import app.video.model.VideoFolder
import app.videoselection.FolderViewHolder as VideoFolderViewHolder
import app.videoselection.ItemClickListener
import app.videoselection.VideoItem
import com.app.resort.audio.cutter.music.editor.R
import app.databinding.ItemAudioBinding
import com.bumptech.glide.Glide
import java.io.File

class MediaListAdapter(
    val mode: Int,
    val folderList: List<Any>,
    val imageList: List<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    // view type of every item that is not a folder; folders use 0
    private val imageViewType = 1

    /**
     * Both callbacks start null and are invoked by FolderClickListener; while one is null, a click
     * routed to it does nothing.
     */
    var onFolderClick: ((Any) -> Unit)? = null
    var onImageClick: ((Any) -> Unit)? = null

    // Expose combined list
    @JvmField
    var visibleItems: List<Any> = mutableListOf<Any>().apply {
        addAll(imageList)
        addAll(folderList)
    }

    /**
     * In mode 0 an ImageFolder gets 0 and anything else gets 1, so visibleItems [ImageItem,
     * ImageFolder] gives types 1 then 0; other modes test for VideoFolder instead.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            0 -> if (visibleItems[position] is ImageFolder) FolderViewHolder.VIEW_TYPE_FOLDER else imageViewType
            else -> if (visibleItems[position] is VideoFolder) VideoFolderViewHolder.ITEM_TYPE else imageViewType
        }
    }

    override fun getItemCount(): Int = visibleItems.size
    /**
     * Both branches return visibleItems itself, whatever the mode.
     */
    fun getVisibleItems(): List<Any> = when (mode) {
        0 -> visibleItems
        else -> visibleItems
    }


    /**
     * Each mode accepts only its own two view types; any other type throws a RuntimeException
     * naming it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                when (viewType) {
                    FolderViewHolder.VIEW_TYPE_FOLDER -> {
                        FolderViewHolder(
                            this,
                            LayoutInflater.from(parent.context)
                                .inflate(R.layout.item_audio, parent, false)
                        )
                    }

                    imageViewType -> {
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_audio, parent, false)
                        AudioItem(
                            this,ItemAudioBinding.inflate(
                                LayoutInflater.from(parent.context), parent, false
                            )
                        )
                    }
                    else -> throw  RuntimeException("there is no type that matches the type " +
                            "$viewType + make sure your using types correctly")
                }
            }

            else -> {
                when (viewType) {
                    VideoFolderViewHolder.ITEM_TYPE -> {
                        VideoFolderViewHolder(
                            this,
                            LayoutInflater.from(parent.context)
                                .inflate(R.layout.item_audio, parent, false)
                        )
                    }

                    imageViewType -> {
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_audio, parent, false)
                        VideoItem(
                            this,ItemAudioBinding.inflate(
                                LayoutInflater.from(parent.context), parent, false
                            )
                        )
                    }
                    else -> throw  RuntimeException("there is no type that matches the type " +
                            "$viewType + make sure your using types correctly")
                }
            }}

    }

    /**
     * Holders and items are matched by type; an item of an unexpected type leaves the holder's
     * views untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                when (holder) {
                    is FolderViewHolder -> {
                        val item = visibleItems[position]
                        if (item is ImageFolder) {
                            // setOnClickListener keeps only one listener, so the ClickDispatcher
                            // set at the end of this block replaces this FolderClickListener and
                            // is the one clicks reach.
                            holder.itemView.setOnClickListener(FolderClickListener(this, item,0))
                            holder.titleView.text = item.name
                            // Shows the folder's first image path trimmed and cut after its first
                            // '/', so " /storage/DCIM/a.jpg" becomes "storage/DCIM/a.jpg"; an
                            // ImageFolder with empty data throws here.
                            holder.metaView.text = item.data[0].path.trim().substringAfter('/').trim()
                            holder.coverView.setImageResource(R.drawable.default_folder_cover)
                            holder.itemView.setOnClickListener(ClickDispatcher(5, holder.adapter, item))
                        }
                    }

                    is AudioItem -> {
                        val item = visibleItems[position]
                        if (item is ImageItem) {
                            // As with folders, the ClickDispatcher set below replaces this
                            // listener.
                            holder.itemView.setOnClickListener(FolderClickListener(this, item,1))
                            with(holder.binding) {
                                textViewTitle.text = item.title
                                val filePath = item.path
                                val file = File(filePath)
                                // The size text is whatever AppUtils.formatSize returns for the
                                // byte length with "MB" appended, then the modification text;
                                // File.length returns 0 for a file that does not exist.
                                textViewMetaData.text =
                                    "${AppUtils.formatSize(
                                        file.length()
                                    )}MB  |  ${FileInfo.lastModifiedText(file)}"
                                item.path.let {
                                    // Glide shows the placeholder cover until the image at the
                                    // path loads into imageViewCover.
                                    Glide.with(holder.itemView)
                                        .load(it)
                                        .placeholder(R.drawable.default_audio_cover)
                                        .into(imageViewCover)
                                }
                                holder.itemView.setOnClickListener(ClickDispatcher(6, holder.adapter, item))
                            }

                        }
                    }

                }
            }
            else -> {
                when (holder) {
                    is VideoFolderViewHolder -> {
                        val item = visibleItems[position]
                        if (item is VideoFolder) {
                            holder.itemView.setOnClickListener(ItemClickListener(this, item,0))
                            holder.title.text = item.name
                            // A null video path becomes an empty string before trimming, but a
                            // folder with no videos throws at index 0.
                            holder.metaData.text = item.videos[0].path.orEmpty().trim().substringAfter('/').trim()
                            holder.cover.setImageResource(R.drawable.default_folder_cover)
                            holder.itemView.setOnClickListener(ClickDispatcher(9, holder.adapter, item))
                        }
                    }

                    is VideoItem -> {
                        val item = visibleItems[position]
                        // Video item holders are filled only when the item is an ImageAlbum.
                        if (item is ImageAlbum) {
                            holder.itemView.setOnClickListener(ItemClickListener(this, item,1))
                            with(holder.binding) {
                                textViewTitle.text = item.title
                                val filePath = item.path
                                val file = File(filePath.orEmpty())
                                textViewMetaData.text = "${AppUtils.formatSize(file.length())}MB  |  ${FileInfo.lastModifiedText(file)}"
                                item.path.let {
                                    Glide.with(holder.itemView)
                                        .load(it)
                                        .placeholder(R.drawable.default_audio_cover)
                                        .into(imageViewCover)
                                }
                                holder.itemView.setOnClickListener(ClickDispatcher(10, holder.adapter, item))
                            }

                        }
                    }

                }
            }
        }

    }

    override fun getFilter(): Filter {
        // A new ListFilter is created on each call, with 5 for mode 0 and 8 for any other mode.
        return when(mode){
            0 -> ListFilter(this, 5)
            else -> ListFilter(this, 8)
        }
    }
}
