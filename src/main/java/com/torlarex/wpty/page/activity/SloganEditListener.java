/*
 * Receives the text saved in the slogan edit dialog and posts it as a slogan update for the
 * activity's family, with a loading dialog shown meanwhile. The reply goes to a
 * SloganUpdateCallback that holds this listener and the new slogan, so it can reach both the
 * activity and the dialog.
 */
package com.torlarex.wpty.page.activity;

import java.util.HashMap;

import unnamed.ApiRequests;
import unnamed.EditTextDialog;
import unnamed.HttpClient;
import unnamed.LoadingDialog;
import unnamed.WastorConstants;

public final class SloganEditListener implements EditTextDialog.SaveListener {
    public final WastorFamilyMainActivity activity;
    public final EditTextDialog dialog;

    public SloganEditListener(WastorFamilyMainActivity activity, EditTextDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSave(String slogan) {
        // The update callback dismisses this loading dialog on both its success and failure paths.
        LoadingDialog.show(activity);
        HashMap<String, Object> params = ApiRequests.FamilyApi.updateSlogan(activity.familyId, slogan);
        HttpClient.post(WastorConstants.indexPhpUrl, params, new SloganUpdateCallback(this, slogan));
    }
}
