package unnamed

/** Top-level name of [ApiResult.ApiResultError], used by files that import it from the package. */
class ApiResultError(code: Int, message: String?) : ApiResult.ApiResultError(code, message)
