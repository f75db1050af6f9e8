package unnamed;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A room mode that pairs its seats (mode 8, sub-mode 3): one flag per pair of seats, 1 while the
 * pair is matched, so that moving away from it asks first.
 */
public interface SeatListProvider {
    List<Integer> getLoveFlags();

    /** The pair score thresholds of the heartbeat levels. */
    Config getConfig();

    /** Shows the mode's panel on the room screen over the seat grid (seats, under seatLayout); the panel shown. */
    HeartbeatPanel attach(MsgHostFragment host, FrameLayout frame, HeartbeatPresenter presenter, RecyclerView seats,
            RelativeLayout seatLayout);

    /** The steps of a heartbeat round, in the order of the panel's step bar. */
    enum Step {
        INTRODUCTION,
        CHOICE,
        CONFESSION
    }

    /** A pair whose summed charm reaches levelNScore is at level N; below level1Score it is at 0. */
    final class Config {
        public long level1Score;
        public long level2Score;
        public long level3Score;

        public int getLevel(long score) {
            if (level3Score > 0 && score >= level3Score) {
                return 3;
            }
            if (level2Score > 0 && score >= level2Score) {
                return 2;
            }
            if (level1Score > 0 && score >= level1Score) {
                return 1;
            }
            return 0;
        }
    }
}
