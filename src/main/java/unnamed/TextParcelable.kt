/*
 * Wraps one nullable string so it can pass through a Parcel. writeToParcel writes just that string
 * and the Parcel constructor reads it back, which is how CREATOR rebuilds instances. Builder
 * collects the text from setText, from another instance or from a nested parcelable, then build
 * creates the immutable object.
 */
package unnamed

import miller.MillerParty

class TextParcelable private constructor(text: String?) : android.os.Parcelable {
    val text: String? = text
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    /**
     * Reads exactly the one string writeToParcel writes, so the read and write order must change
     * together.
     */
    constructor(parcel: android.os.Parcel) : this(parcel.readString())

    override fun describeContents(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        dest.writeString(text)
    }

    class Builder {
        var text: String? = null
            get() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return field
            }
            /**
             * The private setter leaves setText as the only way to change the text, and it returns
             * the builder for chaining.
             */
            private set

        fun build(): TextParcelable {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return TextParcelable(text = text)
        }

        /**
         * Expects a nested entry written with writeParcelable rather than a raw string. A null
         * entry leaves the builder unchanged through merge.
         */
        fun readFrom(input: android.os.Parcel): Builder {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return merge(
                input.readParcelable(
                    TextParcelable::class.java.classLoader
                )
            )
        }

        /**
         * A null argument returns this builder untouched. Otherwise it copies the other text, and
         * a null text also overwrites the current value.
         */
        fun merge(parcelable: TextParcelable?): Builder {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return parcelable?.let { other ->
                setText(other.text)
            } ?: this
        }

        fun setText(text: String?): Builder {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            this.text = text
            return this
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<TextParcelable> {
            override fun createFromParcel(parcel: android.os.Parcel): TextParcelable {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return TextParcelable(parcel)
            }

            override fun newArray(size: Int): Array<TextParcelable?> {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return arrayOfNulls(size)
            }
        }
    }
}
