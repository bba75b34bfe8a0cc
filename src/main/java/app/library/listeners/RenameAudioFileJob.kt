package app.library.listeners

import android.net.Uri
import android.os.Build
import android.util.Log
import app.audio.model.LibraryItemModel
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.audioplayer.LibraryAudioPlayerFragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun renameAudioFileJob( fragment: LibraryAudioPlayerFragment, file:File, uri:Uri?, newFile: File,
                        track: LibraryItemModel ) {
    fragment.activity?.let { activity->
            val originalFile = file

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Log.d("hello", "renameFile: 55")
                fragment.context?.let {
                    AppUtils.requestRenameAccess(
                        it, activity,originalFile, fragment.renameLauncher, "audio",uri!!)
                }

            }else {
                if (originalFile.exists()) {
                    Log.d("hello", "renameFile: Attempting to rename file...")
                    if (originalFile.renameTo(newFile)) {
                        Log.d("hello", "renameFile: Rename operation succeeded")

                            val scanFile = File(newFile.path)
                            val currentTime = System.currentTimeMillis()
                            newFile.setLastModified(currentTime)
                            originalFile.setLastModified(currentTime)

                            track.time = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault()).format(
                                Date(currentTime)
                            )

                            track.title = newFile.nameWithoutExtension
                            track.path = newFile.path


                        fragment.context?.let { AppUtils.scanFile(it,originalFile) }
                        fragment.context?.let { AppUtils.scanFile(it,newFile) }
                        fragment.context?.let {
                            AppUtils.showToast(
                                it, fragment.getString(R.string.renaming_successful)
                            )
                        }
                            fragment.renameJob = null


                        val loadingState = fragment.viewModel.refreshList
                        loadingState.setValue(true)


                        fragment.audioPlaybackState.dirty = true
                            fragment.context?.let { AppUtils.scanFile(it,scanFile) }

                            fragment.context?.let {
                                AppUtils.notifyFilesChanged(it)
                            }


                        val name = scanFile.name

                        val layout = fragment.binding
                        layout.tvTitleLP.text = name.substringBeforeLast(".")
                        track.title = name.substringBeforeLast(".")

                    }else {
                        Log.d("hello", "renameFile: Rename operation failed")
                        fragment.context?.let {
                            AppUtils.showToast(
                                it, fragment.getString(R.string.renaming_failed)
                            )
                        }
                    }
                }else {
                    Log.d("hello", "renameFile: Original file does not exist")
                    fragment.context?.let {
                        AppUtils.showToast(
                            it, fragment.getString(R.string.original_file_does_not_exist)
                        )
                    }
                }
            }
        }

}
