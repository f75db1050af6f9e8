/*
 * Holds guardian data parsed by Gson: a guardian count, one angel's uid and value, and a list of
 * GuardianUser entries. Each entry has uid, nick, sex, avatar, guard value, area and age. The
 * SerializedName annotations tie JSON keys to the backing fields, so a property can be renamed but
 * a key cannot. Both classes write a single int to a Parcel and read it back into a fresh default
 * instance. Custom getters return the field after shifting MillerParty.millerSign.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import miller.MillerParty

class GuardianInfo : Parcelable {
    /**
     * Has no custom getter, unlike the other fields. It keeps its initial 0 when the JSON has no
     * guardianCnt key.
     */
    @SerializedName("guardianCnt")
    val guardianCount = 0

    @SerializedName("angelUid")
    val angelUid = 0
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    @SerializedName("angelValue")
    val angelValue: Long = 0
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    /**
     * Stays null when the JSON has no list key, so callers must handle null as well as an empty
     * list.
     */
    @SerializedName("list")
    val list: List<GuardianUser>? = null
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
    override fun describeContents(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Writes only the int 1 and no fields. createFromParcel must read exactly one int so the
        // Parcel position stays aligned for whatever follows.
        dest.writeInt(1)
    }

    class GuardianUser : Parcelable {
        /**
         * The field target puts the annotation on the Java field, which is what Gson reads.
         */
        @field:SerializedName("uid")
        val uid: Int = 0
            get() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return field
            }

        @field:SerializedName("nick")
        val nick: String? = null
            get() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return field
            }

        @field:SerializedName("sex")
        val sex: Int = 0
            get() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return field
            }

        @field:SerializedName("avatar")
        val avatar: String? = null
            get() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return field
            }

        @field:SerializedName("guardValue")
        val guardValue: Long = 0
            get() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return field
            }

        @field:SerializedName("area")
        val area: String? = null
            get() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return field
            }

        @field:SerializedName("age")
        val age: Int = 0
            get() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return field
            }

        override fun describeContents(): Int {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            dest.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GuardianUser> = object : Parcelable.Creator<GuardianUser> {
                override fun createFromParcel(source: Parcel): GuardianUser {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // Reads and discards the one int written by writeToParcel. The returned user
                    // has every field at its default.
                    source.readInt()
                    return GuardianUser()
                }

                override fun newArray(size: Int): Array<GuardianUser?> {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // Returns a null-filled array of the requested size, as Parcelable.Creator
                    // expects.
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable mechanism looks up by
         * that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GuardianInfo> = object : Parcelable.Creator<GuardianInfo> {
            override fun createFromParcel(source: Parcel): GuardianInfo {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                source.readInt()
                return GuardianInfo()
            }

            override fun newArray(size: Int): Array<GuardianInfo?> {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return arrayOfNulls(size)
            }
        }
    }
}
