/*
 * Shows family members as avatar images in a RecyclerView and opens a member's detail page when an
 * avatar is tapped. onCreateViewHolder inflates a row and keeps its avatar view. onBindViewHolder
 * loads the avatar URL into that view through the shared ImageLoader and attaches a click lambda
 * that captures that row's user. A tap travels through the static onItemClick to openUserDetails,
 * which formats the user id and launches the detail activity with the adapter's context.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.miller.parties.R;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FamilyUsersAdapter extends BaseRecyclerAdapter {

    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, Object data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Items must be FamilyUserInfo and holders FamilyUserViewHolder, or these casts throw
        // ClassCastException.
        FamilyUserItem.FamilyUserInfo userInfo = (FamilyUserItem.FamilyUserInfo) data;
        FamilyUserViewHolder viewHolder = (FamilyUserViewHolder) holder;

        ImageLoader.getInstance().load(userInfo.getAvatarUrl(), FamilyUserViewHolder.getAvatar(viewHolder));
        // Each bind replaces the previous listener, so a recycled holder opens the user it was
        // most recently bound to.
        FamilyUserViewHolder.getAvatar(viewHolder).setOnClickListener((v) -> onItemClick(this, userInfo, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflation uses the adapter's context, which is the same context that later launches the
        // detail activity.
        View view = LayoutInflater.from(context).inflate(R.layout.wastor_item_family_users, parent, false);
        return new FamilyUserViewHolder(view);
    }

    /**
     * Forwards straight to the private openUserDetails of the given adapter.
     */
    public static void onItemClick(FamilyUsersAdapter adapter, FamilyUserItem.FamilyUserInfo userInfo, View view) {
        adapter.openUserDetails(userInfo, view);
    }

    private void openUserDetails(FamilyUserItem.FamilyUserInfo userInfo, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // launchUserInfo takes the id as the string produced by StringFormatter.formatInt, not as
        // the raw value.
        String formattedUserId = StringFormatter.formatInt(userInfo.getUserId());
        WastorUserInfoDetailsActivity.launchUserInfo(context, formattedUserId);
    }

    @O20OptimizationData
    public void padTouch(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long padStamp(char c, char c1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int padCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public static final class FamilyUserViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient char padChar;
        @O20OptimizationData
        public transient long padLong;
        public final ShapeableImageView avatarView;

        public FamilyUserViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.wastor_ivUserAvatar);
        }

        /**
         * Static accessor used by onBindViewHolder both to load the image and to attach the click
         * handler.
         */
        public static ShapeableImageView getAvatar(FamilyUserViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.avatarView;
        }

        @O20OptimizationData
        public int padCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int padCount(long l) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }
}
