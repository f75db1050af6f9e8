/*
 * Gives one API over content info (a content URI, its ClipDescription and an optional link URI)
 * across Android versions. On API 25 and above the data lives in a platform InputContentInfo;
 * below that it lives in plain fields. Callers use the same getters either way through
 * ContentInfoImpl. wrap turns an existing platform object into this wrapper, and unwrap hands the
 * platform object back, or null on older devices.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public final class ContentInfoCompat {

    public final ContentInfoImpl impl;

    public ContentInfoCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
        // The backing is chosen once, at construction, from the running SDK level and stays fixed
        // for the object's life.
        if (Build.VERSION.SDK_INT >= 25) {
            impl = new InputContentInfoImpl(contentUri, description, linkUri);
        } else {
            impl = new LegacyContentInfoImpl(contentUri, description, linkUri);
        }
    }

    private ContentInfoCompat(@NonNull ContentInfoImpl impl) {
        this.impl = impl;
    }

    /**
     * Returns null for null input and on devices below API 25. Otherwise the argument must be an
     * InputContentInfo, or the cast in InputContentInfoImpl throws ClassCastException.
     */
    public static ContentInfoCompat wrap(Object inputContentInfo) {
        if (inputContentInfo == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT < 25) {
            return null;
        }
        return new ContentInfoCompat(new InputContentInfoImpl(inputContentInfo));
    }

    /**
     * On API 25 and above this asks the platform to grant read access to the content URI; the
     * legacy backing does nothing.
     */
    public void requestPermission() {
        impl.requestPermission();
    }

    public Uri getContentUri() {
        return impl.getContentUri();
    }

    public ClipDescription getDescription() {
        return impl.getDescription();
    }

    public Uri getLinkUri() {
        return impl.getLinkUri();
    }

    public Object unwrap() {
        return impl.unwrap();
    }

    public interface ContentInfoImpl {
        Uri getContentUri();

        void requestPermission();

        Uri getLinkUri();

        ClipDescription getDescription();

        Object unwrap();
    }

    @RequiresApi(25)
    public static final class InputContentInfoImpl implements ContentInfoImpl {
        public final InputContentInfo inputContentInfo;

        /**
         * Takes Object so that wrap can pass an untyped value; the cast throws if it is not an
         * InputContentInfo.
         */
        public InputContentInfoImpl(Object inputContentInfo) {
            this.inputContentInfo = (InputContentInfo) inputContentInfo;
        }

        public InputContentInfoImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
        }

        @Override
        public Uri getContentUri() {
            return inputContentInfo.getContentUri();
        }

        @Override
        public void requestPermission() {
            inputContentInfo.requestPermission();
        }

        @Override
        public Uri getLinkUri() {
            return inputContentInfo.getLinkUri();
        }

        @Override
        public ClipDescription getDescription() {
            return inputContentInfo.getDescription();
        }

        @Override
        public Object unwrap() {
            return inputContentInfo;
        }
    }

    /**
     * Holds the three values exactly as given. With no platform object behind it,
     * requestPermission is a no-op and unwrap returns null.
     */
    public static final class LegacyContentInfoImpl implements ContentInfoImpl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public LegacyContentInfoImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public Uri getContentUri() {
            return contentUri;
        }

        @Override
        public void requestPermission() {
        }

        @Override
        public Uri getLinkUri() {
            return linkUri;
        }

        @Override
        public ClipDescription getDescription() {
            return description;
        }

        @Override
        public Object unwrap() {
            return null;
        }
    }
}
