/*
 * Keeps one request's measurements and flags in plain JvmField fields. Several fields get more
 * names through delegation to bound property references, so every alias reads and writes its field
 * directly. localTime is taken when the record is built; the other fields start at zero, null or
 * false until set.
 */
package unnamed

/**
 * What one backend request did, carried as the OkHttp request's tag (RetrofitProvider attaches one
 * to every call) and handed to [MonitorReporter.reportNetworkEvent]. Callers name the same value in
 * several ways, so the other names below read and write the fields that MonitorReporter reports.
 */
class RequestRecord {
    /**
     * Filled by RetrofitProvider from the request's form or query when the call is made.
     */
    @JvmField var action: String? = null
    @JvmField var httpCode: Int = 0
    @JvmField var httpMsg: String? = null
    @JvmField var resCode: Int = 0
    @JvmField var errMsg: String? = null
    @JvmField var duration: Long = 0
    @JvmField var remoteAddr: String? = null
    @JvmField var dnsLookup: Long = 0
    /**
     * Wall-clock millis at construction, while RetrofitProvider sets startTime from the
     * elapsed-realtime clock, so the two cannot be subtracted from each other.
     */
    @JvmField var localTime: Long = System.currentTimeMillis()
    @JvmField var connectDuration: Long = 0
    @JvmField var startTime: Long = 0
    @JvmField var retry: Boolean = false
    @JvmField var flag: Boolean = false
    @JvmField var silent: Boolean = false
    @JvmField var primary: Boolean = false
    @JvmField var flagToast: Boolean = false
    @JvmField var isCacheable: Boolean = false
    @JvmField var flagged: Boolean = false
    @JvmField var forceRefresh: Boolean = false
    @JvmField var loggedIn: Boolean = false
    @JvmField var cacheHit: Boolean = false
    @JvmField var isAdd: Boolean = false
    @JvmField var encrypted: Boolean = false
    @JvmField var isSigned: Boolean = false
    @JvmField var isLive: Boolean = false
    @JvmField var isMainProcess: Boolean = false
    @JvmField var signSource: String? = null
    @JvmField var toastMessage: String? = null

    /**
     * A write through any alias lands in the named field: after code = 5, resCode, status and
     * serverCode all read 5.
     */
    var statusCode: Int by ::httpCode
    var httpStatus: Int by ::httpCode
    var httpMessage: String? by ::httpMsg
    var resultCode: Int by ::resCode
    var status: Int by ::resCode
    var responseStatus: Int by ::resCode
    var code: Int by ::resCode
    var responseCode: Int by ::resCode
    var serverCode: Int by ::resCode
    var serviceCode: Int by ::resCode
    var serverStatus: Int by ::resCode
    var errorMessage: String? by ::errMsg
    var message: String? by ::errMsg
    var serverMessage: String? by ::errMsg
    var serverMsg: String? by ::errMsg
    var serviceMessage: String? by ::errMsg
    var responseMessage: String? by ::errMsg
    var resultMessage: String? by ::errMsg
    var responseMsg: String? by ::errMsg
    var statusMessage: String? by ::errMsg
    var error: String? by ::errMsg
    var errorText: String? by ::errMsg
    var errorMsg: String? by ::errMsg
    var msg: String? by ::errMsg
    var exceptionMessage: String? by ::errMsg
    var failReason: String? by ::errMsg
    var serverError: String? by ::errMsg
    /**
     * costTime, elapsedMs and the other duration names share one field and can never differ.
     */
    var costTime: Long by ::duration
    var costMs: Long by ::duration
    var costMillis: Long by ::duration
    var durationMs: Long by ::duration
    var elapsedMs: Long by ::duration
    var elapsedTime: Long by ::duration
    var startTimeMs: Long by ::startTime
    var startMillis: Long by ::startTime
    var startAt: Long by ::startTime
    var recordTime: Long by ::startTime
    var startTimeMillis: Long by ::startTime
    /**
     * isSync, notifyFlag, recordFlag and vip all share retry, so setting vip to true also makes
     * retry true.
     */
    var isSync: Boolean by ::retry
    var notifyFlag: Boolean by ::retry
    var recordFlag: Boolean by ::retry
    var vip: Boolean by ::retry
    var isPrimary: Boolean by ::primary
    /**
     * isLogin and complete both read loggedIn.
     */
    var isLogin: Boolean by ::loggedIn
    var complete: Boolean by ::loggedIn
    var showToast: Boolean by ::flagToast
    var fromCache: Boolean by ::cacheHit
    var useCache: Boolean by ::cacheHit
    var isEncoded: Boolean by ::encrypted
    /**
     * sendAck, isRoomReq, joinMic, fromUser and usesFlag all share flag.
     */
    var sendAck: Boolean by ::flag
    var isRoomReq: Boolean by ::flag
    var joinMic: Boolean by ::flag
    var fromUser: Boolean by ::flag
    /**
     * Also startTime, like the start aliases above.
     */
    var startMs: Long by ::startTime
    /**
     * Also errMsg, like errorMessage and its other names above.
     */
    var errorInfo: String? by ::errMsg
    var usesFlag: Boolean by ::flag
}
