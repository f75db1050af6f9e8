/*
 * Shows a two-button dialog that carries the room ID through its fragment arguments. showDialog
 * stores the ID and shows the dialog under the tag "share_tip"; onCreateView reads the ID back to
 * fill the message. Cancel only closes; Share closes and asks KRoomPresenter to show the invite
 * popup anchored to the activity's window.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.miller.parties.R;

/**
 * The one-time tip to share the room, with its ID; Share opens the room's invite popup.
 * {@link KRoomPresenter#shareRoom} shows it once.
 */
public class ShareTipDialog extends BaseDialogFragment {

    /**
     * The ID goes into the arguments rather than a field, so a dialog recreated by the fragment
     * manager still finds it.
     */
    public void showDialog(String sId, FragmentManager fragmentManager) {
        Bundle args = new Bundle();
        args.putString("sid", sId);
        setArguments(args);
        show(fragmentManager, "share_tip");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing bundle or key puts an empty ID into the message.
        String sId = getArguments() == null ? "" : getArguments().getString("sid", "");
        View view = inflater.inflate(R.layout.wastor_rooms_action_dialog, container, false);
        ((TextView) view.findViewById(R.id.wastor_tv_rooms_dialog_title)).setText(R.string.wastor_rooms_share_tip_title);
        ((TextView) view.findViewById(R.id.wastor_tv_rooms_dialog_message)).setText(getString(R.string.wastor_rooms_share_tip_message, sId));
        TextView cancel = view.findViewById(R.id.wastor_tv_rooms_dialog_negative);
        cancel.setText(R.string.wastor_cancel);
        // Closing with state loss allowed avoids the exception a plain dismiss throws when the tap
        // comes after the activity saved its state.
        cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        TextView share = view.findViewById(R.id.wastor_tv_rooms_dialog_positive);
        share.setText(R.string.wastor_rooms_share_tip_share);
        share.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // After dismissing, the dialog may already be detached from its activity; then no
            // popup is shown.
            if (getActivity() != null) {
                KRoomPresenter.getInstance().showInvitePopup(getActivity().getWindow().getDecorView());
            }
        });
        return view;
    }
}
