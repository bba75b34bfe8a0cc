/*
 * Queries the platform for the direct-playback profiles and the devices that match one set of
 * playback attributes, both starting from the PlaybackAttributes' platform AudioAttributes.
 * buildAudioProfiles groups channel masks by encoding in a map, then packs one EncodingProfile per
 * encoding into a fixed list wrapped in RenameDialogAction. findAudioDevice wraps the first
 * matching device in AdBanner, or returns null.
 */
package app.audio

import android.media.AudioAttributes
import android.media.AudioManager
import collect.FixedArrayList
import collect.FixedList
import guard.Checks
import mediacommon.PlaybackAttributes
import mediautil.MediaUtil
import model.ViewTreeUtil
import java.util.Arrays

object AudioProfiles {

    fun buildAudioProfiles(
        directPlaybackSupport: AudioManager,
        audioAttributes: PlaybackAttributes,
    ): RenameDialogAction {

        val directProfiles =
            directPlaybackSupport.getDirectProfilesForAttributes(
                audioAttributes.platform().attributes as AudioAttributes
            )

        val formatChannelMap = hashMapOf<Int, MutableSet<Int>>()

        // Encoding 2 is seeded with channel value 12 before any profile is read, so it appears in
        // the result even when the platform reports no direct profiles.
        formatChannelMap[2] = hashSetOf(
            *ViewTreeUtil.toList(12).toTypedArray()
        )

        for (i in directProfiles.indices) {

            val profile = directProfiles[i]

            // Skip encapsulation=1 (AUDIO_ENCAPSULATION_TYPE_IEC61937)
            if (profile.encapsulationType == 1) continue

            val format = profile.format

            // Only encodings that MediaUtil accepts or that are keys in
            // RenameDialogAction.ENCODING_MAP are kept. A format seen in several profiles has its
            // masks merged into one set, so duplicate masks collapse.
            if (
                MediaUtil.isAcceptedEncoding(format) ||
                RenameDialogAction.ENCODING_MAP.containsKey(format)
            ) {

                if (formatChannelMap.containsKey(format)) {

                    formatChannelMap[format]!!
                        .addAll(
                            ViewTreeUtil.toList(*profile.channelMasks)
                                .toSet()
                        )

                } else {

                    formatChannelMap[format] = hashSetOf(
                        *ViewTreeUtil.toList(*profile.channelMasks)
                            .toTypedArray()
                    )
                }
            }
        }

        Checks.checkValue(4, "initialCapacity")
        var profileArray = arrayOfNulls<Any>(4)
        var count = 0
        // Entries follow HashMap iteration order, not the order of directProfiles. With five
        // encodings, the fifth pass finds size 4 below newCount 5 and regrows the array.
        for ((format, channels) in formatChannelMap) {
            val encodingProfile = EncodingProfile(format, channels)
            val newCount = count + 1
            // Grow the backing array when it is full
            if (profileArray.size < newCount) {
                profileArray = Arrays.copyOf(
                    profileArray,
                    kotlin.jvm.internal.k_2.w(profileArray.size, newCount)
                )
            }
            profileArray[count] = encodingProfile
            count = newCount
        }

        val profiles: FixedArrayList = FixedList.ofArray(count, profileArray)

        return RenameDialogAction(profiles)
    }

    fun findAudioDevice(
        directPlaybackSupport: AudioManager,
        audioAttributes: PlaybackAttributes,
    ): AdBanner? {

        val audioDevices =
            try {
                directPlaybackSupport.getAudioDevicesForAttributes(
                    audioAttributes.platform().attributes as AudioAttributes
                )
            } catch (e: RuntimeException) {
                return null
            }

        return if (audioDevices.isEmpty()) {
            null
        } else {
            AdBanner(audioDevices[0])
        }
    }
}
