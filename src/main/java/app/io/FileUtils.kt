package app.io

import java.io.File

object FileUtils {

    /** Name of the folder that holds the file, e.g. "Music" for /sdcard/Music/a.mp3; "" at the root. */
    @JvmStatic
    fun getFolderName(file: File?): String = file?.parentFile?.name ?: ""

    /** The file's name with its extension, e.g. "a.mp3". */
    @JvmStatic
    fun getFileName(file: File): String = file.name
}
