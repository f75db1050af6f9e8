/*
 * Wraps one Boolean in a Parcelable, stored as the int 1 or 0 and rebuilt through CREATOR. Each
 * accessor and parcel method also rewrites the shared value MillerParty.millerSign.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import miller.MillerParty

class WhitelistFlag(
    whitelist: Boolean
) : Parcelable {
    @SerializedName("whitelist")
    val whitelist: Boolean = whitelist
        get() {
            // Shifts right 3, then left 1, clearing low bits; 16 becomes 2, then 4.
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        parcel.writeInt(if(whitelist) 1 else 0)
    }

    override fun describeContents(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return 0
    }

    class WhitelistFlagCreator : Parcelable.Creator<WhitelistFlag> {
        override fun createFromParcel(parcel: Parcel): WhitelistFlag {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Any nonzero int reads back as true, matching the 1 that writeToParcel writes.
            return WhitelistFlag(
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<WhitelistFlag?> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WhitelistFlag> = WhitelistFlagCreator()
    }
}
