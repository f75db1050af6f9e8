package unnamed

import com.google.gson.annotations.SerializedName
import com.miller.parties.R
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

    /** How many of this medal the user holds; 0 when not obtained. */
    @SerializedName("count")
    var count = 0

    /** 1 when a reached level waits to be claimed. */
    @SerializedName("claimable")
    var claimable = 0

    /** Seconds since the epoch of the first obtaining; 0 when not obtained. */
    @SerializedName("obtain_time")
    var obtainTime: Long = 0

    /** Seconds since the epoch when the medal expires; 0 never. */
    @SerializedName("expire_time")
    var expireTime: Long = 0

    /** Progress toward the targets of the levels, counted in unit. */
    @SerializedName("progress")
    var progress: Long = 0

    @SerializedName("unit")
    var unit = ""

    /** The medal's levels, 1 to 4, each with its image, animation and target. */
    @SerializedName("levels")
    var levels: MutableList<Level>? = null

    /** How the detail dialog shows it: 1 an achievement, 2 a behaviour medal. */
    @Transient
    var displayMode = 0

    class Level : Serializable {
        @SerializedName("level")
        var level = 0

        @SerializedName("url")
        var url = ""

        @SerializedName("resource_url")
        var resource_url = ""

        @SerializedName("target")
        var target: Long = 1
    }

    val name: String
        get() = medal_name

    val description: String
        get() = desc ?: ""

    /** The level reached, 0 while the medal is not obtained. */
    val achievedLevel: Int
        get() = if (count > 0) level() else 0

    val icon1: String get() = levelAt(1).url
    val icon2: String get() = levelAt(2).url
    val icon3: String get() = levelAt(3).url
    val icon4: String get() = levelAt(4).url

    fun level(): Int = level.toIntOrNull() ?: 0

    /** Position of the current level among the levels, 1 to 4; the first one while none is reached. */
    fun levelIndex(): Int = maxOf(1, levels?.indexOfFirst { it.level == level() }?.plus(1) ?: 0)

    fun level1(): Int = levelAt(1).level
    fun level2(): Int = levelAt(2).level
    fun level3(): Int = levelAt(3).level
    fun level4(): Int = levelAt(4).level

    /** The image URL, the animation URL and the target of the level at index (1 to 4). */
    fun levelResources(index: Int): List<String> {
        val l = levelAt(index)
        return listOf(l.url, l.resource_url, maxOf(1L, l.target).toString())
    }

    /** The level at index 1 to 4; a medal without that level shows its own image as that level. */
    private fun levelAt(index: Int): Level = levels?.getOrNull(maxOf(1, index) - 1)
        ?: Level().also { it.level = maxOf(1, index); it.url = url; it.resource_url = resource_url }

    fun isClaimable(): Boolean = claimable == 1

    /** Orders the levels from the lowest, so that level1 to level4 and icon1 to icon4 follow them. */
    fun prepare() {
        levels?.sortBy { it.level }
    }

    fun obtainTimeText(): String =
        if (obtainTime > 0) TimeFormatUtil.formatDateMinutes(obtainTime * 1000) else ""

    fun expireText(): String =
        if (expireTime > 0) TimeFormatUtil.formatDateMinutes(expireTime * 1000)
        else ResourceUtils.getString(R.string.wastor_forever)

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
