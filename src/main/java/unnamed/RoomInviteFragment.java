/*
 * Dialog that lists a room's online users so that one of them can be invited to a mic seat.
 * newInstance stores the room id, uid list, seat position and mic type as arguments; onViewCreated
 * wires up the views and adapter, reads those arguments back and loads page 0. Later pages come
 * through refresh, each HTTP response appends users, a tap on a row's action button invites that
 * user, and the submit button requests the seat for the current user.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomInviteFragment extends BaseDialogFragment implements View.OnClickListener, RowClickListener, Refreshable {
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public InviteUserAdapter adapter;
    public RecyclerView userList;
    /**
     * Set only by newInstance and not stored in the arguments, so a fragment recreated from its
     * arguments has no listener; onDismiss checks for null.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public long roomId;
    /**
     * Seat index from the arguments, or -1 when none is given; it is passed unchanged to both
     * requestMic and inviteToMic.
     */
    public int position = -1;
    public int micType = 0;

    /**
     * The keys written here are the ones onViewCreated reads back; the uid list is stored as
     * Serializable and cast back to ArrayList<Long> there.
     */
    public static RoomInviteFragment newInstance(long roomId, ArrayList<Long> roomUids, int position, int micType, DialogInterface.OnDismissListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Bundle bundle = new Bundle();
        bundle.putLong("param_room_id", roomId);
        bundle.putSerializable("param_room_uids", roomUids);
        bundle.putInt("param_room_position", position);
        bundle.putInt("param_room_micType", micType);
        RoomInviteFragment fragment = new RoomInviteFragment();
        fragment.setArguments(bundle);
        fragment.dismissListener = listener;
        return fragment;
    }

    @O20OptimizationData
    public float spareFloatOfChar(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void spareAcceptLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inflater.inflate(R.layout.wastor_fragment_room_invite_users, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Lets the dialog finish its own dismissal before the outer listener is notified.
        super.onDismiss(dialog);
        DialogInterface.OnDismissListener onDismissListener = dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.wastor_ivClose).setOnClickListener(this);

        TextView submitBtn = view.findViewById(R.id.wastor_tvSubmit);
        submitBtn.setText(getString(R.string.wastor_oneself_to_mic));
        submitBtn.setOnClickListener(this);

        userList = view.findViewById(R.id.wastor_recyclerview);
        ((TextView) view.findViewById(R.id.wastor_tvTitle)).setText(getString(R.string.wastor_invite_user_to_mic));

        userList.setLayoutManager(new WastorWrapLinearLayoutManager(view.getContext()));
        adapter = new InviteUserAdapter();
        userList.setAdapter(adapter);
        // The fragment serves as both the row action listener and the paging listener, so row taps
        // arrive in onItemClick and paging requests arrive in refresh.
        adapter.setActionListener(this);
        adapter.setPagingListener(this);
        // Without arguments roomId stays 0, so the loadUsers(0) call below only clears the list
        // and sends no request.
        if (getArguments() != null) {
            roomId = getArguments().getLong("param_room_id", 0);
            micType = getArguments().getInt("param_room_micType", 0);
            ArrayList<Long> uids = (ArrayList<Long>) getArguments().getSerializable("param_room_uids");
            adapter.setRoomUids(uids);
            position = getArguments().getInt("param_room_position", -1);
        }

        loadUsers(0);
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int id = v.getId();
        if (id == R.id.wastor_ivClose) {
            dismissAllowingStateLoss();
        } else if (id == R.id.wastor_tvSubmit) {
            WastorApplication app = WastorApplication.getInstance();
            // Asks for the seat at position for the signed-in user, using the mic type from the
            // arguments, then closes the dialog.
            Dispatcher.requestMic(app.getUserId(), position, 0, micType);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onItemClick(int eventType, int originalPosition) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // eventType is compared with a view id. Only the action button's id leads to any work, and
        // the dialog closes before the invite or the toast.
        if (R.id.wastor_tvAction == eventType) {
            dismissAllowingStateLoss();
            UserDetail userInfo = adapter.getItem(originalPosition);
            if (userInfo != null) {
                // Seat 0 is open only to users whose role passes the admin check
                if (position == 0 && !MicSlot.isAdmin(userInfo.getRole())) {
                    AppToast.show(getContext(), ResourceUtils.getString(R.string.wastor_only_admin_can_join));
                } else {
                    Dispatcher.inviteToMic(userInfo.getUidAsInt(), position, micType);
                }
            }
        }
    }

    @Override
    public void onItemSelected(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void refresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // adapter.nextPage() supplies the page number, so the paging state lives in the adapter.
        loadUsers(adapter.nextPage());
    }

    /**
     * Page 0 clears the list first, even when roomId is 0 and no request follows. Example:
     * loadUsers(0) with roomId 12 clears the list, then asks for page 0 of that room's online
     * users.
     */
    public void loadUsers(int page) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (page == 0) {
            adapter.clearItems();
        }
        if (roomId == 0) {
            return;
        }
        HashMap<String, Object> params = RoomApi.getUserOnlineList(roomId, page);
        HttpClient.request(WastorConstants.indexPhpUrl, params, new HttpClient.Callback() {
            @O20OptimizationData
            public transient long spareLong;
            @O20OptimizationData
            public transient int spareInt;
            @O20OptimizationData
            public transient float spareFloat;

            @O20OptimizationData
            public long spareLongValue() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public void spareAcceptInt(int value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int spareIntOfFloats(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            public void handleResponse(int code, String body, int requestId, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Any status other than 200 shows the no-network toast and leaves the list
                // unchanged.
                if (code == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // Parsing goes on only when hasMissingCode returns true; otherwise the
                        // response is dropped without any message.
                        if (!EnvelopeReader.hasMissingCode(jsonObject)) {
                            return;
                        }
                        JSONObject dataItem = EnvelopeReader.getResponseObject(jsonObject);
                        JSONArray datavalue = dataItem.getJSONArray("users");
                        List<UserDetail> list = UserDetail.parseUserList(datavalue);
                        // An empty page sets hasMore to false, marking that no more pages remain;
                        // addItems still runs with the empty list.
                        adapter.setHasMore(list.size() != 0);
                        adapter.addItems(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    AppToast.show(getContext(), ResourceUtils.getString(R.string.wastor_no_net));
                }
            }

            @Override
            public void onResponse(int code, Object response, int requestId, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The response is cast to String, so the body must arrive as text.
                handleResponse(code, (String) response, requestId, extra);
            }
        });
    }
}
