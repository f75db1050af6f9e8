package unnamed

import com.google.gson.annotations.SerializedName
import miller.MillerParty
import java.io.Serializable

class MedalInfo : Serializable {
    /**
     * Reading or writing id, setting score, reading level_tag, toString and formattedUpdateTime
     * shift MillerParty.millerSign right 3 then left 1, e.g. 13 becomes 2.
     */
    @SerializedName("id")
    var id = 0
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
        set(value) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            field = value
        }

    @SerializedName("slot")
    var slot = 0

    @SerializedName("type")
    var type = 0

    @SerializedName("update_time")
    var update_time: Long = 0

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("level")
    var level = ""

    @SerializedName("score")
    var score = ""
        set(value) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            field = value
        }

    @SerializedName("url")
    var url = ""

    @SerializedName("medal_name")
    var medal_name = ""

    @SerializedName("url_gray")
    var url_gray = ""

    @SerializedName("resource_url")
    var resource_url = ""

    /**
     * Defaults to 1, unlike the other integer fields, which start at 0.
     */
    /** "def" marks an empty placeholder slot in a padded medal grid. */
    @Transient
    var key = ""

    /** The list the medal came in, set by the view model: 1 the worn medals, 2 the medals of a type. */
    @Transient
    var typeId = 0

    @SerializedName("level_tag")
    var level_tag = 1
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    val formattedUpdateTime: String
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // update_time is scaled by 1000 before formatting, e.g. 1500 becomes 1500000.
            return TimeFormatUtil.formatDateMinutes(update_time * 1000)
        }

    override fun toString(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Omits desc, update_time and level_tag.
        return "WastorNewMedal{" +
                "id=" + id +
                ", level='" + level + '\'' +
                ", score='" + score + '\'' +
                ", slot=" + slot +
                ", url='" + url + '\'' +
                ", medal_name='" + medal_name + '\'' +
                ", url_gray='" + url_gray + '\'' +
                ", resource_url='" + resource_url + '\'' +
                ", type=" + type +
                '}'
    }

}
