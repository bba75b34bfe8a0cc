package app.imagelist

/** The image list's state: a before anything is asked for, b while loading; Success carries the list. */
open class ImageListResult {
    companion object {
        /**
         * a and b are two distinct instances with no data, so only identity tells them apart.
         */
        @JvmField
        val a = ImageListResult()

        @JvmField
        val b = ImageListResult()
    }
}
