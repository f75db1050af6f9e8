package unnamed

import android.os.SystemClock
import android.util.SparseArray
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

class RoomMsgListener {
    internal class RoomItemTypeToken : TypeToken<List<CharmRankInfo?>?>()

    internal class MicUserTypeToken : TypeToken<List<MicItem?>?>()

    internal class MicUserTypeTokenCopy : TypeToken<List<MicItem?>?>()

    internal object MicSparseArrayFactory : Function0<SparseArray<MicSlot>> {
        override fun invoke(): SparseArray<MicSlot> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return newArray()
        }

        fun newArray(): SparseArray<MicSlot> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return SparseArray<MicSlot>()
        }
    }

    internal class MicListUpdate(
        private val listener: RoomMsgListener,
        private val sequence: Int,
        private val timestamp: Long,
        private val users: List<MicUserInfo>
    ) {
        operator fun invoke() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Users are pushed to ListenerHub only when shouldProcessSeq accepts this sequence and
            // timestamp.
            if (listener.shouldProcessSeq(sequence, timestamp)) {
                ListenerHub.instance.onListB(users)
                dispatchMagicGiftRefresh(listener)
            }
        }
    }

    internal class AnchorMicListUpdate(
        private val listener: RoomMsgListener,
        private val sequence: Int,
        private val timestamp: Long,
        private val users: List<MicUserInfo>
    ) {
        operator fun invoke() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            if (listener.shouldProcessSeq(sequence, timestamp)) {
                ListenerHub.instance.onListI(users)
                dispatchMagicGiftRefresh(listener)
            }
        }
    }

    internal class RoomGiftDelayLoop(
        private val listener: RoomMsgListener,
        private val gift: RoomGiftInfo
    ) {
        suspend operator fun invoke() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            dispatchMagicGiftRefresh(listener)
            // delaySeconds is in seconds, so 3 waits 3000 ms. The refresh runs once before the
            // wait and once after it.
            delay(gift.delaySeconds * 1000L)
            dispatchMagicGiftRefresh(listener)
        }
    }

    internal class RoomGiftDelayLoopCopy(
        private val listener: RoomMsgListener,
        private val gift: RoomGiftInfo
    ) {
        suspend operator fun invoke() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            dispatchMagicGiftRefresh(listener)
            delay(gift.delaySeconds * 1000L)
            dispatchMagicGiftRefresh(listener)
        }
    }

    internal class MicListRequest(
        private val recordFlag: Boolean,
        private val useEncoding: Boolean,
        private val params: Map<String, Any>
    ) {
        suspend operator fun invoke(): ApiResult<*> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return try {
                withContext(Dispatchers.IO) {
                    MicListRequestWorker(recordFlag, useEncoding, params).invoke()
                }
            } catch (e: Throwable) {
                Logger2.i("WastorRetrofitClient", e)
                val message = ResourceUtils.getString(R.string.wastor_no_net)
                ApiResultError(-1, message)
            }
        }

        internal class MicListRequestWorker(
            private val recordFlag: Boolean,
            private val useEncoding: Boolean,
            private val params: Map<String, Any>
        ) {
            operator fun invoke(): ApiResult<*> {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // This is declared outside the try so the catch can still reach the request's
                // RequestRecord tag.
                var request: Request? = null
                return try {
                    val apiService = RetrofitProvider.getApiService()
                    val payload = if (useEncoding) RequestBodyBuilder.encodeParams(params) else params
                    val call = apiService.postRequest(payload)
                    request = call.request()

                    var record: RequestRecord? = null
                    if (request != null) {
                        record = request.tag(RequestRecord::class.java)
                    }
                    if (record != null) {
                        // The flag is written before execute, so the record carries it for the
                        // whole call.
                        record.flag = recordFlag
                    }


                    // This is a blocking call. MicListRequest runs the worker on Dispatchers.IO
                    // for that reason.
                    val response = call.execute()
                    val result: ApiResult<*> = if (!response.isSuccessful) {
                        val httpException = HttpException(response)
                        if (record != null) {
                            record.httpCode = httpException.code()
                            record.failReason = httpException.message()
                        }
                        val errorMessage = ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        ApiResultError(httpException.code(), errorMessage)
                    } else {

                        if (record != null) {
                            record.httpCode = response.code()
                        }

                        when {
                            // The branch depends on ApiPayload's own type, not on the body. If it
                            // is a String, the raw body text is returned, and a missing body gives
                            // an empty string.
                            String::class.java.isAssignableFrom(ApiPayload::class.java) -> {
                                val body = response.body()
                                val raw = body?.string().orEmpty()
                                ApiResultSuccess(raw as ApiPayload)
                            }

                            ResponseBody::class.java.isAssignableFrom(ApiPayload::class.java) -> {
                                // A missing body throws here. The outer catch turns that into the
                                // -1 no-net error.
                                val body = response.body()
                                    ?: throw NullPointerException("null cannot be cast to non-null type com.torlarex.wparty.kroom.core.WastorUserInfo.BatchUserRes")
                                ApiResultSuccess(body as ApiPayload)
                            }

                            else -> {
                                // These defaults make a body without "response_status" come out as
                                // error -1 with an empty message.
                                var code = -1
                                var errorMessage = ""
                                var payloadData: Any? = null
                                // Reads the {response_status, response_data} envelope
                                response.body().use { responseBody ->
                                    val reader = GsonHolder.gson.newJsonReader(responseBody?.charStream())

                                    reader.beginObject()
                                    while (reader.hasNext()) {
                                        when (reader.nextName()) {
                                            "response_status" -> {
                                                val statusAdapter = GsonHolder.gson.getAdapter(ImageResponse::class.java)
                                                val status = statusAdapter.read(reader)
                                                if (status != null) {
                                                    code = status.code
                                                    errorMessage = status.error
                                                }
                                            }

                                            "response_data" -> {
                                                val dataAdapter = GsonHolder.gson.getAdapter(RetryBatchUserTypeToken())
                                                payloadData = dataAdapter.read(reader)
                                            }

                                            else -> {
                                                // Unknown keys must be skipped so the reader stays
                                                // aligned for the closing endObject.
                                                reader.skipValue()
                                            }
                                        }
                                    }
                                    reader.endObject()
                                }

                                if (record != null) {
                                    record.serverCode = code
                                }

                                // Only code 0 counts as success. Any other code is returned with
                                // the server's message, which is also stored on the record.
                                if (code != 0) {
                                    if (record != null) {
                                        record.serverMessage = errorMessage
                                    }
                                    ApiResultError(code, errorMessage)
                                } else if (payloadData == null) {
                                    // A success without "response_data" yields a fresh ApiPayload
                                    // built by reflection, so the type needs a no-arg constructor.
                                    ApiResultSuccess(ApiPayload::class.java.newInstance())
                                } else {
                                    ApiResultSuccess(payloadData as ApiPayload)
                                }
                            }
                        }
                    }

                    val endTime = SystemClock.elapsedRealtime()
                    // With no record, startTime falls back to 0, but costTime is only written when
                    // a record exists.
                    val startTime = if (record != null) {
                        record.startAt
                    } else {
                        0L
                    }
                    if (record != null) {
                        record.costTime = endTime - startTime
                    }

                    MonitorReporter.reportNetworkEvent(record)

                    val shouldPostToast = if (record != null) {
                        // A server code of 34567 forces the toast even when HTTP succeeded.
                        // Otherwise a toast is posted only for a non-2xx response, whether or not
                        // a record is present.
                        if (record.serverCode != 34567) {
                            !response.isSuccessful()
                        } else {
                            true
                        }
                    } else {
                        !response.isSuccessful()
                    }

                    if (shouldPostToast) {
                        val toastTask = RetryJoinErrorToastRunnable(response, record)
                        MainThreadPoster.postOnMain(toastTask)
                    }

                    result
                } catch (e: Throwable) {
                    Logger2.i("WastorRetrofitClient", e)

                    // The request is null if the failure came before call.request(). In that case
                    // nothing is reported and no toast is posted.
                    val record = request?.tag(RequestRecord::class.java)
                    if (record != null) {
                        record.failReason = e.message
                        // A serverCode of -1 marks a failure on the client side.
                        record.serverCode = -1
                    }

                    if (record != null) {
                        val endTime = SystemClock.elapsedRealtime()
                        record.costTime = endTime - record.startAt
                        MonitorReporter.reportNetworkEvent(record)

                        val task = RetryNoNetToastRunnable(record)
                        MainThreadPoster.postOnMain(task)
                    }

                    val message = ResourceUtils.getString(R.string.wastor_no_net)
                    ApiResultError(-1, message)
                }
            }
        }
    }
}
