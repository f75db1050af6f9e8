/*
 * Builds the ApiService once and rebuilds it when the base URL changes; every accessor goes
 * through the synchronized createService. Each call through the service gets a fresh RequestRecord
 * as its OkHttp tag, stamped with its start time and action.
 */
package unnamed

import android.os.SystemClock
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject
import retrofit2.Retrofit

/**
 * Holds the [ApiService] for the current base URL (the rulesUrl of the server config) and tags
 * each of its requests with a [RequestRecord]. Callers reach the one service by many names.
 */
object RetrofitProvider {
    private var baseUrl: String? = null
    private var current: ApiService? = null

    @JvmStatic
    @Synchronized
    fun createService(): ApiService {
        // Drops a trailing index.php so the base keeps its final slash, which Retrofit requires of
        // a base URL.
        val base = WastorConstants.indexPhpUrl.removeSuffix("index.php")
        // Otherwise every caller gets the cached service.
        if (current == null || base != baseUrl) {
            val client = HttpClient.client()
            val factory = Call.Factory { request: Request ->
                val record = RequestRecord()
                record.startTime = SystemClock.elapsedRealtime()
                record.action = actionOf(request)
                // The record is tagged under its class, so code holding the request can fetch it
                // with tag(RequestRecord::class.java).
                client.newCall(request.newBuilder().tag(RequestRecord::class.java, record).build())
            }
            current = Retrofit.Builder()
                .baseUrl(base)
                .callFactory(factory)
                .addConverterFactory(ApiConverterFactory.create(GsonHolder.gson()))
                .build()
                .create(ApiService::class.java)
            baseUrl = base
        }
        return current!!
    }

    /** The request's action, from its form or query (coded under wastor_data, or plain), for the monitor's record. */
    private fun actionOf(request: Request): String? {
        val form = request.body as? FormBody
        // Form fields follow the query in the sum, so a name in both takes the form value; a body
        // that is not a form adds nothing.
        val fields = request.url.queryParameterNames.associateWith { request.url.queryParameter(it) } +
            (0 until (form?.size ?: 0)).associate { form!!.name(it) to form.value(it) }
        // When wastor_data is present, its decoded JSON gives the action; the plain action field
        // is used when wastor_data is absent or when decoding or parsing throws.
        return fields["wastor_data"]?.let {
            runCatching { JSONObject(String(XorDigestCodec.decodeBody(it.toByteArray()))).optString("action") }.getOrNull()
        } ?: fields["action"]
    }

    /**
     * Each accessor calls createService, so each returns the current service and may rebuild it.
     */
    @JvmStatic @get:JvmName("serviceValue") val service: ApiService get() = createService()
    @JvmStatic @get:JvmName("apiValue") val api: ApiService get() = createService()
    @JvmStatic @get:JvmName("apiServiceValue") val apiService: ApiService get() = createService()
    @JvmStatic fun service(): ApiService = createService()
    @JvmStatic fun getService(): ApiService = createService()
    @JvmStatic fun api(): ApiService = createService()
    @JvmStatic fun getApi(): ApiService = createService()
    @JvmStatic fun apiService(): ApiService = createService()
    @JvmStatic fun getApiService(): ApiService = createService()
    @JvmStatic fun get(): ApiService = createService()
    @JvmStatic fun roomService(): ApiService = createService()
}
