/*
 * Parcelable holder whose joinVipType starts at 0 and is never assigned by this class; every
 * member also rewrites the shared MillerParty.millerSign by shifting it right 3, then left 1.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import miller.MillerParty

class JoinVipInfo : Parcelable {
    @SerializedName(value = "join_vip_type")
    val joinVipType = 0
        get() {
            // Worked example of the repeated update: a millerSign of 16 becomes 16 shr 3 = 2, then
            // 2 shl 1 = 4.
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    override fun describeContents(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Exactly one Int is written and createFromParcel reads exactly one back, so the two must
        // stay in step; joinVipType itself is not carried through the parcel.
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JoinVipInfo?> = object : Parcelable.Creator<JoinVipInfo?> {
            override fun createFromParcel(parcel: Parcel): JoinVipInfo? {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                parcel.readInt()
                return JoinVipInfo()
            }

            override fun newArray(size: Int): Array<JoinVipInfo?> {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return arrayOfNulls(size)
            }
        }
    }
}
