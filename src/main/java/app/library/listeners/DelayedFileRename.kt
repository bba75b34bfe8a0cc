package app.library.listeners

import app.audio.model.LibraryItemModel
import com.example.audioeditor.ui.fragments.library.audioplayer.LibraryAudioPlayerFragment
import java.io.File
import kotlinx.coroutines.delay

suspend fun delayedFileRename(fragment: LibraryAudioPlayerFragment, file:File,
                              newFile: File, track: LibraryItemModel) {
    delay(200)
    LibraryAudioPlayerFragment.renameAudioFile(fragment,file, newFile,track)
}
