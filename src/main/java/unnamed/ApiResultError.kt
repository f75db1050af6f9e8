package unnamed

/** Top-level name of [ApiResult.ApiResultError], used by files that import it from the package. */
class ApiResultError(errorCode: Int, errorMsg: String?) : ApiResult.ApiResultError(errorCode, errorMsg)
