/*
 * Carries a list of photos as parcelable content. PhotoContentBuilder collects PhotoItems, and
 * buildContent hands the builder to the private constructor, which copies the list. writeToParcel
 * writes the base fields and then the photos, and CREATOR rebuilds the content through the Parcel
 * constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

import miller.MillerParty

class PhotoContent : BaseContent<PhotoContent, PhotoContent.PhotoContentBuilder> {

    val photos: List<PhotoItem> get() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return _photos
    }
    private val _photos: List<PhotoItem>

    private constructor(builder: PhotoContentBuilder) : super(builder) {
        // Copying means that clearing the builder or adding to it later leaves this content
        // unchanged.
        _photos = builder.photos.toList()
    }

    override fun describeContents(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.writeToParcel(out, flags)
        // The Parcel constructor reads the photos after the base fields, so both sides must keep
        // this order.
        PhotoItem.PhotoItemBuilder.listParcel.write(out, flags, _photos)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // By this point super(parcel) has already read the base fields, which matches the write
        // order.
        _photos = PhotoItem.PhotoItemBuilder.listParcel.read(parcel).toList()
    }

    class PhotoContentBuilder : BaseContentBuilder<PhotoContent, PhotoContent.PhotoContentBuilder>() {
        val _photos = mutableListOf<PhotoItem>()

        /**
         * Returns the live mutable list, not a copy.
         */
        val photos: List<PhotoItem> get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return _photos
        }

        /**
         * A null photo adds nothing; each photo is stored as given.
         */
        fun addPhoto(photo: PhotoItem?): PhotoContentBuilder {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            photo?.let {
                _photos += photo
            }
            return this
        }
        /**
         * A null list adds nothing, and new entries go after the photos already added.
         */
        fun addPhotos(photos: List<PhotoItem>?): PhotoContentBuilder {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            photos?.let {
                photos.forEach { addPhoto(it) }
            }
            return this
        }
        override fun buildContent(): PhotoContent {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return PhotoContent(this)
        }
        override fun appendContent(content: PhotoContent?): PhotoContentBuilder {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Photos are appended, not replaced: a builder holding 2 photos, given content with 3,
            // ends with 5.
            return if (content == null) this else super.from(content).addPhotos(content.photos)
        }
        /**
         * Clearing first means only the given photos remain, and a null argument leaves the list
         * empty.
         */
        fun setPhotos(photos: List<PhotoItem>?): PhotoContentBuilder {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            _photos.clear()
            addPhotos(photos)
            return this
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PhotoContent> = object : Parcelable.Creator<PhotoContent> {
            override fun createFromParcel(parcel: Parcel): PhotoContent {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return PhotoContent(parcel)
            }
            override fun newArray(size: Int): Array<PhotoContent?> {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return arrayOfNulls(size)
            }
        }
    }
}
