package unnamed

/** A backend result as [ApiConverterFactory] unwraps it from the envelope: the data, or a code with its message. */
sealed class Result2<out T> {
    class Success<out T>(val data: T) : Result2<T>() {
        val value: T get() = data
    }

    class Failure(val code: Int, val message: String?) : Result2<Nothing>()
}
