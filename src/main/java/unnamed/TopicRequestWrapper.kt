/*
 * Runs the topic recommendation call on the IO dispatcher and converts the response into an
 * ApiResult. The call's request carries a RequestRecord tag, which collects loadMore, HTTP code
 * and message, body status and error, and duration before it goes to MonitorReporter. A JSON body
 * is read as a stream over its envelope: response_status supplies the code and error, and
 * response_data supplies the WastorTopicRes. Failed HTTP responses, status 34567 and thrown errors
 * also post a toast to the main thread.
 */
package unnamed


import okhttp3.ResponseBody
import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wparty.dynamic.entity.WastorTopicRes
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import retrofit2.HttpException
import retrofit2.Response

class TopicRequestWrapper(private val loadMore: Boolean, private val params:Map<String, Any?>) {

    /**
     * Only CancellationException escapes; any other Throwable becomes Error(-1) with the
     * no-network string.
     */
    suspend fun request(): ApiResult<WastorTopicRes>{
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            withContext(Dispatchers.IO){
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                var request: Request? = null
                var holder: RequestRecord? = null
                try {
                    val subscribe = RetrofitProvider.getApi().topicRecomList(RequestBodyBuilder.build(params))
                    request = subscribe.request()
                    // The tag may be absent, and every record update is null-safe, so the call
                    // still runs without monitoring data.
                    val newEvent = request?.tag(RequestRecord::class.java)
                    holder = newEvent
                    newEvent?.loadMore = loadMore
                    // execute() is a blocking synchronous call, which is why it runs inside the IO
                    // context.
                    val exec = subscribe.execute()
                    val result: ApiResult<WastorTopicRes>
                    if (!exec.isSuccessful) {
                        // HttpException is built from the response only to read its code and
                        // message.
                        val httpException = HttpException(exec)
                        holder?.httpCode = httpException.code()
                        holder?.httpMessage = httpException.message()
                        result = ApiResult.Error(httpException.code(),ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
                    } else {
                        holder?.httpCode = exec.code()
                        var msg = ""
                        // These class checks pick the body handling: the raw string, the raw
                        // ResponseBody, or envelope parsing.
                        if (String::class.java.isAssignableFrom(WastorTopicRes::class.java)) {
                            msg = exec.body()?.string() ?: ""
                            result = ApiResult.Success(msg as WastorTopicRes)
                        } else if (ResponseBody::class.java.isAssignableFrom(WastorTopicRes::class.java)) {
                            result = ApiResult.Success(exec.body() as WastorTopicRes)
                        } else {
                            // use closes the body after parsing, even when reading throws.
                            result = exec.body().use {
                                val jsonReader = GsonHolder.getGson().newJsonReader(it?.charStream())
                                jsonReader.beginObject()
                                // With no response_status key, code stays -1 and msg stays "", so
                                // the result is Error(-1, "").
                                var code = -1
                                var topicRes: WastorTopicRes? = null
                                // Keys other than the two envelope fields are skipped with
                                // skipValue, which keeps the reader positioned on the next name.
                                while (jsonReader.hasNext()) {
                                    when (jsonReader.nextName()) {
                                        "response_status" -> {
                                            val read = GsonHolder.getGson().getAdapter(ImageResponse::class.java).read(jsonReader)
                                            if (read != null) {
                                                code = read.code
                                                msg = read.error
                                            }
                                        }
                                        "response_data" ->
                                            topicRes =
                                                    GsonHolder.getGson().getAdapter(object : TypeToken<WastorTopicRes>() {

                                                    }).read(jsonReader)
                                        else -> jsonReader.skipValue()
                                    }
                                }
                                jsonReader.endObject()
                                holder?.statusCode = code
                                // Only code 0 counts as success; a missing response_data then
                                // yields a reflective new instance, which needs a no-argument
                                // constructor or throws into the outer catch.
                                if (code != 0) {
                                    holder?.errorMessage = msg
                                    ApiResult.Error(code, msg)
                                } else if (topicRes == null) ApiResult.Success(WastorTopicRes::class.java.newInstance()) else ApiResult.Success(topicRes!!)
                            }
                        }
                    }
                    // finish records and reports the request, then returns the same result
                    // unchanged.
                    result.finish(holder, exec)
                } catch (error: Throwable) {
                    AppLog.error("WastorRetrofitClient", error)
                    // The record is read again from the request; if the failure came before
                    // request() returned, request is null and nothing is reported or toasted.
                    val record = request?.tag(RequestRecord::class.java)
                    if (record != null) {
                        record.httpMessage = error.message
                        record.statusCode = -1
                        record.duration = SystemClock.elapsedRealtime() - record.startTime
                        MonitorReporter.reportNetworkEvent(record)
                        MainThreadPoster.postOnMain(Runnable {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
                        })
                    }
                    ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation propagating instead of turning it into an
            // error result.
            throw e
        } catch (error: Throwable) {
            AppLog.error("WastorRetrofitClient", error)
            ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    // Records the request duration, reports it and shows a toast for status 34567 or a failed HTTP response
    private fun ApiResult<WastorTopicRes>.finish(holder: RequestRecord?, exec: Response<ResponseBody>): ApiResult<WastorTopicRes> {
        // elapsedRealtime is in milliseconds, so startTime 1000 and now 1350 give a duration of
        // 350.
        holder?.duration = SystemClock.elapsedRealtime() - (holder?.startTime?: 0L)
        MonitorReporter.reportNetworkEvent(holder)
        // A failed HTTP response has no statusCode set here, so only the isSuccessful check
        // triggers its toast; the text is errorMessage when HTTP succeeded and the network error
        // string otherwise.
        if (holder?.statusCode == 34567 || !exec.isSuccessful)
            MainThreadPoster.postOnMain(Runnable {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                AppToast.show(
                    WastorApplication.getInstance(),
                    if (exec.isSuccessful) holder?.errorMessage else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            })
        return this
    }
}
