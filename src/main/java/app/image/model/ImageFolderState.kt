package app.image.model

/** The image folders screen's list state: initial, loading, or ImageFolderState with the lists. */
abstract class ImageFolderResult

/** The loaded image files and folders. */
data class ImageFolderState(val imageFilesAndFolders: ImageFilesAndFolders) : ImageFolderResult()

/** The image list states that carry no lists. */
object ImageFolderAction {
    /**
     * initial and loading are single anonymous instances, told apart only by identity. toString
     * just names them in logs. load is the same object as loading, not a third state.
     */
    @JvmField
    val initial: ImageFolderResult = object : ImageFolderResult() { override fun toString() = "Initial" }

    @JvmField
    val loading: ImageFolderResult = object : ImageFolderResult() { override fun toString() = "Loading" }

    /** The loading state, under the name the loader emits it by. */
    @JvmField
    val load: ImageFolderResult = loading
}
