/*
 * Turns content that an input method commits into a receive-content payload for a view. It grants
 * read access to the content URI when the flags ask for it, and wraps the URI in a ClipData marked
 * as coming from the input method. It reports whether the view consumed the content.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

/** Hands content committed through an input connection to the view that receives it. */
public final class InputCommitHelper {
    private InputCommitHelper() {
    }

    /** Returns true when the view took the content. */
    public static boolean commitFromView(View view, InputContentInfoCompat info, int flags, Bundle opts) {
        Bundle extras = opts;
        if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                info.requestPermission();
            } catch (Exception e) {
                return false;
            }
            // Only after a granted permission does extras become a new bundle, a copy of opts or
            // an empty one; otherwise opts passes on as it is, possibly null.
            extras = opts == null ? new Bundle() : new Bundle(opts);
        }
        ClipData clip = new ClipData(info.getDescription(), new ClipData.Item(info.getContentUri()));
        ContentInfoCompat payload = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
                .setLinkUri(info.getLinkUri()).setExtras(extras).build();
        // performReceiveContent returns the part the view did not consume, so null means it took
        // everything, hence true.
        return ViewCompat.performReceiveContent(view, payload) == null;
    }
}
