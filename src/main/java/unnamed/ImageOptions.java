/*
 * Immutable options for ImageLoader: each Builder setter, under whatever name, lands in one of a
 * few canonical setters that write the builder's public fields, and build() copies those fields
 * into the final fields here. ImageLoader.requestOptions later reads these fields and turns them
 * into Glide RequestOptions and bitmap transformations. Because the fields are final, the static
 * presets below can be shared by every screen without one caller changing another's options.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

/**
 * How ImageLoader shows one image: placeholder, error and fallback drawables, scale type, target
 * size, circle or rounded corners, a border, an extra bitmap transformation, the bitmap config and
 * the caches. Built with Builder (whose setters have several names, as the screens call them).
 */
public class ImageOptions {

    /**
     * An empty builder leaves every resource id at 0, both caches on and no shape, so
     * requestOptions adds nothing to a plain RequestOptions; DEFAULT therefore loads the same way
     * as passing null options.
     */
    public static final ImageOptions DEFAULT = new Builder().build();
    public static final ImageOptions iconOptions = new Builder().build();
    /**
     * With circle set but no scale type, requestOptions adds only CircleCrop, with no CenterCrop
     * before it.
     */
    public static final ImageOptions flagDefault = new Builder().circle(true).build();

    /**
     * A resource id of 0 means none: requestOptions sets a placeholder, error or fallback drawable
     * only when its id is non-zero.
     */
    public final int placeholder;
    public final int error;
    public final int fallback;
    public final ImageView.ScaleType scaleType;
    /**
     * The target size is used only when both sides are positive; size(200, 0), for example, is
     * ignored and Glide sizes the image to its target.
     */
    public final int width;
    public final int height;
    /**
     * circle takes precedence over cornerRadius: with circle true and a radius of 12, only
     * CircleCrop is applied.
     */
    public final boolean circle;
    public final int cornerRadius;
    public final int borderWidth;
    public final int borderColor;
    public final Transformation<Bitmap> transformation;
    /**
     * Only RGB_565 changes decoding, to Glide's PREFER_RGB_565; null or any other config leaves
     * Glide's default format.
     */
    public final Bitmap.Config bitmapConfig;
    /**
     * false for memory makes Glide skip the memory cache; false for disk sets
     * DiskCacheStrategy.NONE; the two are independent.
     */
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final boolean asBitmap;
    public final boolean dynamic;
    public final int fadeDuration;

    /**
     * Copies values rather than keeping the builder, so later changes to a builder don't reach
     * options already built; one builder can be built, resized and built again.
     */
    protected ImageOptions(Builder b) {
        placeholder = b.placeholder;
        error = b.error;
        fallback = b.fallback;
        scaleType = b.scaleType;
        width = b.width;
        height = b.height;
        circle = b.circle;
        cornerRadius = b.cornerRadius;
        borderWidth = b.borderWidth;
        borderColor = b.borderColor;
        transformation = b.transformation;
        bitmapConfig = b.bitmapConfig;
        cacheInMemory = b.cacheInMemory;
        cacheOnDisk = b.cacheOnDisk;
        asBitmap = b.asBitmap;
        dynamic = b.dynamic;
        fadeDuration = b.fadeDuration;
    }

    /** A local path or resource name rather than a network URL. */
    public static boolean isPlainSource(String source) {
        return source != null && !source.startsWith("http://") && !source.startsWith("https://");
    }

    /** Options that several builders share, applied with Builder.setExtras. */
    public static class Extras {
        public int placeholder;
        public int error;
        public ImageView.ScaleType scaleType;
    }

    /**
     * Fields are public so callers may set them directly; defaults are both caches on and dynamic
     * true, everything else zero, false or null.
     */
    public static class Builder {
        public int placeholder;
        public int error;
        public int fallback;
        public ImageView.ScaleType scaleType;
        public int width;
        public int height;
        public boolean circle;
        public int cornerRadius;
        public int borderWidth;
        public int borderColor;
        public Transformation<Bitmap> transformation;
        public Bitmap.Config bitmapConfig;
        public boolean cacheInMemory = true;
        public boolean cacheOnDisk = true;
        public boolean asBitmap;
        public boolean dynamic = true;
        public int fadeDuration;

        public Builder() {
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }

        // Placeholder while loading.
        public Builder placeholder(int res) { placeholder = res; return this; }
        public Builder setPlaceholder(int res) { return placeholder(res); }
        public Builder setPlaceholderImage(int res) { return placeholder(res); }
        public Builder loadingImage(int res) { return placeholder(res); }
        public Builder loadingRes(int res) { return placeholder(res); }
        public Builder setLoadingRes(int res) { return placeholder(res); }
        public Builder setLoadingImage(int res) { return placeholder(res); }
        public Builder setImageOnLoading(int res) { return placeholder(res); }
        public Builder showImageOnLoading(int res) { return placeholder(res); }
        /**
         * Uses one resource for loading, failure and empty source alike, so all three states show
         * the same image.
         */
        public Builder defaultImage(int res) { placeholder(res); error(res); return fallback(res); }

        // Shown when loading fails.
        public Builder error(int res) { error = res; return this; }
        public Builder setError(int res) { return error(res); }
        public Builder setErrorImage(int res) { return error(res); }
        public Builder errorImage(int res) { return error(res); }
        public Builder errorRes(int res) { return error(res); }
        public Builder failImage(int res) { return error(res); }
        public Builder failureImage(int res) { return error(res); }
        public Builder setFailRes(int res) { return error(res); }
        public Builder setImageOnFail(int res) { return error(res); }
        public Builder showImageOnFail(int res) { return error(res); }

        // Shown for an empty source.
        public Builder fallback(int res) { fallback = res; return this; }
        public Builder setFallback(int res) { return fallback(res); }
        public Builder setFallbackImage(int res) { return fallback(res); }
        public Builder fallbackImage(int res) { return fallback(res); }
        public Builder emptyImage(int res) { return fallback(res); }
        public Builder emptyRes(int res) { return fallback(res); }
        public Builder setEmptyRes(int res) { return fallback(res); }
        public Builder setEmptyImage(int res) { return fallback(res); }
        public Builder setImageForEmptyUri(int res) { return fallback(res); }
        public Builder showImageForEmptyUri(int res) { return fallback(res); }

        public Builder scaleType(ImageView.ScaleType type) { scaleType = type; return this; }
        public Builder setScaleType(ImageView.ScaleType type) { return scaleType(type); }
        public Builder setImageScaleType(ImageView.ScaleType type) { return scaleType(type); }

        public Builder size(int w, int h) { width = w; height = h; return this; }
        public Builder setSize(int w, int h) { return size(w, h); }

        public Builder circle(boolean value) { circle = value; return this; }
        public Builder setCircle(boolean value) { return circle(value); }
        public Builder circleCrop() { return circle(true); }
        public Builder setCircular() { return circle(true); }

        public Builder cornerRadius(int radius) { cornerRadius = radius; return this; }
        /**
         * Float radii are rounded to the nearest pixel: 7.5f becomes 8 and 7.4f becomes 7.
         */
        public Builder cornerRadius(float radius) { return cornerRadius(Math.round(radius)); }
        public Builder setCornerRadius(int radius) { return cornerRadius(radius); }
        public Builder setCornerRadius(float radius) { return cornerRadius(radius); }
        public Builder radius(int radius) { return cornerRadius(radius); }
        public Builder radius(float radius) { return cornerRadius(radius); }
        public Builder roundCorner(int radius) { return cornerRadius(radius); }
        public Builder roundCorner(float radius) { return cornerRadius(radius); }
        /** Rounds the given corners (cornerType); every corner is rounded. */
        public Builder setCorners(int radius, int cornerType) { return cornerRadius(radius); }

        public Builder border(int width, int color) { borderWidth = width; borderColor = color; return this; }
        public Builder stroke(int width, int color) { return border(width, color); }

        /**
         * An extra transformation: a Glide Transformation, or a CornerRounding whose priority is a
         * corner radius in pixels.
         */
        @SuppressWarnings("unchecked")
        public Builder transform(Object value) {
            // A Transformation is stored as the extra transform, which requestOptions applies
            // after any CenterCrop and before the circle or corner crop; setting another replaces
            // the first.
            if (value instanceof Transformation) {
                transformation = (Transformation<Bitmap>) value;
            } else if (value instanceof CornerRounding) {
                // A CornerRounding sets the radius from its priority, overwriting any radius set
                // earlier; any other value, null included, leaves the builder unchanged.
                cornerRadius = ((CornerRounding) value).priority;
            }
            return this;
        }
        public Builder setTransform(Object value) { return transform(value); }
        public Builder displayer(Object value) { return transform(value); }
        public Builder setDisplayer(Object value) { return transform(value); }
        public Builder setRadius(Object value) { return transform(value); }

        public Builder bitmapConfig(Bitmap.Config config) { bitmapConfig = config; return this; }
        public Builder setBitmapConfig(Bitmap.Config config) { return bitmapConfig(config); }
        public Builder config(Bitmap.Config config) { return bitmapConfig(config); }

        public Builder cacheInMemory(boolean value) { cacheInMemory = value; return this; }
        /**
         * Switches both caches together, whereas cacheInMemory touches only the memory cache and
         * skipDiskCache only the disk cache.
         */
        public Builder setCache(boolean value) { cacheInMemory = value; cacheOnDisk = value; return this; }
        public Builder setCacheEnabled(boolean value) { return setCache(value); }
        public Builder enableCache() { return setCache(true); }
        /**
         * The argument is inverted: skipDiskCache(true) stores cacheOnDisk false.
         */
        public Builder skipDiskCache(boolean skip) { cacheOnDisk = !skip; return this; }

        public Builder asBitmap(boolean value) { asBitmap = value; return this; }
        public Builder setDynamic(boolean value) { dynamic = value; return this; }
        /**
         * Inverted as well: setStaticImage(true) stores dynamic false.
         */
        public Builder setStaticImage(boolean value) { dynamic = !value; return this; }
        public Builder fadeDuration(int millis) { fadeDuration = millis; return this; }

        /** Options that change nothing in how Glide loads (decode quality, nine-patch, layout direction, …). */
        public Builder quality(int value) { return this; }
        public Builder setQuality(int value) { return this; }
        public Builder setOption(boolean value) { return this; }
        public Builder enableOption(boolean value) { return this; }
        public Builder setNinePatch(boolean value) { return this; }
        public Builder setRtl(boolean value) { return this; }
        public Builder delayMillis(int millis) { return this; }

        /**
         * Copies only the set parts of the extras (non-zero ids, a non-null scale type), so an
         * Extras with error 0 keeps the builder's error; setters called after this still override
         * it.
         */
        public Builder setExtras(Extras extras) {
            if (extras != null) {
                if (extras.placeholder != 0) placeholder = extras.placeholder;
                if (extras.error != 0) error = extras.error;
                if (extras.scaleType != null) scaleType = extras.scaleType;
            }
            return this;
        }
    }

    /** The same builder under its older name. */
    public static class ImageDisplayOptionsBuilder extends Builder {
    }
}
