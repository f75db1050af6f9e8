/*
 * Makes the reward entry Parcelable by hand, so writeToParcel and CREATOR must agree on field
 * order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * One reward of a room membership level: its icon and name.
 */
data class AwardIcon(val icon: String? = null, val name: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<AwardIcon> {
        /**
         * Reads icon then name, the same order writeToParcel writes them; swapping either side
         * would exchange the two values.
         */
        override fun createFromParcel(parcel: Parcel): AwardIcon = AwardIcon(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<AwardIcon?> = arrayOfNulls(size)
    }
}
