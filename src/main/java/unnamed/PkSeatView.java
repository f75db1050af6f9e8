package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The team-PK bar over a room's seats: the red side's total and the blue side's total of the
 * current round, laid just below the seat list, until released. The layer over the seat list, whose foot the chat sheet
 * starts at, reaches down over the bar while it shows.
 */
public class PkSeatView {
    private final RelativeLayout parent;
    private final LinearLayout bar;
    private final TextView redTotal;
    private final TextView blueTotal;
    private final int seatListId;
    private int index;

    public PkSeatView(RelativeLayout parent, int seatListId) {
        this.parent = parent;
        this.seatListId = seatListId;
        bar = new LinearLayout(parent.getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        redTotal = side(Color.parseColor("#D32F2F"));
        blueTotal = side(Color.BLUE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, seatListId);
        bar.setId(View.generateViewId());
        ((ViewGroup) parent.getParent()).addView(bar, params);
        ((RelativeLayout.LayoutParams) parent.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, bar.getId());
    }

    private TextView side(int color) {
        TextView text = new TextView(bar.getContext());
        text.setBackgroundColor(color);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        bar.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return text;
    }

    /** The viewer's role in the room, as the PK presenter hands it on. */
    public void setIndex(int index) {
        this.index = index;
    }

    public void bind(PkPresenter.PkRound round) {
        redTotal.setText(String.valueOf(round.totalA));
        blueTotal.setText(String.valueOf(round.totalB));
    }

    public void release() {
        ((RelativeLayout.LayoutParams) parent.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, seatListId);
        ((ViewGroup) parent.getParent()).removeView(bar);
    }
}
