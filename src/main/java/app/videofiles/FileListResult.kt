package app.videofiles

/** The video folders screen's list state: initial, loading, or VideoFilesSuccess with the lists. */
abstract class FileListResult

/** The video list states that carry no lists. */
object VideoFolderAction {
    /**
     * Both states are single shared instances, so screens can compare against them by identity.
     */
    @JvmField
    val initial: FileListResult = object : FileListResult() { override fun toString() = "Initial" }

    @JvmField
    val loading: FileListResult = object : FileListResult() { override fun toString() = "Loading" }
}
