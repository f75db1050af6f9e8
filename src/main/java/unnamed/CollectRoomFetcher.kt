/*
 * Runs the collect-room list request synchronously and turns it into an
 * ApiResult<RoomProfileList>. The body is streamed through Gson: response_status gives the code
 * and error text, response_data gives the list, and other fields are skipped. A RequestLog taken
 * from the OkHttp request tag records the cache flag, HTTP code, status, messages and elapsed
 * time, then goes to MonitorReporter. Any thrown exception becomes Error(-1) with the no-network
 * text, and a toast is posted.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import kotlin.jvm.internal.Ref
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

suspend fun fetchCollectRooms(
	activeCache: Boolean,
	params: Map<String, Any>
): ApiResult<RoomProfileList> {
	// Ref so the posted toast Runnable reads the same log holder this function fills in.
	val log = Ref.ObjectRef<RequestLog?>()
	var originalRequest: Request? = null
	return try {
		val call = RetrofitProvider.service().get(RequestParams.build(params))
		originalRequest = call.request()
		// Null when the request has no RequestLog tag; every later log write is then skipped by
		// the safe call.
		log.element = originalRequest?.tag(RequestLog::class.java)
		log.element?.useCache = activeCache
		val response = call.execute()
		val wastorResult: ApiResult<RoomProfileList> = if (response.isSuccessful) {
			log.element?.httpCode = response.code()
			if (String::class.java.isAssignableFrom(RoomProfileList::class.java)) {
				ApiResult.Success("${response.body()?.string() ?: ""}" as RoomProfileList)
			} else if (ResponseBody::class.java.isAssignableFrom(RoomProfileList::class.java)) {
				ApiResult.Success(response.body() as RoomProfileList)
			} else {
				response.body().use {
					val jr = GsonHolder.gson().newJsonReader(it?.charStream())
					jr.beginObject()
					// Stays -1 when the body has no response_status field, which ends in an Error
					// with code -1.
					var responseCode: Int = -1
					var errorContent = ""
					var responseData: RoomProfileList? = null
					while (jr.hasNext()) {
						when (jr.nextName()) {
							"response_status" -> {
								val r: ResponseStatus? =
									GsonHolder.gson().getAdapter(ResponseStatus::class.java).read(jr)
								r?.run {
									responseCode = code
									errorContent = error
								}
							}
							"response_data" -> {
								val t: TypeToken<RoomProfileList> = CollectRoomTypeToken()
								responseData = GsonHolder.gson().getAdapter(t).read(jr)
							}
							else -> jr.skipValue()
						}
					}
					jr.endObject()
					log.element?.status = responseCode
					// Code 0 means success. A missing response_data gives an empty RoomProfileList built
					// by its no-arg constructor.
					if (responseCode == 0) {
						if (responseData == null) {
							ApiResult.Success<RoomProfileList>(RoomProfileList::class.java.newInstance())
						} else {
							ApiResult.Success(responseData!!)
						}
					} else {
						log.element?.message = errorContent
						ApiResult.Error(responseCode, errorContent)
					}
				}
			}
		} else {
			// Non-2xx HTTP: the real code and message go to the log, but the user text is always
			// the fixed join-room error string.
			val httpException = HttpException(response)
			log.element?.httpCode = httpException.code()
			log.element?.errorMessage = httpException.message()
			val description = ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
			ApiResult.Error(httpException.code(), description)
		}
		// costMs is measured from the RequestLog's own startTime.
		log.element?.costMs = SystemClock.elapsedRealtime() - (log.element?.startTime ?: 0L)
		MonitorReporter.reportNetworkEvent(log.element)

		// status 34567 carries a server message that is shown to the user
		if (log.element?.status == 34567 || !response.isSuccessful) {
			MainThreadPoster.postOnMain(CollectRoomErrorToast(response, log))
		}
		wastorResult
	} catch (e: Throwable) {
		AppLog.i("WastorRetrofitClient", e)
		// The tag is read again from the request, so nothing is reported or toasted when the
		// failure came before call.request() returned.
		originalRequest?.tag(RequestLog::class.java)?.let {
			it.errorMessage = e.message
			it.status = -1
			it.costMs = SystemClock.elapsedRealtime() - it.startTime
			MonitorReporter.reportNetworkEvent(it)
			MainThreadPoster.postOnMain(CollectRoomNoNetToast(it))
		}
		val description = ResourceUtils.getString(R.string.wastor_no_net)
		ApiResult.Error(-1, description)
	}
}
