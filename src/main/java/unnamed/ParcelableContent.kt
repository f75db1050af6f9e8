/*
 * Models parcelable content that is built in two ways. A Builder copies six fields in, or a Parcel
 * is read back in the exact order that writeToParcel writes them. The Builder uses a self-type B,
 * so each setter returns the concrete builder for chaining. from copies an existing model into a
 * builder field by field.
 */
package unnamed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.Collections

/**
 * Parcelable base model whose fields are filled in through a [Builder].
 */
abstract class ParcelableContent<M : ParcelableContent<M, B>, B : ParcelableContent.Builder<M, B>> :
    Parcelable {

    /**
     * Each field is assigned once, in whichever constructor runs.
     */
    val contentUri: Uri?
    val peopleIds: List<String>?
    val placeId: String?
    val ref: String?
    val pageId: String?
    val shareHashtag: TextParcelable?

    constructor(builder: Builder<M, B>) {
        contentUri = builder.contentUri
        peopleIds = builder.peopleIds
        placeId = builder.placeId
        ref = builder.ref
        pageId = builder.pageId
        shareHashtag = builder.shareHashtag
    }

    /**
     * The read order must mirror writeToParcel: Uri, then the string list, then three strings,
     * then the hashtag. Changing either side alone misaligns every field that follows.
     */
    constructor(parcel: Parcel) {
        contentUri = parcel.readParcelable(Uri::class.java.classLoader)
        peopleIds = readPeopleIds(parcel)
        placeId = parcel.readString()
        ref = parcel.readString()
        pageId = parcel.readString()
        shareHashtag = TextParcelable.Builder().readFrom(parcel).build()
    }

    /**
     * A null list written by writeStringList also reads back as an empty list here. So both null
     * and empty peopleIds come back as null, and a non-empty list comes back as an unmodifiable
     * view.
     */
    private fun readPeopleIds(parcel: Parcel): List<String>? {
        val list = arrayListOf<String>()
        parcel.readStringList(list)
        return list.takeIf { it.isNotEmpty() }?.let { Collections.unmodifiableList(it) }
    }


    /**
     * The content writes no file descriptors, so it reports 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags argument is not passed on, and nested parcelables are written with 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(contentUri, 0)
        out.writeStringList(peopleIds)
        out.writeString(placeId)
        out.writeString(ref)
        out.writeString(pageId)
        out.writeParcelable(shareHashtag, 0)
    }

    /**
     * Builder for [ParcelableContent] and its subclasses.
     *
     * @param <M> The type of content being built.
     * @param <B> The type of the Builder implementation extending this.
     */
    abstract class Builder<M : ParcelableContent<M, B>, B : Builder<M, B>> {
        /**
         * Anyone can read these properties, but only code in the same module can assign them
         * directly. Callers elsewhere go through the chainable setters.
         */
        var contentUri: Uri? = null
            internal set
        var peopleIds: List<String>? = null
            internal set
        var placeId: String? = null
            internal set
        var ref: String? = null
            internal set
        var pageId: String? = null
            internal set
        var shareHashtag: TextParcelable? = null
            internal set

        /**
         * Copies all fields of [model] into this builder; does nothing when it is null.
         */
        open fun from(model: M?): B =
            if (model == null) this as B
            else setContentUri(model.contentUri)
                .setPeopleIds(model.peopleIds)
                .setPlaceId(model.placeId)
                .setRef(model.ref)
                .setPageId(model.pageId)
                .setShareHashtag(model.shareHashtag)

        /**
         * Each setter casts this to B unchecked. This holds only when the concrete builder
         * subclass is itself the B it declares.
         */
        fun setContentUri(contentUri: Uri?): B {
            this.contentUri = contentUri
            return this as B
        }

        fun setPeopleIds(peopleIds: List<String>?): B {
            // This keeps an unmodifiable view, not a copy, so later changes the caller makes to
            // the original list still show through.
            this.peopleIds = if (peopleIds == null) null else Collections.unmodifiableList(peopleIds)
            return this as B
        }

        fun setPlaceId(placeId: String?): B {
            this.placeId = placeId
            return this as B
        }

        fun setRef(ref: String?): B {
            this.ref = ref
            return this as B
        }

        fun setPageId(pageId: String?): B {
            this.pageId = pageId
            return this as B
        }

        fun setShareHashtag(shareHashtag: TextParcelable?): B {
            this.shareHashtag = shareHashtag
            return this as B
        }
    }
}
