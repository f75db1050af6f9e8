package unnamed

/** Top-level name of [ApiResult.ApiResultError], used by files that import it from the package. */
class ApiResultError<out T>(code: Int, message: String?) : ApiResult.ApiResultError<T>(code, message)
