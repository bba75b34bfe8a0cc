package app.library.listeners

import com.example.audioeditor.ui.fragments.library.audioplayer.LibraryAudioPlayerFragment
import kotlinx.coroutines.delay

suspend fun delayedErrorClear(fragment: LibraryAudioPlayerFragment) {
    delay(2000)
    fragment.renameDialogBinding.nameInput.error = null
}
