/*
 * Non-cancelable confirm dialog with two buttons. The positive button asks the room view to
 * refresh and the negative button asks it to close the room. The message and the back-button label
 * travel in the fragment arguments, while the listener is set directly on the instance by
 * newInstance. Every method, including the constant-returning stubs, also shifts the shared
 * MillerParty.millerSign.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 断线重连
 */
public class ReconnectDialogFragment extends WastorBaseDialogFragment {

    @O20OptimizationData
    public transient float factorFloat;

    @O20OptimizationData
    public transient char flagChar;

    @O20OptimizationData
    public transient long markerLong;

    /**
     * Ignores its arguments and returns 1; pickValue and computeScale below return the constants
     * 1L and 1f in the same way.
     */
    @O20OptimizationData
    public int computeIndex(long start, long now) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long pickValue(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float computeScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    /**
     * Set only by newInstance and not stored in the arguments, so a fragment rebuilt through its
     * no-arg constructor has a null listener; both click handlers check for that.
     */
    public KRoomPresenter.KRoomView listener;

    /**
     * The texts go into the arguments bundle under the keys "tipText" and "backText", which
     * onCreateDialog reads back.
     */
    public static ReconnectDialogFragment newInstance(String tipText, String backText, KRoomPresenter.KRoomView listener){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Bundle args = new Bundle();
        args.putString("tipText", tipText);
        args.putString("backText", backText);
        ReconnectDialogFragment fragment = new ReconnectDialogFragment();
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setGravity(Gravity.CENTER);
        dialog.getWindow().setType(99);
        // With cancel and outside-touch dismissal both turned off, the dialog can be closed only
        // through its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The reconnect button closes the dialog first and then calls refreshView on the listener,
        // if one is set.
        dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_kroom_reconnect), new DialogButtonListener() {
            @O20OptimizationData
            public transient char flagChar;

            @O20OptimizationData
            public transient long markerLong;

            @O20OptimizationData
            public int computeIndex() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public void advance(long start) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onClick( DialogHandle dialog, int which) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                dialog.cancel();
                if (listener != null) {
                    listener.refreshView();
                }
            }
        });

        // Empty defaults apply only when there are no arguments; a bundle that lacks a key yields
        // null from getString.
        String text = "";
        String backText = "";
        if (getArguments() != null) {
            text = getArguments().getString("tipText");
            backText = getArguments().getString("backText");
        }

        dialog.setMessage(text);
        // The back button closes the dialog and then asks the listener to close the room.
        dialog.setNegativeButton(backText, new DialogButtonListener() {
            @O20OptimizationData
            public transient float factorFloat;

            @O20OptimizationData
            public transient char flagChar;

            @O20OptimizationData
            public transient long markerLong;

            @O20OptimizationData
            public void applyRatio(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public long pickValue() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public int countSince(long start) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onClick( DialogHandle dialog, int which) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                dialog.cancel();
                if (listener != null) {
                    listener.closeRoom();
                }
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onStart();
    }

    @Override
    public void show(androidx.fragment.app.FragmentManager manager, String tag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // failures while showing are ignored
        }
    }
}
