/*
 * Builds one parcelled type per creator: the kind code given at construction picks the class that
 * createFromParcel reads and the element class of the array that newArray allocates. The two when
 * blocks must map every kind to the same class, because a caller that stores createFromParcel
 * results into a newArray array gets an ArrayStoreException on a mismatch. Kinds outside 0 through
 * 28 go to ParcelableFallback in both.
 */
package android.support.v4.media

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.widget.o_2
import androidx.appcompat.widget.q0_2

import entries.ParcelableEntry
import entries.ParcelableUpload

import results.ParcelableIntentRequest

import tracks.ParcelableTrack

import markers.ParcelableMarker
import namedids.ParcelableNamedId
import bundles.ParcelableBundle

import sessions.ParcelableQueue
import sessions.ParcelableSession
import sessions.ParcelableStatus
import sessions.ParcelablePlayback

import albums.ParcelableAlbum
import albums.ParcelableArtist
import albums.ParcelableGenre

import playlists.ParcelableFolder
import playlists.ParcelablePlaylist

import songs.ParcelableImage
import songs.ParcelableSong

import app.parcel.ParcelableAudioItem
import app.parcel.ParcelableFallback
import app.parcel.ParcelableFilter
import app.parcel.ParcelableOption
import app.parcel.ParcelableVideo

/**
 * kind never changes after construction, so one instance always yields one class.
 */
class b_2(@JvmField val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Each branch reads from the parcel's current position, so it must read the same fields, in
     * the same order and types, that the writer wrote.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        4 -> ParcelableTrack(parcel)
        5 -> e.a_2(parcel)
        // Reads an IntentSender that is asserted non-null (a null one throws), then an optional
        // Intent, then two ints, in that order.
        6 -> ParcelableIntentRequest(
            parcel.readParcelable(IntentSender::class.java.classLoader)!!, 
            parcel.readParcelable(Intent::class.java.classLoader), 
            parcel.readInt(), 
            parcel.readInt()
        )
        7 -> o_2(parcel)
        0 -> MediaBrowserCompat.MediaItem(parcel)
        // The framework MediaDescription creator reads the parcel first and the result is then
        // converted, so the data must be in the framework's layout.
        1 -> MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel))
        2 -> MediaMetadataCompat(parcel)
        // The int is read before the float, matching the argument order.
        3 -> RatingCompat(parcel.readInt(), parcel.readFloat())
        8 -> q0_2(parcel)
        9 -> ParcelableMarker(parcel)
        10 -> ParcelableSession(parcel)
        11 -> ParcelableStatus(parcel)
        12 -> ParcelableQueue(parcel)
        13 -> ParcelablePlayback(parcel)
        14 -> ParcelableAlbum(parcel)
        15 -> ParcelableArtist(parcel)
        16 -> ParcelableGenre(parcel)
        17 -> ParcelableEntry(parcel)
        18 -> ParcelableUpload(parcel)
        19 -> {
            // The string is read into a local before the int even though the constructor takes the
            // int first, which keeps the read order matching the written order.
            val name = parcel.readString()!!
            ParcelableNamedId(parcel.readInt(), name)
        }
        20 -> ParcelableBundle(parcel)
        21 -> ParcelablePlaylist(parcel)
        22 -> ParcelableFolder(parcel)
        23 -> ParcelableSong(parcel)
        24 -> ParcelableImage(parcel)
        25 -> ParcelableVideo(parcel)
        26 -> ParcelableAudioItem(parcel)
        27 -> ParcelableFilter(parcel)
        28 -> ParcelableOption(parcel)
        else -> ParcelableFallback(parcel)
    }
    /**
     * The specific arrays are cast to Array<Any?> to fit the interface; at runtime their element
     * class stays specific, so storing any other type into one throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        4 -> arrayOfNulls<ParcelableTrack>(size)
        5 -> arrayOfNulls<e.a_2>(size)
        6 -> arrayOfNulls<ParcelableIntentRequest>(size)
        7 -> arrayOfNulls<o_2>(size)
        0 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
        1 -> arrayOfNulls<MediaDescriptionCompat>(size)
        2 -> arrayOfNulls<MediaMetadataCompat>(size)
        3 -> arrayOfNulls<RatingCompat>(size)
        8 -> arrayOfNulls<q0_2>(size)
        9 -> arrayOfNulls<ParcelableMarker>(size)
        10 -> arrayOfNulls<ParcelableSession>(size)
        11 -> arrayOfNulls<ParcelableStatus>(size)
        12 -> arrayOfNulls<ParcelableQueue>(size)
        13 -> arrayOfNulls<ParcelablePlayback>(size)
        14 -> arrayOfNulls<ParcelableAlbum>(size)
        15 -> arrayOfNulls<ParcelableArtist>(size)
        16 -> arrayOfNulls<ParcelableGenre>(size)
        17 -> arrayOfNulls<ParcelableEntry>(size)
        18 -> arrayOfNulls<ParcelableUpload>(size)
        19 -> arrayOfNulls<ParcelableNamedId>(size)
        20 -> arrayOfNulls<ParcelableBundle>(size)
        21 -> arrayOfNulls<ParcelablePlaylist>(size)
        22 -> arrayOfNulls<ParcelableFolder>(size)
        23 -> arrayOfNulls<ParcelableSong>(size)
        24 -> arrayOfNulls<ParcelableImage>(size)
        25 -> arrayOfNulls<ParcelableVideo>(size)
        26 -> arrayOfNulls<ParcelableAudioItem>(size)
        27 -> arrayOfNulls<ParcelableFilter>(size)
        28 -> arrayOfNulls<ParcelableOption>(size)
        else -> arrayOfNulls<ParcelableFallback>(size)
    } as Array<Any?>
}
