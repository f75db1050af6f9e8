package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The presenter behind a room mode panel: it follows the binding of each seat of the room's seat
 * list, and is destroyed when its panel is released.
 */
public interface RoomHost {

    /** Before the seat at position is bound. */
    void onSeatBinding(RecyclerView.ViewHolder holder, int position);

    /** After the seat at position is bound. */
    void onSeatBound(RecyclerView.ViewHolder holder, int position);

    void destroy();
}
