package app.library.listeners

import android.util.Log
import app.audio.model.LibraryItemModel
import com.app.resort.audio.cutter.music.editor.R
import com.bumptech.glide.Glide
import com.example.audioeditor.ui.fragments.library.audioplayer.LibraryAudioPlayerFragment

class TrackSkipAction(
    private val fragment: LibraryAudioPlayerFragment,
    private val tracks : Array<LibraryItemModel>?,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() = runSkip()

    fun runSkip() {

        when(kind) {

            0 -> run {

                fragment.mainActivity?.logAnalyticsEvent("next_audio_from_library")

                fragment.trackChanged = true

                var currentIndex = fragment.currentIndex

                try {
                    Log.d("AUDIO EDITOR TAG", "skipNext: $currentIndex")
                    currentIndex = currentIndex!! + 1
                    Log.d("AUDIO EDITOR TAG", "skipNext: $currentIndex")
                    if (currentIndex >= 0 && currentIndex < tracks!!.size) {
                        Log.d("AUDIO EDITOR TAG", "skipNext: $currentIndex")
                        fragment.currentTrack = tracks[currentIndex]
                        fragment.currentIndex = currentIndex

                        // Update UI
                        if (fragment.currentTrack != null) {
                            // A track without a uri stops the switch here
                            fragment.currentTrack!!.uri!!

                            fragment.binding.tvTitleLP.text = fragment.currentTrack!!.title
                            fragment.binding.tvMetadataLP.text = fragment.currentTrack!!.metadata

                            // Glide thumbnails
                            fragment.context?.let { context ->
                                Glide.with(context)
                                    .load(fragment.currentTrack!!.path)
                                    .placeholder(R.drawable.music_thumbnail)
                                    .error(R.drawable.music_thumbnail)
                                    .into(fragment.binding.imageView)

                                Glide.with(context)
                                    .load(fragment.currentTrack!!.path)
                                    .placeholder(R.drawable.default_audio_cover)
                                    .error(R.drawable.default_audio_cover)
                                    .into(fragment.binding.ivAvatarLibItem)
                            }

                            fragment.binding.ivPlayerLP.setImageResource(R.drawable.play_button)

                            Log.d("get path", "" + fragment.currentTrack!!.path)
                        }

                        // Play next track

                        fragment.currentIndex?.let { index ->
                            tracks?.get(index)?.let { track ->
                                fragment.playAudio(null,  track.path)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // ignore exception
                }


            }

            else -> run {
                fragment.mainActivity?.logAnalyticsEvent("previous_audio_from_library")
                fragment.trackChanged = true

                var currentIndex = fragment.currentIndex

                try {
                    currentIndex = currentIndex!! - 1
                    if (currentIndex >= 0 && currentIndex < (tracks?.size ?: 0)) {
                        fragment.currentTrack = tracks?.get(currentIndex)
                        fragment.currentIndex = currentIndex

                        // Update UI
                        if (fragment.currentTrack != null) {
                            // A track without a uri stops the switch here
                            fragment.currentTrack!!.uri!!

                            fragment.binding.tvTitleLP.text = fragment.currentTrack!!.title
                            fragment.binding.tvMetadataLP.text = fragment.currentTrack!!.metadata

                            // Glide thumbnails
                            fragment.context?.let { context ->
                                Glide.with(context)
                                    .load(fragment.currentTrack!!.path)
                                    .placeholder(R.drawable.music_thumbnail)
                                    .error(R.drawable.music_thumbnail)
                                    .into(fragment.binding.imageView)

                                Glide.with(context)
                                    .load(fragment.currentTrack!!.path)
                                    .placeholder(R.drawable.default_audio_cover)
                                    .error(R.drawable.default_audio_cover)
                                    .into(fragment.binding.ivAvatarLibItem)
                            }

                            fragment.binding.ivPlayerLP.setImageResource(R.drawable.play_button)

                            Log.d("get path", "" + fragment.currentTrack!!.path)
                        }

                        // Play previous track

                        fragment.currentIndex?.let { index ->
                            tracks?.get(index)?.let { track ->
                                fragment.playAudio(null,  track.path)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // ignore exception
                }


            }

        }
    }
}
