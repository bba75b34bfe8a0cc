package app.medialist

/** The video list's state: a before anything is asked for, b while loading; MediaListResult carries the list. */
open class VideoListResult {
    /**
     * equals is not overridden, so a and b are told apart only by identity.
     */
    companion object {
        @JvmField
        val a = VideoListResult()

        @JvmField
        val b = VideoListResult()
    }
}

/** The videos MediaStore holds, once read. */
class MediaListResult(val items: List<Any?>) : VideoListResult()
