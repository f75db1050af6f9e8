package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Localized gift texts as gift.getGiftLangs answers them: the entries changed after the lastTime
 * sent, and the lastTime to send next. GiftLangManager keeps it as the per-language cache file.
 */
class GiftLangInfo {
    @SerializedName("lastTime")
    var lastTime: Long = 0L

    @SerializedName("list")
    var entries: MutableList<Entry>? = null

    /** One text of one gift: the field it is for ("name") and its value in the language. */
    class Entry {
        @SerializedName("id")
        var id: Int = 0

        @SerializedName("field")
        var name: String? = null

        @SerializedName("value")
        var value: String? = null
    }
}
