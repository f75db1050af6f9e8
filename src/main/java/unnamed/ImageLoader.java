package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.torlarex.wpty.WastorApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads images with Glide: a URL, file path, File, Uri or drawable resource id into an ImageView
 * (or, for other views, their background), or to a callback. ImageOptions decides placeholders,
 * shape, size and caching.
 */
public final class ImageLoader {

    public static final ImageLoader instance = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public static ImageLoader instance() {
        return instance;
    }

    private static boolean usable(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    private static Object source(Object src) {
        if (src instanceof String && TextUtils.isEmpty((String) src)) {
            return null;
        }
        return src;
    }

    private static RequestOptions requestOptions(ImageOptions options) {
        RequestOptions ro = new RequestOptions();
        if (options == null) {
            return ro;
        }
        if (options.placeholder != 0) ro = ro.placeholder(options.placeholder);
        if (options.error != 0) ro = ro.error(options.error);
        if (options.fallback != 0) ro = ro.fallback(options.fallback);
        if (options.width > 0 && options.height > 0) ro = ro.override(options.width, options.height);
        if (options.bitmapConfig == Bitmap.Config.RGB_565) ro = ro.format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);
        if (!options.cacheInMemory) ro = ro.skipMemoryCache(true);
        if (!options.cacheOnDisk) ro = ro.diskCacheStrategy(DiskCacheStrategy.NONE);
        List<Transformation<Bitmap>> transforms = new ArrayList<>();
        if (options.scaleType == ImageView.ScaleType.CENTER_CROP && (options.circle || options.cornerRadius > 0)) {
            transforms.add(new CenterCrop());
        }
        if (options.transformation != null) transforms.add(options.transformation);
        if (options.circle) {
            transforms.add(new CircleCrop());
        } else if (options.cornerRadius > 0) {
            transforms.add(new RoundedCorners(options.cornerRadius));
        }
        if (!transforms.isEmpty()) {
            @SuppressWarnings("unchecked")
            Transformation<Bitmap>[] array = transforms.toArray(new Transformation[0]);
            ro = ro.transform(array);
        }
        return ro;
    }

    private static RequestBuilder<Drawable> drawableRequest(Context context, Object src, ImageOptions options) {
        RequestManager manager = Glide.with(context);
        return manager.load(source(src)).apply(requestOptions(options));
    }

    private static RequestBuilder<Bitmap> bitmapRequest(Context context, Object src, ImageOptions options) {
        return Glide.with(context).asBitmap().load(source(src)).apply(requestOptions(options));
    }

    /** Shows the image in an ImageView, or as the background of any other view. */
    private void into(Object src, View view, ImageOptions options) {
        if (view == null || !usable(view.getContext())) {
            return;
        }
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            if (options != null && options.scaleType != null) {
                imageView.setScaleType(options.scaleType);
            }
            drawableRequest(view.getContext(), src, options).into(imageView);
        } else {
            backgroundRequest(view, src, options).into(background(view, false));
        }
    }

    public void load(Object src, View view) {
        into(src, view, null);
    }

    public void load(Object src, View view, ImageOptions options) {
        into(src, view, options);
    }

    public void display(Object src, View view) {
        into(src, view, null);
    }

    public void display(Object src, View view, ImageOptions options) {
        into(src, view, options);
    }

    public void displayImage(Object src, View view) {
        into(src, view, null);
    }

    public void displayImage(Object src, View view, ImageOptions options) {
        into(src, view, options);
    }

    public void displayImageWithOptions(Object src, View view, ImageOptions options) {
        into(src, view, options);
    }

    public void displayWithOptions(Object src, View view, ImageOptions options) {
        into(src, view, options);
    }

    public void displayWithOptions(Object src, View view, ImageOptions.Builder builder) {
        into(src, view, builder == null ? null : builder.build());
    }

    public void loadImage(Object src, View view) {
        into(src, view, null);
    }

    public void loadImage(Object src, View view, ImageOptions options) {
        into(src, view, options);
    }

    public void loadWithOptions(Object src, View view, ImageOptions options) {
        into(src, view, options);
    }

    public void loadImageWithOptions(Object src, View view, ImageOptions options) {
        into(src, view, options);
    }

    public void loadUrl(Object src, View view) {
        into(src, view, null);
    }

    public void loadRes(Object src, View view) {
        into(src, view, null);
    }

    public void loadResource(Object src, View view) {
        into(src, view, null);
    }

    public void loadResource(Object src, View view, ImageOptions options) {
        into(src, view, options);
    }

    public void displayResource(Object src, View view) {
        into(src, view, null);
    }

    public void displayResource(Object src, View view, ImageOptions options) {
        into(src, view, options);
    }

    public void displayIcon(Object src, View view) {
        into(src, view, null);
    }

    public void displayId(Object src, View view) {
        into(src, view, null);
    }

    /** Loads into the view's background (an ImageView's too). */
    public void loadBackground(Object src, View view) {
        loadBackground(src, view, null);
    }

    public void loadBackground(Object src, View view, ImageOptions options) {
        if (view == null || !usable(view.getContext())) {
            return;
        }
        backgroundRequest(view, src, options).into(background(view, true));
    }

    /**
     * A background keeps the size its image gives, as setBackgroundResource does; Glide would size it to the view, and to
     * the display's length along a wrap_content side. The options' size, where set, still wins.
     */
    private static RequestBuilder<Drawable> backgroundRequest(View view, Object src, ImageOptions options) {
        return drawableRequest(view.getContext(), src, null).override(Target.SIZE_ORIGINAL).apply(requestOptions(options));
    }

    /** Sets the loaded image as the view's background; keep: a clear or a missing error image leaves it as it is. */
    private static CustomViewTarget<View, Drawable> background(View view, boolean keep) {
        return new CustomViewTarget<View, Drawable>(view) {
            @Override
            protected void onResourceCleared(Drawable placeholder) {
                if (!keep) getView().setBackground(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (!keep || errorDrawable != null) getView().setBackground(errorDrawable);
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                getView().setBackground(resource);
            }
        };
    }

    public void displayBackground(Object src, View view, ImageOptions options) {
        loadBackground(src, view, options);
    }

    public void loadDrawable(Object src, View view) {
        loadBackground(src, view, null);
    }

    /** Downloads the image as a Bitmap and hands it to the callback on the main thread. */
    public void load(Object src, BaseDownloadCallback<?> callback) {
        loadBitmap(src, null, callback);
    }

    public void load(Object src, ImageOptions options, BaseDownloadCallback<?> callback) {
        loadBitmap(src, options, callback);
    }

    public void loadImage(Object src, ImageOptions options, BaseDownloadCallback<?> callback) {
        loadBitmap(src, options, callback);
    }

    public void loadBitmap(Object src, BaseDownloadCallback<?> callback) {
        loadBitmap(src, null, callback);
    }

    public void loadBitmap(Object src, ImageOptions options, BaseDownloadCallback<?> callback) {
        Context context = WastorApplication.getAppContext();
        if (source(src) == null) {
            if (callback != null) callback.fail();
            return;
        }
        // A load started off the main thread (a bubble's pool task) starts on it, so a cached image isn't handed over there.
        Runnable start = () -> bitmapRequest(context, src, options).into(toCallback(callback, true));
        if (Util.isOnMainThread()) {
            start.run();
        } else {
            Util.postOnUiThread(start);
        }
    }

    /** Hands the callback the loaded resource or the failure; cancel: a cleared load is told as cancelled. */
    private static <T> CustomTarget<T> toCallback(BaseDownloadCallback<?> callback, boolean cancel) {
        return new CustomTarget<T>() {
            @Override
            public void onResourceReady(T resource, Transition<? super T> transition) {
                if (callback != null) callback.deliver(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (callback != null) callback.fail();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                if (callback != null && cancel) callback.cancelled();
            }
        };
    }

    /** Decodes a drawable resource at once, scaled to the options' size when one is set. */
    public Bitmap loadBitmap(int resId, ImageOptions options) {
        Bitmap bitmap = BitmapFactory.decodeResource(WastorApplication.getAppContext().getResources(), resId);
        if (bitmap != null && options != null && options.width > 0 && options.height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, options.width, options.height, true);
        }
        return bitmap;
    }

    public void loadWithCallback(Object src, ImageOptions options, BaseDownloadCallback<?> callback) {
        loadBitmap(src, options, callback);
    }

    /** Shows the image in the view and hands the callback its Drawable when it has loaded, or tells it of the failure. */
    public void loadWithCallback(Object src, View view, ImageOptions options, BaseDownloadCallback<?> callback) {
        into(src, view, options);
        if (source(src) == null) {
            if (callback != null) callback.fail();
            return;
        }
        drawableRequest(WastorApplication.getAppContext(), src, options).into(ImageLoader.<Drawable>toCallback(callback, false));
    }

    public void downloadBitmap(String url, BaseDownloadCallback<?> callback) {
        loadBitmap(url, null, callback);
    }

    /** Fetches the image into the caches ahead of its display. */
    public void preload(Object src, ImageOptions options) {
        if (source(src) != null) {
            drawableRequest(WastorApplication.getAppContext(), src, options).preload();
        }
    }

    /** The image as a Bitmap, waiting for it; call off the main thread. Null when it fails. */
    public Bitmap getBitmap(Object src) {
        try {
            return bitmapRequest(WastorApplication.getAppContext(), src, null).submit().get();
        } catch (Exception e) {
            AppLog.error("ImageLoader", e);
            return null;
        }
    }

    /** The downloaded file of a URL from Glide's disk cache, downloading it first; call off the main thread. */
    public File getCachedFile(String url) {
        try {
            return Glide.with(WastorApplication.getAppContext()).downloadOnly().load(url).submit().get();
        } catch (Exception e) {
            AppLog.error("ImageLoader", e);
            return null;
        }
    }

    public void cancel(View view) {
        clear(view);
    }

    public void cancelDisplay(View view) {
        clear(view);
    }

    public void clear(View view) {
        if (view != null && usable(view.getContext())) {
            Glide.with(view).clear(view);
        }
    }
}
