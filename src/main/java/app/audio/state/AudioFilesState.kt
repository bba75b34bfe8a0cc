package app.audio.state

/** The audio folders screen's list state: initial, loading, or AudioFilesSuccess with the lists. */
abstract class AudioFilesState

/** The audio list states that carry no lists. */
object AudioFolderAction {
    @JvmField
    val initial: AudioFilesState = object : AudioFilesState() { override fun toString() = "Initial" }

    @JvmField
    val loading: AudioFilesState = object : AudioFilesState() { override fun toString() = "Loading" }

    /** The loading state, under the name the loader emits it by. */
    @JvmField
    val load: AudioFilesState = loading
}
