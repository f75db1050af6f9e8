/*
 * Runs one room POST call synchronously and turns the JSON envelope into a Result2 whose payload
 * is response_data read as any JSON value. It follows the same record, report and toast flow as
 * RoomGetRequest, but posts PostResponseToast or PostNoNetToast. execute() blocks, so
 * RoomPostDispatcher2 runs this on the IO dispatcher.
 */
package unnamed


import okhttp3.ResponseBody
import android.os.SystemClock
import com.miller.parties.R
import kotlin.jvm.internal.Ref
import miller.MillerParty
import retrofit2.HttpException

class RoomPostRequest(
    private val flagValue: Boolean,
    private val params: MutableMap<String, Any?>
) {
    suspend fun run(): Result2<Any> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Outside try so the catch can still find the RequestLog tag. If building the call throws,
        // it stays null and no report or toast follows.
        var request: okhttp3.Request? = null
        try {
            val service = RetrofitProvider.getService()
            val innerParams = RequestParams.build(params)
            val call = service.postRoom(innerParams)
            request = call.request()

            // Wrapped in a Ref because PostResponseToast reads errorMessage from it later. With no
            // RequestLog tag, every record write below is skipped.
            val recordRef = Ref.ObjectRef<RequestLog?>()
            recordRef.element = request?.tag(RequestLog::class.java)
            recordRef.element?.flag = flagValue

            val response = call.execute()

            val result: Result2<Any> = if (!response.isSuccessful) {
                // Non-2xx status, such as 404: the record gets that code and message, and the
                // caller gets Failure(404) with a generic service-error string.
                val exception = HttpException(response)
                recordRef.element?.httpCode = exception.code()
                recordRef.element?.httpMessage = exception.message()
                Result2.Failure(
                    exception.code(),
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            } else {
                recordRef.element?.httpCode = response.code()
                if (String::class.java.isAssignableFrom(Any::class.java)) {
                    Result2.Success(response.body()?.string() ?: "")
                } else if (okhttp3.ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
                    Result2.Success(response.body() as Any)
                } else {
                    var resultCode = -1
                    var error = ""
                    var data: Any? = null
                    // use closes the body even if reading fails; a broken JSON body then lands in
                    // the catch as a -1 failure.
                    response.body().use {
                        val reader = GsonHolder.gson().newJsonReader(it?.charStream())
                        reader.beginObject()
                        while (reader.hasNext()) {
                            val key = reader.nextName()
                            when (key) {
                                "response_status" -> {
                                    GsonHolder.gson().getAdapter(ResponseStatus::class.java)
                                        .read(reader)?.let {
                                            resultCode = it.code
                                            error = it.error
                                        }
                                }
                                "response_data" -> {
                                    data = GsonHolder.gson().getAdapter(ObjectTypeToken()).read(reader)
                                }
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                    }
                    recordRef.element?.resultCode = resultCode
                    // Nonzero codes, 34567 included, fail with the server's error text, which also
                    // becomes the record's errorMessage for the toast.
                    if (resultCode != 0) {
                        recordRef.element?.errorMessage = error
                        Result2.Failure(resultCode, error)
                    } else {
                        // Code 0 without response_data, or with a JSON null there, still succeeds,
                        // wrapping a new Any() instead of null.
                        if (data == null) {
                            Result2.Success(Any())
                        } else {
                            Result2.Success(data!!)
                        }
                    }
                }
            }

            // Measured after parsing, so the cost includes reading the body.
            recordRef.element?.costMs =
                SystemClock.elapsedRealtime() - (recordRef.element?.startTime ?: 0L)
            MonitorReporter.reportNetworkEvent(recordRef.element)

            // При коде 34567 или ошибке HTTP показываем тост
            if (recordRef.element?.resultCode == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain(PostResponseToast(response, recordRef))
            }
            return result
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            // Any throwable, parsing included, marks the record -1 with the exception message,
            // reports it and queues the no-network toast.
            request?.tag(RequestLog::class.java)?.let {
                it.httpMessage = e.message
                it.resultCode = -1
                it.costMs = SystemClock.elapsedRealtime() - it.startTime
                MonitorReporter.reportNetworkEvent(it)
                MainThreadPoster.postOnMain(PostNoNetToast(it))
            }
            return Result2.Failure(
                -1,
                ResourceUtils.getString(R.string.wastor_no_net)
            )
        }
    }
}
