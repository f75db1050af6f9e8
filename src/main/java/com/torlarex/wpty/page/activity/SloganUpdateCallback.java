/*
 * Handles the server reply to a slogan update. Both paths dismiss the loading dialog first. Only a
 * successful envelope whose data is true stores the slogan in the activity's family info, shows it
 * in the description text and closes the edit dialog.
 */
package com.torlarex.wpty.page.activity;

import android.text.TextUtils;

import unnamed.ApiEnvelope;
import unnamed.LoadingDialog;
import unnamed.ResponseParser;

public final class SloganUpdateCallback extends ResponseParser<ApiEnvelope<Boolean>> {
    public final SloganEditListener editListener;
    public final String slogan;

    public SloganUpdateCallback(SloganEditListener listener, String slogan) {
        this.editListener = listener;
        this.slogan = slogan;
    }

    public void handleResponse(int code, ApiEnvelope<Boolean> response, int serviceType, Object tag) {
        LoadingDialog.dismiss();
        // On a rejected or false reply the edit dialog stays open, so the user can save again.
        if (!response.isSuccess() || !response.data.booleanValue()) {
            return;
        }
        editListener.activity.familyInfo.setSlogan(slogan);
        // The text is read back from family info; an empty slogan shows as empty text here,
        // whereas refreshFamilyView shows a placeholder string for it.
        editListener.activity.familyDescText.setText(TextUtils.isEmpty(editListener.activity.familyInfo.getSlogan()) ? "" :
                editListener.activity.familyInfo.getSlogan());
        editListener.dialog.dismiss();
    }

    @Override
    public void onFailure(int code, String message, int serviceType, Object tag) {
        LoadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int code, ApiEnvelope<Boolean> result, int serviceType, Object tag) {
        // Success replies use the same path as handleResponse, which still checks the envelope's
        // own success flag.
        handleResponse(code, result, serviceType, tag);
    }
}
