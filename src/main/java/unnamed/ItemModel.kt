/*
 * A member-list row that Gson fills from JSON by its serialized names. It moves between components
 * as a Parcelable that is written and read by hand, one field at a time.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One row of a room's member list (`room.getVipList`): the user, the role held in the room
 * (100 admin, 200 applying) and the membership medal.
 */
data class ItemModel(
    @SerializedName("uid") val uid: Int = 0,
    @SerializedName("memberId") val memberId: Int = 0,
    @SerializedName("role") var role: Int = 0,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("time") val time: Long = 0L,
    @SerializedName("vipInfo") val vipInfo: WastorVipMedalInfo? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in the same
     * order, so any change has to be made in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(uid)
        parcel.writeInt(memberId)
        parcel.writeInt(role)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeLong(time)
        // A null medal is written as a null marker and is read back as null.
        parcel.writeParcelable(vipInfo, flags)
    }

    /**
     * The companion is named CREATOR, the static field that Android looks up to rebuild the
     * object.
     */
    companion object CREATOR : Parcelable.Creator<ItemModel> {
        override fun createFromParcel(parcel: Parcel): ItemModel = ItemModel(
            parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(),
            parcel.readLong(), parcel.readParcelable(WastorVipMedalInfo::class.java.classLoader),
        )

        override fun newArray(size: Int): Array<ItemModel?> = arrayOfNulls(size)
    }
}
