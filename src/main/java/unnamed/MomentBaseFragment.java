/*
 * Base fragment for lists of MomentPost items shown through a SoundListAdapter. onViewCreated
 * builds the share popup and share helper, observes the view model's itemUpdates to refresh a
 * single item's progress, and registers itself as the adapter's item click listener; onDestroyView
 * releases those share objects. A click opens a GuideView anchored at the clicked view, with
 * content from MomentMoreItems, whose entries call back into openReport, confirmDelete or
 * shareMoment. guideView keeps the last menu shown so those entries can dismiss it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import androidx.lifecycle.Observer;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.guideview.GuideView;
import com.torlarex.wparty.widget.view.guideview.GuideViewBuilder;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public abstract class MomentBaseFragment<T extends ItemListBase> extends BaseListFragment<MomentPost, T> implements SoundListAdapter.ItemClickListener {

    /**
     * Created in onViewCreated and torn down in onDestroyView; null before the view is created.
     */
    public ShareHelper shareHelper;
    public SharePopupWindow sharePopup;

    /**
     * Last menu built by onItemClick; the menu's click listeners read it to close the menu.
     */
    public GuideView guideView;

    @Override
    public void onDestroyView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The null checks cover a view destroyed before onViewCreated assigned these fields.
        if (shareHelper != null) {
            shareHelper.release();
        }
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        // The popup is built first because ShareHelper.create takes it as an argument.
        sharePopup = new SharePopupWindow(getActivity(), null);
        shareHelper = ShareHelper.create(getActivity(), sharePopup);
        ((ItemListBase) viewModel).itemUpdates.observe(getViewLifecycleOwner(), new Observer() {
            @O20OptimizationData
            public transient char unusedChar;
            @O20OptimizationData
            public transient long unusedLong;

            @O20OptimizationData
            public float constantFloat() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public long constantLong(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            public void onItemChanged(MomentPost data) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Null updates are skipped; any other post goes to the adapter so that item's
                // progress is redrawn.
                if (data != null) {
                    ((SoundListAdapter) adapter).refreshItemProgress(data);
                }
            }

            @Override
            public void onChanged(Object data) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The observer receives a plain Object. The cast assumes itemUpdates only emits
                // MomentPost; any other type throws ClassCastException.
                onItemChanged((MomentPost) data);
            }
        });
        ((SoundListAdapter) adapter).setItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, MomentPost data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        GuideViewBuilder builder = new GuideViewBuilder();
        // Target highlighting is off and alpha is 0, with the menu anchored to the clicked view;
        // each click replaces guideView with a new menu.
        builder.setHighlightTarget(false).setAlpha(0).setTargetView(view);
        builder.addCallback(new MomentMoreItems(this, data));
        guideView = builder.create();
        guideView.setCheckLocationInWindow(true);
        guideView.show(this.getActivity());
    }

    public void openReport(int uid, int userId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only a positive uid opens the report page; the page address is WastorConstants.reportUrl
        // followed by uid, a fixed source=1 parameter and usid set to userId, and the title extra
        // is a string resource id.
        if (uid > 0) {
            Intent intent = new Intent(getActivity(), WastorWebViewActivity.class);
            intent.putExtra("actionbar_title", R.string.wastor_report_complain);
            intent.putExtra("base_webview_url", WastorConstants.reportUrl + uid + "&source=1&usid=" + userId);
            startActivity(intent);
        }
    }

    public void shareMoment(MomentPost item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null post is ignored. The post's nick, user id, bottle, avatar, photos and description
        // fill a MomentShare, with the song name built as name, dash, artist.
        if (item == null) {
            return;
        }
        MomentShare momentShare = new MomentShare();
        momentShare.setMomentUserNick(item.getNick());
        momentShare.setUsid(item.getUserId());
        momentShare.setSongUrl(item.getBottle());
        momentShare.setMomentUserAvatar(item.getAvatar());
        momentShare.setSongName(item.getName() + " - " + item.getArtist());
        momentShare.setPicArray(item.getPhotos());
        momentShare.setMomentText(item.getDescription());
        shareHelper.setShareData(momentShare);
        // With no song URL the helper shares at once; otherwise the popup opens at the bottom of
        // the fragment's view for the user to choose.
        if (TextUtils.isEmpty(momentShare.getSongUrl())) {
            shareHelper.share();
        } else {
            sharePopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void confirmDelete(MomentPost item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cancel button only dismisses the dialog, and the confirm button hands the post to
        // the view model's cancelItem.
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setContent(ResourceUtils.getString(R.string.wastor_sure_delete));
        dialog.setContentGravity(Gravity.CENTER);
        dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
            @O20OptimizationData
            public transient int unusedInt;
            @O20OptimizationData
            public transient float unusedFloat;

            @O20OptimizationData
            public void noOp(int value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public long constantLong(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onClick(DialogHandle dialogHandle, int buttonIndex) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                dialogHandle.dismiss();
            }
        });
        dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm1), new DialogButtonListener() {
            @O20OptimizationData
            public transient long unusedLong;
            @O20OptimizationData
            public transient int unusedInt;
            @O20OptimizationData
            public transient float unusedFloat;

            @O20OptimizationData
            public float constantFloat() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public float constantFloat(int value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public long constantLong(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            // item comes from the enclosing method's parameter, captured by this anonymous
            // listener.
            @Override
            public void onClick(DialogHandle dialogHandle, int buttonIndex) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                ((ItemListBase) viewModel).cancelItem(item);
            }
        });
        dialog.show();
    }

}
