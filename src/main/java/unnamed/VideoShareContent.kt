/*
 * Carries a shareable video as one optional Uri on top of the common ShareContent fields, and can
 * be passed through a Parcel. Instances are made either by Builder.build, which copies the
 * builder's uri, or from a Parcel through CREATOR. The parcel constructor reads the base fields
 * and then the Uri, the same order in which writeToParcel writes them. contentType is always
 * Type.VIDEO.
 */
package unnamed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import miller.MillerParty

class VideoShareContent :
    ShareContent<VideoShareContent, VideoShareContent.Builder> {

    override fun describeContents(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return 0
    }

    /**
     * super must write first: the parcel constructor reads the base fields before the Uri, so
     * changing the order breaks every restore.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.writeToParcel(out, flags)
        out.writeParcelable(uri, 0)
    }

    override val contentType: Type
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return Type.VIDEO
        }

    val uri: Uri?
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    private constructor(builder: Builder) : super(builder) {
        uri = builder.uri
    }

    constructor(parcel: Parcel) : super(parcel) {
        uri = parcel.readParcelable(Uri::class.java.classLoader)
    }

    /**
     * Builder class for [VideoShareContent] objects. Use this class to configure and create
     * a VideoShareContent instance.
     */
    class Builder : ShareContent.Builder<VideoShareContent, Builder>() {
        internal var uri: Uri? = null
            get() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return field
            }

        /**
         * Sets the uri of the video content.
         * @param uri The uri to the video content.
         * @return This builder.
         */
        fun setUri(uri: Uri?): Builder {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            this.uri = uri
            return this
        }

        /**
         * Builds the VideoShareContent object.
         * @return [VideoShareContent]
         */
        override fun build(): VideoShareContent {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return VideoShareContent(this)
        }

        /**
         * A null content leaves the builder as it is; otherwise only the uri is copied here,
         * nothing from the base fields.
         */
        override fun setContent(content: VideoShareContent?): Builder {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return if (content == null) {
                this
            } else setUri(content.uri)
        }

        /**
         * Expects a VideoShareContent written with writeParcelable, which is read back through
         * CREATOR; a null entry leaves the builder unchanged.
         */
        fun readFrom(parcel: Parcel): Builder {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return setContent(parcel.readParcelable(VideoShareContent::class.java.classLoader))
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoShareContent> = object : Parcelable.Creator<VideoShareContent> {
            override fun createFromParcel(parcel: Parcel): VideoShareContent? {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return VideoShareContent(parcel)
            }

            override fun newArray(size: Int): Array<VideoShareContent?>? {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return arrayOfNulls<VideoShareContent>(size)
            }
        }
    }
}
