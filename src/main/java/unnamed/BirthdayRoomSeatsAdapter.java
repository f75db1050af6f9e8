package unnamed;

import android.content.Context;

/**
 * The seat grid of the birthday room: the common seats, each drawn over the room's seat
 * background (a drawable or the room's chair image).
 */
public class BirthdayRoomSeatsAdapter extends WastorKroomSeatsAdapter<WastorKroomSeatsAdapter.SeatViewHolder> {
    public Object seatBg;

    public BirthdayRoomSeatsAdapter(Context context) {
        super(context);
    }

    public void setSeatBg(Object seatBg) {
        this.seatBg = seatBg;
        notifyDataSetChanged();
    }

    @Override
    public void bindSeatViewHolder(SeatViewHolder seatViewHolder, int position) {
        super.bindSeatViewHolder(seatViewHolder, position);
        if (seatBg != null) {
            ImageLoader.getInstance().loadBackground(seatBg, seatViewHolder.contentView);
        }
    }
}
