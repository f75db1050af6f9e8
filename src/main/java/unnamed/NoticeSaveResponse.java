/*
 * Handles the result of a notice update. On success the saved text becomes the fragment's notice
 * and the editor dialog closes; on a failed envelope or an error only the loading dialog closes,
 * and the editor stays open.
 */
package unnamed;

import android.text.TextUtils;

public final class NoticeSaveResponse extends ResponseParser {

    public final NoticeSaveHandler handler;

    public final String savedText;

    public NoticeSaveResponse(NoticeSaveHandler handler, String text) {
        this.handler = handler;
        this.savedText = text;
    }

    @Override
    public void onResponse(int requestId, Object data, int errorCode, Object userInfo) {
        // The payload is cast unchecked to an envelope carrying a Boolean.
        onNoticeSaved(requestId, (ApiEnvelope<Boolean>) data, errorCode, userInfo);
    }

    /**
     * 公告保存结果
     */
    public void onNoticeSaved(int requestId, ApiEnvelope<Boolean> response, int errorCode, Object data) {
        LoadingDialog.dismiss();
        // A save counts as successful only when the envelope succeeds and its data is true.
        boolean success = response.isSuccess() && response.data.booleanValue();
        if (!success) return;

        // Updates the cached text that showNoticeDialog and the next opening of the editor use.
        FamilyHomeFragment.setNoticeText(handler.owner, savedText);
        if (FamilyHomeFragment.getNoticeLayout(handler.owner) != null) {
            // An empty saved text shows "", not the placeholder that setNotice uses, and the edit
            // icon is left unchanged.
            FamilyHomeFragment.getNoticeLayout(handler.owner).setContentText(TextUtils.isEmpty(FamilyHomeFragment.getNoticeText(handler.owner)) ? "" : FamilyHomeFragment.getNoticeText(handler.owner));
        }
        handler.dialog.dismiss();
    }

    @Override
    public void onError(int requestId, String errorMessage, int errorCode, Object data) {
        LoadingDialog.dismiss();
    }
}
