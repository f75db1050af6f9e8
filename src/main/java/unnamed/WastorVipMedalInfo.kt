/*
 * A VIP medal record mapped from JSON by Gson and passed between Android components as a
 * Parcelable.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WastorVipMedalInfo(
	@SerializedName("bgImg") val bgImg: String?,
	@SerializedName("icon") val icon: String?,
	@SerializedName("userLevel") val userLevel: Int,
	@SerializedName("vipName") val vipName: String?
// VIP 勋章信息
) : Parcelable
{
	companion object {
		@JvmField val CREATOR: Parcelable.Creator<WastorVipMedalInfo> = VipMedalInfoCreator()
	}
	class VipMedalInfoCreator : Parcelable.Creator<WastorVipMedalInfo> {
		/**
		 * Fields are read in the exact order writeToParcel writes them, so a change to one method
		 * must be mirrored in the other.
		 */
		override fun createFromParcel(parcel: Parcel): WastorVipMedalInfo = WastorVipMedalInfo(
			bgImg = parcel.readString(), icon = parcel.readString(),
			userLevel = parcel.readInt(), vipName = parcel.readString()
		)
		override fun newArray(size: Int): Array<WastorVipMedalInfo?> = arrayOfNulls(size)
	}
	override fun describeContents(): Int = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(bgImg)
		parcel.writeString(icon)
		parcel.writeInt(userLevel)
		parcel.writeString(vipName)
	}
}
