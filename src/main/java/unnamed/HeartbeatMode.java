package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.torlarex.wparty.kroom.entity.WastorKConfessionResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's heartbeat (dating) mode, mode type 8, as {@link RoomCore} sets it when the room switches to it. It pairs
 * the seats (one love flag per pair, 1 while the pair is matched), keeps the round's step and the pair score
 * thresholds, and shows its panel ({@link HeartbeatPanel}) over the seat grid while the room screen binds it; the room,
 * seat state and role it keeps as {@link HostMode} does.
 */
public final class HeartbeatMode extends HostMode implements SeatListProvider {
    public static final int MODE_TYPE = 8;

    public final List<Integer> loveFlags = new ArrayList<>();
    public final Config config = new Config();
    public Step step = Step.INTRODUCTION;
    /** The panel while the room screen shows the mode (null when detached). */
    public HeartbeatPanelView panel;

    @Override
    public List<Integer> getLoveFlags() {
        return loveFlags;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    @Override
    public int getModeType() {
        return MODE_TYPE;
    }

    /** The round's step, counted from 1 as the room server counts it. */
    @Override
    public int getSubMode() {
        return step.ordinal() + 1;
    }

    /**
     * The round as the room server keeps it in the room's gameInfo: its step (sub_mode, from 1), one love flag per pair
     * of seats and, as the round reaches its confession step, the pairs' results. A new step goes to the panel.
     */
    public void onGameInfo(JSONObject info) {
        Step next = Step.values()[Math.max(1, Math.min(Step.values().length, info.optInt("sub_mode", 1))) - 1];
        boolean changed = next != step;
        step = next;
        loveFlags.clear();
        JSONArray flags = info.optJSONArray("loveFlags");
        for (int i = 0; flags != null && i < flags.length(); i++) {
            loveFlags.add(flags.optInt(i));
        }
        List<WastorKConfessionResult> results = GsonHolder.fromJson(info.optJSONArray("confessions"),
                new TypeToken<List<WastorKConfessionResult>>() {});
        if (panel != null) {
            if (changed) {
                panel.onStepChanged(step);
            }
            panel.updateProgress(loveFlags);
            if (results != null && !results.isEmpty()) {
                panel.onConfessions(results);
            }
        }
    }

    /** The room screen shows the mode: the panel over the seat grid, the grid's seats marked through presenter. */
    @Override
    public HeartbeatPanel attach(MsgHostFragment host, FrameLayout frame, HeartbeatPresenter presenter,
            RecyclerView seats, RelativeLayout seatLayout) {
        detach();
        // The panel is a band at the top of the layer over the grid, which starts below it (the panel reads the grid's top).
        int band = seats.getResources().getDimensionPixelSize(com.miller.parties.R.dimen.wastor_kroom_heartbeat_panel);
        setTop(seats, band);
        HeartbeatPanel shown = new HeartbeatPanel(this, host, frame, presenter, seats, seatLayout);
        // The heart and its words, centred in the layer, go down by half the band to the middle of the grid; the words,
        // wider than the gap between the middle seats, by half their box more, under the heart and the first row's names.
        shown.seatIcon.setTranslationY(band / 2f);
        shown.seatText.setTranslationY((band + DensityUtils.MATCH_TEXT_HEIGHT) / 2f);
        shown.show();
        panel = shown;
        return shown;
    }

    @Override
    public void detach() {
        super.detach();
        if (panel != null) {
            setTop(((HeartbeatPanel) panel).recyclerView, 0);
            panel.release();
            panel = null;
        }
    }

    private static void setTop(View seats, int top) {
        ((ViewGroup.MarginLayoutParams) seats.getLayoutParams()).topMargin = top;
        seats.requestLayout();
    }
}
