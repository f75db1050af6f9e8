/*
 * Builds the empty-seat dialog from the seat index stored in its arguments. Taking the seat sends
 * a mic request for the current user at that index, and locking it sends a seat-lock request.
 * Either button closes the dialog after its request is sent.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

/**
 * The actions on an empty seat of the room: take it, or lock it. Opened by
 * {@link KRoomPresenter#showSeatFragment}.
 */
public class SeatDialogFragment extends WastorBaseDialogFragment {

    /**
     * Set in onCreateView and read by both click handlers at the moment of the click.
     */
    public int position;

    public static SeatDialogFragment newInstance(int position) {
        SeatDialogFragment fragment = new SeatDialogFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If there are no arguments the index is -1, and that -1 is then sent with either request.
        position = getArguments() == null ? -1 : getArguments().getInt("position", -1);
        View view = inflater.inflate(R.layout.wastor_rooms_action_dialog, container, false);
        ((TextView) view.findViewById(R.id.wastor_tv_rooms_dialog_title)).setText(getString(R.string.wastor_rooms_seat_title, position + 1));
        view.findViewById(R.id.wastor_tv_rooms_dialog_message).setVisibility(View.GONE);
        TextView take = view.findViewById(R.id.wastor_tv_rooms_dialog_positive);
        take.setText(R.string.wastor_rooms_seat_take);
        take.setOnClickListener(v -> {
            Dispatcher.requestMic(WastorApplication.getInstance().getUid(), position, 0, 0);
            // Dismissing while allowing state loss avoids an exception when the click arrives
            // after the activity has saved its state.
            dismissAllowingStateLoss();
        });
        TextView lock = view.findViewById(R.id.wastor_tv_rooms_dialog_negative);
        lock.setText(R.string.wastor_rooms_seat_lock);
        lock.setOnClickListener(v -> {
            Dispatcher.setSeatLock(position, 1, 0);
            dismissAllowingStateLoss();
        });
        return view;
    }
}
