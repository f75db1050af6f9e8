/*
 * An inline wrapper holding either a value or a failure marker. success stores the value itself,
 * failure stores one shared Failed instance, and closed stores a Closed carrying an optional
 * cause. Because Closed extends Failed, a closed result is also a failure: getOrNull returns null
 * for both, while exceptionOrNull yields a cause only for Closed.
 */
package unnamed

@JvmInline
value class Result4<out T> private constructor(@PublishedApi internal val value: Any?) {
    val isSuccess: Boolean get() = value !is Failed

    val isFailure: Boolean get() = value is Failed

    open class Failed {
        override fun toString(): String = "Failed"
    }

    class Closed(
        @JvmField val cause: Throwable?
    ) : Failed() {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        /**
         * A null cause hashes to 0 through the nullable hashCode extension.
         */
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }

    companion object {
        private val failed: Failed = Failed()

        fun <E> success(value: E): Result4<E> = Result4(value)

        fun <E> failure(): Result4<E> = Result4(failed)

        fun <E> closed(cause: Throwable?): Result4<E> = Result4(Closed(cause))
    }

    @Suppress("UNCHECKED_CAST")
    inline fun getOrNull(): T? {

        // A success that holds null also returns null here, just like a failure.
        return if (value is Failed) null else value as T
    }

    inline fun exceptionOrNull(): Throwable? {
        return if (value is Closed) value.cause else null
    }

    override fun toString(): String {
        return when (value) {
            is Closed -> value.toString()
            else -> "Value(${value})"
        }
    }
}
