package unnamed

/** A backend result as [ApiConverterFactory] unwraps it from the envelope: the data, or a code with its message. */
sealed class Result2<out T> {
    class Success<out T>(val data: T) : Result2<T>() {
        val value: T get() = data
    }

    class Failure(val code: Int, val message: String?) : Result2<Nothing>()
}

/** Runs action with the success, if this is one; returns this for chaining. */
inline fun <T> Result2<T>.onSuccess(action: (Result2.Success<T>) -> Unit): Result2<T> {
    if (this is Result2.Success) action(this)
    return this
}

/** Runs action with the failure, if this is one; returns this for chaining. */
inline fun <T> Result2<T>.onFailure(action: (Result2.Failure) -> Unit): Result2<T> {
    if (this is Result2.Failure) action(this)
    return this
}
