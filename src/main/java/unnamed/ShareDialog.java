package unnamed;

/**
 * The app's share panel; its callers name the listener of the panel's share targets under this class.
 */
public class ShareDialog {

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
