/*
 * Full-screen dialog that lets the user pick a recipient for a gift, then hands the picked user's
 * id to a caller-supplied listener. show stores the listener and gift image URL. onViewCreated
 * binds the views and loads page 1 of the user list, and the adapter's refresh callback loads each
 * following page. Picking a row stores selectedUser and swaps the list panel for a confirmation
 * card. The give button reports the selection, and the close and cancel buttons dismiss the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorRatioRelativeLayout;
import com.torlarex.wpty.widgets.WastorRoundImageView;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 赠送礼物选择用户弹窗.
 */
public class GiveGoodsDialogFragment extends WastorBaseDialogFragment
    implements Refreshable, BaseRecyclerAdapter.OnItemClickListener {

  /**
   * Told the user id picked for the give.
   */
  public interface OnGiveListener {
    /**
     * Called only from the give button, and only once a user has been picked and a listener was
     * passed to show.
     */
    void sendGiveValueNum(int userId);
  }

  /**
   * Gift image URL from show. It is loaded into giftImage each time a user is picked.
   */
  public String imageUrl;
  public RecyclerView userList;
  public WastorRatioRelativeLayout ratioLayout;
  public CardView giveCard;
  public ImageView giftImage;
  public TextView buyCountText;
  public TextView cancelText;
  public TextView giveText;
  public WastorRoundImageView userImage;

  public UserAdapter userAdapter;
  /**
   * One-based page number sent with every user-list request. A response for page 1 replaces the
   * adapter's items, and a response for any later page appends to them.
   */
  public int page = 1;

  /**
   * Stays null until show is called. While it is null, the give button does nothing.
   */
  public OnGiveListener listener;

  // 选中的用户
  public UserListResult.SelectableUser selectedUser;

  @O20OptimizationData
  public transient int markerInt;
  @O20OptimizationData
  public transient float markerFloat;

  public void show(FragmentManager manager, OnGiveListener listener, String imageUrl) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // imageUrl and listener are assigned after super.show, but they are read only in the
    // item-click and give-click handlers, which need user input first.
    super.show(manager, "");
    this.listener = listener;
    this.imageUrl = imageUrl;
  }

  @O20OptimizationData
  public void touch() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public int floatToInt(float value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The style must be set before super.onCreateDialog builds the dialog from it. A theme of 0
    // lets DialogFragment use its default theme for STYLE_NORMAL.
    setStyle(STYLE_NORMAL, usesPanelTheme() ? android.R.style.Theme_Panel : 0);
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(true);
    // A window feature must be requested before the dialog's content is set, which happens after
    // this method returns.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    window.getDecorView().setPadding(0, 0, 0, DensityUtils.getNavBarHeight(getActivity()));
    // setPaddingRelative(0, 0, 0, 0) overwrites the bottom padding set on the line before, so the
    // decor view ends with no padding on any side.
    window.getDecorView().setPaddingRelative(0, 0, 0, 0);
    WindowManager.LayoutParams lp = window.getAttributes();
    // Sizes the window to the full screen reported by DensityUtils, so the transparent background
    // covers the whole display.
    lp.width = DensityUtils.getScreenWidth();
    lp.height = DensityUtils.getScreenHeight();
    window.setAttributes(lp);
    window.getDecorView().setFocusable(true);
    return dialog;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    View view = inflater.inflate(R.layout.wastor_dialog_fragment_give_goods,
        container, false);
    return view;
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    super.onViewCreated(view, savedInstanceState);
    initViews(view);
    // Resetting to 1 makes a recreated view replace the adapter's items instead of appending to a
    // stale page count.
    page = 1;
    loadUsers();
  }

  private void initViews(View view) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    LinearLayout layout = view.findViewById(R.id.wastor_ll_top);
    TextView textView = view.findViewById(R.id.wastor_tv_select_users);
    // The helper receives the title string, the title view, the root view and the close button id.
    // Its result is cast to ImageView and becomes the close button.
    ImageView imageView = (ImageView) CommonUtils.setupCloseButton(
        R.string.wastor_select_give_users, textView, view, R.id.wastor_iv_close);
    imageView.setOnClickListener(new View.OnClickListener() {
      @O20OptimizationData
      public transient char markerChar;
      @O20OptimizationData
      public transient long markerLong;

      @O20OptimizationData
      public long charsToLong(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
      }

      @O20OptimizationData
      public long longValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
      }

      @Override
      public void onClick(final View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dismiss();
      }
    });

    userList = view.findViewById(R.id.wastor_rv_users);
    userList.setLayoutManager(new WastorWrapLinearLayoutManager(getActivity()));
    userAdapter = new UserAdapter();
    // The fragment is both the row-click listener and the refresh listener, so adapter refresh
    // requests land in refresh, which fetches the next page.
    userAdapter.setOnItemClickListener(this);
    userAdapter.setRefreshListener(this);
    userList.setAdapter(userAdapter);

    // ratioLayout wraps the user list, and giveCard is the confirmation panel. onItemClick hides
    // the first and shows the second.
    ratioLayout = view.findViewById(R.id.wastor_rl_user_list);
    giveCard = view.findViewById(R.id.wastor_cardview_give_to_user);
    ImageView ivTopBg = view.findViewById(R.id.wastor_ivTopBg);
    giftImage = view.findViewById(R.id.wastor_ivGift);
    userImage = view.findViewById(R.id.wastor_ivUsers);
    buyCountText = view.findViewById(R.id.wastor_tv_buy_count);
    cancelText = view.findViewById(R.id.wastor_tv_cancel_buy);
    cancelText.setText(ResourceUtils.getString(R.string.wastor_cancel));
    cancelText.setOnClickListener(new View.OnClickListener() {
      @O20OptimizationData
      public transient float markerFloat;
      @O20OptimizationData
      public transient char markerChar;
      @O20OptimizationData
      public transient long markerLong;

      @O20OptimizationData
      public long floatToLong(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
      }

      @O20OptimizationData
      public float charsToFloat(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
      }

      @O20OptimizationData
      public long longValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
      }

      @Override
      public void onClick(final View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Cancel only dismisses the dialog. The listener is not told.
        dismiss();
      }
    });
    giveText = view.findViewById(R.id.wastor_tv_buy_goods);
    giveText.setText(ResourceUtils.getString(R.string.wastor_give));
    giveText.setOnClickListener(new View.OnClickListener() {
      @O20OptimizationData
      public transient int markerInt;
      @O20OptimizationData
      public transient float markerFloat;

      @O20OptimizationData
      public void touch() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      }

      @O20OptimizationData
      public int floatToInt(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
      }

      @Override
      public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Giving does not dismiss the dialog. Closing it is left to the listener or to the close
        // and cancel buttons.
        if (listener != null && selectedUser != null) {
          listener.sendGiveValueNum(selectedUser.getUserId());
        }
      }
    });
  }

  @Override
  public void refresh() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The page number advances before the load. For example, after the first page, refresh
    // requests page 2 and its users are appended.
    page++;
    loadUsers();
  }

  private void loadUsers() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Builds the request parameters for the mall.giveAwayUserList action, then adds the current
    // page number.
    HashMap<String, Object> params = ApiRequests.buildRequestParams("mall.giveAwayUserList");
    params.put("page", page);
    HttpClient.postRequest(WastorConstants.indexPhpUrl,
        params, new ResponseParser() {
          @O20OptimizationData
          public transient long markerLong;
          @O20OptimizationData
          public transient int markerInt;
          @O20OptimizationData
          public transient float markerFloat;

          @O20OptimizationData
          public long longValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
          }

          @O20OptimizationData
          public long intToLong(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
          }

          @O20OptimizationData
          public long floatsToLong(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
          }

          public void applyResponse(int what, ApiEnvelope<UserListResult> responseData,
                                       final int httpStatus, Object extra) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // An unsuccessful envelope, or missing data or users, leaves the list as it is.
            // onFailure below also changes nothing.
            if (responseData.isSuccess()) {
              if (responseData.data != null && responseData.data.getUsers() != null) {
                // page is read when the response arrives, not when the request was sent, to choose
                // between replace and append.
                if (page == 1) {
                  userAdapter.replaceItems(responseData.data.getUsers());
                } else {
                  userAdapter.appendItems(responseData.data.getUsers());
                }
                // An empty page turns off further loading. For example, if page 3 returns 0 users,
                // hasMore becomes false, while any non-empty page keeps it true.
                userAdapter.setHasMore(responseData.data.getUsers().size() != 0);
              }
            }
          }

          @Override
          public void onFailure(final int what, final String errorString,
                                final int httpStatus, Object extra) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
          }

          @Override
          public void onSuccess(int what, Object data, int httpStatus, Object extra) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // This is an unchecked cast. A payload that is not an ApiEnvelope throws
            // ClassCastException here.
            applyResponse(what, (ApiEnvelope) data, httpStatus, extra);
          }
        });
  }

  @Override
  public void onItemClick(final BaseRecyclerAdapter adapter, final View view, final int position) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // 界面切换显示已选择
    selectedUser = (UserListResult.SelectableUser) userAdapter.getItem(position);
    ratioLayout.setVisibility(View.GONE);
    giveCard.setVisibility(View.VISIBLE);
    // 礼物窗口赋值
    ImageLoader.getInstance().load(imageUrl, giftImage);
    ImageLoader.getInstance().load(selectedUser.getAvatarUrl(), userImage);
    buyCountText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_goods_give_to_user),
        selectedUser.getNickname()));
  }

}
