/*
 * Carries a country's dialing data as a Parcelable. The parcel constructor lets the parent read
 * its part first, then reads seven strings in the same order that writeToParcel writes them after
 * super.writeToParcel. CREATOR rebuilds instances through that constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class CountryCodeInfo : ShareContent<CountryCodeInfo, Any> {
    val name: String?
    val code: String?
    val isoCode: String?
    val flagUrl: String?
    val dialCode: String?
    val pinyin: String?
    val region: String?

    constructor(parcel: Parcel) : super(parcel) {
        // These reads must match the write order below exactly. Moving one field would shift every
        // later value into the wrong property.
        name = parcel.readString()
        code = parcel.readString()
        isoCode = parcel.readString()
        flagUrl = parcel.readString()
        dialCode = parcel.readString()
        pinyin = parcel.readString()
        region = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        super.writeToParcel(out, i)
        out.writeString(name)
        out.writeString(code)
        out.writeString(isoCode)
        out.writeString(flagUrl)
        out.writeString(dialCode)
        out.writeString(pinyin)
        out.writeString(region)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountryCodeInfo> = object : Parcelable.Creator<CountryCodeInfo> {
            override fun createFromParcel(parcel: Parcel): CountryCodeInfo {
                return CountryCodeInfo(parcel)
            }

            // Returns an array of size i filled with nulls.
            override fun newArray(i: Int): Array<CountryCodeInfo?> {
                return arrayOfNulls(i)
            }
        }
    }
}
