/*
 * Prepares request params and routes API results to typed handlers. addCommonParams merges params
 * into a new map and writes them back to a mutable caller map; build filters out nulls and codes
 * the merged map. Every other param-function name delegates to one of these two. The inline
 * handlers turn a result into the handler's Success or Error subtype before calling it.
 */
package unnamed

/**
 * Request params for the Retrofit services, and the helpers that hand an [ApiResult] to its
 * success or error handler.
 *
 * The encoders add the common params of [ApiRequests.buildRequestParams] and put the whole map,
 * coded by [XorDigestCodec.encodeParams], under the one param "wastor_data".
 */
object RequestBodyBuilder {

    /**
     * The params with the common params they lack; a mutable map gets them in place too, so a
     * caller may prepare its map and then send it plain.
     */
    @JvmStatic
    fun addCommonParams(params: Map<out String?, Any?>?): HashMap<String, Any?> {
        // A new map collects the params, so a null or read-only input still yields a full result;
        // entries with a null key are skipped.
        val all = HashMap<String, Any?>()
        params?.forEach { (k, v) -> if (k != null) all[k] = v }
        // Common params are built for the map's action (null when it has none) and fill only keys
        // the caller left out, so the caller's own value for a key always wins.
        ApiRequests.buildRequestParams(all["action"]?.toString()).forEach { (k, v) -> if (!all.containsKey(k)) all[k] = v }
        // Copies the merged entries the caller lacks back into its map when that map is mutable at
        // runtime; a put that throws is caught here, and the returned map stays complete.
        @Suppress("UNCHECKED_CAST")
        runCatching { (params as? MutableMap<String, Any?>)?.let { target -> all.forEach { (k, v) -> if (!target.containsKey(k)) target[k] = v } } }
        return all
    }

    @JvmStatic
    fun build(params: Map<out String?, Any?>?): HashMap<String, Any?> {
        // Nulls are dropped after merging, so mapping a common key to null leaves it out entirely:
        // the caller's key blocks the common value and the filter then removes it.
        val all = addCommonParams(params).filterValues { it != null }
        // No value is null past the filter, which the unchecked cast relies on; the result has the
        // single key wastor_data.
        @Suppress("UNCHECKED_CAST")
        return hashMapOf("wastor_data" to XorDigestCodec.encodeParams(all as Map<String, Any>))
    }

    /**
     * These six names return addCommonParams unchanged.
     */
    @JvmStatic fun preparePost(params: Map<out String?, Any?>?) = addCommonParams(params)
    @JvmStatic fun fill(params: Map<out String?, Any?>?) = addCommonParams(params)
    @JvmStatic fun addCommon(params: Map<out String?, Any?>?) = addCommonParams(params)
    @JvmStatic fun appendCommonParams(params: Map<out String?, Any?>?) = addCommonParams(params)
    @JvmStatic fun addParams(params: Map<out String?, Any?>?) = addCommonParams(params)
    @JvmStatic fun applyParams(params: Map<out String?, Any?>?) = addCommonParams(params)
    /**
     * These names all return build, the coded one-entry map.
     */
    @JvmStatic fun sign(params: Map<out String?, Any?>?) = build(params)
    @JvmStatic fun encode(params: Map<out String?, Any?>?) = build(params)
    @JvmStatic fun toBody(params: Map<out String?, Any?>?) = build(params)
    @JvmStatic fun encrypt(params: Map<out String?, Any?>?) = build(params)
    @JvmStatic fun prepareParams(params: Map<out String?, Any?>?) = build(params)
    @JvmStatic fun encodeParams(params: Map<out String?, Any?>?) = build(params)
    @JvmStatic fun buildBody(params: Map<out String?, Any?>?) = build(params)
    @JvmStatic fun wrapParams(params: Map<out String?, Any?>?) = build(params)
    @JvmStatic fun buildParams(params: Map<out String?, Any?>?) = build(params)
    @JvmStatic fun toJsonBody(params: Map<out String?, Any?>?) = build(params)
    @JvmStatic fun prepare(params: Map<out String?, Any?>?) = build(params)
    @JvmStatic fun encryptParams(params: Map<out String?, Any?>?) = build(params)
    @JvmStatic fun toRequestBody(params: Map<out String?, Any?>?) = build(params)
    @JvmStatic fun addSignature(params: Map<out String?, Any?>?) = build(params)
    @JvmStatic fun buildRequestBody(params: Map<out String?, Any?>?) = build(params)
    @JvmStatic fun fromParams(params: Map<out String?, Any?>?) = build(params)
    @JvmStatic fun signParams(params: Map<out String?, Any?>?) = build(params)

    /** Logs the params as they go out, plain. */
    @JvmStatic
    fun logParams(params: Map<out String?, Any?>?): Map<out String?, Any?>? {
        // Logs the map as given, before common params or coding are added, and returns it
        // unchanged for chaining.
        AppLog.log("RequestBodyBuilder", GsonHolder.toJson(params))
        return params
    }

    /**
     * False for null and for any result that is not a Success.
     */
    @JvmStatic
    fun isSuccess(result: ApiResult<*>?): Boolean = result is ApiResult.Success

    /** The success as the type its handler takes (each success name is a subtype of Success). */
    inline fun <T, reified S : ApiResult.Success<T>> successOf(result: ApiResult<T>?): S? = when (result) {
        is S -> result
        is ApiResult.Success -> ApiResultSuccess(result.data) as? S
        else -> null
    }

    /** The error as the type its handler takes. */
    inline fun <reified E : ApiResult.Error> errorOf(result: ApiResult<*>?): E? = when (result) {
        is E -> result
        is ApiResult.Error -> ApiResultError(result.code, result.message) as? E
        else -> null
    }

    /**
     * A result already of type S reaches the handler as is. Another Success is rewrapped as
     * ApiResultSuccess and passed on only if that is an S. An Error or null is skipped, and the
     * result is returned for chaining.
     */
    inline fun <T, reified S : ApiResult.Success<T>> onSuccess(result: ApiResult<T>?, onSuccess: (S) -> Unit): ApiResult<T>? {
        successOf<T, S>(result)?.let(onSuccess)
        return result
    }

    inline fun <T, reified S : ApiResult.Success<T>> handleSuccess(result: ApiResult<T>?, onSuccess: (S) -> Unit) = onSuccess(result, onSuccess)
    inline fun <T, reified S : ApiResult.Success<T>> handle(result: ApiResult<T>?, onSuccess: (S) -> Unit) = onSuccess(result, onSuccess)
    inline fun <T, reified S : ApiResult.Success<T>> ifSuccess(result: ApiResult<T>?, onSuccess: (S) -> Unit) = onSuccess(result, onSuccess)

    /**
     * Same for errors via errorOf: an Error that is not an E is rebuilt as ApiResultError with its
     * code and message.
     */
    inline fun <T, reified E : ApiResult.Error> onError(result: ApiResult<T>?, onError: (E) -> Unit): ApiResult<T>? {
        errorOf<E>(result)?.let(onError)
        return result
    }

    inline fun <T, reified E : ApiResult.Error> onFailure(result: ApiResult<T>?, onError: (E) -> Unit) = onError(result, onError)
    inline fun <T, reified E : ApiResult.Error> handleError(result: ApiResult<T>?, onError: (E) -> Unit) = onError(result, onError)

    inline fun <T, reified S : ApiResult.Success<T>> handleResult(result: ApiResult<T>?, onSuccess: (S) -> Unit) = onSuccess(result, onSuccess)

    /**
     * The success handler runs first, then the error handler on the same result, which onSuccess
     * returns unchanged.
     */
    inline fun <T, reified S : ApiResult.Success<T>, reified E : ApiResult.Error> handleResult(
        result: ApiResult<T>?, onSuccess: (S) -> Unit, onError: (E) -> Unit
    ): ApiResult<T>? = onError(onSuccess(result, onSuccess), onError)

    inline fun <T, reified S : ApiResult.Success<T>, reified E : ApiResult.Error> dispatch(
        result: ApiResult<T>?, onSuccess: (S) -> Unit, onError: (E) -> Unit
    ) = handleResult(result, onSuccess, onError)

    inline fun <T, reified S : ApiResult.Success<T>> dispatchResult(result: ApiResult<T>?, onSuccess: (S) -> Unit) = onSuccess(result, onSuccess)

    inline fun <T, reified S : ApiResult.Success<T>, reified E : ApiResult.Error> dispatchResult(
        result: ApiResult<T>?, onSuccess: (S) -> Unit, onError: (E) -> Unit
    ) = handleResult(result, onSuccess, onError)
}
