/*
 * Holds a set of image request settings, fixed after construction, and a builder that fills them
 * in. Each instance is keyed either by a raw integer keyHash or by a cacheKey string. For a
 * string, the secondary constructor derives the hash through ImageKey. The builder keeps only one
 * of the two keys at a time, and build() picks the matching constructor. equals and hashCode cover
 * every setting plus cacheKey, so instances compare by value and work as map keys.
 */
package unnamed

class ImageRequestOptions(
    private val fadeIn: Boolean,
    private val centerCrop: Boolean,
    private val keyHash: Int,
    private val dontAnimate: Boolean,
    private val skipMemory: Boolean,
    private val width: Int,
    private val height: Int,
    private val radius: Int,
    private val quality: Int
) {
    /**
     * Null unless the secondary constructor set it. It still takes part in equals and hashCode, so
     * a bare keyHash and the same keyHash reached from a string give unequal options.
     */
    private var cacheKey: String? = null

    /**
     * Derives keyHash from ImageKey.Companion.from(cacheKey).hashCode() and then keeps the string
     * as well; the builder calls this form only with a non-null key.
     */
    constructor(
        fadeIn: Boolean,
        centerCrop: Boolean,
        cacheKey: String?,
        dontAnimate: Boolean,
        skipMemory: Boolean,
        width: Int,
        height : Int,
        radius: Int,
        quality: Int
    ) : this(
        fadeIn,
        centerCrop,
        ImageKey.Companion.from(cacheKey).hashCode(),
        dontAnimate,
        skipMemory,
        width,
        height,
        radius,
        quality
    ) {
        this.cacheKey = cacheKey
    }

    fun getWidth(): Int = width

    fun getHeight(): Int = height

    fun getRadius(): Int = radius

    fun getQuality(): Int = quality

    fun getKeyHash(): Int = keyHash

    fun isDontAnimate(): Boolean = dontAnimate

    fun isFadeIn(): Boolean = fadeIn

    fun isSkipMemory(): Boolean = skipMemory

    fun isCenterCrop(): Boolean = centerCrop

    /**
     * Comparing javaClass means a subclass instance never equals an instance of this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if ((other == null) || javaClass != other.javaClass) return false
        other as ImageRequestOptions
        if ((fadeIn != other.fadeIn) ||
            (centerCrop != other.centerCrop) ||
            (keyHash != other.keyHash) ||
            cacheKey != other.cacheKey ||
            (dontAnimate != other.dontAnimate) ||
            (skipMemory != other.skipMemory) ||
            (width != other.width) ||
            (height != other.height) ||
            (radius != other.radius) ||
            (quality != other.quality)
        ) {
            return false
        }
        return true
    }

    /**
     * Folds the same ten values as equals with the multiply-by-31 step, and Int overflow wraps
     * silently. Example: fadeIn true and centerCrop false give 1 * 31 + 0 = 31; a keyHash of 5
     * then gives 31 * 31 + 5 = 966. A null cacheKey adds 0.
     */
    override fun hashCode(): Int {
        val i =
            ((((if (isFadeIn()) 1 else 0) * 31 +
                (if (isCenterCrop()) 1 else 0)) * 31 +
                keyHash) * 31 +
                (cacheKey?.hashCode() ?: 0)) * 31 +
                (if (isDontAnimate()) 1 else 0)
        return ((((i * 31 + (if (isSkipMemory()) 1 else 0)) * 31 + width) * 31 + height) * 31 + radius) * 31 + quality
    }

    class RequestOptionsBuilder {
        private var fadeIn = false

        private var centerCrop = false

        /**
         * -1 means no resource key; setCacheKey resets it to this value.
         */
        private var keyHash: Int = -1

        private var cacheKey: String? = null

        private var dontAnimate = false

        private var skipMemory = false

        /**
         * These reach the options unchanged as -1 if their setters never run; no range is checked.
         */
        private var width: Int = -1
        private var height: Int = -1
        private var radius: Int = -1

        private var quality: Int = -1

        /**
         * With a cacheKey, the stored keyHash (-1 after setCacheKey) is ignored and the secondary
         * constructor derives a new one.
         */
        fun build(): ImageRequestOptions {
            val key = cacheKey
            return if (key == null) {
                ImageRequestOptions(
                    fadeIn,
                    centerCrop,
                    keyHash,
                    dontAnimate,
                    skipMemory,
                    width,
                    height,
                    radius,
                    quality
                )
            } else {
                ImageRequestOptions(
                    fadeIn,
                    centerCrop,
                    key,
                    dontAnimate,
                    skipMemory,
                    width,
                    height,
                    radius,
                    quality
                )
            }
        }

        fun setWidth(width: Int): RequestOptionsBuilder {
            this.width = width
            return this
        }

        fun setHeight(height: Int): RequestOptionsBuilder {
            this.height = height
            return this
        }

        fun setFadeIn(fadeIn: Boolean): RequestOptionsBuilder {
            this.fadeIn = fadeIn
            return this
        }

        fun setRadius(radius: Int): RequestOptionsBuilder {
            this.radius = radius
            return this
        }

        fun setQuality(quality: Int): RequestOptionsBuilder {
            this.quality = quality
            return this
        }

        /**
         * Clears cacheKey so build() uses this raw keyHash. Whichever key setter runs last wins,
         * and both setters overwrite dontAnimate and skipMemory.
         */
        fun setResourceKey(
            keyHash: Int,
            dontAnimate: Boolean,
            skipMemory: Boolean = false
        ): RequestOptionsBuilder {
            this.keyHash = keyHash
            cacheKey = null
            this.dontAnimate = dontAnimate
            this.skipMemory = skipMemory
            return this
        }

        fun setCacheKey(
            cacheKey: String,
            dontAnimate: Boolean,
            skipMemory: Boolean
        ): RequestOptionsBuilder {
            this.cacheKey = cacheKey
            keyHash = -1
            this.dontAnimate = dontAnimate
            this.skipMemory = skipMemory
            return this
        }

        fun setCenterCrop(centerCrop: Boolean): RequestOptionsBuilder {
            this.centerCrop = centerCrop
            return this
        }
    }
}
