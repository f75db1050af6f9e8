package unnamed

/**
 * Runs the block on a fresh builder and returns what build() gives. No builder is shared between
 * calls.
 */
inline fun buildOptions(optionsBuilder: RequestOptionsBuilder.() -> Unit): RequestOptions2 {
    return RequestOptionsBuilder().apply(optionsBuilder).build()
}
