/*
 * Orders media items by the modification time stored on them as text, for use when sorting lists.
 * The constructor's sortKey picks which model type both arguments are cast to and which getter
 * supplies the text. The shared dateFormat turns that text into epoch milliseconds. Each branch
 * then passes the two times to LazyUtils.compareLongs, whose result is returned unchanged. Any
 * exception thrown while comparing, including a ParseException from text the format cannot read,
 * is rethrown unwrapped by sneakyThrow, so the sort that called compare stops.
 */
package app.audiofragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import ads.mediation.LazyUtils;

import app.audio.model.LibraryItemModel;

import app.audio.model2.AudioFolderModel;
import app.audio.model2.AudioModel;

import app.image.model.ImageFolder;
import app.image.model.ImageItem;

import app.video.model.ImageAlbum;
import app.video.model.VideoFolder;

/**
 * The raw Comparator lets one class serve every model type. The collection being sorted must hold
 * only the type that sortKey selects, otherwise the casts in compare throw ClassCastException.
 */
public final class DateSortComparator implements Comparator {

    /**
     * Selects the model type and getter: 0 and 2 read AudioModel, 1 AudioFolderModel, 3 and 5
     * ImageItem, 4 ImageFolder, 6 and 8 ImageAlbum, 7 VideoFolder, and any other value reads
     * LibraryItemModel.getTime.
     */
    public final int sortKey;
    /**
     * SimpleDateFormat is not thread-safe, so one comparator must not be used by two sorts running
     * at the same time.
     */
    public final SimpleDateFormat dateFormat;

    public DateSortComparator(SimpleDateFormat dateFormat, int sortKey) {
        this.sortKey = sortKey;
        this.dateFormat = dateFormat;
    }

    /**
     * Casts both arguments and reads their time text. It parses each one, or leaves a missing
     * value null or 0 depending on the branch, and returns compareLongs of the two values. The
     * order therefore depends only on the parsed instants; the rest of the item plays no part.
     */
    public final int compare(Object first, Object second) {
        try {
            // Key 0 and the default case skip parsing for a null string and pass null on to
            // LazyUtils.compareLongs. The other keys parse through parseDate, so a null field
            // maps to 0, the epoch.
            switch (this.sortKey) {
                // For example, two AudioModels whose text parses to 1000 and 2000 ms reach
                // compareLongs as 1000 and 2000. If one of them has no text, that side is passed
                // as null rather than 0.
                case 0: {
                    AudioModel firstAudio = (AudioModel) first;
                    AudioModel secondAudio = (AudioModel) second;
                    Long firstTime;
                    Long secondTime = null;
                    String firstModified = firstAudio.getLastModified();
                    if (firstModified != null) {
                        Date firstDate = this.dateFormat.parse(firstModified);
                        firstTime = Long.valueOf(firstDate != null ? firstDate.getTime() : 0L);
                    } else {
                        firstTime = null;
                    }
                    String secondModified = secondAudio.getLastModified();
                    if (secondModified != null) {
                        Date secondDate = this.dateFormat.parse(secondModified);
                        secondTime = Long.valueOf(secondDate != null ? secondDate.getTime() : 0L);
                    }
                    return LazyUtils.compareLongs(firstTime, secondTime);
                }
                // From here to key 7, a missing time becomes 0L. An item with no date therefore
                // compares equal to one dated exactly at the epoch.
                case 1: {
                    AudioFolderModel firstFolder = (AudioFolderModel) first;
                    AudioFolderModel secondFolder = (AudioFolderModel) second;
                    Date firstDate = parseDate(firstFolder.getLastModified());
                    Long firstTime = Long.valueOf(firstDate != null ? firstDate.getTime() : 0L);
                    Date secondDate = parseDate(secondFolder.getLastModified());
                    return LazyUtils.compareLongs(firstTime, secondDate != null ? Long.valueOf(secondDate.getTime()) : 0L);
                }
                case 2: {
                    AudioModel firstAudio = (AudioModel) first;
                    AudioModel secondAudio = (AudioModel) second;
                    Date firstDate = parseDate(firstAudio.getLastModified());
                    Long firstTime = Long.valueOf(firstDate != null ? firstDate.getTime() : 0L);
                    Date secondDate = parseDate(secondAudio.getLastModified());
                    return LazyUtils.compareLongs(firstTime, secondDate != null ? Long.valueOf(secondDate.getTime()) : 0L);
                }
                // Keys 3 and 5 compare ImageItems in the same way.
                case 3:
                case 5: {
                    ImageItem firstImage = (ImageItem) first;
                    ImageItem secondImage = (ImageItem) second;
                    Date firstDate = parseDate(firstImage.getLastModified());
                    Long firstTime = Long.valueOf(firstDate != null ? firstDate.getTime() : 0L);
                    Date secondDate = parseDate(secondImage.getLastModified());
                    return LazyUtils.compareLongs(firstTime, secondDate != null ? Long.valueOf(secondDate.getTime()) : 0L);
                }
                case 4: {
                    ImageFolder firstFolder = (ImageFolder) first;
                    ImageFolder secondFolder = (ImageFolder) second;
                    Date firstDate = parseDate(firstFolder.getLastModified());
                    Long firstTime = Long.valueOf(firstDate != null ? firstDate.getTime() : 0L);
                    Date secondDate = parseDate(secondFolder.getLastModified());
                    return LazyUtils.compareLongs(firstTime, secondDate != null ? Long.valueOf(secondDate.getTime()) : 0L);
                }
                // Keys 6 and 8 compare ImageAlbums in the same way.
                case 6:
                case 8: {
                    ImageAlbum firstAlbum = (ImageAlbum) first;
                    ImageAlbum secondAlbum = (ImageAlbum) second;
                    Date firstDate = parseDate(firstAlbum.getLastModified());
                    Long firstTime = Long.valueOf(firstDate != null ? firstDate.getTime() : 0L);
                    Date secondDate = parseDate(secondAlbum.getLastModified());
                    return LazyUtils.compareLongs(firstTime, secondDate != null ? Long.valueOf(secondDate.getTime()) : 0L);
                }
                case 7: {
                    VideoFolder firstFolder = (VideoFolder) first;
                    VideoFolder secondFolder = (VideoFolder) second;
                    Date firstDate = parseDate(firstFolder.getLastModified());
                    Long firstTime = Long.valueOf(firstDate != null ? firstDate.getTime() : 0L);
                    Date secondDate = parseDate(secondFolder.getLastModified());
                    return LazyUtils.compareLongs(firstTime, secondDate != null ? Long.valueOf(secondDate.getTime()) : 0L);
                }
                // Every key not listed above ends up here, so an unknown key expects
                // LibraryItemModel and reads getTime instead of getLastModified.
                default: {
                    LibraryItemModel firstItem = (LibraryItemModel) first;
                    LibraryItemModel secondItem = (LibraryItemModel) second;
                    Long firstTime;
                    Long secondTime = null;
                    String firstModified = firstItem.getTime();
                    if (firstModified != null) {
                        Date firstDate = this.dateFormat.parse(firstModified);
                        firstTime = Long.valueOf(firstDate != null ? firstDate.getTime() : 0L);
                    } else {
                        firstTime = null;
                    }
                    String secondModified = secondItem.getTime();
                    if (secondModified != null) {
                        Date secondDate = this.dateFormat.parse(secondModified);
                        secondTime = Long.valueOf(secondDate != null ? secondDate.getTime() : 0L);
                    }
                    return LazyUtils.compareLongs(firstTime, secondTime);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Writing throw here only lets the method compile without a
            // return after the catch.
            throw sneakyThrow(thrown);
        }
    }

    // Parses a modification value, giving null for a missing one
    private Date parseDate(Object modified) throws ParseException {
        // String.valueOf turns whatever the getter returns into the text that is parsed.
        return modified != null ? this.dateFormat.parse(String.valueOf(modified)) : null;
    }

    // Rethrows the checked ParseException of DateFormat.parse without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure removes the cast to T, so the same throwable object is thrown as is. The
        // compiler does not require the checked type to be declared.
        throw (T) thrown;
    }
}
