/*
 * Carries a text, a message body and an extra through a Parcel, on top of whatever ShareContent
 * itself stores. After the super constructor, the parcel constructor reads the text, then the
 * body, then the extra. writeToParcel writes the fields in that order, and CREATOR lets Android
 * rebuild instances from that stream.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import miller.MillerParty

class ParcelableMessage : ShareContent<ParcelableMessage?, Any?> {
    val text: String?
    val payload: MessageBody?
    val extra: MessageExtra?

    constructor(parcel: Parcel) : super(parcel) {
        text = parcel.readString()
        payload = MessageBody.Builder().readFrom(parcel).build()
        extra = MessageExtra.Builder().readFrom(parcel).build()
    }

    /**
     * The superclass fields go first, and the constructor reads them first too, so reordering
     * either side breaks unparceling.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.writeToParcel(out, flags)
        out.writeString(text)
        out.writeParcelable(payload, 0)
        out.writeParcelable(extra, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableMessage> = object : Parcelable.Creator<ParcelableMessage> {
            override fun createFromParcel(parcel: Parcel): ParcelableMessage {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return ParcelableMessage(parcel)
            }

            override fun newArray(size: Int): Array<ParcelableMessage?> {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // Returns an array of the requested size filled with nulls, as Parcelable.Creator
                // expects.
                return arrayOfNulls(size)
            }
        }
    }
}
