package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a moment or a web page to the target picked on a share sheet. A moment without a song
 * goes straight to the in-app friends list; a web page reports each started share to its
 * listener.
 */
public final class ShareHelper implements ShareDialog.ShareListener {
    public final SocialShareHelper shareSender;
    private MomentShare shareData;
    private String shareLink;
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareCallback;
    private int bannerId;
    private ShareListener listener;

    public ShareHelper(Activity activity) {
        shareSender = new SocialShareHelper(activity, null);
    }

    /** A helper that answers the sheet's buttons. */
    public static ShareHelper create(Activity activity, ShareRegistry shareSheet) {
        ShareHelper helper = new ShareHelper(activity);
        shareSheet.setShareListener(helper);
        return helper;
    }

    /** The moment the next share sends. */
    public void setShareData(MomentShare data) {
        shareData = data;
        listener = null;
        shareLink = data.getSongUrl();
        shareTitle = data.getSongName();
        shareContent = data.getMomentText();
        shareImageUrl = data.getMomentUserAvatar();
    }

    /** Shares the moment to in-app friends. */
    public void share() {
        if (shareData != null) {
            shareSender.shareSong(shareData);
        }
    }

    /** The web page the next share sends; callback names it when listener hears the result. */
    public void share(String bannerId, String url, String title, String content, String imageUrl,
                      String callback, ShareListener listener) {
        shareData = null;
        this.bannerId = StringFormatter.toInt(bannerId);
        this.shareLink = url;
        this.shareTitle = title;
        this.shareContent = content;
        this.shareImageUrl = imageUrl;
        this.shareCallback = callback;
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareSender.onActivityResult(requestCode, resultCode, data);
    }

    public void release() {
        listener = null;
        shareSender.detachActivity();
    }

    private String text() {
        return StringFormatter.orEmpty(shareTitle) + "\r\n" + StringFormatter.orEmpty(shareContent);
    }

    private void shared(int type) {
        if (listener != null) {
            listener.onShareFinished(type, 1, bannerId, shareCallback);
        }
    }

    @Override
    public void onShareStart() {
    }

    @Override
    public void shareToWhatsapp() {
        shareSender.shareToWhatsapp(text() + "\r\n" + shareSender.appendChannelParam(shareLink, "ch_whatsapp"));
        shared(1);
    }

    @Override
    public void shareToFacebook() {
        shareSender.shareLinkToFacebook(shareTitle, shareContent,
                shareSender.appendChannelParam(shareLink, "ch_facebook"), shareImageUrl, 1);
        shared(2);
    }

    @Override
    public void shareToMessenger() {
        shareSender.shareToMessenger(shareSender.appendChannelParam(shareLink, "ch_fb_messager"),
                shareTitle, shareImageUrl, shareContent);
        shared(3);
    }

    @Override
    public void copyInviteLink() {
    }

    @Override
    public void shareToZalo() {
        shareSender.shareLinkToFacebook(shareTitle, shareContent,
                shareSender.appendChannelParam(shareLink, "ch_zalo"), shareImageUrl, 1);
    }

    @Override
    public void shareToZaloText() {
        shareSender.shareToZalo(text() + "\r\n" + shareSender.appendChannelParam(shareLink, "ch_zalo"));
    }

    @Override
    public void shareToLine() {
        shareSender.shareToLine(text() + "\r\n" + shareSender.appendChannelParam(shareLink, "ch_line"));
    }

    @Override
    public void shareToSnapchat() {
        shareSender.shareToSnapchat(text() + "\r\n" + shareSender.appendChannelParam(shareLink, "ch_snapchat"));
    }

    @Override
    public void shareToSystemChat() {
        shareSender.shareToInstagram(shareImageUrl);
    }

    @Override
    public void shareToGameChat() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }

    /** Told when a share of a web page has gone to a target. */
    public interface ShareListener {
        void onShareFinished(int type, int status, int targetId, String token);
    }
}
