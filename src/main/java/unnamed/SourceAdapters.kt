package unnamed

/**
 * Wraps this source in a [FlowSourceAdapter].
 */
fun FlowSource.wrapSequence() : FlowSourceBuffer {
    // Each call returns a new adapter around this same source.
    return FlowSourceAdapter(this)
}

/**
 * Wraps this source in a [StateSourceAdapter].
 */
fun Source2.wrapSharedSource() : SourceBuffer {
    return StateSourceAdapter(this)
}
