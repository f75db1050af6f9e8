package unnamed

/**
 * Request params of the noble birthday gift: receiving the rewards and sharing the birthday.
 */
object BirthdayApi {
    /** Receives today's birthday rewards; the answer lists them. */
    fun resListUrl(): HashMap<String, Any> = ApiRequests.buildRequestParams("noble.receiveBirthdayGift")

    /** Shares the birthday to the moments. */
    fun shareUrl(): HashMap<String, Any> = ApiRequests.buildRequestParams("noble.shareBirthday")
}
