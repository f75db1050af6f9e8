package unnamed

/** Top-level name of [ApiResult.ApiResultError], used by files that import it from the package. */
class ApiResultError(code: Int, msg: String?) : ApiResult.ApiResultError(code, msg)
