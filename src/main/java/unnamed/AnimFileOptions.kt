package unnamed

/**
 * Options of an animation played from a file (AnimPlayer.ShowInfo.options), built as ImageOptions:
 * builder(dynamic) keeps it animated, rootPath names the folder the file is kept under. The files
 * are prepared under FileStorageUtil's root by ImageRequestBuilder, so, like ImageOptions' other
 * loading-only options, the path changes nothing in how the file is loaded.
 */
object AnimFileOptions {

    @JvmStatic
    fun builder(dynamic: Boolean): Builder = Builder(dynamic)

    class Builder(private val dynamic: Boolean) {
        fun rootPath(path: String?): Builder = this

        fun build(): ImageOptions = ImageOptions.Builder().setDynamic(dynamic).build()
    }
}
