package unnamed

// Continuation that ignores every result.
object EmptyContinuation : t10<Any?> {
    override val context: p20 = og0.a

    /**
     * Every result is discarded, including failures; nothing is rethrown or logged.
     */
    override fun resumeWith(result: Any?) {}
}
