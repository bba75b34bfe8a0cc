package app.library.listeners

import com.example.audioeditor.ui.fragments.library.audioplayer.LibraryAudioPlayerFragment
import kotlinx.coroutines.delay

suspend fun delayedFragmentUpdate(fragment: LibraryAudioPlayerFragment) {
    delay(200)
    LibraryAudioPlayerFragment.refreshFragment(fragment)
}
