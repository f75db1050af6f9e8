/*
 * Handles the response to the subscribe request made by JoinClickListener. In both outcomes it
 * dismisses the loading dialog shown before the request. On success it edits the listener's item
 * in place and asks the adapter to rebind that row.
 */
package unnamed;

import com.miller.parties.R;

import java.util.ArrayList;

import org.json.JSONObject;

final class JoinCallback extends ResponseParser{
    private final JoinClickListener clickListener;

    JoinCallback(JoinClickListener clickListener) {
        this.clickListener = clickListener;
    }
    /**
     * On success, registered is set and joinedCount goes up by one (4 becomes 5). A users list is
     * created if it is null, and a user with the current avatar is added, with the avatar left
     * unset when there is no current user. The row at the bind-time position is rebound, so a new
     * user shows only if it is among the first three.
     */
    private void handleJoinResult(int action, ApiEnvelope<JSONObject> response, int page, Object context) {
        LoadingDialog.dismiss();
        if (response.isSuccess()) {
            clickListener.info.setRegistered(true);
            clickListener.info.setJoinedCount(clickListener.info.getJoinedCount() + 1);
            if (clickListener.info.getUsers() == null) {
                clickListener.info.setUsers(new ArrayList<ActListResponse.ActivityUser>());
            }
            ActListResponse.ActivityUser user = new ActListResponse.ActivityUser();
            if (UserInfoManager.getInstance().getCurrentUser() != null)
                user.setAvatar(UserInfoManager.getInstance().getCurrentUser().getAvatar());
            clickListener.info.getUsers().add(user);
            clickListener.adapter.notifyItemChanged(clickListener.position);
            AppToast.show(ActivityRoomAdapter.contextOf(clickListener.adapter), ResourceUtils.getString(R.string.wastor_join_activity_success));
        }
    }

    @Override
    public void onFailure(int action, String errorMessage, int page, Object context) {
        LoadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int action, Object object1, int page, Object context) {
        // The unchecked cast assumes the parser always delivers an ApiEnvelope here.
        handleJoinResult(action, (ApiEnvelope<JSONObject>) object1, page, context);
    }
}
