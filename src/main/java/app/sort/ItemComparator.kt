/*
 * Orders audio tracks, audio folders, image items, image folders and image albums. Each one is
 * ordered either by case-insensitive title or name, or by lastModified with smaller values first.
 * Every call switches on the fixed mode to a single comparison, and the cast in that branch sets
 * which element type the list must hold. A null element fails the cast and throws.
 */
package app.sort

import app.video.model.ImageAlbum
import app.audio.model2.AudioFolderModel
import app.audio.model2.AudioModel
import app.image.model.ImageFolder
import app.image.model.ImageItem
import java.io.File
import java.util.Comparator

/**
 * The app's list orders (modes 8 and up; the library comparators R8 had merged in as modes 0-7
 * keep their own classes in their libraries). Mode picks both the element type and the order; an element of another type throws
 * ClassCastException at the cast.
 */
class ItemComparator(val mode: Int) : Comparator<Any?> {

    /**
     * Kotlin's lowercase() uses the root locale, and String.compareTo then compares UTF-16 code
     * units rather than using locale collation. For example, "beta" and "Alpha" become "alpha" and
     * "beta", so "Alpha" sorts first.
     */
    override fun compare(o1: Any?, o2: Any?): Int {
        when (mode) {
            8 -> return (o1 as AudioModel).title.lowercase().compareTo((o2 as AudioModel).title.lowercase())
            9 -> return (o1 as AudioModel).title.lowercase().compareTo((o2 as AudioModel).title.lowercase())
            // compareValues sorts in ascending order, so a lastModified of 100 against 200 gives a
            // negative result and the older track comes first.
            10 -> return compareValues((o1 as AudioModel).lastModified, (o2 as AudioModel).lastModified)
            // Modes 11, 12 and 13 all order AudioFolderModel by lowercased name.
            11 -> return (o1 as AudioFolderModel).name.lowercase().compareTo((o2 as AudioFolderModel).name.lowercase())
            12 -> return (o1 as AudioFolderModel).name.lowercase().compareTo((o2 as AudioFolderModel).name.lowercase())
            13 -> return (o1 as AudioFolderModel).name.lowercase().compareTo((o2 as AudioFolderModel).name.lowercase())
            14 -> return compareValues((o1 as AudioFolderModel).lastModified, (o2 as AudioFolderModel).lastModified)
            15 -> {
                // Same lowercased-title order on AudioModel as modes 8 and 9.
                val t1 = (o1 as AudioModel).title.lowercase().compareTo((o2 as AudioModel).title.lowercase())
                return t1
            }

            16 -> {
                val t2 = (o1 as AudioModel).title.lowercase().compareTo((o2 as AudioModel).title.lowercase())
                return t2
            }

            17 -> return compareValues((o1 as AudioModel).lastModified, (o2 as AudioModel).lastModified)
            18 -> {
                // Modes 18, 19, 24 and 25 all order ImageItem by lowercased title.
                val t1 = (o1 as ImageItem).title.lowercase().compareTo((o2 as ImageItem).title.lowercase())
                return t1
            }

            19 -> {
                val t2 = (o1 as ImageItem).title.lowercase().compareTo((o2 as ImageItem).title.lowercase())
                return t2
            }

            20 -> return compareValues((o1 as ImageItem).lastModified, (o2 as ImageItem).lastModified)
            // Modes 21 and 22 order ImageFolder by lowercased name, and mode 23 orders it by
            // lastModified.
            21 -> return (o1 as ImageFolder).name.lowercase().compareTo((o2 as ImageFolder).name.lowercase())
            22 -> return (o1 as ImageFolder).name.lowercase().compareTo((o2 as ImageFolder).name.lowercase())
            23 -> return compareValues((o1 as ImageFolder).lastModified, (o2 as ImageFolder).lastModified)
            24 -> return (o1 as ImageItem).title.lowercase().compareTo((o2 as ImageItem).title.lowercase())
            25 -> return (o1 as ImageItem).title.lowercase().compareTo((o2 as ImageItem).title.lowercase())
            26 -> return compareValues((o1 as ImageItem).lastModified, (o2 as ImageItem).lastModified)
            27 -> {
                // Modes 27 and 28 order ImageAlbum by lowercased title.
                val t3 = (o1 as ImageAlbum).title.lowercase().compareTo((o2 as ImageAlbum).title.lowercase())
                return t3
            }

            28 -> {
                val t4 = (o1 as ImageAlbum).title.lowercase().compareTo((o2 as ImageAlbum).title.lowercase())
                return t4
            }

            else -> {
                // Any mode not listed above, including values below 8 or above 28, lands here and
                // expects ImageAlbum elements ordered by lastModified ascending.
                return compareValues((o1 as ImageAlbum).lastModified, (o2 as ImageAlbum).lastModified)
            }
        }
    }
}
