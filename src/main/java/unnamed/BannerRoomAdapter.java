package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.miller.parties.R;

import java.util.List;

/**
 * Pages of the room pager under an activity banner: the room's picture and its user count. The
 * list is the caller's and is read at each notifyDataSetChanged.
 */
public final class BannerRoomAdapter extends PagerAdapter {
    private final Context context;
    private final List<PartyListItem.RoomSummary> rooms;

    public BannerRoomAdapter(Context context, List<PartyListItem.RoomSummary> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.wastor_item_banner_room_info, container, false);
        PartyListItem.RoomSummary room = rooms.get(position);
        ImageLoader.getInstance().displayImage(room.getPicUrl(), (ImageView) page.findViewById(R.id.wastor_image));
        Integer userCount = room.getUserCount();
        ((TextView) page.findViewById(R.id.wastor_tv_room_users)).setText(String.valueOf(userCount == null ? 0 : userCount));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt on every notifyDataSetChanged, as the list is refilled in place. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
