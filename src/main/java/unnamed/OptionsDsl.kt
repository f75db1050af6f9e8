/*
 * Runs the block on a new RequestOptionsBuilder and returns its built options.
 */
package unnamed

inline fun buildOptions(optionsBuilder: RequestOptionsBuilder.() -> Unit): ImageRequestOptions {
    return RequestOptionsBuilder().apply(optionsBuilder).build()
}
