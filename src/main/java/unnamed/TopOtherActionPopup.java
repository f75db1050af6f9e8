/*
 * Builds a popup shown at the top of an activity's window that lists room actions in a
 * three-column grid. The constructor sets up the window, inflates the content and fills the
 * adapter from RoomCore state, so the list reflects that state as it was at construction. Tapping
 * a row dismisses the popup and then picks the action by the row's icon resource id, which also
 * serves as the action key. ActionAdapter binds each ActionItem to a row and shows a count only
 * for the gather item. Most methods also rewrite the shared static MillerParty.millerSign.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorBirthdayHomeUpActivity;
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TopOtherActionPopup {
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;
    /**
     * Made with the object, so the click listener can read items back by position.
     */
    public final ActionAdapter adapter = new ActionAdapter();
    public final Activity activity;
    public final BasePopupWindow popupWindow;

    public TopOtherActionPopup(final Activity activity) {
        this.activity = activity;
        BasePopupWindow basePopupWindow = new BasePopupWindow(activity);
        this.popupWindow = basePopupWindow;
        basePopupWindow.setTouchable(true);
        this.popupWindow.setWidth(DensityUtils.getScreenWidth() - DensityUtils.popupSideMargin);
        // The height follows the rows. The width is the screen width minus popupSideMargin.
        this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setDimEnabled(false);
        this.popupWindow.setAnimationStyle(0);
        // Inflated without a parent, so the root's own layout params do not apply until it becomes
        // the popup content.
        View rootView = activity.getLayoutInflater().inflate(R.layout.wastor_kroom_layout_top_other_action, (ViewGroup) null);
        // Gives the root a solid rounded background with radius popupCornerRadius.
        ViewStyler.Companion.of(rootView).setSolid(Color.parseColor("#E609041E"), DensityUtils.popupCornerRadius);
        this.popupWindow.setContentView(rootView);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        RecyclerView recyclerView = rootView.findViewById(R.id.wastor_recyclerview);
        // Three items per row, so four items take two rows.
        recyclerView.setLayoutManager(new WastorWrapGridLayoutManager(recyclerView.getContext(), 3));
        recyclerView.setAdapter(this.adapter);
        // Items go in a fixed order: decorate, gather, share, end event. The first two are added
        // only when their conditions hold, so the list has two to four items.
        ArrayList<ActionItem> actions = new ArrayList<>();
        // The decorate entry appears only when themeType is 13.
        if (RoomCore.getInstance().getBagStoreObj().themeType == 13) {
            actions.add(new ActionItem(ResourceUtils.getString(R.string.wastor_decorate_room), R.drawable.wastor_kroom_top_other_decorate));
        }
        CallSettings callSettingsObj = RoomCore.getInstance().getCallSettingsObj();
        // The gather entry needs status 1. Its title depends on whether gatherState is 1, and only
        // then does it carry gatherCount.
        if (callSettingsObj.status == 1) {
            ActionItem gather = new ActionItem(ResourceUtils.getString(callSettingsObj.gatherState == 1 ? R.string.wastor_conveneing : R.string.wastor_fan_call), R.drawable.wastor_kroom_top_other_gather);
            if (callSettingsObj.gatherState == 1) {
                // Otherwise count stays -1, which bindAction reads as no count.
                gather.count = callSettingsObj.gatherCount;
            }
            actions.add(gather);
        }
        actions.add(new ActionItem(ResourceUtils.getString(R.string.wastor_share), R.drawable.wastor_kroom_top_other_share));
        actions.add(new ActionItem(ResourceUtils.getString(R.string.wastor_end_event), R.drawable.wastor_kroom_top_other_end));
        this.adapter.setItems(actions);
        this.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @O20OptimizationData
            public transient long reservedLong;
            @O20OptimizationData
            public transient int reservedInt;
            @O20OptimizationData
            public transient float reservedFloat;

            // Dismisses the popup, then runs the action of the tapped item.
            @Override
            public void onItemClick(BaseRecyclerAdapter recyclerAdapter, View view, int i) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                dismissPopup();
                // The switch keys on the icon id, so a new action needs its own icon and a case
                // here, and two items sharing an icon run the same action.
                switch (((ActionItem) TopOtherActionPopup.this.adapter.getItem(i)).iconRes) {
                    case R.drawable.wastor_kroom_top_other_decorate:
                        // Any exception while reading the room or starting the activity is caught
                        // and dropped, and nothing starts when there is no current room. The popup
                        // is already dismissed either way.
                        try {
                            RoomInfo info = Dispatcher.getCurrentRoom();
                            if (info != null) {
                                // Sends the room's birthday user id and the bag store's actId,
                                // turned into text.
                                ActivityNavigator.startActivitySafely(view.getContext(), new Intent(view.getContext(), WastorBirthdayHomeUpActivity.class).putExtra("extra_birthday_user_id", info.getPropers().getBirthdayUid()).putExtra("extra_actid", StringFormatter.toText(RoomCore.getInstance().getBagStoreObj().actId)));
                            }
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    case R.drawable.wastor_kroom_top_other_end:
                        Bundle bundle = new Bundle();
                        // Opens the party page in a web view, with the float under the ratio key
                        // giving its height-to-width ratio.
                        bundle.putString("base_webview_url", WastorConstants.roomPartyUrl);
                        bundle.putFloat("height_width_ration", 1.2413334f);
                        KRoomPresenter.getInstance().openWebView(bundle);
                        break;
                    case R.drawable.wastor_kroom_top_other_gather:
                        KRoomPresenter.getInstance().showGather();
                        break;
                    case R.drawable.wastor_kroom_top_other_share:
                        // The invite popup is anchored on the activity's decor view.
                        KRoomPresenter.getInstance().showInvitePopup(activity.getWindow().getDecorView());
                        break;
                    default:
                        break;
                }
            }

            @O20OptimizationData
            public float reservedFactor(long l) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public float reservedRatio(int i, int i1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public int reservedCount() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }
        });
    }

    /**
     * Returns 1L each time and changes only millerSign.
     */
    @O20OptimizationData
    public long reservedStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void reservedUpdate(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * The window and its items are kept, so this can run again after dismissPopup, but the list is
     * not rebuilt.
     */
    public void showPopup() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // popupTopOffset sets the distance from the top edge.
        this.popupWindow.showAtLocation(this.activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DensityUtils.popupTopOffset);
    }

    public void dismissPopup() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        BasePopupWindow basePopupWindow = this.popupWindow;
        // Does nothing unless the popup is showing, so calling it twice dismisses only once.
        if (basePopupWindow != null && basePopupWindow.isShowing()) {
            basePopupWindow.dismiss();
        }
    }

    /**
     * title is the text a row shows, and iconRes both draws the icon and keys the tap action.
     */
    public static final class ActionItem {
        @O20OptimizationData
        public transient float reservedFloat;
        @O20OptimizationData
        public transient char reservedChar;
        @O20OptimizationData
        public transient long reservedLong;
        /**
         * -1 means no count. Only the constructor's gather item with gatherState 1 gets another
         * value.
         */
        public int count = -1;
        public final int iconRes;
        public final CharSequence title;

        public ActionItem(CharSequence title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

        @O20OptimizationData
        public long reservedStamp() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int reservedCode(char c1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int reservedCompare(long l, long l1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    public static final class ActionAdapter extends BaseRecyclerAdapter {
        @O20OptimizationData
        public transient long reservedLong;
        @O20OptimizationData
        public transient int reservedInt;
        @O20OptimizationData
        public transient float reservedFloat;

        /**
         * Casts holder and item, so the adapter must hold only ActionItems and make only
         * ItemViewHolders.
         */
        @Override
        public void onBindItem(RecyclerView.ViewHolder holder, Object item) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            bindAction((ItemViewHolder) holder, (ActionItem) item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return createActionHolder(parent, viewType);
        }

        @O20OptimizationData
        public void reservedUpdate(long l) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void reservedRange(int i, int i1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public int reservedCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        /**
         * Rows are reused, so both branches set tvDesc visibility.
         */
        public void bindAction(ItemViewHolder holder, ActionItem item) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            ImageLoader.getInstance().loadResource(item.iconRes, (ImageView) holder.findView(R.id.wastor_image));
            holder.setText2(R.id.wastor_tvName, item.title);
            // Example: a gather row with count 12 shows "12", while one with count -1 hides the
            // text.
            if (item.iconRes == R.drawable.wastor_kroom_top_other_gather && item.count != -1) {
                holder.setText2(R.id.wastor_tvDesc, String.valueOf(item.count));
                holder.setVisibility2(R.id.wastor_tvDesc, View.VISIBLE);
            } else {
                holder.setVisibility2(R.id.wastor_tvDesc, View.GONE);
            }
        }

        public ItemViewHolder createActionHolder(ViewGroup parent, int viewType) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Every row uses this one layout whatever viewType is.
            return new ItemViewHolder(parent, R.layout.wastor_kroom_recy_top_other_action);
        }
    }
}
