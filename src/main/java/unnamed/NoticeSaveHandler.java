/*
 * Runs when the notice editor's save is pressed: it shows a loading dialog and submits the new
 * text for the owner fragment's family, then hands the text to NoticeSaveResponse.
 */
package unnamed;

import java.util.HashMap;

public final class NoticeSaveHandler implements EditTextDialog.SaveListener {

    public final FamilyHomeFragment owner;

    public final EditTextDialog dialog;

    public NoticeSaveHandler(FamilyHomeFragment fragment, EditTextDialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSave(String text) {
        // NoticeSaveResponse dismisses this loading dialog on success, failure and error.
        LoadingDialog.show(owner.getActivity());
        HashMap<String, Object> params = ((ApiRequests.FamilyApi) null).updateNotice(FamilyHomeFragment.getFamilyId(owner), text);
        HttpClient.submit(WastorConstants.indexPhpUrl, params, new NoticeSaveResponse(this, text));
    }
}
