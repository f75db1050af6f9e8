/*
 * Shows a short tip dialog whose layout text is filled from a string resource, and which goes away
 * either when tapped or on its own after a delay. A tap anywhere on the content asks RoomManager
 * to collect the room id that Dispatcher reports at that moment, then dismisses. The delayed
 * runnable is queued in the constructor, so the five-second countdown starts at construction, not
 * at show(). setPosition both shows the dialog and moves its window to absolute coordinates with a
 * transparent background.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CollectionTipDialog extends BaseDialog {
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;

    public CollectionTipDialog(Context context) {
        super(context, R.style.wastor_myDialog);
        // Inflated with no parent and then set as the whole content, so the click listener below
        // covers the entire dialog area.
        View view = View.inflate(context, R.layout.wastor_dialog_collection_room, null);
        setContentView(view);
        TextView tvCollectionBg = view.findViewById(R.id.wastor_tv_collection_bg);
        tvCollectionBg.setText(ResourceUtils.getString(R.string.wastor_collection_tip));
        // The listener sits on the root view, so a tap anywhere in the dialog triggers the collect
        // request, not only a tap on the text.
        view.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient float padFloat;
            @O20OptimizationData
            public transient char padChar;
            @O20OptimizationData
            public transient long padLong;

            @O20OptimizationData
            public long oneAsLongFor(float f, float f1) {
                // Replaces the shared static with its value shifted right 3 bits, then left 1 bit.
                // For example, 40 becomes 5 and then 10. The same statement opens many methods in
                // these files.
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public long oneAsLong() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public float oneAsFloatFor(long l) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The room id is read when the tap happens, not when the dialog is built, so it
                // reflects whichever room is current at click time.
                int roomId = Dispatcher.getInstance().getRoomId();
                RoomManager.getInstance().collectRoom(roomId);
                // Closes the dialog right after the collect request is issued.
                dismiss();
            }
        });
        // Auto-dismiss fires 5000 ms after construction. If setPosition is called later, the
        // visible time is shorter than five seconds.
        view.postDelayed(new Runnable() {
            @O20OptimizationData
            public transient int padInt;
            @O20OptimizationData
            public transient float padFloat;

            @O20OptimizationData
            public long oneAsLongFor(int i) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public long oneAsLongForFloats(float f, float f1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                dismiss();
            }
        }, 5000);
    }

    @O20OptimizationData
    public void doNothing() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float oneAsFloatFor(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * show() runs before the window attributes are changed. Any exception while adjusting the
     * window is swallowed, leaving the dialog shown wherever the system placed it.
     */
    public void setPosition(int x, int y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        show();
        try {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.x = x;
            layoutParams.y = y;
            // With START|TOP gravity, x and y become pixel offsets from the top-start corner
            // rather than offsets from the centre. For example, (0, 0) pins the dialog to that
            // corner.
            getWindow().setGravity(Gravity.START | Gravity.TOP);
            getWindow().setAttributes(layoutParams);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception ignored) {
        }
    }
}
