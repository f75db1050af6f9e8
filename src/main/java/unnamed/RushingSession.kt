package unnamed

/**
 * The rushing (top-up tier) offer last received, and whether its dialog was dismissed since.
 * The offer's status code picks the request params of its prize list.
 */
object RushingSession {
    @JvmField
    var current: Offer? = null
    private var dismissed = false

    @JvmStatic
    fun setDismissed(dismissed: Boolean) {
        this.dismissed = dismissed
    }

    @JvmStatic
    fun isDismissed(): Boolean = dismissed

    class Offer(@JvmField val status: Status?)

    class Status(private val code: Int) {
        fun code(): Int = code
    }
}
