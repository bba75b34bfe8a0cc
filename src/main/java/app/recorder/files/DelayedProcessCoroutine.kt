/*
 * Suspends for 200 milliseconds, then passes the shared file holders and the library item
 * unchanged to the fragment's processAudioFile.
 */
package app.recorder.files

import app.audio.model.LibraryItemModel
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment
import kotlinx.coroutines.delay
import java.io.File
import kotlin.jvm.internal.Ref

suspend fun delayedProcess(
    fragment: EditAudioFragment,
    baseFile: Ref.ObjectRef<File>,
    file: Ref.ObjectRef<File>,
    item: LibraryItemModel
) {

    delay(200)
    fragment.processAudioFile(baseFile, file, item)


}
