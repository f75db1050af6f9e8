/*
 * Full-screen viewer for the photos of one moment post: the post arrives in the launching intent,
 * its photo URLs fill a ViewPager2, and a bottom panel shows the author, description, topic, like,
 * comment and gift controls. Page changes update the title counter and the download button, which
 * outside restricted mode shows only when no file for that page exists yet in the Pictures
 * directory. A download passes through ImageLoader to DownloadCallback, then SaveWatermarkTask on
 * a worker thread and ShowDownloadResultTask back on the UI thread; these call back into this
 * activity through its package-private getters. Likes, cancels and comments go through the
 * ActionNotifier singleton, whose callbacks update the post, and follow results come through
 * EventBus. Both listeners are registered in onCreate and removed in onDestroy.
 */
package com.torlarex.wpty.page.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.miller.parties.R;
import com.torlarex.wparty.widget.fold.WastorFoldTextView;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorGiftSenderView;
import com.torlarex.wpty.widgets.WastorNickLayout;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActionNotifier;
import unnamed.UserApiParams;
import unnamed.ApiEnvelope;
import unnamed.BlackListManager;
import unnamed.CommentInputDialog;
import unnamed.EmojiUtils;
import unnamed.EventBus;
import unnamed.GiftDialog;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.LikeResult;
import unnamed.LoadingDialog;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;
import unnamed.StringPagerAdapter;
import unnamed.TopicsAdapter;
import unnamed.AppToast;
import unnamed.MomentPost;

public class WastorDynamicPhotoBigActivity extends WastorBasisActivity implements View.OnClickListener, EventBus.EventListener, ActionNotifier.ActionListener {

    /**
     * Post on screen, read from the intent in onCreate; the ActionNotifier callbacks change its
     * like flag and count in place.
     */
    private MomentPost dynamicInfo;

    /**
     * Set on every resume and cleared when a drag past the last picture opens the profile, so that
     * launch happens once per resume.
     */
    private boolean resumed2;

    /**
     * Page shown, taken first from the intent extra and then from onPageSelected; bindData uses it
     * for the counter and the download button.
     */
    private int pageIndex;

    private ViewPager2 viewPager;
    private StringPagerAdapter picAdapter;
    /**
     * Filled once in onCreate from the post's photos; its size drives the counter and the
     * last-page test.
     */
    private final ArrayList<String> picUrls =new ArrayList<>();
    private TextView titleView;
    private ImageView downloadButton;
    private LinearLayout toolBar;
    /**
     * Kept up to date by the page callback and read together in onPageScrolled to detect a drag
     * beyond the last picture.
     */
    private boolean lastPage =false;
    private boolean dragging=false;


    private RelativeLayout bottomLayout;

    private ImageView inRoomIcon;
    private ImageView onlineIcon;
    private WastorGiftSenderView giftSenderView;
    private WastorNickLayout nickLayout;
    private TextView sexView;
    private TextView areaView;
    private TextView followView;
    private WastorFoldTextView foldTextView;
    private TopicsAdapter topicAdapter;
    private RecyclerView topicList;
    private TextView commentView;
    private WastorSqSvgaImageView likeView;
    private ImageView giftIcon;

    private GiftDialog giftDialog;
    /**
     * Id stored when a comment is submitted; onCommentResult toasts only for a result carrying
     * this id.
     */
    private int pendingPosition;
    private CommentInputDialog commentDialog;
    /**
     * Copies the post into the views and returns at once when there is no post. It needs initViews
     * to have run and picUrls to be filled, since the counter reads the list's size.
     */
    private void bindData() {

        if (null == dynamicInfo) {
            return;
        }

        areaView.setText(dynamicInfo.getZone());
        areaView.setVisibility(TextUtils.isEmpty(dynamicInfo.getZone()) ? View.GONE : View.VISIBLE);

        // Both icons are reset first so that at most one shows: in-room wins, and otherwise the
        // online icon appears only when the first online entry is 0.
        inRoomIcon.setVisibility(View.GONE);
        onlineIcon.setVisibility(View.GONE);

        if (dynamicInfo.getInRoom() != 0) {
            inRoomIcon.setVisibility(View.VISIBLE);
        } else if (dynamicInfo.getOnline() != null && dynamicInfo.getOnline().length > 0) {
            onlineIcon.setVisibility(dynamicInfo.getOnline()[0] == 0 ? View.VISIBLE : View.GONE);
        }


        updateDownloadVisibility(pageIndex);

        sexView.setText(dynamicInfo.getAge() + "");
        // The age is shown as text, and the selected state is true only for sex value 0.
        sexView.setSelected(dynamicInfo.getSex() == 0);

        titleView.setText((pageIndex +1)+"/"+picUrls.size());

        giftSenderView.loadAvatar(dynamicInfo.getAvatar());
        giftSenderView.playSvga(dynamicInfo.getAvatarFrame());
        nickLayout.setNickText(dynamicInfo.getNick());

        // Only other users' posts touch the follow button; on the viewer's own post it keeps its
        // layout visibility.
        if (dynamicInfo.getUid()!= WastorApplication.getInstance().getCurrentUid()) {
            followView.setVisibility(dynamicInfo.getSubscribed() == 1 ? View.GONE : View.VISIBLE);
        }

        if (TextUtils.isEmpty(dynamicInfo.getDescription())) {
            foldTextView.setVisibility(View.GONE);
        } else {
            foldTextView.setVisibility(View.VISIBLE);
            foldTextView.setContentText(EmojiUtils.parseEmoji(this, dynamicInfo.getDescription(), 15));
        }

        // Jumps the like animation straight to its last frame for a liked post, or to its first
        // frame otherwise, without playing it.
        likeView.stepToPercentage(dynamicInfo.getLikeFlag() == 1 ? 1.0 : 0.0, false);
        likeView.setSelected(dynamicInfo.getLikeFlag() == 1);

        ArrayList<MomentPost.MusicInfo> topics;
        // Holds at most the single topic from getTpInfo; an empty list hides the topic row.
        topics = new ArrayList<>();
        MomentPost.MusicInfo tpInfo = dynamicInfo.getTpInfo();
        if (tpInfo!=null){
            topics.add(tpInfo);
        }
        topicAdapter.setItems(topics);

        topicList.setVisibility(topics.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * State 1 selects the view, plays the animation and sends a like; any other value deselects,
     * resets to the first frame and sends a cancel. The post's own flag and count change only when
     * ActionNotifier reports back.
     */
    private void updateLikeState(int state) {
        if (state == 1) {
            likeView.setSelected(true);
            likeView.startAnimation();
            likeDynamic();
        } else {
            likeView.setSelected(false);
            likeView.stepToPercentage(0.0, false);
            cancelLike();
        }
    }

    private void openGiftDialog() {
        if (dynamicInfo == null) {
            return;
        }

        // Created on first use and reused for later opens.
        if (giftDialog == null) {
            giftDialog = new GiftDialog(this);
        }

        giftDialog.showForUser(dynamicInfo.getUserId());
    }

    /**
     * Slides both bars back by animating their content scroll to 0: the bottom panel from minus
     * its measured height and the toolbar from plus its height. With a 200-pixel panel, the bottom
     * scroll runs from -200 to 0.
     */
    private void showBottomBar() {

        ValueAnimator animator = ValueAnimator.ofInt(-bottomLayout.getMeasuredHeight(), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                bottomLayout.scrollTo(0, value);
            }
        });
        animator.start();

        ValueAnimator animator1 = ValueAnimator.ofInt(toolBar.getMeasuredHeight(), 0);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                toolBar.scrollTo(0, value);
            }
        });
        animator1.start();
    }

    /**
     * Reverse of showBottomBar: the bottom panel scrolls to minus its height and the toolbar to
     * plus its height, moving both out of view. onClick treats a bottom scroll of 0 as the shown
     * state.
     */
    private void hideBottomBar() {

        ValueAnimator animator = ValueAnimator.ofInt(0, -bottomLayout.getMeasuredHeight());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                bottomLayout.scrollTo(0, value);
            }
        });
        animator.start();
        ValueAnimator animator1 = ValueAnimator.ofInt(0, toolBar.getMeasuredHeight());
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                toolBar.scrollTo(0, value);
            }

        });
        animator1.start();
    }

    /**
     * Looks up and configures the views and their listeners; bindData and the pager setup in
     * onCreate depend on it running first.
     */
    private void initViews() {



        inRoomIcon = findViewById(R.id.wastor_iv_in_the_room);
        onlineIcon = findViewById(R.id.wastor_tv_on_line);

        toolBar = findViewById(R.id.wastor_tool_bar);

        findViewById(R.id.wastor_iv_back).setOnClickListener(this);
        titleView = findViewById(R.id.wastor_tv_title);
        downloadButton=findViewById(R.id.wastor_iv_download);
        downloadButton.setOnClickListener(this);
        // Starts INVISIBLE; bindData and page changes then set it from the saved-file check.
        downloadButton.setVisibility(WastorApplication.isRestrictedMode()?View.GONE:View.INVISIBLE);

        viewPager = findViewById(R.id.wastor_vp_pic);
        picAdapter = new StringPagerAdapter(this,picUrls);
        viewPager.setAdapter(picAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback () {
            @Override
            public void onPageSelected(int position) {
                // Keeps pageIndex, the counter and the download button in step with the page; for
                // example, position 2 of 5 shows 3/5.
                pageIndex = position;
                titleView.setText((pageIndex +1)+"/"+picUrls.size());
                updateDownloadVisibility(position);
                // With one picture, position 0 also counts as the last page.
                lastPage = position==picUrls.size()-1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // True only while a finger drags the pager; settling and idle both clear it.
                dragging = state == ViewPager2.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.v("AAA",lastPage+"   "+dragging+"   "+positionOffsetPixels);
                // Dragging on past the last picture opens the author's profile once per resume
                if((lastPage||picUrls.size()==1)&&dragging&&positionOffsetPixels==0&&resumed2 ){
                    // Cleared before launching so that further scroll callbacks of the same drag
                    // cannot open the profile a second time.
                    resumed2 = false;
                    WastorUserInfoDetailsActivity.launch(WastorDynamicPhotoBigActivity.this,dynamicInfo.getUid(), 1);
                }
            }
        });

        giftSenderView = findViewById(R.id.wastor_gsv_user_avatar);
        giftSenderView.setHighlight(false);

        nickLayout = findViewById(R.id.wastor_nl_user_nick);
        nickLayout.getNickView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        nickLayout.getNickView().setTextColor(Color.WHITE);

        sexView = findViewById(R.id.wastor_tv_user_sex);
        areaView = findViewById(R.id.wastor_tv_user_area);
        followView = findViewById(R.id.wastor_iv_more);
        followView.setText(ResourceUtils.getString(R.string.wastor_follow));
        followView.setOnClickListener(this);
        findViewById(R.id.wastor_rl_user_info).setOnClickListener(this);
        foldTextView = findViewById(R.id.wastor_ftv_dynamic_text);
        foldTextView.setContentTextColor(Color.WHITE);
        foldTextView.setContentTextSize(15);
        foldTextView.setCollapsedLines(2);
        foldTextView.setContentLineSpacing(8.0F);
        foldTextView.setContentBackground(R.drawable.wastor_selector_big_pic_dynamic_text);
        topicList = findViewById(R.id.wastor_rv_dynamic_topic);
        commentView = findViewById(R.id.wastor_edt_comment);
        commentView.setText(ResourceUtils.getString(R.string.wastor_moment_comment_tip));
        commentView.setOnClickListener(this);
        likeView = findViewById(R.id.wastor_svga_like);
        likeView.setOnClickListener(this);
        likeView.setLoops(1);
        likeView.setAutoPlay(false);
        likeView.setClearsAfterStop(false);
        likeView.loadAsset("wastor_svga/wastor_dynamic/wastor_moment_like_white.svga");
        // Once the asset loads, it shows the frame for the current like flag and then removes
        // itself, so it runs only once.
        likeView.setListener(new WastorSqSvgaImageView.LoadCallback() {
            @Override
            public void onLoaded() {
                if (dynamicInfo != null) {
                    likeView.stepToPercentage(dynamicInfo.getLikeFlag() == 1 ? 1.0 : 0.0, false);
                }
                likeView.setListener(null);
            }
        });
        giftIcon = findViewById(R.id.wastor_iv_dynamic_info_gift);
        giftIcon.setOnClickListener(this);

        if (WastorApplication.isRestrictedMode()) {
            giftIcon.setVisibility(View.GONE);
        }

        LinearLayout layout2 = findViewById(R.id.wastor_ll_dynamic_info);


        bottomLayout = findViewById(R.id.wastor_ll_bottom);
        topicList = findViewById(R.id.wastor_rv_dynamic_topic);
        topicList.setLayoutManager(new WastorWrapLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        topicAdapter = new TopicsAdapter();
        topicList.setAdapter(topicAdapter);
    }

    /**
     * Opens the viewer. The post is read back with getSerializableExtra, so it must be
     * Serializable, and pictureIndex becomes the first page shown.
     */
    public static void start(Context context, MomentPost dynamicInfo, int pictureIndex) {
        Intent intent = new Intent(context, WastorDynamicPhotoBigActivity.class);
        intent.putExtra("param_info", dynamicInfo);
        intent.putExtra("extra_pic_index", pictureIndex);
        context.startActivity(intent);
    }

    @Override
    public boolean isBackToHomeEnabled() {
        return false;
    }



    /**
     * Requests the subscription status of the given id, sent as a one-item list such as "[42]" for
     * "42". The reply maps that id to a status, and a status of 1 hides the follow button.
     * Failures are ignored, leaving the button as bindData set it.
     */
    private void queryFollowStatus(String ids) {
        if (TextUtils.isEmpty(ids)) {
            return;
        }

        HttpClient.request(UserApiParams.isSubscribeParams("[" + ids + "]"), new ResponseParser() {
            public void handleResult(int code, ApiEnvelope<HashMap<Integer, Integer>> response, int requestId, Object extra) {
                HashMap<Integer, Integer> maps = response.data;
                if (maps.size() > 0) {
                    getInfo().setSubscribed(maps.get(Integer.parseInt(ids)));
                    followView.setVisibility(getInfo().getSubscribed() == 1 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msg, int requestId, Object extra) {
            }

            @Override
            public void onSuccess(int code, Object result, int requestId, Object extra) {
                handleResult(code, (ApiEnvelope) result, requestId, extra);
            }
        });
    }

    // The download button stays hidden once this picture has already been saved
    private void updateDownloadVisibility(int pageIndex){
        // Restricted mode always hides the button and skips the file check.
        if(WastorApplication.isRestrictedMode()){
            downloadButton.setVisibility(View.GONE);
            return;
        }
        File file;
        try {
            // Same path SaveWatermarkTask writes, so user 12 on page 3 checks Pictures/123.jpg; an
            // existing file means the page was already saved.
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+ "/"+ dynamicInfo.getUserId()+pageIndex + ".jpg");
        } catch (Exception e) {
            e.printStackTrace();
            file=null;
        }
        // A failed path lookup counts as not saved, so the button stays visible.
        downloadButton.setVisibility((file==null||!file.exists())?View.VISIBLE:View.INVISIBLE);
    }

    private void downloadPicture(String urlStr,int userId,int pageIndex){
        // DownloadCallback or ShowDownloadResultTask dismisses this dialog once the download
        // finishes, whether it succeeds or fails.
        LoadingDialog.show(this);
        ImageLoader.getInstance().downloadBitmap(urlStr, new DownloadCallback(this,userId,pageIndex));
    }

    /**
     * Called from the worker thread by SaveWatermarkTask. It deletes any file already at the path,
     * writes the bitmap, and returns false only if opening or writing the stream throws.
     */
    public Boolean saveBitmap(Bitmap bitmap,String fileStr){

        File file = new File(fileStr);
        boolean saved=true;
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            saved=false;
        } catch (IOException e) {
            e.printStackTrace();
            saved=false;
        }
        return saved;
    }

    /**
     * Tells the media scanner about the new file as image/jpeg so that other apps can find it; the
     * completion callback does nothing.
     */
    public void scanMedia(String path) {
        MediaScannerConnection.scanFile(WastorApplication.getInstance(), new String[]{path}, new String[]{"image/jpeg"},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * Sends a like for this post through ActionNotifier's reportItem with its userId and uid;
     * onItemReported applies the result when those ids match.
     */
    public void likeDynamic() {
        if (dynamicInfo == null) {
            return;
        }

        ActionNotifier.getInstance().reportItem(dynamicInfo.getUserId(), dynamicInfo.getUid());
    }

    /**
     * Sends the matching cancel through blockItem, and onItemBlocked applies it.
     */
    public void cancelLike() {
        if (dynamicInfo == null) {
            return;
        }

        ActionNotifier.getInstance().blockItem(dynamicInfo.getUserId(),dynamicInfo.getUid());
    }

    private void followUser() {
        // 3103 is also the code this activity registers for in onCreate and handles in onEvent.
        BlackListManager.getInstance().subscribe(dynamicInfo.getUid(), 3103);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wastor_activity_dynamic_photo_big);


        dynamicInfo = (MomentPost) getIntent().getSerializableExtra("param_info");
        pageIndex = getIntent().getIntExtra("extra_pic_index",0);
        // Without a post, the activity finishes before any view is set up or any listener is
        // registered.
        if (null == dynamicInfo) {
            finish();
            return;
        }
        // Views must exist before the URLs are loaded, and the page is selected after
        // notifyDataSetChanged so the adapter already has that position.
        initViews();

        picUrls.clear();
        picUrls.addAll(dynamicInfo.getPhotos());
        picAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(pageIndex);
        bindData();

        // Registered here and removed in onDestroy.
        EventBus.getInstance().register(this, 3103);
        ActionNotifier.getInstance().addListener(this);

        getIntent().getIntExtra("param_play_time", 0);
        // Follow status is fetched only for other users' posts.
        if (dynamicInfo.getUid()!= WastorApplication.getInstance().getCurrentUid()) {
            queryFollowStatus("" + dynamicInfo.getUid());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from both singletons so they stop calling into this activity.
        ActionNotifier.getInstance().removeListener(this);
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms the once-per-resume profile launch in onPageScrolled.
        resumed2 = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onEvent(EventBus.Event e) {
        // Only follow results tagged 3103 are handled; extra 0 is ignored.
        if (e.code == 3103) {
            if (((Integer) e.extra) == 0) {
                return;
            }

            if (e.showErrorIfAny()) {
                return;
            }

            // Only a cancelled event with a non-zero extra that passes showErrorIfAny hides the
            // follow button and shows the success toast.
            if (e.cancelled) {
                followView.setVisibility(View.GONE);

                AppToast.showRes(this, R.string.wastor_focus_success);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any id without its own case falls to the default branch, which toggles both bars
        // depending on whether the bottom panel's scroll is 0.
        switch (v.getId()) {
            case R.id.wastor_iv_back:
                finish();
                break;
            case R.id.wastor_edt_comment:
                if (dynamicInfo != null) {
                    showCommentDialog(
                            dynamicInfo.getUid(),
                            0,
                            dynamicInfo.getUserId(),
                            dynamicInfo.getNick()
                    );
                }
                break;
            case R.id.wastor_svga_like:
                // updateLikeState flips the selected state at once, so the next tap sends the
                // opposite action.
                updateLikeState(!v.isSelected() ? 1 : 0);
                break;
            case R.id.wastor_iv_download:
                // Uses the pager's current item both for the URL and for the file name index.
                downloadPicture(picUrls.get(viewPager.getCurrentItem()),dynamicInfo.getUserId(),viewPager.getCurrentItem());
                break;
            case R.id.wastor_iv_more:
                followUser();
                break;

            case R.id.wastor_rl_user_info:
                if (dynamicInfo != null) {
                    WastorUserInfoDetailsActivity.launch(WastorDynamicPhotoBigActivity.this, dynamicInfo.getUid(),1);
                }
                break;

            case R.id.wastor_iv_dynamic_info_gift:
                openGiftDialog();
                break;
            default:
                if(bottomLayout.getScrollY() == 0){
                    hideBottomBar();
                }else{
                    showBottomBar();
                }
                break;
        }
    }


    /**
     * Package-private accessors used by DownloadCallback, SaveWatermarkTask and
     * ShowDownloadResultTask.
     */
    MomentPost getInfo() {
        return dynamicInfo;
    }

    ViewPager2 getViewPager() {
        return viewPager;
    }

    ImageView getDownloadButton() {
        return downloadButton;
    }

    @Override
    public void onCommentResult(boolean success, int requestId, LikeResult likeResult, String msg) {
        // Toasts only when the result id equals the one stored at submit time in
        // showCommentDialog.
        if (success && requestId == pendingPosition) {
            AppToast.showText(getActivity(),ResourceUtils.getString(R.string.wastor_recovery_success));
        }
    }

    @Override
    public void onItemLiked(boolean success, int srcType, int id, String action) {
    }

    @Override
    public void onItemReported(boolean success, int srcType, int id, String action) {
        if (!success) {
            return;
        }

        // Applies a confirmed like only when srcType and id equal this post's userId and uid,
        // raising the count by one; the view already changed in updateLikeState.
        if (dynamicInfo != null &&
                srcType == dynamicInfo.getUserId() &&
                id == dynamicInfo.getUid()) {
            dynamicInfo.setLikeFlag(1);
            dynamicInfo.setLikes(dynamicInfo.getLikes() + 1);
        }
    }

    @Override
    public void onItemBlocked(boolean success, int srcType, int id, String action) {
        if (!success) {
            return;
        }

        // Mirror of onItemReported for a confirmed cancel; it also resets the like animation to
        // its first frame.
        if (dynamicInfo != null &&
                srcType == dynamicInfo.getUserId() &&
                id == dynamicInfo.getUid()) {
            dynamicInfo.setLikeFlag(0);
            dynamicInfo.setLikes(dynamicInfo.getLikes() - 1);

            likeView.stepToPercentage(dynamicInfo.getLikeFlag() == 1 ? 1.0 : 0.0, false);
        }
    }

    @Override
    public void onItemDeleted(boolean success, int srcType, int id, String action) {
    }

    @Override
    public void onItemHidden(boolean success, int srcType, int id, String action) {
    }


    /**
     * Replaces any open comment dialog with a new one aimed at the given post and reply id; the
     * bars hide while it shows and return when it closes.
     */
    public void showCommentDialog(final int dynamicId,
                                  final int replyId,
                                  final int dynamicUid, String userNick) {
        if (commentDialog != null) {
            commentDialog.dismiss();
        }

        CommentInputDialog.ReplyTarget target = new CommentInputDialog.ReplyTarget(
                dynamicId,
                replyId,
                userNick
        );

        commentDialog = CommentInputDialog.newInstance();
        commentDialog.setCommentListener(new CommentInputDialog.CommentListener() {
            @Override
            public void onCommentSubmit(CommentInputDialog.ReplyTarget target) {
                // The target's uid is stored before sending so that onCommentResult can match the
                // reply to this submission.
                pendingPosition = (int) target.uid;
                ActionNotifier.getInstance().submitComment(dynamicUid, (int) target.replyId, target.content, (int) target.uid);
            }
        });
        commentDialog.setDialogCallback(new CommentInputDialog.DialogCallback() {
            public void onDialogDismiss() {
                showBottomBar();
            }

            public void onDialogShow() {
                hideBottomBar();
            }
        });
        commentDialog.setReplyTarget(target);
        commentDialog.show(getSupportFragmentManager(), "");
    }

}
