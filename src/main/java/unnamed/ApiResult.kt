package unnamed

/**
 * Outcome of one backend call: the response_data of a code-0 envelope, or a code with its message
 * (the envelope's code and error, the HTTP code, or -1 when the request never got an answer).
 */
sealed class ApiResult<out T> {

    open class Success<out T>(val data: T) : ApiResult<T>() {
        val value: T get() = data
    }

    open class ApiResultSuccess<out T>(data: T) : Success<T>(data)

    open class Error(val code: Int, val msg: String?) : ApiResult<Nothing>() {
        val message: String? get() = msg
        val error: String? get() = msg
        val errorMsg: String? get() = msg
    }

    open class ApiResultError(code: Int, msg: String?) : Error(code, msg)

    open class Failure(code: Int, msg: String?) : Error(code, msg)
}
