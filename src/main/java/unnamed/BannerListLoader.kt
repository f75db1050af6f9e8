/*
 * Fetches the banner list for one type and passes the result to BannerListObserver through
 * RequestBodyBuilder.handleResult. A logged-in user goes through bannerRequest. Otherwise the
 * params are signed, posted synchronously on the IO dispatcher, and the JSON envelope is
 * stream-parsed into its response_status and response_data fields. The non-logged-in path writes
 * the outcome into the RequestRecord tagged on the request, reports that record to MonitorReporter
 * and may post a toast on the main thread. On that path, failures come back as ApiResult.Error
 * values instead of being thrown.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * type selects which banner list is requested; viewModel is only handed on to BannerListObserver.
 */
class BannerListLoader(private val type: Int, private val viewModel: MsgListViewModel) {

    suspend fun load() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val params = ApiRequests.ActivityApi.getBannerListByType(type)
        val result = if (WastorApplication.isLogin()) {
            CoroutineRunner.execute { bannerRequest(true, params) }
        } else {
            // sign is called on the same params map that is then posted directly, with no
            // buildBody step.
            RequestBodyBuilder.sign(params)
            CoroutineRunner.execute {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                try {
                    // call.execute blocks the thread, so the network call and parsing run on
                    // Dispatchers.IO.
                    withContext(Dispatchers.IO) {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        var request: Request? = null
                        try {
                            val call = WastorRetrofitClient.apiService.post(params)
                            request = call.request()
                            // The record comes from the OkHttp request tag. If none is tagged,
                            // record is null, every record?. assignment below is skipped, and
                            // reportNetworkEvent is called with null.
                            val record = request?.tag(RequestRecord::class.java)
                            record?.retry = false

                            val response = call.execute()
                            val bannerResult = if (!response.isSuccessful) {
                                // HttpException is used only to read the HTTP code and message.
                                // The returned Error pairs that code with the localized
                                // network-error text; for example, a 500 reply gives Error(500,
                                // net error).
                                val exception = HttpException(response)
                                record?.httpCode = exception.code()
                                record?.errorMessage = exception.message()
                                ApiResult.Error(
                                    exception.code(),
                                    getString(R.string.wastor_join_room_service_net_error),
                                )
                            } else {
                                record?.httpCode = response.code()
                                // If response_status never arrives, resultCode stays -1 and the
                                // result is an Error with an empty message.
                                var resultCode = -1
                                var message = ""
                                var data: List<BannerInfo?>? = null
                                if (String::class.java.isAssignableFrom(List::class.java)) {
                                    val text = response.body()?.string() ?: ""
                                    ApiResult.Success(text as MutableList<BannerInfo>)
                                } else if (ResponseBody::class.java.isAssignableFrom(List::class.java)) {
                                    ApiResult.Success(response.body() as MutableList<BannerInfo>)
                                } else {
                                    // use closes the response body after parsing, also when
                                    // parsing throws; that exception then reaches the catch below.
                                    response.body().use { rb ->
                                        val reader = GsonHolder.gson().newJsonReader(rb?.charStream())
                                        reader.beginObject()
                                        // Keys may come in any order, because status and data are
                                        // held in locals and only combined after endObject. Any
                                        // other key is skipped with skipValue.
                                        while (reader.hasNext()) {
                                            when (reader.nextName()) {
                                                "response_status" -> {
                                                    val resp = GsonHolder.gson().getAdapter(ImageResponse::class.java).
                                                    read(reader)
                                                    if (resp != null) {
                                                        resultCode = resp.code
                                                        message = resp.error
                                                    }
                                                }
                                                "response_data" -> {
                                                    data =
                                                    GsonHolder.gson().getAdapter(SignedBannerListTypeToken())
                                                        .read(
                                                        reader)
                                                }
                                                else -> reader.skipValue()
                                            }
                                        }
                                        reader.endObject()
                                        record?.resultCode = resultCode
                                        // Only resultCode 0 counts as success; any other code returns
                                        // the server message.
                                        if (resultCode != 0) {
                                            record?.responseMessage = message
                                            ApiResult.Error(resultCode, message)
                                        } else {
                                            if (data == null) {
                                                // A success with no response_data yields an empty
                                                // list rather than null.
                                                ApiResult.Success(ArrayList<BannerInfo>())
                                            } else {
                                                ApiResult.Success(data)
                                            }
                                        }
                                    }
                                }
                            }
                            // If record is null, the safe call skips this assignment. For example,
                            // startTimeMs 1000 and elapsedRealtime 1250 give durationMs 250.
                            record?.durationMs = SystemClock.elapsedRealtime() - (record?.startTimeMs ?: 0L)
                            MonitorReporter.reportNetworkEvent(record)
                            // HTTP failures and resultCode 34567 both show a toast; for 34567 the
                            // text is the server message stored in the record.
                            if (record?.resultCode == 34567 || !response.isSuccessful) {
                                /**
                                 * The toast is posted from the IO thread to the main thread;
                                 * bannerResult is returned without waiting for it.
                                 */
                                MainThreadPoster.postOnMain {
                                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                    WastorApplication.instance.toast(
                                        if (response.isSuccessful) {
                                            record?.responseMessage
                                        } else {
                                            getString(R.string.wastor_join_room_service_net_error)
                                        }
                                    )
                                }
                            }
                            bannerResult
                        } catch (e: Throwable) {
                            AppLog.error("WastorRetrofitClient", e)
                            // The try block's record is out of scope here, so it is fetched again.
                            // If post or request() threw, request is still null, and nothing is
                            // reported or toasted.
                            val record = request?.tag(RequestRecord::class.java)
                            if (record != null) {
                                record.errorMessage = e.message
                                // -1 marks a thrown exception, the same code the returned Error
                                // carries.
                                record.resultCode = -1
                                record.durationMs = SystemClock.elapsedRealtime() - record.startTimeMs
                                MonitorReporter.reportNetworkEvent(record)
                                MainThreadPoster.postOnMain {
                                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                    WastorApplication.instance.toast(getString(R.string.wastor_no_net))
                                }
                            }
                            ApiResult.Error(-1, getString(R.string.wastor_no_net))
                        }
                    }
                } catch (e: Throwable) {
                    // This catch covers failures around withContext itself and returns the same
                    // no-network Error without reporting or toasting.
                    AppLog.error("WastorRetrofitClient", e)
                    ApiResult.Error(-1, getString(R.string.wastor_no_net))
                }
            }
        }

        // Both branches end here, so the observer gets either the Success or the Error.
        RequestBodyBuilder.handleResult(result, BannerListObserver(viewModel))
    }
}
