/*
 * Starts the subscribe request for one activity item when its enter-name button is tapped. It logs
 * an analytics event, shows a loading dialog on the top activity, and posts parameters built from
 * the room and activity ids, with a JoinCallback that refers back to this listener.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;

final class JoinClickListener implements View.OnClickListener {
    final ActivityRoomAdapter adapter;

    final ActListResponse.ActItem info;
    final int position;
        public JoinClickListener(ActivityRoomAdapter adapter, ActListResponse.ActItem info, int position) {
            this.adapter = adapter;
            this.info = info;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // bindItem disables the button for registered items, so this check stops repeat
            // requests.
            if (v.isEnabled()) {
                new JsonParams.JsonParamsBuilder("app_subscribe_activity").put("position", "活动频道").put("type", String.valueOf(info.getType())).build().send();
                LoadingDialog.show(ActivityNavigator.getTopActivity());
                HashMap<String, Object> params = ApiParams.subscribeActivityParams(info.getRoomId(), info.getActivityId());
                HttpClient.post(WastorConstants.indexPhpUrl, params, new JoinCallback(this));
            }
        }
    }
