/*
 * Supplies bitmaps for frames, icons and randomly chosen card images, decoding Android resources
 * on demand and falling back to text drawn into a bitmap when no resource ids are given. Decoded
 * frames, icons and card resources share one LRU cache keyed by integers. Images fetched by name
 * live in a second LRU cache, which the constructor starts filling through ImageLoader callbacks.
 * pickRandomImage tries the name cache, then the loader, then the resource cache, then decoding,
 * and can return a darkened copy held in a third cache that is created on first use.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextPaint;
import android.util.LruCache;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

final public class BitmapProvider implements FrameProvider {

    @O20OptimizationData
    public transient int lastIndex;
    /**
     * Created on the first darkened request with room for 16 entries; keyed by image name or by a
     * string built from a card resource id.
     */
    public LruCache<String, Bitmap> darkenedCache;
    /**
     * pickRandomImage reads the card id at the same random index it picked from imageNames, so
     * this array needs at least as many entries as that list when its fallback is reached.
     */
    public final int[] cardIds;
    public final Context context;
    public final int[] frameIds;
    public final String[] labels;
    public final int[] iconIds;
    // Tag bits that keep frame keys and icon keys apart in the shared resource cache
    public final int frameKeyMask = 1879048192;
    public final List<String> imageNames;
    /**
     * Only the sign bit is set, so every icon key is negative.
     */
    public final int iconKeyMask = Integer.MIN_VALUE;
    public final LruCache<String, Bitmap> namedImageCache;
    /**
     * Shared by getFrame, getIcon and pickRandomImage; icon and frame keys are a resource id or an
     * index ORed with a tag mask, while card keys are raw resource ids.
     */
    public final LruCache<Integer, Bitmap> resourceCache;
    public final float textSize;
    @O20OptimizationData
    public transient float lastScale;

    @O20OptimizationData
    public void probeIndex(int param) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long probePair(float param1, float param2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Draws black text into an ARGB_4444 bitmap whose width is the measured text width truncated
     * to int and whose height is size truncated, with the baseline on the bottom edge, so glyph
     * parts below the baseline fall outside the bitmap. String.valueOf turns a null text into the
     * word "null"; an empty string measures 0 wide, which Bitmap.createBitmap rejects.
     */
    public Bitmap renderText(float size, String text) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Paint paint = new TextPaint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(size);

        int width = (int) paint.measureText(String.valueOf(text));
        int height = (int) size;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawText(String.valueOf(text), 0, size, paint);

        return bitmap;
    }

    /**
     * Icons come from iconIds when it is non-empty, otherwise from the label at that index
     * rendered as text; both paths cache under the key ORed with iconKeyMask.
     */
    public Bitmap getIcon(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int cacheOffset = iconKeyMask;
        LruCache<Integer, Bitmap> iconCache = resourceCache;
        int[] iconResIds = iconIds;
        Bitmap result = null;

        if (iconResIds != null && iconResIds.length > 0) {
            // Only the upper end is capped: with 3 icons, index 7 becomes 2; the index must be
            // non-negative.
            int safeIndex = Math.min(index, iconResIds.length - 1);
            result = iconCache.get(iconResIds[safeIndex] | cacheOffset);
            if (result == null) {
                Resources resources = context.getResources();
                result = BitmapFactory.decodeResource(resources, iconResIds[safeIndex]);
                iconCache.put(iconResIds[safeIndex] | cacheOffset, result);
            }
        } else {
            // Without icon ids the cache key is the requested index, not the capped one, so
            // indexes 7 and 8 beyond the last label each render and cache the last label under
            // their own keys.
            result = iconCache.get(index | cacheOffset);
            if (result == null) {
                String[] labelArray = labels;
                int safeIndex = Math.min(index, labelArray.length - 1);
                result = renderText(textSize, labelArray[safeIndex]);
                iconCache.put(index | cacheOffset, result);
            }
        }

        return result;
    }

    /**
     * Frames wrap around: with 4 frame ids, frameIndex 6 uses the id at index 2. Without frame ids
     * the frame number itself is drawn as text, so frame 6 shows "6". A negative frameIndex gives
     * a negative remainder, so callers pass non-negative values.
     */
    public Bitmap getFrame(int frameIndex) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int cacheOffset = frameKeyMask;
        LruCache<Integer, Bitmap> frameCache = resourceCache;
        int[] frameResIds = frameIds;
        Bitmap result = null;

        if (frameResIds != null && frameResIds.length > 0) {
            int index = frameIndex % frameResIds.length;
            result = frameCache.get(frameResIds[index] | cacheOffset);
            if (result == null) {
                Resources resources = context.getResources();
                result = BitmapFactory.decodeResource(resources, frameResIds[index]);
                frameCache.put(frameResIds[index] | cacheOffset, result);
            }
        } else {
            result = frameCache.get(frameIndex | cacheOffset);
            if (result == null) {
                String labelText = String.valueOf(frameIndex);
                result = renderText(textSize, labelText);
                frameCache.put(frameIndex | cacheOffset, result);
            }
        }

        return result;
    }

    /**
     * Picks at random among imageNames if that list is non-empty, otherwise among cardIds, and
     * returns null when both are empty or null. With colorOverlay set, a darkened copy is returned
     * instead.
     */
    public Bitmap pickRandomImage(boolean colorOverlay) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Context currentContext = context;
        LruCache imageCache = resourceCache;

        int[] cardResIds = cardIds;
        List<String> imageUrlList = imageNames;
        Bitmap image = null;
        String cacheKey = null;

        if (imageUrlList != null && imageUrlList.size() > 0) {
            // Math.random() lies in [0, 1), so with 3 names a draw of 0.7 gives 2.1, truncated to
            // index 2.
            int randomIndex = (int) (Math.random() * imageUrlList.size());

            LruCache namedCache = namedImageCache;
            image = (Bitmap) namedCache.get(imageUrlList.get(randomIndex));

            if (image == null) {
                // On a name-cache miss ImageLoader is asked directly; if that also yields nothing,
                // the card resource at the same index is used.
                image = ImageLoader.getInstance().getBitmap(imageUrlList.get(randomIndex));
            }

            if (image == null) {
                image = (Bitmap) imageCache.get(cardResIds[randomIndex]);
            }

            if (image == null) {
                Resources resources = currentContext.getResources();
                int resId = cardResIds[randomIndex];
                image = BitmapFactory.decodeResource(resources, resId);

                if (image != null) {
                    imageCache.put(cardResIds[randomIndex], image);
                }
            }

            // LruCache rejects null keys and values, so the name cache is written only when both
            // exist; a decoded card image is also stored under the name.
            if (imageUrlList.get(randomIndex) != null && image != null) {
                namedCache.put(imageUrlList.get(randomIndex), image);
            }

            cacheKey = imageUrlList.get(randomIndex);
        } else if (cardResIds != null && cardResIds.length > 0) {
            int randomIndex = (int) (Math.random() * cardResIds.length);

            image = (Bitmap) imageCache.get(cardResIds[randomIndex]);

            if (image == null) {
                Resources resources = currentContext.getResources();
                int resId = cardResIds[randomIndex];
                image = BitmapFactory.decodeResource(resources, resId);

                if (image != null) {
                    imageCache.put(cardResIds[randomIndex], image);
                }
            }

            // Card-only picks are keyed in darkenedCache by a string that CommonUtils.concat
            // builds from the resource id.
            cacheKey = CommonUtils.concat(new StringBuilder(), cardResIds[randomIndex], "");
        }

        // A hit in darkenedCache returns at once; otherwise the darkened copy is made, cached
        // under cacheKey and returned in place of the original.
        if (colorOverlay && image != null) {
            if (darkenedCache == null) {
                darkenedCache = new LruCache<>(16);
            }

            Bitmap cachedDarkened = null;
            if (cacheKey != null) {
                cachedDarkened = darkenedCache.get(cacheKey);
            }

            if (cachedDarkened != null) {
                return cachedDarkened;
            }

            // Canvas needs a mutable bitmap, so the image is copied into a mutable ARGB_8888
            // bitmap before drawing.
            Bitmap darkenedBitmap = Bitmap.createBitmap(image)
                    .copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(darkenedBitmap);
            Paint paint = new Paint();
            // In #AARRGGBB form this is a partly transparent black; through the MULTIPLY filter it
            // darkens the image's pixels as they are drawn over the copy.
            int overlayColor = Color.parseColor("#66000000");
            paint.setColorFilter(new PorterDuffColorFilter(overlayColor, PorterDuff.Mode.MULTIPLY));
            canvas.drawBitmap(image, 0.0f, 0.0f, paint);

            if (cacheKey != null && darkenedBitmap != null) {
                darkenedCache.put(cacheKey, darkenedBitmap);
            }

            image = darkenedBitmap;
        }

        return image;
    }

    /**
     * Stores the arrays and list as given and sizes both the integer-keyed and the name-keyed
     * cache to cacheSize entries. For each name in imageUrls it starts an ImageLoader load whose
     * callback puts the resulting bitmap into namedImageCache under that name, so later
     * pickRandomImage calls can hit the cache.
     */
    public BitmapProvider(Context context, int cacheSize, int[] cardResIds, List<String> imageUrls, int[] frameResIds, int[] iconResIds, String[] labelTexts, float textSize) {
        this.resourceCache = new LruCache<>(cacheSize);
        this.cardIds = cardResIds;
        this.frameIds = frameResIds;
        this.iconIds = iconResIds;
        this.labels = labelTexts;
        this.context = context;
        this.textSize = textSize;
        this.namedImageCache = new LruCache<>(cacheSize);
        this.imageNames = imageUrls;

        if (imageUrls != null) {
            for (int i = 0; i < imageUrls.size(); i++) {
                final String url = imageUrls.get(i);
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.load(url, new BaseDownloadCallback() {
                    @O20OptimizationData
                    public transient long probeTimestamp;
                    @O20OptimizationData
                    public transient float probeRatio;
                    @O20OptimizationData
                    public transient int probeCount;

                    @O20OptimizationData
                    public int probeLong(long param) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    @O20OptimizationData
                    public float probePair(int param1, int param2) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    @O20OptimizationData
                    public float probeScale() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    // Casts the loader's result to Bitmap and hands it to cacheBitmap.
                    @Override
                    public void onResult(Object result) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        Bitmap bitmap = (Bitmap) result;
                        cacheBitmap(bitmap);
                    }

                    // Runs the base callback's handling first, then stores the bitmap under the
                    // URL captured for this callback; LruCache.put rejects a null value.
                    public void cacheBitmap(Bitmap bitmap) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        super.onResult(bitmap);
                        BitmapProvider.getNamedImageCache(BitmapProvider.this).put(url, bitmap);
                    }
                });
            }
        }
    }

    /**
     * Static accessor through which the anonymous callback reaches the provider's namedImageCache.
     */
    public static LruCache getNamedImageCache(BitmapProvider provider) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return provider.namedImageCache;
    }

}
