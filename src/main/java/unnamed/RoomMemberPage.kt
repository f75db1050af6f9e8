/*
 * Parcelable wrapper around a list of ItemModel taken from the JSON field "list"; it writes the
 * item count followed by each item and reads them back in the same order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import miller.MillerParty

class RoomMemberPage(
    @SerializedName("list") val items: List<ItemModel>
) : Parcelable {

    override fun describeContents(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The count prefix tells createFromParcel how many items follow; for example two items are
        // written as 2, item, item.
        parcel.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<RoomMemberPage> {
        override fun createFromParcel(parcel: Parcel): RoomMemberPage {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val size = parcel.readInt()
            // Reads exactly size items in the written order; a size of 0 yields an empty list.
            val items = (0 until size).map { ItemModel.CREATOR.createFromParcel(parcel) }
            return RoomMemberPage(items)
        }

        override fun newArray(size: Int): Array<RoomMemberPage?> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return arrayOfNulls(size)
        }
    }
}
