package unnamed

/** Top-level name of [ApiResult.ApiResultSuccess], used by files that import it from the package. */
class ApiResultSuccess<out T>(data: T) : ApiResult.ApiResultSuccess<T>(data)
