/*
 * Drives the heartbeat-mode room panel. It inflates a host seat header with step labels and
 * controls into the given container, overlays one progress bar and one level animation per seat
 * pair on a four-column seat grid, and reacts to presenter callbacks for host changes, voice
 * volume, blessings and confessions. show() must run before most callbacks, because it assigns the
 * header views they use. The grid's item decoration spaces the columns and, on its first
 * qualifying draw, fills progressViews and svgaViews, which updateProgress then indexes by pair.
 * release() removes every view that show() and the decoration added.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.wparty.kroom.entity.WastorKConfessionResult;
import com.torlarex.wparty.kroom.ui.view.WastorHeartbeatProgressView;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorBasisActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HeartbeatPanel extends BaseKtvPresenter<HeartbeatPresenter> implements HeartbeatPanelView, View.OnClickListener {
   /**
    * Pixel sizes converted from dp when the class loads. The SPACING values feed the column
    * offsets, and the rest size and place the overlays, the badge icon and the countdown
    * background.
    */
   public static final int SPACING_WIDE = DensityUtils.dp(8.0F);
   public static final int SPACING_NARROW = DensityUtils.dp(4.0F);
   public static final int PROGRESS_HEIGHT = DensityUtils.dp(15.0F);
   public static final int ITEM_WIDTH = DensityUtils.dp(124.0F);
   public static final int AVATAR_SIZE = DensityUtils.dp(57.0F);
   public static final int AVATAR_OFFSET = DensityUtils.dp(2.67F);
   public static final int PADDING_TOP_DP = DensityUtils.dp(19.33F);
   public static final int MARGIN_SIDE = DensityUtils.dp(13.0F);
   public static final int ICON_SIZE = DensityUtils.dp(9.33F);
   /**
    * Supplies the score thresholds, the level lookup and the per-pair flags that updateProgress
    * reads.
    */
   public final SeatListProvider model;
   public final RecyclerView recyclerView;
   public final RelativeLayout container;
   public final GridLayoutManager layoutManager;
   /**
    * One progress bar per seat pair, in pair order, so index i belongs to seats 2i and 2i+1. It
    * stays empty until the decoration's first build, so earlier updateProgress calls skip the
    * bars.
    */
   public final ArrayList progressViews;
   /**
    * One level animation per seat pair, indexed like progressViews and filled in the same build.
    */
   public final ArrayList svgaViews;
   /**
    * Flipped by getAndSet in onDraw, so the overlays are built at most once per panel instance.
    */
   public final AtomicBoolean layoutDone;
   /**
    * ICON_SIZE-square options for the host's role badge shown beside the name.
    */
   public final ImageOptions iconOptions;
   /**
    * Bitmap-decoding options at quality 50, read by HeartbeatSendCallback when it fetches the
    * blessing frame for the chat.
    */
   public final ImageOptions avatarOptions;
   public final ImageView heartIcon;
   public final TextView hintText;
   /**
    * Posted on faceAnim by scheduleHide and removed by stopYinbo, so a reset that is still pending
    * is dropped when a new blessing starts.
    */
   public final Runnable resetTask;
   public final ImageView seatIcon;
   public final TextView seatText;
   /**
    * Queues confession results against the hosting activity, and is reset in release.
    */
   public final ConfessionDialogQueue callbackHelper;
   /**
    * Inflated header. It is null until the first show(), which checks it so the header is inflated
    * only once. The header view fields below are also null until then.
    */
   public View seatView;
   public CircleImageView avatarView;
   public TextView nameText;
   public TextView step1Text;
   public TextView step2Text;
   public TextView step3Text;
   public ImageView closeButton;
   public TextView nextButton;
   public LinearLayout countdownLayout;
   public WastorSqSvgaImageView yinboSvga;
   public WastorAnimPlayView avatarAnim;
   public ImageView micStatusView;
   public WastorAnimPlayView faceAnim;
   /**
    * Spaces the grid columns and builds the pair overlays, and is added in show() and removed in
    * release.
    */
   public RecyclerView.ItemDecoration scrollListener;

   /**
    * Builds only the image options and the four overlay views that the decoration adds later; the
    * header views wait for show(). The grid's layout manager must be a GridLayoutManager, or the
    * cast throws.
    */
   public HeartbeatPanel(SeatListProvider model, MsgHostFragment shell, FrameLayout panelEntryView, HeartbeatPresenter presenter, RecyclerView recyclerView, RelativeLayout container) {
      super(shell, panelEntryView, presenter);
      CommonUtils.newOptionsBuilder(true).size(DensityUtils.dp(95.0F), DensityUtils.dp(95.0F)).build();
      this.avatarOptions = new ImageOptions.Builder()
              .asBitmap(true)
              .quality(50).build();
      this.progressViews = new ArrayList();
      this.svgaViews = new ArrayList();
      this.layoutDone = new AtomicBoolean(false);
      this.iconOptions = CommonUtils.newOptionsBuilder(true).size(ICON_SIZE, ICON_SIZE).build();
      new Runnable() {
         @Override
         public void run() {
            HeartbeatPanel.this.heartIcon.setVisibility(View.GONE);
            HeartbeatPanel.this.hintText.setVisibility(View.GONE);
         }
      };
      this.resetTask = new Runnable() {
         @Override
         public void run() {
            HeartbeatPanel.this.stopYinbo();
            KRoomPresenter.getInstance().refreshFace();
         }
      };
      this.callbackHelper = new ConfessionDialogQueue((WastorBasisActivity)shell.getActivity());
      this.model = model;
      this.recyclerView = recyclerView;
      this.container = container;
      this.layoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      this.heartIcon = new ImageView(container.getContext());
      this.heartIcon.setScaleType(ImageView.ScaleType.CENTER);
      ViewStyler.of(this.heartIcon).setSolid(Color.parseColor("#100A39"), DensityUtils.CORNER_RADIUS);
      // Aligned to the parent's top and to the grid's bottom, so the icon stretches from
      // the container's top down to the grid's bottom edge.
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, recyclerView.getId());
      layoutParams.setMarginStart(MARGIN_SIDE);
      layoutParams.setMarginEnd(MARGIN_SIDE);
      this.heartIcon.setPaddingRelative(0, 0, 0, DensityUtils.PADDING_BOTTOM);
      this.heartIcon.setLayoutParams(layoutParams);
      // Starts hidden, and onStepChanged hides it again on every step change.
      this.heartIcon.setVisibility(View.GONE);
      this.hintText = new TextView(container.getContext());
      // The text size follows display density.
      this.hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
      this.hintText.setTextColor(Color.parseColor("#9BC0D4"));
      // hintText spans the container's width and sits over the grid's bottom edge, raised by
      // MARGIN_LARGE.
      layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, recyclerView.getId());
      layoutParams.bottomMargin = DensityUtils.MARGIN_LARGE;
      layoutParams.setMarginStart(DensityUtils.MARGIN_LARGE);
      layoutParams.setMarginEnd(DensityUtils.MARGIN_LARGE);
      this.hintText.setGravity(Gravity.CENTER);
      this.hintText.setLayoutParams(layoutParams);
      this.seatIcon = new ImageView(container.getContext());
      ImageLoader.getInstance().load(com.miller.parties.R.drawable.wastor_kroom_heartbeat_seat_icon, this.seatIcon);
      // seatIcon and seatText are both centred in the container, so the text draws over the
      // AVATAR_SIZE icon.
      layoutParams = new RelativeLayout.LayoutParams(AVATAR_SIZE, AVATAR_SIZE);
      // This puts the icon in the middle of the container.
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.seatIcon.setLayoutParams(layoutParams);
      this.seatText = new TextView(container.getContext());
      this.seatText.setTextColor(ResourceUtils.getColor(WastorApplication.getContext(), com.miller.parties.R.color.wastor_pure_white));
      this.seatText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
      this.seatText.setMaxLines(2);
      this.seatText.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_heart_match));
      this.seatText.setGravity(Gravity.CENTER);
      layoutParams = new RelativeLayout.LayoutParams(DensityUtils.MATCH_TEXT_WIDTH, DensityUtils.MATCH_TEXT_HEIGHT);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.seatText.setLayoutParams(layoutParams);
   }

   /**
    * Looks up the charm of the user on seat seatIndex by going from the seat list entry to its
    * user, then to that user's id in seatMap. An index past the list, an empty seat, a user with
    * no map entry, or any exception along the way yields 0.
    */
   private long getRankScore(int seatIndex) {
      try {
         List seats = RoomCore.getInstance().getSeatList();
         if (seats.size() > seatIndex) {
            MicSlot slot = ((MicUserInfo)seats.get(seatIndex)).getUser();
            if (slot != null) {
               CharmRankInfo info = (CharmRankInfo)RoomCore.getInstance().seatMap.get(slot.getUserId());
               if (info != null) {
                  return info.charm;
               }
            }
         }
      } catch (Exception ignored) {
         // the score falls back to 0
      }

      return 0L;
   }

   @Override
   public void updateProgress(List<Integer> scores) {
      int size = scores.size();

      for(int i = 0; size > i; ++i) {
         // Pair i covers seats 2i and 2i+1, so for example pair 2 covers seats 4 and 5.
         int seatIndex = i * 2;
         SeatListProvider provider = this.model;
         SeatListProvider.Config config = provider.getConfig();
         long currentScore = 0L;
         float lowScore = config.level1Score;
         float midScore = config.level2Score;
         float highScore = config.level3Score;
         boolean bothReady = scores.get(i) == 1;
         if (bothReady) {
            // Combined charm of both seats; for example, 120 and 80 give 200. For other flags it
            // stays 0.
            currentScore = this.getRankScore(seatIndex) + this.getRankScore(seatIndex + 1);
         }

         if (this.progressViews.size() > i) {
            WastorHeartbeatProgressView progressView = (WastorHeartbeatProgressView)this.progressViews.get(i);
            if (bothReady) {
               progressView.setVisibility(View.VISIBLE);
               float ratio = 0.0F;
               // Piecewise linear fill: 0 to level1 fills 0 to 0.5, level1 to level2 fills 0.5 to
               // 0.8, level2 to level3 fills 0.8 to 1, and anything at or past level3 is full.
               // With thresholds 100, 200 and 400, a score of 50 gives 0.25, 150 gives 0.65 and
               // 300 gives 0.9. The segments meet at each threshold, so 100 gives 0.5 and 200
               // gives 0.8. If any threshold is not positive, the ratio stays 0.
               if (lowScore > 0.0F && midScore > 0.0F && highScore > 0.0F) {
                  float score = (float)currentScore;
                  if (score >= highScore) {
                     ratio = 1.0F;
                  } else if (score > midScore) {
                     ratio = (score - midScore) * 0.19999999F / (highScore - midScore) + 0.8F;
                  } else if (score > lowScore) {
                     ratio = (score - lowScore) * 0.3F / (midScore - lowScore) + 0.5F;
                  } else {
                     ratio = score * 0.5F / lowScore;
                  }
               }

               // The bar receives both the raw combined score and the fill ratio.
               progressView.setProgress(currentScore, ratio);
               this.presenter.refreshSeat(seatIndex);
               this.presenter.refreshSeat(seatIndex + 1);
            } else {
               progressView.setVisibility(View.GONE);
            }
         }

         if (this.svgaViews.size() > i) {
            WastorSqSvgaImageView svga = (WastorSqSvgaImageView)this.svgaViews.get(i);
            if (bothReady) {
               svga.setVisibility(View.VISIBLE);
               // The level comes from the config's own lookup, and getLevelSvga turns it into an
               // asset path.
               int level = provider.getConfig().getLevel(currentScore);
               svga.loadAsset(this.getLevelSvga(level));
            } else {
               svga.setVisibility(View.GONE);
            }
         }
      }

   }

   @Override
   public void onStepChanged(SeatListProvider.Step step) {
      this.presenter.clearSelection();
      this.onEmpty();
      this.step1Text.setSelected(true);
      this.step2Text.setSelected(false);
      this.step3Text.setSelected(false);
      this.countdownLayout.setVisibility(View.GONE);
      this.heartIcon.setVisibility(View.GONE);
      this.hintText.setVisibility(View.GONE);
      Iterator progressIterator = this.progressViews.iterator();

      while(progressIterator.hasNext()) {
         WastorHeartbeatProgressView view = (WastorHeartbeatProgressView)progressIterator.next();
         view.setVisibility(View.GONE);
      }

      Iterator svgaIterator = this.svgaViews.iterator();

      while(svgaIterator.hasNext()) {
         WastorSqSvgaImageView svga = (WastorSqSvgaImageView)svgaIterator.next();
         svga.setVisibility(View.GONE);
      }

      this.nextButton.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_kroom_next_step));
   }

   @Override
   public void onSelectionChanged(List<Integer> heartbeatUserList) {
      this.model.getConfig();
   }

   @Override
   public void setStepVisible(int roomRole) {
      this.closeButton.setVisibility(!MicSlot.isManager(roomRole) ? View.GONE : View.VISIBLE);
      this.nextButton.setVisibility(!MicSlot.isManager(roomRole) ? View.GONE : View.VISIBLE);
   }

   @Override
   public void onCountdownState(SeatUpdateEvent returnDto) {
      if (returnDto == null) {
         this.yinboSvga.setVisibility(View.INVISIBLE);
         this.yinboSvga.stopAnimation();
      } else {
         Iterator iterator = RoomCore.getInstance().getOnlineList().iterator();

         if (iterator.hasNext()) {
            MicSlot slot = (MicSlot)iterator.next();
            if (slot.getUserId() == returnDto.getUid()) {
               if (returnDto.getVolume() >= 28) {
                  if (this.yinboSvga.getVisibility() != 0) {
                     this.yinboSvga.setVisibility(View.VISIBLE);
                     // A gender value of 1 picks one wave asset, and every other value picks the
                     // other.
                     this.yinboSvga.loadAsset(slot.getInfo().getGender() == 1 ? "wastor_svga/wastor_yinbo/wastor_hongyinbo.svga" : "wastor_svga/wastor_yinbo/wastor_baiyinbo.svga");
                     this.yinboSvga.startAnimation();
                  }
               } else {
                  this.yinboSvga.stopAnimation();
                  // INVISIBLE keeps the wave's space in the layout while it is hidden.
                  this.yinboSvga.setVisibility(View.INVISIBLE);
               }
            }
         }
      }

   }

   @Override
   public void onHostChanged() {
      this.refreshHost();
   }

   public void onEmpty() {
   }

   /**
    * Runs resetTask on faceAnim after 1500 ms. BlessingImageLoader calls this on both success and
    * failure.
    */
   public void scheduleHide() {
      this.faceAnim.postDelayed(this.resetTask, 1500L);
   }

   @Override
   public void setActive(boolean active) {
   }

   @Override
   public void showAvatarEffect(RoomGiftInfo effect) {
      GiftSwoopController layer = this.hostFragment.getGiftAnimLayer();
      if (layer == null) {
         return;
      }
      int measuredHeight = this.avatarView.getMeasuredHeight();
      int measuredWidth = this.avatarView.getMeasuredWidth();
      int[] location = new int[2];
      this.avatarView.getLocationOnScreen(location);
      if (measuredWidth > 0 && measuredHeight > 0) {
         int x = location[0];
         if (x > 0) {
            int y = location[1];
            if (y > 0) {
               layer.enqueue(effect, x, y, measuredWidth);
               return;
            }
         }
      }
      // The avatar is not laid out yet, so retry after the next layout pass
      DensityUtils.addGlobalLayoutListener(this.avatarView, new ViewTreeObserver.OnGlobalLayoutListener() {
         @Override
         public void onGlobalLayout() {
            // The listener removes itself before retrying, so it fires once; a retry that still
            // fails registers a new listener.
            HeartbeatPanel.this.avatarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            HeartbeatPanel.this.showAvatarEffect(effect);
         }
      });
   }

   @Override
   public void show() {
      if (this.seatView == null) {
         LayoutInflater inflater = LayoutInflater.from(WastorApplication.getContext());
         ViewGroup root = this.container;
         // Inflated without attaching, so the touch listener is set before the header is added to
         // the container.
         this.seatView = inflater.inflate(com.miller.parties.R.layout.wastor_kroom_layout_heartbeat, root, false);
         this.seatView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               // A press left of step one and outside the avatar is
               // consumed even when no one is online, and only then is the first online user's
               // profile opened.
               if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getX() < HeartbeatPanel.this.step1Text.getLeft() && !HeartbeatPanel.this.isInsideAvatar(event.getX(), event.getY())) {
                  Iterator iterator = RoomCore.getInstance().getOnlineList().iterator();

                  if (iterator.hasNext()) {
                     MicSlot slot = (MicSlot) iterator.next();
                     HeartbeatPanel.this.hostFragment.showUserCard(slot);
                  }

                  return true;
               } else {
                  return false;
               }
            }
         });
         root.addView(this.seatView);
         this.avatarView = (CircleImageView)this.seatView.findViewById(com.miller.parties.R.id.wastor_ivAvatar);
         // A placeholder host image and a dim border stay until onRoomUsers supplies a host.
         ImageLoader.getInstance().load(com.miller.parties.R.drawable.wastor_room_host, this.avatarView);
         this.avatarView.setBorderColor(ResourceUtils.getColor(WastorApplication.getContext(), com.miller.parties.R.color.wastor_pure_white_30));
         this.avatarView.setOnClickListener(this);
         this.nameText = (TextView)this.seatView.findViewById(com.miller.parties.R.id.wastor_tvName);
         this.nameText.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_host_seat));
         this.step1Text = (TextView)this.seatView.findViewById(com.miller.parties.R.id.wastor_tvStep1);
         this.step1Text.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_kroom_guest_introduction));
         this.step1Text.setSelected(true);
         View lineView = this.seatView.findViewById(com.miller.parties.R.id.wastor_line1);
         ViewStyler.Companion.of(lineView).setSolid(ResourceUtils.getColor(WastorApplication.getContext(), com.miller.parties.R.color.wastor_pure_white_30), DensityUtils.dp(1.67F));
         this.step2Text = (TextView)this.seatView.findViewById(com.miller.parties.R.id.wastor_tvStep2);
         this.step2Text.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_kroom_heartbeat_choice));
         lineView = this.seatView.findViewById(com.miller.parties.R.id.wastor_line2);
         ViewStyler.Companion.of(lineView).setSolid(ResourceUtils.getColor(WastorApplication.getContext(), com.miller.parties.R.color.wastor_pure_white_30), DensityUtils.dp(1.67F));
         this.step3Text = (TextView)this.seatView.findViewById(com.miller.parties.R.id.wastor_tvStep3);
         this.step3Text.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_kroom_confession_blessing));
         ImageView imageView = (ImageView)this.seatView.findViewById(com.miller.parties.R.id.wastor_ivClose);
         this.closeButton = imageView;
         imageView.setOnClickListener(this);
         Barrier barrier = (Barrier)this.seatView.findViewById(com.miller.parties.R.id.wastor_barrier);
         imageView = (ImageView)this.seatView.findViewById(com.miller.parties.R.id.wastor_ivGameDesc);
         imageView.setOnClickListener(this);
         this.nextButton = (TextView)this.seatView.findViewById(com.miller.parties.R.id.wastor_tvNext);
         this.nextButton.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_kroom_next_step));
         this.nextButton.setOnClickListener(this);
         ViewStyler.Companion.of(this.nextButton).setSolid(ResourceUtils.getColor(WastorApplication.getContext(), com.miller.parties.R.color.wastor_pure_white_10), DensityUtils.dp(10.0F));
         this.countdownLayout = (LinearLayout)this.seatView.findViewById(com.miller.parties.R.id.wastor_llCountdown2);
         int[] colors = new int[]{Color.parseColor("#A305B1"), Color.parseColor("#E128DE")};
         GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
         // The background is a left-to-right gradient between the two listed colors.
         ViewStyler.Companion.of(this.countdownLayout).buildDrawable(colors, orientation, 0, PADDING_TOP_DP, 0, 0);
         ((WastorSqSvgaImageView)this.seatView.findViewById(com.miller.parties.R.id.wastor_svgaCountdown2)).loadAsset("wastor_svga/wastor_kroom/wastor_heartbeat_countdown.svga");
         TextView countdownText2 = (TextView)this.seatView.findViewById(com.miller.parties.R.id.wastor_tvCountdown2);
         LinearLayout countdownLayout3 = (LinearLayout)this.seatView.findViewById(com.miller.parties.R.id.wastor_llCountdown3);
         WastorSqSvgaImageView countdownSvga3 = (WastorSqSvgaImageView)this.seatView.findViewById(com.miller.parties.R.id.wastor_svgaCountdown3);
         TextView countdownText3 = (TextView)this.seatView.findViewById(com.miller.parties.R.id.wastor_tvCountdown3);
         this.yinboSvga = (WastorSqSvgaImageView)this.seatView.findViewById(com.miller.parties.R.id.wastor_svgaYinbo);
         this.avatarAnim = (WastorAnimPlayView)this.seatView.findViewById(com.miller.parties.R.id.wastor_aminUserAvater);
         this.micStatusView = (ImageView)this.seatView.findViewById(com.miller.parties.R.id.wastor_ivMicStatu);
         // faceAnim shows blessing animations and also carries the posted resetTask.
         this.faceAnim = (WastorAnimPlayView)this.seatView.findViewById(com.miller.parties.R.id.wastor_svgaFace);
         this.scrollListener = new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
               super.onDrawOver(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
               // Offsets apply only when getSpanCount() returns 4. Columns 0 and 1, and columns 2 and 3, are
               // drawn toward each other, and a wider gap opens in the middle. In left-to-right
               // layouts, column 1 gets left -4dp and right +8dp. Right-to-left layouts swap left
               // and right.
               if (HeartbeatPanel.this.layoutManager.getSpanCount() == 4) {
                  // A position of -1 means the view has no adapter item, and such a view gets no
                  // offset. Positions 8 and above keep caseIndex -1 and also get none, so only the
                  // first two rows are spaced, with positions 4 to 7 repeating the pattern of 0 to
                  // 3.
                  int position = parent.getChildAdapterPosition(view);
                  if (position != -1) {
                     if (StringFormatter.isRtl()) {
                        byte caseIndex = -1;
                        switch (position) {
                        case 0:
                           caseIndex = 0;
                           break;
                        case 1:
                           caseIndex = 1;
                           break;
                        case 2:
                           caseIndex = 2;
                           break;
                        case 3:
                           caseIndex = 3;
                           break;
                        case 4:
                           caseIndex = 4;
                           break;
                        case 5:
                           caseIndex = 5;
                           break;
                        case 6:
                           caseIndex = 6;
                           break;
                        case 7:
                           caseIndex = 7;
                        }

                        switch (caseIndex) {
                        case 0:
                        case 4:
                           outRect.left = HeartbeatPanel.SPACING_NARROW;
                           return;
                        case 1:
                        case 5:
                           outRect.left = HeartbeatPanel.SPACING_WIDE;
                           outRect.right = -HeartbeatPanel.SPACING_NARROW;
                           return;
                        case 2:
                        case 6:
                           outRect.right = HeartbeatPanel.SPACING_WIDE;
                           outRect.left = -HeartbeatPanel.SPACING_NARROW;
                           return;
                        case 3:
                        case 7:
                           outRect.right = HeartbeatPanel.SPACING_NARROW;
                        }
                     } else {
                        byte caseIndex = -1;
                        switch (position) {
                        case 0:
                           caseIndex = 0;
                           break;
                        case 1:
                           caseIndex = 1;
                           break;
                        case 2:
                           caseIndex = 2;
                           break;
                        case 3:
                           caseIndex = 3;
                           break;
                        case 4:
                           caseIndex = 4;
                           break;
                        case 5:
                           caseIndex = 5;
                           break;
                        case 6:
                           caseIndex = 6;
                           break;
                        case 7:
                           caseIndex = 7;
                        }

                        switch (caseIndex) {
                        case 0:
                        case 4:
                           // Column 0 gets +4dp on the right and column 3 gets +4dp on the left,
                           // so the outer columns lean inward as well.
                           outRect.right = HeartbeatPanel.SPACING_NARROW;
                           return;
                        case 1:
                        case 5:
                           outRect.right = HeartbeatPanel.SPACING_WIDE;
                           outRect.left = -HeartbeatPanel.SPACING_NARROW;
                           return;
                        case 2:
                        case 6:
                           outRect.left = HeartbeatPanel.SPACING_WIDE;
                           outRect.right = -HeartbeatPanel.SPACING_NARROW;
                           return;
                        case 3:
                        case 7:
                           outRect.left = HeartbeatPanel.SPACING_NARROW;
                        }
                     }

                  }
               }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
               super.onDraw(c, parent, state);
               ViewGroup containerView;
               // Builds the progress bars and level animations once, after the four-column grid is first drawn
               if (HeartbeatPanel.this.container.getChildCount() == 1 && HeartbeatPanel.this.layoutManager.getSpanCount() == 4 && !HeartbeatPanel.this.layoutDone.getAndSet(true)) {
                  boolean isRtl = StringFormatter.isRtl();
                  int childCount = parent.getChildCount();
                  // This is the grid's top plus its top padding. Item and view tops are added to
                  // it to get y positions for views placed in the container.
                  int containerTop = parent.getTop() + parent.getPaddingTop();
                  int[] tmpLocation = new int[2];
                  containerView = HeartbeatPanel.this.container;
                  containerView.getLocationInWindow(tmpLocation);
                  // This is the container's window x, which is subtracted from each avatar's
                  // window x to get container-relative positions.
                  int containerLeft = tmpLocation[0];

                  // Children are taken in pairs, i-1 and i. With an odd child count the last child
                  // gets no overlays.
                  for(int i = 1; i < childCount; i += 2) {
                     View itemLayout = parent.getChildAt(i - 1);
                     View counterView = itemLayout.findViewById(com.miller.parties.R.id.wastor_tvCounterCount);
                     View avatarView = itemLayout.findViewById(com.miller.parties.R.id.wastor_briv_user_avater);
                     int itemLeft;
                     int avatarRight;
                     int startMargin;
                     int topMargin;
                     if (avatarView != null) {
                        avatarView.getLocationInWindow(tmpLocation);
                        itemLeft = tmpLocation[0];
                        // In left-to-right layouts, startMargin is the first avatar's left edge
                        // relative to the container. In right-to-left layouts, it is the avatar's
                        // right edge measured from the container's right side, because start
                        // margins count from the right there. For example, a container at x=10 and
                        // an avatar at x=30 give 20 in left-to-right layouts.
                        startMargin = (isRtl ? avatarView.getMeasuredWidth() + itemLeft : itemLeft) - containerLeft;
                        if (isRtl) {
                           startMargin = containerView.getMeasuredWidth() - startMargin;
                        }

                        // avatarRight starts at the first avatar's edge that faces its partner:
                        // the right edge in left-to-right layouts, and the left edge in
                        // right-to-left layouts.
                        if (isRtl) {
                           avatarRight = tmpLocation[0];
                        } else {
                           avatarRight = tmpLocation[0] + avatarView.getMeasuredWidth();
                        }

                        // Avatar top in container terms: the item's top within the grid, plus the
                        // avatar's top within the item, plus containerTop.
                        topMargin = itemLayout.getTop() + avatarView.getTop() + containerTop;
                     } else {
                        // Without an avatar in the first item, every measurement falls back to 0.
                        topMargin = 0;
                        avatarRight = 0;
                        itemLeft = 0;
                        startMargin = 0;
                     }

                     View nextLayout = parent.getChildAt(i);
                     nextLayout.findViewById(com.miller.parties.R.id.wastor_tvCounterCount);
                     avatarView = nextLayout.findViewById(com.miller.parties.R.id.wastor_briv_user_avater);
                     int progressWidth = HeartbeatPanel.ITEM_WIDTH;
                     int itemWidth;
                     if (avatarView != null) {
                        avatarView.getLocationInWindow(tmpLocation);
                        // The width runs from the first avatar's left edge to the second avatar's
                        // right edge; avatars at x=30 and x=130, each 50 wide, give 130 - 30 + 50
                        // = 150. When the second avatar lies left of the first, as the
                        // right-to-left math assumes, the width can go negative, and the layout
                        // params then fall back to ITEM_WIDTH.
                        itemWidth = tmpLocation[0] - itemLeft + avatarView.getMeasuredWidth();
                        // Move to the middle between the two avatars of the pair
                        if (isRtl) {
                           // Right-to-left: moves halfway from the first avatar's left edge toward
                           // the second avatar's right edge.
                           avatarRight -= (avatarRight - tmpLocation[0] - avatarView.getMeasuredWidth()) / 2;
                        } else {
                           // Left-to-right: moves halfway from the first avatar's right edge to
                           // the second avatar's left edge, so 80 and 130 give 105.
                           avatarRight += (tmpLocation[0] - avatarRight) / 2;
                        }
                     } else {
                        // Without a second avatar, the bar uses ITEM_WIDTH and avatarRight stays
                        // at the first avatar's edge.
                        itemWidth = progressWidth;
                     }

                     RelativeLayout.LayoutParams progressViewLp = new RelativeLayout.LayoutParams(itemWidth >= 0 ? itemWidth : progressWidth, HeartbeatPanel.PROGRESS_HEIGHT);
                     progressViewLp.setMarginStart(startMargin);
                     if (counterView != null) {
                        // The bar's top lines up with the first item's counter view; without one,
                        // its top margin stays 0.
                        progressViewLp.topMargin = itemLayout.getTop() + counterView.getTop() + containerTop;
                     }

                     WastorHeartbeatProgressView progressView = new WastorHeartbeatProgressView(HeartbeatPanel.this.container.getContext());
                     // Created hidden, and updateProgress shows it per pair flag.
                     progressView.setVisibility(View.GONE);
                     progressView.setLayoutParams(progressViewLp);
                     HeartbeatPanel.this.progressViews.add(progressView);
                     containerView = HeartbeatPanel.this.container;
                     containerView.addView(progressView);
                     WastorSqSvgaImageView avatarImageView = new WastorSqSvgaImageView(HeartbeatPanel.this.container.getContext());
                     avatarImageView.setVisibility(View.GONE);
                     avatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                     RelativeLayout.LayoutParams svgaViewLp = new RelativeLayout.LayoutParams(HeartbeatPanel.AVATAR_SIZE, HeartbeatPanel.AVATAR_SIZE);
                     if (isRtl) {
                        // Turns the pair midpoint into a start margin that centres the AVATAR_SIZE
                        // animation on it. In left-to-right layouts, a midpoint of 105 in a
                        // container at x=10 with a 56 px AVATAR_SIZE gives 105 - 10 - 28 = 67. In
                        // right-to-left layouts the same distance is measured from the container's
                        // right edge.
                        avatarRight = HeartbeatPanel.this.container.getMeasuredWidth() - (avatarRight - containerLeft + HeartbeatPanel.AVATAR_SIZE / 2);
                     } else {
                        avatarRight -= containerLeft;
                        avatarRight -= HeartbeatPanel.AVATAR_SIZE / 2;
                     }

                     svgaViewLp.setMarginStart(avatarRight);
                     // The animation is raised by AVATAR_OFFSET above the first avatar's top.
                     svgaViewLp.topMargin = topMargin - HeartbeatPanel.AVATAR_OFFSET;
                     avatarImageView.setLayoutParams(svgaViewLp);
                     HeartbeatPanel.this.svgaViews.add(avatarImageView);
                     containerView = HeartbeatPanel.this.container;
                     containerView.addView(avatarImageView);
                  }

                  containerView = HeartbeatPanel.this.container;
                  // These four views are added after every overlay, so they draw above the bars
                  // and animations.
                  containerView.addView(HeartbeatPanel.this.seatIcon);
                  containerView = HeartbeatPanel.this.container;
                  containerView.addView(HeartbeatPanel.this.seatText);
                  containerView = HeartbeatPanel.this.container;
                  containerView.addView(HeartbeatPanel.this.heartIcon);
                  containerView = HeartbeatPanel.this.container;
                  containerView.addView(HeartbeatPanel.this.hintText);
                  // Applies the current pair flags at once, since the bars were just created
                  // hidden.
                  HeartbeatPanel.this.updateProgress(HeartbeatPanel.this.model.getLoveFlags());
               }

            }
         };
         this.recyclerView.addItemDecoration(this.scrollListener);
         MicSlot selfUser = RoomCore.getInstance().getSelfUser();
         if (selfUser != null) {
            this.setStepVisible(selfUser.getRole());
         }
      }

      this.hostFragment.onModeViewCreated();
   }

   @Override
   public void onClick(View v) {
      switch(v.getId()) {
      case com.miller.parties.R.id.wastor_ivAvatar:
         try {
            // On an avatar tap, the first online user's card opens if anyone is online. Otherwise,
            // non-admins get a toast and admins get the seat menu for seat 0. Any exception, such
            // as one from a missing self user, is printed and swallowed.
            List slotList = RoomCore.getInstance().getOnlineList();
            if (!slotList.isEmpty()) {
               KRoomPresenter.getInstance().showUserCard(((MicSlot)slotList.get(0)).getUserId());
            } else if (!RoomCore.getInstance().getSelfUser().isAdmin()) {
               this.hostFragment.showToast(ResourceUtils.getString(com.miller.parties.R.string.wastor_not_admin_tip));
            } else {
               KRoomPresenter.getInstance().showSeatMenuList(0, true);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      case com.miller.parties.R.id.wastor_ivClose:
         KRoomPresenter.getInstance().showHeartbeatDialog(false);
         break;
      case com.miller.parties.R.id.wastor_ivGameDesc:
         // The web view receives the explain URL and a height-to-width ratio of 1.24.
         Bundle bundle = new Bundle();
         bundle.putString("base_webview_url", WastorConstants.makeFriendsExplainUrl);
         bundle.putFloat("height_width_ration", 1.24F);
         KRoomPresenter.getInstance().openWebView(bundle);
         break;
      case com.miller.parties.R.id.wastor_tvNext:
         this.model.getConfig();
         // The next step asks for confirmation first. Only the first listener acts, entering
         // heartbeat selection through Dispatcher, and the second does nothing.
         KRoomPresenter.getInstance().showConfirmDialog(ResourceUtils.getString(com.miller.parties.R.string.wastor_enter_heartbeat_select), new DialogButtonListener() {
            @Override
            public void onButtonClick(DialogHandle dialogHandle, int defaultButton) {
               Dispatcher.enterHeartbeatSelect();
            }
         }, new DialogButtonListener() {
            @Override
            public void onButtonClick(DialogHandle dialogHandle, int defaultButton) {
            }
         });
         break;
      default:
         break;
      }

   }

   /**
    * Sets the host avatar animation from the first online user, reading a copy of the online list.
    * A valid magic gift for that user takes priority, then the user's own avatarAnimUrl. With
    * neither, or with nobody online, the animation is stopped and hidden.
    */
   public void refreshHost() {
      Iterator iterator = (new ArrayList(RoomCore.getInstance().getOnlineList())).iterator();
      if (iterator.hasNext()) {
         MicSlot slot = (MicSlot)iterator.next();
         MagicInfo host = RoomCore.getInstance().getMicInfo(slot.getUserId());
         String animUrl = slot.getInfo().avatarAnimUrl;
         if (MagicInfo.isValid(host)) {
            this.avatarAnim.loadSource(host.gift.getUrl());
         } else if (TextUtils.isEmpty(animUrl)) {
            this.avatarAnim.stop();
            this.avatarAnim.setVisibility(View.GONE);
         } else {
            this.avatarAnim.loadSource(animUrl);
         }
      } else {
         this.avatarAnim.stop();
         this.avatarAnim.setVisibility(View.GONE);
      }
   }

   /**
    * Levels 1 to 3 map to their own assets, and any other value, including 0, uses the level 0
    * asset.
    */
   public String getLevelSvga(int level) {
      switch(level) {
      case 1:
         return "wastor_svga/wastor_kroom/wastor_heartbeat_lv_1.svga";
      case 2:
         return "wastor_svga/wastor_kroom/wastor_heartbeat_lv_2.svga";
      case 3:
         return "wastor_svga/wastor_kroom/wastor_heartbeat_lv_3.svga";
      default:
         return "wastor_svga/wastor_kroom/wastor_heartbeat_lv_0.svga";
      }
   }

   /**
    * Resets faceAnim, not the voice wave. It cancels faceAnim's pending image load, drops a
    * pending resetTask, detaches the blessing delegate, and stops and hides the view. onBlessing
    * calls it before each new animation.
    */
   public void stopYinbo() {
      ImageLoader.getInstance().cancel(this.faceAnim);
      this.faceAnim.removeCallbacks(this.resetTask);
      this.faceAnim.setDelegate((AnimPlayCallback)null);
      this.faceAnim.clearAnimation();
      this.faceAnim.stop();
      this.faceAnim.setVisibility(View.GONE);
   }

   @Override
   public void onConfessions(List<WastorKConfessionResult> result) {
      this.callbackHelper.enqueueAll(result);
   }

   /**
    * Hit test against the avatar's layout bounds shifted by its translation, with the edges
    * included. x and y must be in the coordinates of the avatar's parent for the result to match.
    */
   public boolean isInsideAvatar(float x, float y) {
      float offsetX = this.avatarView.getTranslationX();
      float offsetY = this.avatarView.getTranslationY();
      return x >= this.avatarView.getLeft() + offsetX && x <= this.avatarView.getRight() + offsetX
              && y >= this.avatarView.getTop() + offsetY && y <= this.avatarView.getBottom() + offsetY;
   }

   @Override
   public void release() {
      if (this.seatView != null) {
         this.container.removeView(this.seatView);
      }

      this.recyclerView.removeItemDecoration(this.scrollListener);
      this.container.removeView(this.seatIcon);
      this.container.removeView(this.seatText);
      Iterator iterator = this.progressViews.iterator();

      while(iterator.hasNext()) {
         View view = (View)iterator.next();
         this.container.removeView(view);
      }

      iterator = this.svgaViews.iterator();

      while(iterator.hasNext()) {
         View view = (View)iterator.next();
         this.container.removeView(view);
      }

      this.onEmpty();
      this.container.removeView(this.heartIcon);
      this.container.removeView(this.hintText);
      this.presenter.destroy();
      this.callbackHelper.reset();
   }

   @Override
   public void onBlessing(int targetUserId, final EmojiInfo emojiTemplate, int imageIndex) {
      if (emojiTemplate != null) {
         try {
            if (emojiTemplate.actionUrls != null) {
               if (!emojiTemplate.actionUrls.isEmpty()) {
                  String imageUrl = (String)emojiTemplate.actionUrls.get(0);
                  if (imageIndex < emojiTemplate.actionUrls.size()) {
                     imageUrl = (String)emojiTemplate.actionUrls.get(imageIndex);
                  }

                  if (TextUtils.isEmpty(imageUrl)) {
                     return;
                  }

                  Iterator iterator = RoomCore.getInstance().getOnlineList().iterator();

                  if (iterator.hasNext()) {
                     MicSlot user = (MicSlot)iterator.next();
                     if (user.getUserId() != targetUserId) {
                        return;
                     }

                     this.stopYinbo();
                     this.faceAnim.setVisibility(View.VISIBLE);
                     // The delegate takes over when the animation stops, and may show a still
                     // frame and post it to the chat.
                     this.faceAnim.setDelegate(new HeartbeatSendCallback(this, emojiTemplate, imageIndex, user));
                     FaceManager.playAnimation(this.faceAnim, emojiTemplate, imageUrl);
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   @Override
   public void onRoomUsers(List<MicSlot> users) {
      if (users.isEmpty()) {
         ImageLoader.getInstance().load(com.miller.parties.R.drawable.wastor_room_host, this.avatarView);
         this.avatarView.setBorderColor(ResourceUtils.getColor(WastorApplication.getContext(), com.miller.parties.R.color.wastor_pure_white_30));
         this.nameText.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_host_seat));
         this.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
         this.yinboSvga.setVisibility(View.INVISIBLE);
         this.micStatusView.setVisibility(View.GONE);
         this.refreshHost();
         this.stopYinbo();
      } else {
         final MicSlot host = users.get(0);
         this.nameText.setText(host.getNickname());
         this.avatarView.setBorderColor(ResourceUtils.getColor(WastorApplication.getContext(), com.miller.parties.R.color.wastor_pure_white));
         ImageLoader.getInstance().load(host.getInfo().getAvatar(), this.avatarView);
         ImageLoader imageLoader = ImageLoader.getInstance();
         // Owners get the house-owner badge, and every other host gets the admin badge.
         Integer badgeRes = host.isOwner() ? com.miller.parties.R.drawable.wastor_houseowner : com.miller.parties.R.drawable.wastor_room_admin;
         BaseDownloadCallback base = new BaseDownloadCallback() {
            public void applyBadge(Drawable drawable) {
               // The badge loads asynchronously, so it is applied only if the first online user is
               // still this host; a late result for a replaced host is dropped.
               Iterator iterator = RoomCore.getInstance().getOnlineList().iterator();
               if (iterator.hasNext()) {
                  MicSlot userItem = (MicSlot)iterator.next();
                  if (userItem.getUserId() == host.getUserId()) {
                     HeartbeatPanel.this.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, (Drawable)null, (Drawable)null, (Drawable)null);
                  }

               }
            }

            @Override
            public void onResult(Object object) {
               this.applyBadge((Drawable)object);
            }
         };
         imageLoader.loadWithCallback(badgeRes, this.iconOptions, base);
         int micState = host.getInfo().getMicState();
         // A ban state of 1 takes precedence over a mic state of 1, and any other combination
         // hides the mic icon.
         if (host.getInfo().banState == 1) {
            this.micStatusView.setVisibility(View.VISIBLE);
            this.micStatusView.setImageResource(com.miller.parties.R.drawable.wastor_mike_ban);
         } else if (micState == 1) {
            this.micStatusView.setVisibility(View.VISIBLE);
            this.micStatusView.setImageResource(com.miller.parties.R.drawable.wastor_mike_close);
         } else {
            this.micStatusView.setVisibility(View.GONE);
         }

         this.refreshHost();
      }

   }
}
