/*
 * Shows one family's home page: a tag preview, the notice, a room list, the top avatar of three
 * rankings, a member strip and a pending-request count. Setters store their values in fields and
 * touch views only when the views exist. onViewCreated replays the stored values after bindViews,
 * so the host may call the setters before the view is built. Each time the page becomes visible,
 * onVisibleChanged starts five independent requests, and their callbacks fill adapters and icons
 * through the static accessors. Saving the notice goes through NoticeSaveHandler and
 * NoticeSaveResponse, which write the new text back into this fragment.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.family.ui.activity.WastorFamilyManageMainActivity;
import com.torlarex.wparty.widget.view.WastorExpandLayout;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.HashMap;

/**
 * Fragment for a single family, meant to be built through newInstance so that the family id
 * arrives in its arguments; rows and the edit icon register this fragment as their click listener
 * and are told apart by view id in onClick.
 */
public class FamilyHomeFragment extends BasePageFragment implements View.OnClickListener {

    // ── 标签预览 ──────────────────────────────────────────
    public TextView tagPreviewText;
    public ImageView tagPreviewImage;

    // ── 公告 ──────────────────────────────────────────────
    public ImageView noticeEditIcon;
    public WastorExpandLayout noticeExpandLayout;

    // ── 家族房间 ──────────────────────────────────────────
    public TextView roomTitleText;
    public RecyclerView roomRecyclerView;
    /**
     * Filled by loadRoomMembers; when the returned list is null or empty, both the room title and
     * the list are hidden.
     */
    public FamilyRoomsAdapter roomAdapter;

    // ── 排行榜（魅力 / 财富 / 签到） ─────────────────────
    public ConstraintLayout charmRankLayout;
    public ImageView charmRankIcon;
    public ConstraintLayout wealthRankLayout;
    public ImageView wealthRankIcon;
    public ConstraintLayout activeRankLayout;
    public ImageView activeRankIcon;

    // ── 成员列表 ──────────────────────────────────────────
    public TextView usersTitleText;
    public RecyclerView usersRecyclerView;
    /**
     * Filled on every successful member response, whatever the viewer's role.
     */
    public FamilyUsersAdapter usersAdapter;

    // ── 待处理 ────────────────────────────────────────────
    public LinearLayout pendingLayout;
    /**
     * Receives the pending count exactly as the server returns it, without converting it to a
     * number.
     */
    public TextView pendingCountText;

    // ── 数据字段 ──────────────────────────────────────────
    public int familyId;
    /**
     * Kept so that onViewCreated can replay setFamilyInfo, and so that setLevelData can keep the
     * current name while changing only the level.
     */
    public String familyName;
    public int familyLevel;
    /**
     * Kept with maxMemberCount so that setMemberCounts can be replayed once the title view exists.
     */
    public int memberCount;
    public int maxMemberCount;
    public String noticeText;
    /**
     * Source of the viewer's role; while it is null the edit icon keeps its state and loadNotice
     * never touches the pending row.
     */
    public FamilyDetail.FamilyNoticeInfo noticeInfo;

    /**
     * 获取家族房间列表
     */
    private void loadRoomMembers() {
        // familyId is read from the arguments in onViewCreated, so a request made before that
        // point is sent with 0.
        HashMap<String, Object> params = ApiRequests.FamilyApi.getFamilyRoom(familyId);
        HttpClient.fetch(WastorConstants.indexPhpUrl, params, new ResponseParser() {

            public void onMemberListLoaded(int requestId, ApiEnvelope<FamilyRoomResponse> response, int errorCode, Object data) {
                // A failed envelope returns early, so the adapter keeps whatever it showed before.
                if (!response.isSuccess()) return;
                roomAdapter.setItems(response.data.getList());
                // Example: an empty list hides both the title and the list; a later non-empty
                // result makes both visible again.
                boolean noRooms = response.data.getList() == null || response.data.getList().isEmpty();
                getRoomRecyclerView(FamilyHomeFragment.this).setVisibility(noRooms ? View.GONE : View.VISIBLE);
                getRoomTitleText(FamilyHomeFragment.this).setVisibility(noRooms ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(int requestId, String errorMessage, int errorCode, Object data) {
                // 不处理
            }

            @Override
            public void onResponse(int requestId, Object data, int errorCode, Object userInfo) {
                // The payload is cast unchecked; a payload of any other type throws
                // ClassCastException here.
                onMemberListLoaded(requestId, (ApiEnvelope<FamilyRoomResponse>) data, errorCode, userInfo);
            }
        });
    }

    /**
     * 获取家族成员列表及待审核数量
     */
    private void loadNotice() {
        HashMap<String, Object> params = ApiRequests.FamilyApi.getMemberSimpleList(familyId);
        HttpClient.fetch(WastorConstants.indexPhpUrl, params, new ResponseParser() {
            public void onNoticeLoaded(int requestId, ApiEnvelope<FamilyUserItem> response, int errorCode, Object data) {
                if (!response.isSuccess()) return;
                // The member strip is updated before the role check, so viewers whose role ends
                // the method below still see the members.
                usersAdapter.setItems(response.data.getUsers());
                FamilyDetail.FamilyNoticeInfo notice = getNoticeInfo(FamilyHomeFragment.this);
                // With no notice info, or with role 4, the pending row keeps its current state,
                // which bindViews sets to GONE.
                if (notice == null || StringFormatter.toInt(notice.getRole()) == 4) return;
                // Example: "3" converts to 3, so the row is shown with the text "3"; "0" hides it.
                boolean hasPending = StringFormatter.toInt(response.data.getPendingCount()) > 0;
                getPendingLayout(FamilyHomeFragment.this).setVisibility(hasPending ? View.VISIBLE : View.GONE);
                // The text is set even when the row is hidden, so a later visible state shows the
                // latest count.
                getPendingCountText(FamilyHomeFragment.this).setText(response.data.getPendingCount());
            }

            @Override
            public void onError(int requestId, String errorMessage, int errorCode, Object data) {
                // 不处理
            }

            @Override
            public void onResponse(int requestId, Object data, int errorCode, Object userInfo) {
                onNoticeLoaded(requestId, (ApiEnvelope<FamilyUserItem>) data, errorCode, userInfo);
            }
        });
    }

    /**
     * 签到榜第一名
     */
    private void loadCharmRank() {
        // Requests the month active top and puts the first entry's avatar on activeRankIcon.
        HashMap<String, Object> params = ApiRequests.FamilyApi.getMonthActiveTop(familyId);
        HttpClient.fetch(WastorConstants.indexPhpUrl, params, new ResponseParser() {
            public void onCharmRankLoaded(int requestId, ApiEnvelope<RankListResponse> response, int errorCode, Object data) {
                // Checking the data and the list for null keeps the get(0) calls below from
                // failing.
                if (!response.isSuccess() || response.data == null || response.data.getRankList() == null) return;
                // An empty ranking leaves the icon's image and its earlier click listener as they
                // were.
                if (response.data.getRankList().size() <= 0) return;
                ImageLoader.getInstance().load(((RankListResponse.RankItem) response.data.getRankList().get(0)).getAvatar(), getActiveRankIcon(FamilyHomeFragment.this));
                // Each click reads the first entry of this response, so the icon opens that user
                // until a later response replaces the listener.
                getActiveRankIcon(FamilyHomeFragment.this).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WastorUserInfoDetailsActivity.launchUserInfo(
                                FamilyHomeFragment.this.getActivity(),
                                StringFormatter.toInt(((RankListResponse.RankItem) response.data.getRankList().get(0)).getUserId()));
                    }
                });
            }

            @Override
            public void onError(int requestId, String errorMessage, int errorCode, Object data) {
                // 不处理
            }

            @Override
            public void onResponse(int requestId, Object data, int errorCode, Object userInfo) {
                onCharmRankLoaded(requestId, (ApiEnvelope<RankListResponse>) data, errorCode, userInfo);
            }
        });
    }

    /**
     * 魅力榜第一名
     */
    private void loadWealthRank() {
        // Requests the month charm top and puts the first entry's avatar on charmRankIcon.
        HashMap<String, Object> params = ApiRequests.FamilyApi.getMonthCharmTop(familyId);
        HttpClient.fetch(WastorConstants.indexPhpUrl, params, new ResponseParser() {
            public void onWealthRankLoaded(int requestId, ApiEnvelope<RankListResponse> response, int errorCode, Object data) {
                // Same guards as the other rank loaders: a failed, null or empty ranking returns
                // before get(0).
                if (!response.isSuccess() || response.data == null || response.data.getRankList() == null) return;
                if (response.data.getRankList().size() <= 0) return;
                ImageLoader.getInstance().load(((RankListResponse.RankItem) response.data.getRankList().get(0)).getAvatar(), getCharmRankIcon(FamilyHomeFragment.this));
                // Clicking the avatar opens the profile of the first-ranked user, whose id is
                // converted with StringFormatter.toInt.
                getCharmRankIcon(FamilyHomeFragment.this).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WastorUserInfoDetailsActivity.launchUserInfo(
                                FamilyHomeFragment.this.getActivity(),
                                StringFormatter.toInt(((RankListResponse.RankItem) response.data.getRankList().get(0)).getUserId()));
                    }
                });
            }

            @Override
            public void onError(int requestId, String errorMessage, int errorCode, Object data) {
                // 不处理
            }

            @Override
            public void onResponse(int requestId, Object data, int errorCode, Object userInfo) {
                onWealthRankLoaded(requestId, (ApiEnvelope<RankListResponse>) data, errorCode, userInfo);
            }
        });
    }

    /**
     * 财富榜第一名
     */
    private void loadActiveRank() {
        // Requests the month wealth top and puts the first entry's avatar on wealthRankIcon.
        HashMap<String, Object> params = ApiRequests.FamilyApi.getMonthWealthTop(familyId);
        HttpClient.fetch(WastorConstants.indexPhpUrl, params, new ResponseParser() {
            public void onActiveRankLoaded(int requestId, ApiEnvelope<RankListResponse> response, int errorCode, Object data) {
                // Returns early on failure or an empty list, so wealthRankIcon keeps its previous
                // avatar.
                if (!response.isSuccess() || response.data == null || response.data.getRankList() == null) return;
                if (response.data.getRankList().size() <= 0) return;
                ImageLoader.getInstance().load(((RankListResponse.RankItem) response.data.getRankList().get(0)).getAvatar(), getWealthRankIcon(FamilyHomeFragment.this));
                // The listener is replaced on every successful response, so only the newest top
                // entry is opened.
                getWealthRankIcon(FamilyHomeFragment.this).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WastorUserInfoDetailsActivity.launchUserInfo(
                                FamilyHomeFragment.this.getActivity(),
                                StringFormatter.toInt(((RankListResponse.RankItem) response.data.getRankList().get(0)).getUserId()));
                    }
                });
            }

            @Override
            public void onError(int requestId, String errorMessage, int errorCode, Object data) {
                // 不处理
            }

            @Override
            public void onResponse(int requestId, Object data, int errorCode, Object userInfo) {
                onActiveRankLoaded(requestId, (ApiEnvelope<RankListResponse>) data, errorCode, userInfo);
            }
        });
    }

    /**
     * 初始化所有视图控件
     */
    private void bindViews(View rootView) {

        // 标签预览
        tagPreviewText = rootView.findViewById(R.id.wastor_tv_family_tag_preview);
        tagPreviewImage = rootView.findViewById(R.id.wastor_iv_family_tag_preview);

        // 滑动容器
        NestedScrollView nestedScrollView = rootView.findViewById(R.id.wastor_scroll);

        // 公告
        noticeEditIcon = (ImageView) CommonUtils.setTextAndFind(R.string.wastor_family_notice_title,
                (TextView) rootView.findViewById(R.id.wastor_tv_family_notice_title),
                rootView,
                R.id.wastor_iv_edit_notice);
        // INVISIBLE hides the icon but keeps its space in the layout; only setNotice shows it, and
        // a hidden view gets no clicks.
        noticeEditIcon.setVisibility(View.INVISIBLE);
        noticeEditIcon.setOnClickListener(this);
        noticeExpandLayout = rootView.findViewById(R.id.wastor_expand_family_notice);
        // The hint text for the expand control comes from a string resource.
        noticeExpandLayout.setExpandHint(getString(R.string.wastor_look_over));

        // 家族房间
        WastorWrapLinearLayoutManager roomLayoutManager = null;

        roomTitleText = rootView.findViewById(R.id.wastor_tv_family_room_title);
        // The result of setTextAndFind for this id is used as the room list, and the room title
        // view is kept in a field so that loadRoomMembers can hide it.
        roomRecyclerView = (RecyclerView) CommonUtils.setTextAndFind(R.string.wastor_family_room_title,
                roomTitleText,
                rootView,
                R.id.wastor_rv_family_room);
        roomLayoutManager = new WastorWrapLinearLayoutManager(getActivity());
        // The room list gets a WastorWrapLinearLayoutManager built from the activity alone.
        roomRecyclerView.setLayoutManager(roomLayoutManager);
        roomAdapter = new FamilyRoomsAdapter();
        roomRecyclerView.setAdapter(roomAdapter);

        // 排行榜标题
        charmRankLayout = (ConstraintLayout) CommonUtils.setTextAndFind(R.string.wastor_family_rank_title,
                (TextView) rootView.findViewById(R.id.wastor_tv_family_rank_title),
                rootView,
                R.id.wastor_rl_charm_rank);
        charmRankIcon = (ImageView) CommonUtils.setTextAndFind(R.string.wastor_family_rank_glamour_star,
                (TextView) rootView.findViewById(R.id.wastor_tv_charm_rank),
                rootView,
                R.id.wastor_ivCharmRankTop1);
        // Each rank row opens its web ranking through onClick; the avatar icons inside get their
        // own listeners only after a rank response arrives.
        charmRankLayout.setOnClickListener(this);

        // 财富榜
        ConstraintLayout wealthRankText = rootView.findViewById(R.id.wastor_rl_wealth_rank);
        TextView icnText = rootView.findViewById(R.id.wastor_tv_wealth_rank);
        wealthRankLayout = wealthRankText;
        wealthRankIcon = (ImageView) CommonUtils.setTextAndFind(R.string.wastor_family_rank_fortune_star, icnText, rootView, R.id.wastor_ivWealthRankTop1);
        wealthRankLayout.setOnClickListener(this);

        // 活跃榜
        ConstraintLayout activeRankText = rootView.findViewById(R.id.wastor_rl_active_rank);
        TextView actText = rootView.findViewById(R.id.wastor_tv_active_rank);
        activeRankLayout = activeRankText;
        activeRankIcon = (ImageView) CommonUtils.setTextAndFind(R.string.wastor_family_signin_rank, actText, rootView, R.id.wastor_ivActiveRankTop1);
        activeRankLayout.setOnClickListener(this);

        // 成员列表
        LinearLayout pendingRowLayout = null;

        usersTitleText = rootView.findViewById(R.id.wastor_tv_family_users_title);
        usersRecyclerView = rootView.findViewById(R.id.wastor_rv_users);
        // Unlike the room list, the member list's WastorWrapLinearLayoutManager is built with the
        // extra arguments 0 and false.
        WastorWrapLinearLayoutManager usersLayoutManager = new WastorWrapLinearLayoutManager(getActivity(), 0, false);
        usersRecyclerView.setLayoutManager(usersLayoutManager);
        usersAdapter = new FamilyUsersAdapter();
        usersRecyclerView.setAdapter(usersAdapter);

        // 待处理
        pendingRowLayout = rootView.findViewById(R.id.wastor_llPending);
        pendingLayout = pendingRowLayout;
        // Starts hidden; only a loadNotice response with a positive count and a role other than 4
        // shows it.
        pendingLayout.setVisibility(View.GONE);
        pendingLayout.setOnClickListener(this);

        // 成员管理
        rootView.findViewById(R.id.wastor_ll_member_manage).setOnClickListener(this);
        TextView manageText = rootView.findViewById(R.id.wastor_tvPending);
        // The pending label text is set here, and the view returned for the count id is kept so
        // that loadNotice can write the number into it.
        pendingCountText = (TextView) CommonUtils.setTextAndFind(R.string.wastor_family_pending, manageText, rootView, R.id.wastor_tvPendingCount);

        // 公告点击回调
        noticeExpandLayout.setOnExpandClickListener(new ClickListener(this, 26));
    }

    /**
     * 弹出公告预览
     */
    private void showNoticeDialog(View v) {
        // Shows the cached noticeText, which NoticeSaveResponse replaces after a successful save
        // and which may be null or empty.
        new FamilyNoticeDialog().showNotice(this.noticeText, getChildFragmentManager());
    }

    public static FamilyHomeFragment newInstance(int familyId) {
        // The id goes under "family_id", the key onViewCreated reads; a fragment built without
        // these arguments gets null from getArguments() there and throws NullPointerException.
        FamilyHomeFragment fragment = new FamilyHomeFragment();
        Bundle args = new Bundle();
        args.putInt("family_id", familyId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 编辑公告
     */
    private void openNoticeEditor() {
        // The editor is prefilled with the current notice and capped at the length from the
        // integer resource; the handler keeps the dialog so that it can be dismissed after a
        // successful save.
        final EditTextDialog dialog = new EditTextDialog();
        dialog.show(
                getChildFragmentManager(),
                ResourceUtils.getString(R.string.wastor_update_notice),
                this.noticeText,
                ResourceUtils.getString(R.string.wastor_update_notice_hint),
                getResources().getInteger(R.integer.wastor_family_notice_max_length),
                new NoticeSaveHandler(this, dialog));
    }

    // ── 访问器 ───────────────────────────────────────────────────

    public static void onNoticeExpandClick(FamilyHomeFragment f, View v) {
        // Static entry point to the private showNoticeDialog.
        f.showNoticeDialog(v);
    }

    public static FamilyRoomsAdapter getRoomAdapter(FamilyHomeFragment f) {
        // The static accessors give the anonymous callbacks and helper classes access to this
        // fragment's views and data.
        return f.roomAdapter;
    }

    public static RecyclerView getRoomRecyclerView(FamilyHomeFragment f) {
        return f.roomRecyclerView;
    }

    public static int getFamilyId(FamilyHomeFragment f) {
        return f.familyId;
    }

    public static String getNoticeText(FamilyHomeFragment f) {
        return f.noticeText;
    }

    public static String setNoticeText(FamilyHomeFragment f, String t) {
        // Returns the value it stores, so a caller can use the assignment inline.
        f.noticeText = t;
        return t;
    }

    public static WastorExpandLayout getNoticeLayout(FamilyHomeFragment f) {
        return f.noticeExpandLayout;
    }

    public static TextView getRoomTitleText(FamilyHomeFragment f) {
        return f.roomTitleText;
    }

    public static FamilyUsersAdapter getUsersAdapter(FamilyHomeFragment f) {
        return f.usersAdapter;
    }

    public static FamilyDetail.FamilyNoticeInfo getNoticeInfo(FamilyHomeFragment f) {
        return f.noticeInfo;
    }

    public static LinearLayout getPendingLayout(FamilyHomeFragment f) {
        return f.pendingLayout;
    }

    public static TextView getPendingCountText(FamilyHomeFragment f) {
        return f.pendingCountText;
    }

    public static ImageView getCharmRankIcon(FamilyHomeFragment f) {
        return f.charmRankIcon;
    }

    public static ImageView getWealthRankIcon(FamilyHomeFragment f) {
        return f.wealthRankIcon;
    }

    public static ImageView getActiveRankIcon(FamilyHomeFragment f) {
        return f.activeRankIcon;
    }

    public void setBottomMargin(int bottomMargin) {
        // Only one list gets the margin: the room list when it exists and is visible, otherwise
        // the member list. Example: with no rooms the room list is GONE, so the member list
        // receives the margin.
        if (this.roomRecyclerView != null && this.roomRecyclerView.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.roomRecyclerView.getLayoutParams();
            if (bottomMargin != params.bottomMargin) {
                // The LayoutParams object is changed in place, and only when the margin differs.
                params.bottomMargin = bottomMargin;
            }
        } else if (this.usersRecyclerView != null) {
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) this.usersRecyclerView.getLayoutParams();
            if (bottomMargin != params2.bottomMargin) {
                params2.bottomMargin = bottomMargin;
            }
        }
    }

    public void setFamilyInfo(String name, int level) {
        this.familyName = name;
        this.familyLevel = level;
        // The null checks let the host call this before bindViews; onViewCreated applies the
        // stored values later.
        if (tagPreviewImage != null) {
            // The level selects both the tag icon and the text background through ColorUtils.
            tagPreviewImage.setImageResource(ColorUtils.getTagIconRes(level));
        }
        if (tagPreviewText != null) {
            tagPreviewText.setBackgroundResource(ColorUtils.getTagBackgroundRes(level));
            tagPreviewText.setText(name);
        }
    }

    public void setMemberCounts(int count, int max) {
        this.memberCount = count;
        this.maxMemberCount = max;
        if (usersTitleText != null) {
            // Example: count 12 and max 50 are filled into the wastor_family_users format string.
            usersTitleText.setText(StringFormatter.format(
                    ResourceUtils.getString(R.string.wastor_family_users), count, max));
        }
    }

    public void setNotice(String text, FamilyDetail.FamilyNoticeInfo noticeInfo) {
        this.noticeText = text;
        this.noticeInfo = noticeInfo;
        if (noticeExpandLayout != null) {
            // A null or empty notice shows the no-notice placeholder instead of blank text.
            noticeExpandLayout.setContentText(TextUtils.isEmpty(text) ? ResourceUtils.getString(R.string.wastor_no_family_notice) : text);
        }
        if (noticeEditIcon != null && noticeInfo != null) {
            // Example: role "2" shows the edit icon; role "3" or "4" keeps it INVISIBLE.
            boolean canEdit = StringFormatter.toInt(noticeInfo.getRole()) != 4
                    && StringFormatter.toInt(noticeInfo.getRole()) != 3;
            noticeEditIcon.setVisibility(canEdit ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The family screen's header covers the top of this page; its height (toolbar, plus the menu
     * when shown) becomes the page's top padding.
     */
    public void setTopOffset(int topOffset) {
        View root = getView();
        // Before the view exists nothing happens and nothing is stored; when the value is
        // unchanged the view is not padded again, and the other three paddings are kept.
        if (root != null && root.getPaddingTop() != topOffset) {
            root.setPadding(root.getPaddingLeft(), topOffset, root.getPaddingRight(), root.getPaddingBottom());
        }
    }

    /**
     * The notice from the family's home info; the viewer's own role decides the edit icon, with
     * the same rule as setNotice (roles 3 and 4 cannot edit, a non-member neither).
     */
    public void setHomeInfo(FamilyInfo.HomeInfo homeInfo, FamilyInfo.SelfMember selfMember) {
        // Kept as the notice info, which the view replays once it exists (the family screen hands this on first).
        FamilyDetail.FamilyNoticeInfo info = new FamilyDetail.FamilyNoticeInfo();
        // A missing member becomes role "4", which hides the edit icon in setNotice and stops
        // loadNotice from showing the pending count.
        info.role = selfMember == null ? "4" : selfMember.getRole();
        // A missing home info passes a null notice, which shows the no-notice placeholder.
        setNotice(homeInfo == null ? null : homeInfo.getNotice(), info);
    }

    /** The family's level picks the tag icon and background (setFamilyInfo). */
    public void setLevelData(FamilyInfo.LevelData levelData, int level) {
        // Keeps the current name and passes on only the level.
        setFamilyInfo(this.familyName, level);
    }

    // ── 生命周期 ────────────────────────────────────────────────

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        // Every time the page becomes visible all five requests are sent again, and their
        // callbacks may finish in any order.
        if (isVisibleToUser) {
            loadNotice();
            loadRoomMembers();
            loadWealthRank();
            loadActiveRank();
            loadCharmRank();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The edit icon only receives clicks once setNotice has made it visible.
            case R.id.wastor_iv_edit_notice:
                openNoticeEditor();
                break;
            case R.id.wastor_llPending:
                // The pending row opens the manage screen on its apply page; the member-manage row
                // below opens the screen's default page.
                WastorFamilyManageMainActivity.launchWithPage(
                        getActivity(), familyId, WastorFamilyManageMainActivity.getApplyType());
                break;
            case R.id.wastor_ll_member_manage:
                WastorFamilyManageMainActivity.launch(v.getContext(), familyId);
                break;
            case R.id.wastor_rl_charm_rank:
                // Each rank row first sends a JsonParams event carrying its rank_type label, then
                // opens a web page at familyUserListUrl plus a type digit plus "&fid=" and the id.
                // Example: family 88 on this row gives the URL ending "0&fid=88".
                new JsonParams.JsonParamsBuilder("app_family_memberRank").put("rank_type", "经验值榜").build().send();
                Intent charmIntent = new Intent(getActivity(), WastorWebViewActivity.class);
                charmIntent.putExtra("base_webview_url", WastorConstants.familyUserListUrl + "0&fid=" + familyId);
                startActivity(charmIntent);
                break;
            case R.id.wastor_rl_wealth_rank:
                new JsonParams.JsonParamsBuilder("app_family_memberRank").put("rank_type", "任务榜").build().send();
                Intent wealthIntent = new Intent(getActivity(), WastorWebViewActivity.class);
                wealthIntent.putExtra("base_webview_url", WastorConstants.familyUserListUrl + "1&fid=" + familyId);
                startActivity(wealthIntent);
                break;
            case R.id.wastor_rl_active_rank:
                new JsonParams.JsonParamsBuilder("app_family_memberRank").put("rank_type", "签到榜").build().send();
                Intent activeIntent = new Intent(getActivity(), WastorWebViewActivity.class);
                activeIntent.putExtra("base_webview_url", WastorConstants.familyUserListUrl + "2&fid=" + familyId);
                startActivity(activeIntent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot set to false, so the fragment framework attaches the view.
        return inflater.inflate(R.layout.wastor_fragment_family_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This requires the arguments that newInstance sets.
        this.familyId = getArguments().getInt("family_id");
        bindViews(view);
        // These three calls must come after bindViews, because the setters skip any view that is
        // still null; they apply values set before the view existed.
        setNotice(this.noticeText, this.noticeInfo);
        setFamilyInfo(this.familyName, this.familyLevel);
        setMemberCounts(this.memberCount, this.maxMemberCount);
    }
}
