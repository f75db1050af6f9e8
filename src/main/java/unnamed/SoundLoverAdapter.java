/*
 * Binds a RecyclerView list of users. Each row shows an avatar, nickname, an age badge styled by
 * gender, the user's area, a room-type label and icon, the room topic, and a button that enters
 * that user's room. Rows use the inherited context and getItems(). RoomViewHolder finds each view
 * once when a row is created, and bindItem refills those cached views every time a row is reused.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SoundLoverAdapter extends ItemListAdapter<UserListResponse.UserInfo> {
    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;

    /**
     * Built once in the constructor and shared by every row. Loading, error and empty states all
     * use the same placeholder, and decoded images are cached in memory.
     */
    public final ImageOptions displayOptions;

    public SoundLoverAdapter() {
        displayOptions = new ImageOptions.Builder()
                .loadingImage(R.drawable.wastor_default_load_icon)
                .errorImage(R.drawable.wastor_default_load_icon)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .cacheInMemory(true)
                .emptyImage(R.drawable.wastor_default_load_icon)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Passing the parent with attach=false gives the row the parent's layout parameters, but
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.wastor_item_sound_loveer, parent, false);
        // bindItem casts holders back to RoomViewHolder, so this must stay the only holder type
        // the adapter creates.
        return new RoomViewHolder(view);
    }

    @O20OptimizationData
    public void ignoreFloat(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float oneAsFloatFor(char c, char c1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float oneAsFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        RoomViewHolder holder = (RoomViewHolder) viewHolder;
        UserListResponse.UserInfo user = (UserListResponse.UserInfo) getItems().get(position);

        // Each bind issues a fresh image request on the reused ImageView, so a recycled row does
        // not keep the previous user's avatar.
        ImageLoader.getInstance().displayImage(user.getAvatar(),
                RoomViewHolder.getAvatarView(holder),
                displayOptions);

        RoomViewHolder.getNicknameView(holder).setText(user.getNick());
        // Appending "" turns the int into text. Passing the int alone to setText would be read as
        // a string resource id.
        RoomViewHolder.getAgeView(holder).setText(user.getAge() + "");

        // Only 0 selects the male icon and background. Every other sex value, not just 1, gets the
        // female styling.
        if (user.getSex() == 0) {
            // The relative variant puts the icon on the start side, which is the left in
            // left-to-right layouts and the right in right-to-left ones.
            RoomViewHolder.getAgeView(holder)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.wastor_gender_man_h24), null, null, null);
            RoomViewHolder.getAgeView(holder).setBackgroundResource(R.drawable.wastor_shape_gender_male);
        } else {
            RoomViewHolder.getAgeView(holder)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.wastor_gender_woman_h24), null, null, null);
            RoomViewHolder.getAgeView(holder).setBackgroundResource(R.drawable.wastor_shape_gender_female);
        }

        RoomViewHolder.getZoneView(holder).setText(user.getArea());
        // A littleGameType of 1, 2, 3 or 8 overrides the game type with 3, 4, 5 or 6. Any other
        // value keeps the original. For example, gameType 1 with littleGameType 2 becomes 4 and
        // shows the mood-draw label. The checks compare against distinct values, so at most one
        // override applies.
        int gameType = user.getGameType();
        if (user.getLittleGameType() == 1) {
            gameType = 3;
        }
        if (user.getLittleGameType() == 2) {
            gameType = 4;
        }
        if (user.getLittleGameType() == 3) {
            gameType = 5;
        }
        if (user.getLittleGameType() == 8) {
            gameType = 6;
        }

        // Types 2 and 3 share the dating-party label and icon. The default branch clears both text
        // and icon, because recycled rows would otherwise keep the previous row's room type.
        switch (gameType) {
            case 1:
                RoomViewHolder.getRoomInfoView(holder).setText(ResourceUtils.getString(R.string.wastor_singing_type));
                RoomViewHolder.getRoomInfoView(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_room_type_sing, 0, 0, 0);
                break;
            case 2:
            case 3:
                RoomViewHolder.getRoomInfoView(holder).setText(ResourceUtils.getString(R.string.wastor_dating_party));
                RoomViewHolder.getRoomInfoView(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_room_type_party, 0, 0, 0);
                break;
            case 4:
                RoomViewHolder.getRoomInfoView(holder).setText(ResourceUtils.getString(R.string.wastor_mood_draw));
                RoomViewHolder.getRoomInfoView(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_room_type_draw, 0, 0, 0);
                break;
            case 5:
                // isKtvHidden() is checked separately for the text and the icon. When it is true,
                // type 5 looks exactly like a dating-party room.
                RoomViewHolder.getRoomInfoView(holder).setText(ResourceUtils.getString(WastorApplication.isKtvHidden() ?
                        R.string.wastor_dating_party : R.string.wastor_ktv));
                RoomViewHolder.getRoomInfoView(holder)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(WastorApplication.isKtvHidden() ? R.drawable.wastor_room_type_party : R.drawable.wastor_room_type_ktv, 0, 0, 0);
                break;
            case 6:
                RoomViewHolder.getRoomInfoView(holder).setText(ResourceUtils.getString(R.string.wastor_heart_match));
                RoomViewHolder.getRoomInfoView(holder)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_room_type_heart_match, 0, 0, 0);
                break;
            default:
                RoomViewHolder.getRoomInfoView(holder).setText("");
                RoomViewHolder.getRoomInfoView(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;
        }

        RoomViewHolder.getRoomTopicView(holder).setText(user.getTopic());
        // Only a sex value of 1 selects the she wording. Every other value, including 0, selects
        // he.
        RoomViewHolder.getGoToRoomView(holder).setText(ResourceUtils.getString(user.getSex() == 1 ?
                R.string.wastor_find_she : R.string.wastor_find_he));
        // A new listener replaces any earlier one on the reused view. It captures this row's user
        // at bind time, so the click enters the room of the user shown when the row was last
        // bound.
        RoomViewHolder.getGoToRoomView(holder).setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient int padInt;
            @O20OptimizationData
            public transient float padFloat;

            @O20OptimizationData
            public float oneAsFloatFor(int i, int i1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public void doNothing() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onClick(View view) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The profile carries only the room id, converted to a string. The user id goes
                // separately to enterRoomWithFlag.
                RoomProfile info = new RoomProfile();
                info.setRid(user.getRid() + "");
                RoomCore.getInstance().enterRoomWithFlag(info, user.getUid());
            }
        });
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById
     * calls.
     */
    public static final class RoomViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient char padChar;
        @O20OptimizationData
        public transient long padLong;
        public final ImageView avatarView;
        public final TextView nicknameView;
        public final TextView ageView;
        public final TextView zoneView;
        public final TextView goToRoomView;
        public final TextView roomInfoView;
        public final TextView roomTopicView;

        public RoomViewHolder(View itemView) {
            super(itemView);
            LinearLayout infoLayout = itemView.findViewById(R.id.wastor_ll_info);
            avatarView = itemView.findViewById(R.id.wastor_iv_avatar);
            nicknameView = itemView.findViewById(R.id.wastor_tv_nick);
            ageView = itemView.findViewById(R.id.wastor_tv_age);
            zoneView = itemView.findViewById(R.id.wastor_tv_zone);
            goToRoomView = itemView.findViewById(R.id.wastor_tv_go_to_room);
            roomInfoView = itemView.findViewById(R.id.wastor_tv_room_info);
            roomTopicView = itemView.findViewById(R.id.wastor_tv_room_topic);
        }

        /**
         * These accessors are static and take the holder as an argument. Each returns the view
         * cached in the constructor.
         */
        public static ImageView getAvatarView(RoomViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.avatarView;
        }

        public static TextView getNicknameView(RoomViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.nicknameView;
        }

        public static TextView getAgeView(RoomViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.ageView;
        }

        public static TextView getZoneView(RoomViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.zoneView;
        }

        public static TextView getRoomInfoView(RoomViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.roomInfoView;
        }

        public static TextView getRoomTopicView(RoomViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.roomTopicView;
        }

        public static TextView getGoToRoomView(RoomViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.goToRoomView;
        }

        @O20OptimizationData
        public void ignoreChar(char c) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void ignoreLongs(long l, long l1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

    }

}
