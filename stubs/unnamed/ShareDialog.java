// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): ShareDialog. There is no
// Facebook app here: a share ends as cancelled unless an account is signed in, then it is posted.
// Also holds ShareListener, the app's share-panel listener that callers name under this class.
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ShareDialog {
    private static int lastPost;
    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ShareCallback<ShareResult> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(ActivityResultDispatcher dispatcher, ShareCallback<ShareResult> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        ShareCallback<ShareResult> target = callback;
        if (target == null) {
            return;
        }
        if (activity == null || content.getContentUrl() == null) {
            main.post(() -> target.onError(new ShareError("Nothing to share, or no activity to share from.")));
        } else if (FacebookAccessToken.getCurrent() == null) {
            main.post(target::onCancel);
        } else {
            String postId = FacebookAccessToken.getCurrent().getUserId() + "_" + nextPost();
            main.post(() -> target.onSuccess(new ShareResult(postId)));
        }
    }

    private static synchronized int nextPost() {
        return ++lastPost;
    }

    public interface ShareListener {
        void onShareStart();

        void shareToWhatsapp();

        void shareToFacebook();

        void shareToMessenger();

        void copyInviteLink();

        void shareToZalo();

        void shareToZaloText();

        void shareToLine();

        void shareToSnapchat();

        void shareToSystemChat();

        void shareToGameChat();

        void onCancel();

        void onDismiss();
    }
}
