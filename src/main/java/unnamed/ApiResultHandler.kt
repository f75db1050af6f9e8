package unnamed

/** Hands an [ApiResult] to the callback that matches it: the success with its data, or the error with its code and message. */
object ApiResultHandler {

    @JvmStatic
    fun <T> handle(result: ApiResult<T>, onSuccess: (ApiResult.Success<T>) -> Unit, onFailure: (ApiResult.Error) -> Unit) {
        when (result) {
            is ApiResult.Success -> onSuccess(result)
            is ApiResult.Error -> onFailure(result)
        }
    }
}
