/*
 * Refreshes the cover box product list and posts a parameter map to the service, turning the reply
 * into an ApiResult. refreshCoverCoroutine builds the map, picks a path by login state and stores
 * the products; RefreshCoverCoroutineUn runs the blocking call on the IO dispatcher, reads the
 * JSON envelope, fills the RequestRecord tag on the request, reports it through MonitorReporter
 * and posts toasts for some failures. Every failure comes back as ApiResultError instead of an
 * exception, except coroutine cancellation, which is rethrown.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Logged-in users go through refreshIoJob. Other users get the params applied to the map here, and
 * the map is then posted as is, without rebuilding the body. Only a success result replaces
 * coverList.value, so an error leaves the previous list in place.
 */
suspend fun CoverBoxViewModel.refreshCoverCoroutine() {
    // Shifting right by 3 and then left by 1 drops the low three bits and doubles what is left,
    // for example 45 becomes 5 and then 10.
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    val map = ParamMaps.build(9, this.coverId)
    val result = if (WastorApplication.isLoggedIn()) {
        // coroutineScope suspends until refreshIoJob and any children it starts have finished, and
        // a failure in them cancels this scope.
        coroutineScope { refreshIoJob(true, map) }
    } else {
        RequestBodyBuilder.applyParams(map)
        // Both flags are false, so no forced refresh is recorded and the map that already holds
        // the applied params is posted without RequestBodyBuilder.build.
        coroutineScope { RefreshCoverCoroutineUn(false, false, map) }
    }
    if (result is ApiResultSuccess) {
        // A null products list in the reply sets coverList to an empty list rather than null.
        coverList.value = result.data.products ?: emptyList()
    }

}

/**
 * Returns a result instead of throwing: HTTP errors carry the HTTP code, envelope errors carry the
 * server status and message, and transport or parsing failures become code -1 with the no-network
 * text.
 */
suspend fun RefreshCoverCoroutineUn(
    forceRefresh: Boolean,
    buildBody: Boolean,
    map: MutableMap<String, Any>
): ApiResult<ShoppingCart> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return try {
        // call.execute() blocks its thread, so the whole request runs on Dispatchers.IO while the
        // suspending caller waits for the result.
        withContext(Dispatchers.IO) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Declared outside the try so the catch can still reach the RequestRecord tag when
            // execute or parsing fails; it stays null if post() itself throws.
            var request: Request? = null
            try {
                val call = RetrofitProvider.service.post(
                    if (buildBody) RequestBodyBuilder.build(map) else map
                )
                request = call.request()
                // The tag may be absent, so every record update below is a safe call and the
                // request proceeds without it.
                val record = request?.tag(RequestRecord::class.java)
                record?.forceRefresh = forceRefresh
                val response = call.execute()
                val result: ApiResult<ShoppingCart> = if (!response.isSuccessful) {
                    // The HttpException is built only to read its code and message; it is never
                    // thrown.
                    val e = HttpException(response)
                    record?.statusCode = e.code()
                    record?.errorText = e.message()
                    ApiResultError(e.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
                } else {
                    record?.statusCode = response.code()
                    run {
                        // Raw string or body results skip the JSON envelope
                        if (String::class.java.isAssignableFrom(ShoppingCart::class.java)) {
                            return@run ApiResultSuccess((response.body()?.string() ?: "") as ShoppingCart)
                        }
                        if (ResponseBody::class.java.isAssignableFrom(ShoppingCart::class.java)) {
                            return@run ApiResultSuccess(response.body() as ShoppingCart)
                        }
                        // Envelope fields are read in whatever order they arrive
                        response.body().use { res ->
                            val jsonReader = GsonHolder.gson.newJsonReader(res?.charStream())
                            jsonReader.beginObject()
                            // Starts at -1 so a reply without response_status is treated as an
                            // error, with an empty message.
                            var status = -1
                            var message = ""
                            var data: ShoppingCart? = null
                            while (jsonReader.hasNext()) {
                                when (jsonReader.nextName()) {
                                    "response_status" -> {
                                        GsonHolder.gson.getAdapter(ResponseStatus::class.java).read(jsonReader)
                                            ?.let {
                                                status = it.code
                                                message = it.error
                                            }
                                    }

                                    "response_data" -> {
                                        data = GsonHolder.gson
                                            .getAdapter(object : TypeToken<ShoppingCart>() {}).read(jsonReader)
                                    }

                                    else -> {
                                        // Unknown keys are skipped so the reader stays aligned on
                                        // the next name.
                                        jsonReader.skipValue()
                                    }
                                }
                            }
                            jsonReader.endObject()
                            record?.responseStatus = status
                            // Only status 0 counts as success; for example status 34567 saves its
                            // message in the record and returns ApiResultError(34567, message).
                            if (status != 0) {
                                record?.message = message
                                ApiResultError(status, message)
                            } else if (data == null) {
                                // A missing or null response_data yields a fresh ShoppingCart from
                                // its no-arg constructor; if that constructor cannot be called,
                                // the exception goes to the catch below and the result becomes
                                // code -1.
                                ApiResultSuccess(ShoppingCart::class.java.newInstance())
                            } else {
                                ApiResultSuccess(data)
                            }
                        }
                    }
                }
                record?.let {
                    it.costMs = SystemClock.elapsedRealtime() - it.startTime
                }
                // The record is passed to reportNetworkEvent for every completed call, success or
                // not, even when it is null.
                MonitorReporter.reportNetworkEvent(record)
                // Status 34567 and HTTP failures are shown to the user
                if (record?.responseStatus == 34567 || !response.isSuccessful) {
                    // The toast is posted to the main thread because this block runs on an IO
                    // thread; for status 34567 it shows the server message saved in the record,
                    // otherwise the generic service error text.
                    MainThreadPoster.postOnMain {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        AppToast.showToast(
                            WastorApplication.instance(),
                            if (response.isSuccessful) record?.message
                            else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        )
                    }
                }
                result
            } catch (e: Throwable) {
                AppLog.logError("WastorRetrofitClient", e)
                // Only a tagged request is reported on failure, with responseStatus -1 and the
                // exception message, and only then is the no-network toast shown.
                request?.tag(RequestRecord::class.java)
                    ?.let {
                        it.errorText = e.message
                        it.responseStatus = -1
                        it.costMs = SystemClock.elapsedRealtime() - it.startTime
                        MonitorReporter.reportNetworkEvent(it)
                        MainThreadPoster.postOnMain {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            AppToast.showToast(
                                WastorApplication.instance(),
                                ResourceUtils.getString(R.string.wastor_no_net)
                            )
                        }
                    }
                ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the calling coroutine is cancelled normally; the catch below
        // would otherwise turn it into an error result.
        throw e
    } catch (e: Throwable) {
        // Catches anything else thrown while switching to or from the IO dispatcher.
        AppLog.logError("WastorRetrofitClient", e)
        ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
