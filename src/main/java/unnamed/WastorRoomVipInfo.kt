/*
 * Holds a room's membership details, with SerializedName keys naming each field for Gson, and is
 * Parcelable so it can be written to and read from a Parcel. The outer class writes an award icon
 * list and three optional parts; RoomData, UserData and RoomInfo each write their own fields, and
 * RoomData also writes its nested level and member data by hand because MemberUserInfo is not
 * Parcelable. Reading must mirror writing exactly: each CREATOR reads values in the same order,
 * and a 0 or 1 int before every optional part says whether it follows.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import miller.MillerParty

/**
 * 当前贵族信息
 */

data class WastorRoomVipInfo(
        @SerializedName("awardIconData") val awardIconData: List<AwardIcon> = emptyList(),
        @SerializedName("roomData") val roomData: RoomData? = null,
        @SerializedName("userData") val userData: UserData? = null,
        @SerializedName("roomInfo") val roomInfo: RoomInfo? = null
) : Parcelable {
    override fun describeContents(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Identical references return at once; otherwise the other object must be a
        // WastorRoomVipInfo and all four fields must compare equal.
        if (this === other) return true
        if (other !is WastorRoomVipInfo) return false

        if (awardIconData != other.awardIconData) return false
        if (roomData != other.roomData) return false
        if (userData != other.userData) return false
        if (roomInfo != other.roomInfo) return false

        return true
    }

    override fun hashCode(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Uses the same four fields as equals. Null fields add 0, and each step multiplies the
        // running result by 31.
        var result = awardIconData.hashCode()
        result = 31 * result + (roomData?.hashCode() ?: 0)
        result = 31 * result + (userData?.hashCode() ?: 0)
        result = 31 * result + (roomInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return "WastorRoomVipInfo(awardIconData=$awardIconData, roomData=$roomData, userData=$userData)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Writes the list size first so createFromParcel knows how many AwardIcon entries to read
        // back.
        parcel.writeInt(awardIconData.size)
        awardIconData.forEach { it.writeToParcel(parcel, flags) }
        // Each optional part is preceded by a flag: 0 for null, 1 when its fields follow. With an
        // empty list and all parts null the parcel holds just four zeros.
        if (roomData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Delegates to RoomData's own writer, which RoomData.CREATOR reads back at the
            // matching point.
            roomData.writeToParcel(parcel, flags)
        }
        if (userData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userData.writeToParcel(parcel, flags)
        }
        if (roomInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            roomInfo.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<WastorRoomVipInfo> {
        override fun createFromParcel(parcel: Parcel): WastorRoomVipInfo {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Reads in exactly the write order; a size of 0 gives an empty list, and any mismatch
            // with writeToParcel would shift every later read.
            val awardIconData = (0 until parcel.readInt())
                    .map { AwardIcon.CREATOR.createFromParcel(parcel) }.toMutableList()
            val roomData = if (parcel.readInt() == 0) null else RoomData.CREATOR.createFromParcel(parcel)
            val luxuryInfo = if (parcel.readInt() == 0) null else UserData.CREATOR.createFromParcel(parcel)
            val roomInfo = if (parcel.readInt() == 0) null else RoomInfo.CREATOR.createFromParcel(parcel)
            return WastorRoomVipInfo(awardIconData, roomData, luxuryInfo, roomInfo)
        }

        /**
         * Gives the framework an array of nulls of the given size for holding unparcelled
         * instances.
         */
        override fun newArray(size: Int): Array<WastorRoomVipInfo?> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return arrayOfNulls(size)
        }
    }

    /** The room's side of its membership: how members join (1 open, 2 approval, 3 closed) and whether it is full. */
    class RoomData(
        @SerializedName("joinMode") val joinMode: Int = 0,
        @SerializedName("fullState") val fullState: Int = 0,
        /** The room's membership level, shown to its owner. */
        @SerializedName("levelInfo") val levelInfo: MemberLevel? = null,
        /** The viewing member: avatar, name, name colour and member level. */
        @SerializedName("userInfo") val userInfo: MemberUserInfo? = null,
    ) : Parcelable {
        /**
         * Returns 0 like the outer class, since none of the nested fields is a file descriptor.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Field order here must match the constructor argument order in createFromParcel
            // below.
            parcel.writeInt(joinMode)
            parcel.writeInt(fullState)
            writeLevel(parcel, levelInfo)
            // The member info has no Parcelable of its own, so a presence flag and its fields are
            // written inline, ending with its level in the same flagged form.
            parcel.writeInt(if (userInfo == null) 0 else 1)
            userInfo?.let {
                parcel.writeString(it.avatar)
                parcel.writeString(it.nickname)
                parcel.writeString(it.nameColor)
                writeLevel(parcel, it.memberLevel)
            }
        }

        companion object CREATOR : Parcelable.Creator<RoomData> {
            /**
             * Kotlin evaluates constructor arguments left to right, which keeps these reads in
             * write order: two ints, the room level, then the flag and member fields.
             */
            override fun createFromParcel(parcel: Parcel): RoomData = RoomData(
                parcel.readInt(), parcel.readInt(), readLevel(parcel),
                if (parcel.readInt() == 0) null else MemberUserInfo(parcel.readString(), parcel.readString(), parcel.readString(), readLevel(parcel)),
            )

            /**
             * Writes 0 for a missing level, or 1 followed by icon, level, exp and nextExp;
             * readLevel takes them back in that order.
             */
            private fun writeLevel(parcel: Parcel, level: MemberLevel?) {
                parcel.writeInt(if (level == null) 0 else 1)
                level?.let {
                    parcel.writeString(it.icon)
                    parcel.writeInt(it.level)
                    parcel.writeLong(it.exp)
                    parcel.writeLong(it.nextExp)
                }
            }

            private fun readLevel(parcel: Parcel): MemberLevel? =
                if (parcel.readInt() == 0) null else MemberLevel(parcel.readString(), parcel.readInt(), parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int): Array<RoomData?> = arrayOfNulls(size)
        }
    }

    /** The user's side: role code, type 1 while applying, and status. */
    class UserData(
        @SerializedName("code") val code: Int = 0,
        @SerializedName("type") val type: Int = 0,
        @SerializedName("status") var status: Int = 0,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Three ints in field order; createFromParcel reads them back positionally into code,
            // type and status.
            parcel.writeInt(code)
            parcel.writeInt(type)
            parcel.writeInt(status)
        }

        companion object CREATOR : Parcelable.Creator<UserData> {
            override fun createFromParcel(parcel: Parcel): UserData = UserData(parcel.readInt(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<UserData?> = arrayOfNulls(size)
        }
    }

    /** A member as the membership page shows them. */
    class MemberUserInfo(
        @SerializedName("avatar") val avatar: String? = null,
        @SerializedName("nickname") val nickname: String? = null,
        @SerializedName("nameColor") val nameColor: String? = null,
        @SerializedName("memberLevel") val memberLevel: MemberLevel? = null,
    )

    /** The room of the membership: cover, name and member count. */
    class RoomInfo(
        @SerializedName("cover") val cover: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("memberCount") val memberCount: Int = 0,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Cover and name may be null; Parcel writeString stores null and readString returns
            // it, so they need no presence flag.
            parcel.writeString(cover)
            parcel.writeString(name)
            parcel.writeInt(memberCount)
        }

        companion object CREATOR : Parcelable.Creator<RoomInfo> {
            /**
             * Reads cover, name and memberCount in write order.
             */
            override fun createFromParcel(parcel: Parcel): RoomInfo = RoomInfo(parcel.readString(), parcel.readString(), parcel.readInt())

            override fun newArray(size: Int): Array<RoomInfo?> = arrayOfNulls(size)
        }
    }
}
