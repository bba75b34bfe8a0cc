package app.io

import java.io.File

/**
 * getFolderName returns an empty string for a null folder instead of throwing.
 */
object FileUtils {

    /** Name of the given folder, e.g. "Music" for /sdcard/Music (the pickers pass each audio's parent folder). */
    @JvmStatic
    fun getFolderName(file: File?): String = file?.name ?: ""

    /** The file's name with its extension, e.g. "a.mp3". */
    @JvmStatic
    fun getFileName(file: File): String = file.name
}
