package app.imagelist

/**
 * A successful load that provides the image list
 */
data class Success(
    val imageList: List<Any>,
): ImageListResult()
