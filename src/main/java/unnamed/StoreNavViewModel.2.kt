package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

class StoreNavViewModel {

    /**
     * Completion callback for a successful post. It forwards the product to resultChannel as
     * UsedSuccess.
     */
    private class ProductSuccessHandler(
        private val viewModel: StoreNavViewModel,
        private val product: CartProduct,
    ) : (ApiResult.Success<Map<String, Void>>) -> Unit {
        override fun invoke(result: ApiResult.Success<Map<String, Void>>) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            viewModel.resultChannel.send(StoreNavEvent.UsedSuccess(product))
        }
    }

    /**
     * Completion callback for a failed post. It forwards the ApiResult.Error unchanged as
     * UsedFail.
     */
    private class ProductErrorHandler(
        private val viewModel: StoreNavViewModel,
    ) : (ApiResult.Error) -> Unit {
        override fun invoke(error: ApiResult.Error) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            viewModel.resultChannel.send(StoreNavEvent.UsedFail(error))
        }
    }

    /**
     * Runs one blocking Retrofit call on Dispatchers.IO and unwraps a {"response_status",
     * "response_data"} envelope into ApiResult. It never throws; every failure becomes
     * ApiResult.Error. Params always go through RequestBodyBuilder.
     */
    private class ProductPostLauncher(private val flag: Boolean, private val params: Map<String, Any?>) {
        suspend fun post(): ApiResult<Map<String, Void>> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return try {
                    withContext(Dispatchers.IO) {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        var request: Request? = null
                        try {
                            val call = RetrofitProvider.api().post(RequestBodyBuilder.build(params))
                            request = call.request()
                            var record: RequestRecord? = request?.tag(RequestRecord::class.java)
                            // The flag is copied onto the request's tagged record before
                            // execute(), so the reporter sees it for every outcome.
                            record?.flagged = flag
                            val response = call.execute()
                            val result: ApiResult<Map<String, Void>> = if (response.isSuccessful) {
                                record?.httpCode = response.code()
                                // Neither String nor ResponseBody is assignable from Map, so both
                                // checks are false and the body always goes through the JSON
                                // envelope branch below.
                                if (String::class.java.isAssignableFrom(Map::class.java)) {
                                    ApiResult.Success((response.body()?.string() ?: "") as Map<String, Void>)
                                } else if (ResponseBody::class.java.isAssignableFrom(Map::class.java)) {
                                    ApiResult.Success(response.body() as Map<String, Void>)
                                } else {
                                    val body = response.body()
                                    // use closes the body on every path, including the early error
                                    // return. return@use yields the value of this branch, not of
                                    // post().
                                    body.use { value ->
                                        var status = -1
                                        var message = ""
                                        var data: Map<String, Void>? = null
                                        val reader = GsonHolder.gson().newJsonReader(value?.charStream())
                                        reader.beginObject()
                                        while (reader.hasNext()) {
                                            // Only "response_status" and "response_data" are read.
                                            // Other fields are skipped, so unknown server fields
                                            // do not break parsing.
                                            when (reader.nextName()) {
                                                "response_status" ->
                                                    GsonHolder.gson().getAdapter(ImageResponse::class.java).read(reader)?.let { bean ->
                                                        status = bean.code
                                                        message = bean.error
                                                    }
                                                "response_data" ->
                                                    data = GsonHolder.gson().getAdapter(object : TypeToken<Map<String, Void>>() {}).read(reader)
                                                else -> reader.skipValue()
                                            }
                                        }
                                        reader.endObject()
                                        record?.status = status
                                        // Status starts at -1, so a body with no "response_status"
                                        // field is treated as an error with an empty message. Only
                                        // 0 counts as success.
                                        if (status != 0) {
                                            record?.message = message
                                            return@use ApiResult.Error(status, message)
                                        }
                                        if (data == null) {
                                            return@use ApiResult.Success(Map::class.java.newInstance() as Map<String, Void>)
                                        }
                                        return@use ApiResult.Success(data)
                                    }
                                }
                            }
                            else {
                                val exception = HttpException(response)
                                record?.httpCode = exception.code()
                                record?.errorMessage = exception.message()
                                // A non-2xx response carries the HTTP code with a fixed localized
                                // message. The server body is not read here.
                                ApiResult.Error(exception.code(), R.string.wastor_join_room_service_net_error.getString())
                            }
                            // Timing and reporting run for both the parsed result and the
                            // HTTP-error result, before returning. elapsedRealtime is monotonic,
                            // so costMs does not jump if the wall clock changes.
                            record?.costMs = SystemClock.elapsedRealtime() - (record?.startTime ?: 0L)
                            MonitorReporter.reportNetworkEvent(record)
                            // A toast is shown only for envelope status 34567 (with the server's
                            // message) or for a non-2xx response (with a fixed network-error
                            // text). Other non-zero statuses come back as ApiResult.Error without
                            // any toast.
                            if (record?.status == 34567 || !response.isSuccessful) {
                                /**
                                 * This block runs on Dispatchers.IO, so the toast is posted to the
                                 * main thread through mainPost.
                                 */
                                mainPost {
                                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                    WastorApplication.instance.toast(text = if (response.isSuccessful) record?.message else R.string.wastor_join_room_service_net_error.getString())
                                }
                            }
                            return@withContext result
                        } catch (t: Throwable) {
                            WLog.error("WastorRetrofitClient", t)
                            // Only a record attached as a request tag is updated here. It is
                            // marked status -1 with the throwable's message before reporting.
                            request?.tag(RequestRecord::class.java)?.let { record ->
                                record.errorMessage = t.message
                                record.status = -1
                                record.costMs = SystemClock.elapsedRealtime() - record.startTime
                                MonitorReporter.reportNetworkEvent(record)
                                mainPost {
                                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                    WastorApplication.instance.toast(text = R.string.wastor_no_net.getString())
                                }
                            }
                            // Any throwable inside the call maps to code -1 and the no-network
                            // text. Parse failures from beginObject or endObject on a malformed
                            // body are included. The record is reported only if request() returned
                            // before the throw; otherwise request stays null and nothing is logged
                            // to MonitorReporter.
                            return@withContext ApiResult.Error(-1, R.string.wastor_no_net.getString())
                        }
                    }
                } catch (t: Throwable) {
                // This catches failures outside the inner try. It only logs, with no record report
                // and no toast, and returns the same -1 result.
                WLog.error("WastorRetrofitClient", t)
                ApiResult.Error(-1, R.string.wastor_no_net.getString())
            }
        }
    }

    /**
     * Same flow as ProductPostLauncher, except that encode decides whether params are passed
     * through RequestBodyBuilder first.
     */
    private class ProductEncodedPostLauncher(
        private val flag: Boolean,
        private val encode: Boolean,
        private val params: Map<String, Any?>,
    ) {
        suspend fun post(): ApiResult<Map<String, Void>> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return try {
                    withContext(Dispatchers.IO) {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        var request: Request? = null
                        try {
                            // When encode is false, the raw params map is handed to post()
                            // unchanged.
                            val call = RetrofitProvider.api().post(if (encode) RequestBodyBuilder.build(params) else params)
                            request = call.request()
                            var record: RequestRecord? = request?.tag(RequestRecord::class.java)
                            record?.flagged = flag
                            val response = call.execute()
                            val result: ApiResult<Map<String, Void>> = if (response.isSuccessful) {
                                record?.httpCode = response.code()
                                if (String::class.java.isAssignableFrom(Map::class.java)) {
                                    ApiResult.Success((response.body()?.string() ?: "") as Map<String, Void>)
                                } else if (ResponseBody::class.java.isAssignableFrom(Map::class.java)) {
                                    ApiResult.Success(response.body() as Map<String, Void>)
                                } else {
                                    val body = response.body()
                                    body.use { value ->
                                        var status = -1
                                        var message = ""
                                        var data: Map<String, Void>? = null
                                        val reader = GsonHolder.gson().newJsonReader(value?.charStream())
                                        reader.beginObject()
                                        while (reader.hasNext()) {
                                            when (reader.nextName()) {
                                                "response_status" ->
                                                    GsonHolder.gson().getAdapter(ImageResponse::class.java).read(reader)?.let { bean ->
                                                        status = bean.code
                                                        message = bean.error
                                                    }
                                                "response_data" ->
                                                    data = GsonHolder.gson().getAdapter(object : TypeToken<Map<String, Void>>() {}).read(reader)
                                                else -> reader.skipValue()
                                            }
                                        }
                                        reader.endObject()
                                        record?.status = status
                                        // As above, any status other than 0, including the default
                                        // -1 when the field is absent, is returned as an error.
                                        if (status != 0) {
                                            record?.message = message
                                            return@use ApiResult.Error(status, message)
                                        }
                                        if (data == null) {
                                            return@use ApiResult.Success(Map::class.java.newInstance() as Map<String, Void>)
                                        }
                                        return@use ApiResult.Success(data)
                                    }
                                }
                            }
                            else {
                                val exception = HttpException(response)
                                record?.httpCode = exception.code()
                                record?.errorMessage = exception.message()
                                ApiResult.Error(exception.code(), R.string.wastor_join_room_service_net_error.getString())
                            }
                            record?.costMs = SystemClock.elapsedRealtime() - (record?.startTime ?: 0L)
                            MonitorReporter.reportNetworkEvent(record)
                            // Toast only for status 34567 or a non-2xx response, matching
                            // ProductPostLauncher.
                            if (record?.status == 34567 || !response.isSuccessful) {
                                mainPost {
                                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                    WastorApplication.instance.toast(text = if (response.isSuccessful) record?.message else R.string.wastor_join_room_service_net_error.getString())
                                }
                            }
                            return@withContext result
                        } catch (t: Throwable) {
                            WLog.error("WastorRetrofitClient", t)
                            request?.tag(RequestRecord::class.java)?.let { record ->
                                record.errorMessage = t.message
                                record.status = -1
                                record.costMs = SystemClock.elapsedRealtime() - record.startTime
                                MonitorReporter.reportNetworkEvent(record)
                                mainPost {
                                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                    WastorApplication.instance.toast(text = R.string.wastor_no_net.getString())
                                }
                            }
                            // The inner catch covers parse errors too. The record is reported only
                            // when request() succeeded.
                            return@withContext ApiResult.Error(-1, R.string.wastor_no_net.getString())
                        }
                    }
                } catch (t: Throwable) {
                WLog.error("WastorRetrofitClient", t)
                ApiResult.Error(-1, R.string.wastor_no_net.getString())
            }
        }
    }

}
