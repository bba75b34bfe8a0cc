package app.sort

import android.view.View
import androidx.recyclerview.widget.p_2
import androidx.recyclerview.widget.z_2
import androidx.viewpager.widget.b_2
import album.ImageAlbum
import app.audio.model2.AudioFolderModel
import app.audio.model2.AudioModel
import app.image.model.ImageFolder
import app.image.model.ImageItem
import java.io.File
import java.util.Comparator
import viewutil.ViewDepth

/**
 * Mode picks both the element type and the order; an element of another type throws
 * ClassCastException at the cast.
 */
class ItemComparator(val mode: Int) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        when (mode) {
            0 -> {
                // A higher getZ value sorts first; equal values compare as 0.
                val z1 = ViewDepth.getZ(o1 as View?)
                val z2 = ViewDepth.getZ(o2 as View?)
                if (z1 > z2) return -1
                return if (z1 < z2) 1 else 0
            }

            1 -> {
                o1 as p_2
                o2 as p_2
                // Ascending by a: a=3 sorts before a=5.
                return o1.a - o2.a
            }

            2 -> {
                o1 as z_2
                o2 as z_2
                // Phần tử có d == null xếp sau
                if ((o1.d == null) != (o2.d == null)) {
                    return if (o1.d == null) 1 else -1
                }

                // Phần tử có a == true xếp trước
                if (o1.a != o2.a) {
                    return if (o1.a) -1 else 1
                }

                // b giảm dần, sau đó c tăng dần
                val compareTimeAdded = o2.b - o1.b
                if (compareTimeAdded != 0) {
                    return compareTimeAdded
                }

                val compareLastModified = o1.c - o2.c
                if (compareLastModified != 0) {
                    return compareLastModified
                }

                // Equal on all four keys, so the pair counts as a tie.
                return 0
            }

            3 -> {
                o1 as b_2
                o2 as b_2
                return o1.b - o2.b
            }

            4 -> {
                // Passing o2 before o1 puts the newest file first: times 200 and 100 sort as 200,
                // 100.
                return compareValues((o2 as File).lastModified(), (o1 as File).lastModified())
            }

            5 -> {
                return compareValues((o2 as File).lastModified(), (o1 as File).lastModified())
            }

            6 -> {
                return compareValues((o2 as File).lastModified(), (o1 as File).lastModified())
            }

            7 -> {
                return compareValues((o2 as File).lastModified(), (o1 as File).lastModified())
            }

            // lowercase() makes title order ignore case: "Beta" and "beta" compare as 0, and
            // "alpha" sorts before "Beta".
            8 -> return (o1 as AudioModel).title.lowercase().compareTo((o2 as AudioModel).title.lowercase())
            9 -> return (o1 as AudioModel).title.lowercase().compareTo((o2 as AudioModel).title.lowercase())
            // Ascending lastModified puts the oldest first, the reverse of the File modes.
            10 -> return compareValues((o1 as AudioModel).lastModified, (o2 as AudioModel).lastModified)
            11 -> return (o1 as AudioFolderModel).name.lowercase().compareTo((o2 as AudioFolderModel).name.lowercase())
            12 -> return (o1 as AudioFolderModel).name.lowercase().compareTo((o2 as AudioFolderModel).name.lowercase())
            13 -> return (o1 as AudioFolderModel).name.lowercase().compareTo((o2 as AudioFolderModel).name.lowercase())
            14 -> return compareValues((o1 as AudioFolderModel).lastModified, (o2 as AudioFolderModel).lastModified)
            15 -> {
                val t1 = (o1 as AudioModel).title.lowercase().compareTo((o2 as AudioModel).title.lowercase())
                return t1
            }

            16 -> {
                val t2 = (o1 as AudioModel).title.lowercase().compareTo((o2 as AudioModel).title.lowercase())
                return t2
            }

            17 -> return compareValues((o1 as AudioModel).lastModified, (o2 as AudioModel).lastModified)
            18 -> {
                val t1 = (o1 as ImageItem).title.lowercase().compareTo((o2 as ImageItem).title.lowercase())
                return t1
            }

            19 -> {
                val t2 = (o1 as ImageItem).title.lowercase().compareTo((o2 as ImageItem).title.lowercase())
                return t2
            }

            20 -> return compareValues((o1 as ImageItem).lastModified, (o2 as ImageItem).lastModified)
            21 -> return (o1 as ImageFolder).name.lowercase().compareTo((o2 as ImageFolder).name.lowercase())
            22 -> return (o1 as ImageFolder).name.lowercase().compareTo((o2 as ImageFolder).name.lowercase())
            23 -> return compareValues((o1 as ImageFolder).lastModified, (o2 as ImageFolder).lastModified)
            24 -> return (o1 as ImageItem).title.lowercase().compareTo((o2 as ImageItem).title.lowercase())
            25 -> return (o1 as ImageItem).title.lowercase().compareTo((o2 as ImageItem).title.lowercase())
            26 -> return compareValues((o1 as ImageItem).lastModified, (o2 as ImageItem).lastModified)
            27 -> {
                val t3 = (o1 as ImageAlbum).title.lowercase().compareTo((o2 as ImageAlbum).title.lowercase())
                return t3
            }

            28 -> {
                val t4 = (o1 as ImageAlbum).title.lowercase().compareTo((o2 as ImageAlbum).title.lowercase())
                return t4
            }

            else -> {
                // Any unlisted mode, negatives included, sorts ImageAlbum ascending by
                // lastModified.
                return compareValues((o1 as ImageAlbum).lastModified, (o2 as ImageAlbum).lastModified)
            }
        }
    }
}
