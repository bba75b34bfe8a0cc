package app.files

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each call builds its own formatter, as SimpleDateFormat is not thread-safe; dates follow the
 * device time zone.
 */
object FileInfo {
    /** The file's last-modified date as the picker rows show it, e.g. "14/12/2026". */
    @JvmStatic
    fun lastModifiedText(file: File): String =
        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(file.lastModified()))
}
