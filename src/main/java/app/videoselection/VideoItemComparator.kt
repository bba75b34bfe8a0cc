/*
 * Orders folders, albums or library items by a numeric sortKey. Each key casts both arguments to
 * one model type, so a list whose items don't match the key throws ClassCastException. Ascending
 * keys compare o1 with o2, and descending ones swap them.
 */
package app.videoselection

import app.audio.model.LibraryItemModel
import java.util.Locale
import app.video.model.ImageAlbum
import app.video.model.VideoFolder

class VideoItemComparator(val sortKey: Int) : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (sortKey) {
            // Lowercasing with Locale.ROOT ignores case the same way on every device. For example,
            // "apple" vs "Banana" becomes "apple" vs "banana", which is negative, so apple comes
            // first. Compared raw, "B" (66) would sort before "a" (97).
            10 -> (o1 as VideoFolder).name.lowercase(Locale.ROOT)
                .compareTo((o2 as VideoFolder).name.lowercase(Locale.ROOT))
            15 -> (o1 as VideoFolder).name.lowercase(Locale.ROOT)
                .compareTo((o2 as VideoFolder).name.lowercase(Locale.ROOT))
            // compareValues puts a null before any value and otherwise uses natural order.
            16 -> compareValues((o1 as VideoFolder).lastModified, (o2 as VideoFolder).lastModified)
            17 -> (o1 as VideoFolder).name.lowercase(Locale.ROOT)
                .compareTo((o2 as VideoFolder).name.lowercase(Locale.ROOT))
            // A null title compares as an empty string, so it sorts before any titled album.
            22 -> (o1 as ImageAlbum).title.orEmpty().lowercase(Locale.ROOT).compareTo(
                (o2 as ImageAlbum).title.orEmpty().lowercase(Locale.ROOT)
            )
            23 -> (o1 as ImageAlbum).title.orEmpty().lowercase(Locale.ROOT).compareTo(
                (o2 as ImageAlbum).title.orEmpty().lowercase(Locale.ROOT)
            )
            24 -> compareValues((o1 as ImageAlbum).size, (o2 as ImageAlbum).size)
            25 -> compareValues(
                (o1 as LibraryItemModel).title,
                (o2 as LibraryItemModel).title
            )
            26 -> compareValues(
                (o1 as LibraryItemModel).title,
                (o2 as LibraryItemModel).title
            )
            // The operands are swapped here and in the else branch, giving descending title order.
            // Any unlisted key lands in that else branch.
            27 -> compareValues(
                (o2 as LibraryItemModel).title,
                (o1 as LibraryItemModel).title
            )
            28 -> compareValues(
                (o1 as LibraryItemModel).title,
                (o2 as LibraryItemModel).title
            )
            else -> compareValues(
                (o2 as LibraryItemModel).title,
                (o1 as LibraryItemModel).title
            )
        }
    }
}
