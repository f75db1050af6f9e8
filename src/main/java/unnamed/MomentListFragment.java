/*
 * Shows a feed of moment posts for one topic and drives the menu opened on each row. newInstance
 * stores the topic in the arguments, and createDataSource reads it back to build a
 * RecordListLoader. createAdapter builds the DynamicFeedAdapter, whose row callbacks either toggle
 * a like through ActionNotifier or open a GuideView menu backed by MomentMenuProvider. The menu's
 * click listeners then call back into this fragment to delete, report, share or shield.
 * onViewCreated registers the fragment with the ActionNotifier and SongUploader singletons and
 * onDestroyView removes it, so their results reach the callbacks here only between those two
 * points.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.guideview.GuideView;
import com.torlarex.wparty.widget.view.guideview.GuideViewBuilder;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Of the listener callbacks below, only onDeleteResult, onItemBlocked and onItemReported change
 * the list. The others return without doing anything.
 */
public class MomentListFragment extends ListFragment implements ActionNotifier.ActionListener, SongUploader.UploadListener {
    @O20OptimizationData
    public transient long reservedLong;
    @O20OptimizationData
    public transient int reservedInt;
    @O20OptimizationData
    public transient float reservedFloat;

    /**
     * Created together with sharePopup in onViewCreated and released in onDestroyView.
     * showMomentPopup hands it the share data and then either shows the popup or shares at once.
     */
    public ShareHelper shareHelper;
    /**
     * The like button that was toggled last. onItemBlocked and onItemReported update this view
     * directly when it is set and then redraw the whole adapter.
     */
    public TextView likeView;

    /**
     * Holds the menu last opened by showGuide. It is replaced on each call and is null before the
     * first one. The menu's click listeners read it so they can dismiss the menu before acting.
     */
    public GuideView guideView;

    /**
     * The same adapter that createAdapter returns. onDeleteResult edits its data list directly.
     */
    public DynamicFeedAdapter feedAdapter;

    /**
     * Shown at the bottom of the fragment's view, and only for moments that carry a song URL.
     */
    public SharePopupWindow sharePopup;

    /**
     * Opens the report web page only for a positive photoId; zero or a negative value does
     * nothing. For photoId 42 and uid 7, the URL is reportUrl followed by "42&source=1&usid=7".
     */
    private void openReportWebView(int photoId, int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (photoId > 0) {
            Intent reportIntent = new Intent(getActivity(), WastorWebViewActivity.class);
            reportIntent.putExtra("actionbar_title", R.string.wastor_report_complain);
            reportIntent.putExtra("base_webview_url", WastorConstants.reportUrl + photoId + "&source=1&usid=" + uid);
            startActivity(reportIntent);
        }
    }

    /**
     * Copies the moment into a MomentShare and builds the song name as name, " - ", artist, for
     * example "Song - Band". A null moment shows nothing.
     */
    private void showMomentPopup(MomentPost uhi) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (uhi == null) {
            return;
        }
        MomentShare momentShare = new MomentShare();
        momentShare.setMomentUserNick(uhi.getNick());
        momentShare.setUsid(uhi.getUserId());
        momentShare.setSongUrl(uhi.getBottle());
        momentShare.setMomentUserAvatar(uhi.getAvatar());
        momentShare.setSongName(uhi.getName() + " - " + uhi.getArtist());
        momentShare.setPicArray(uhi.getPhotos());
        momentShare.setMomentText(uhi.getDescription());
        shareHelper.setShareData(momentShare);
        // With a song URL, the user picks a target from the popup. Without one, shareHelper shares
        // directly and no popup appears.
        if (!TextUtils.isEmpty(momentShare.getSongUrl())) {
            sharePopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        } else {
            shareHelper.share();
        }
    }

    /**
     * This static bridge and the next two let the menu's click listeners reach the inherited
     * adapter and the private report and share methods.
     */
    public static BaseRecyclerAdapter getAdapter(MomentListFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.adapter;
    }

    public static void openReportFor(MomentListFragment fragment, int photoId, int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        fragment.openReportWebView(photoId, uid);
    }

    public static void showPopupFor(MomentListFragment fragment, MomentPost uhi) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        fragment.showMomentPopup(uhi);
    }

    /**
     * The row is not removed here. It stays until onDeleteResult receives the matching id.
     */
    private void deleteMoment(MomentPost uhi) {
        // The id sent here is the moment's userId, and onDeleteResult later matches rows by that
        // same userId.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SongUploader.getInstance().deleteSong(uhi.getUserId());
    }

    /**
     * Stores the topic under "extra_type_tpid", the key that createDataSource reads back, so the
     * two must change together.
     */
    public static MomentListFragment newInstance(int topic) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MomentListFragment f = new MomentListFragment();
        String extraType = "extra_type_tpid";

        Bundle args = new Bundle();
        args.putInt(extraType, topic);
        f.setArguments(args);
        return f;
    }


    /**
     * Only action 0 likes. Any other value, such as 1, calls unlikeMoment.
     */
    private void onMenuAction(int action, MomentPost uhi, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        switch(action) {
            case 0: {
                likeMoment(uhi);
                break;
            }
            default: {
                unlikeMoment(uhi);
                break;
            }
        }
    }

    /**
     * Deletion runs only from the positive button; cancel just dismisses the dialog. The listener
     * captures the moment, so it is the same one that was shown when the menu was opened.
     */
    public void confirmDelete(final MomentPost uhi) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ConfirmDialog confirm = new ConfirmDialog(getActivity());
        String title = ResourceUtils.getString(R.string.wastor_sure_delete);
        confirm.setMessage(title);
        confirm.setMessageGravity(Gravity.CENTER);
        confirm.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
            @O20OptimizationData
            public transient long reservedLong;
            @O20OptimizationData
            public transient int reservedInt;
            @O20OptimizationData
            public transient float reservedFloat;

            @O20OptimizationData
            public void noOp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int constantInt(int value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public void noOp(float x, float y) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onClick(DialogHandle dialog, int which) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                dialog.dismiss();
            }
        });
        confirm.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm1), new DialogButtonListener() {
            @O20OptimizationData
            public transient int reservedInt;
            @O20OptimizationData
            public transient float reservedFloat;

            @O20OptimizationData
            public float constantFloat(int value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public float constantFloat(float x, float y) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void onClick(DialogHandle dialog, int which) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                deleteMoment(uhi);
            }
        });
        confirm.show();
    }

    /**
     * The builder targets the tapped view with alpha 0 and lets outside touches close the menu.
     * MomentMenuProvider supplies the offsets, the anchor and the menu view for this moment.
     */
    public void showGuide(View view, MomentPost uhi) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        GuideViewBuilder builder = new GuideViewBuilder();
        builder.setOutsideTouchable(true).setAlpha(0).setTargetView(view);
        builder.setCallback(new MomentMenuProvider(this, uhi));

        // Kept in the field so the menu's click listeners can dismiss it.
        guideView = builder.create();
        guideView.setCancelable(true);
        guideView.show(getActivity());
    }

    /**
     * This call does not change the list. Any change comes later, from a listener callback that
     * reports success.
     */
    public void likeMoment(MomentPost uhi) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (uhi == null) {
            return;
        }
        ActionNotifier.getInstance().likeItem(uhi.getUserId(), uhi.getUid());
    }

    @Override
    public void onDeleteResult(boolean isSuccess, int responseCode, Object uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!isSuccess) {
            return;
        }
        int finalUid = (int) uid;
        List<MomentPost> list = feedAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            MomentPost uhi = list.get(i);
            if (uhi.getUserId() == finalUid) {
                list.remove(i);
                feedAdapter.notifyChanged();
                break;
            }
        }
    }

    @Override
    public void onStatusResult(boolean isSuccess) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Works like likeMoment, but sends the same two ids to reportItem.
     */
    public void unlikeMoment(MomentPost uhi) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (uhi == null) {
            return;
        }
        ActionNotifier.getInstance().reportItem(uhi.getUserId(), uhi.getUid());
    }

    @Override
    public void onItemLiked(boolean isSuccess, int responseCode, int userId, String errorReason) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onUploadResult(boolean isSuccess, int responseCode, MomentPost vso, int pid, Object something) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onItemDeleted(boolean isSuccess, int responseCode, int userId, String errorReason) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long constantLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void noOp(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public BaseLoader obtainDataSource() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return createDataSource();
    }

    /**
     * Needs the arguments set by newInstance. Without them, getArguments() returns null and this
     * line throws.
     */
    public BaseLoader createDataSource() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int type = getArguments().getInt("extra_type_tpid");
        return new RecordListLoader(type);
    }

    @Override
    public void onActionResult(boolean isSuccess, int responseCode, Object something) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onSongsLoaded(boolean isSuccess, int responseCode, List<SongInfo> responseBody) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }


    @Override
    public void onCommentResult(boolean isSuccess, int responseCode, LikeResult data, String errorReason) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onItemHidden(boolean isSuccess, int responseCode, int userId, String errorReason) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onItemBlocked(boolean isSuccess, int userId, int uid, String errorReason) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!isSuccess) {
            return;
        }
        // Matches a row by both userId and uid, clears its like flag and lowers its count by one.
        // A count of 3 becomes 2 and shows "2". A count of 1 becomes 0 and shows empty text.
        for (int i = 0; i < adapter.getItemSize(); i++) {
            MomentPost uhi = (MomentPost) adapter.getItemAt(i);
            if (uhi != null && userId == uhi.getUserId() && uid == uhi.getUid()) {
                uhi.setLikeFlag(0);
                uhi.setLikes(uhi.getLikes() - 1);
                // When the like button is known, that view is updated at once. The whole list is
                // then redrawn so the matched row shows its state.
                if (likeView != null) {
                    likeView.setSelected(false);
                    likeView.setText(uhi.getLikes() > 0 ? uhi.getLikes() + "" : "");
                }
                adapter.notifyChanged();
                break;
            }
        }
    }

    @Override
    public void onItemReported(boolean isSuccess, int userId, int uid, String errorReason) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Mirrors onItemBlocked: the matched row is flagged as liked and its count rises by one,
        // so 0 becomes 1 and shows "1". An unmatched or failed result changes nothing.
        if (isSuccess) {
            for (int i = 0; i < adapter.getItemSize(); i++) {
                MomentPost uhi = (MomentPost) adapter.getItemAt(i);
                if (uhi != null && userId == uhi.getUserId() && uid == uhi.getUid()) {
                    uhi.setLikeFlag(1);
                    uhi.setLikes(uhi.getLikes() + 1);
                    if (likeView != null) {
                        likeView.setSelected(true);
                        likeView.setText(uhi.getLikes() > 0 ? uhi.getLikes() + "" : "");
                    }
                    adapter.notifyChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onUserVisible(boolean isFirstVisible, boolean isVisibleToUser) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onUserVisible(isFirstVisible, isVisibleToUser);
    }

    @Override
    public BaseRecyclerAdapter<MomentPost, ItemViewHolder> createAdapter() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Kept in feedAdapter as well as returned, so that onDeleteResult can later edit this
        // adapter's data.
        feedAdapter = new DynamicFeedAdapter(new DynamicFeedAdapter.PartyItemListener() {
            @O20OptimizationData
            public transient float reservedFloat;
            @O20OptimizationData
            public transient char reservedChar;
            @O20OptimizationData
            public transient long reservedLong;

            @Override
            public void onLikeToggled(View v, int action, MomentPost uhi) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Recorded before dispatching, so the later onItemBlocked or onItemReported
                // callback can update this button.
                likeView = (TextView) v;
                onMenuAction(action, uhi, v);
            }

            @Override
            public void onDynamicClick(View v, MomentPost uhi) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Opens the per-moment menu, anchored at the tapped view.
                showGuide(v, uhi);
            }

            @O20OptimizationData
            public float constantFloat(float x, float y) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public float constantFloat() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public float constantFloat(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }
        }, 0);

        return feedAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflated without attaching to container; the returned view is attached by the fragment
        // machinery.
        return inflater.inflate(R.layout.wastor_fragment_dynamic_list, container, false);
    }

    @Override
    public void onDestroyView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDestroyView();
        // The null check covers a view that is destroyed before onViewCreated has created the
        // helper.
        if (shareHelper != null) {
            shareHelper.release();
        }
        // Unregistering here pairs with the registration in onViewCreated, so result callbacks
        // stop reaching a fragment that has no view.
        ActionNotifier.getInstance().removeListener(this);
        SongUploader.getInstance().removeListener(this);
    }

    @Override
    public void onPause() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        noDataView.setMessageRes(R.string.wastor_no_data_vynamic_topic_new);

        // The popup is created first because ShareHelper.create takes it as an argument.
        sharePopup = new SharePopupWindow(getActivity(), null);
        shareHelper = ShareHelper.create(getActivity(), sharePopup);
        ActionNotifier.getInstance().addListener(this);
        SongUploader.getInstance().addListener(this);
    }
}
