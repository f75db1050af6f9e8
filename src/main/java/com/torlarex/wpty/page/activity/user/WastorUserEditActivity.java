/*
 * Android screen where the current user edits their profile: cover image with a review label,
 * avatar, nickname with age, signature, and up to five gallery photos. On every resume it reloads
 * the user through UserInfoManager, fills the views, and rebuilds photoItems in refreshPhotoViews.
 * Tapping a gallery slot stores selectedIndex and opens a picker. A picked file goes through
 * handlePickedPhoto and addPhotoAndUpload; the delete action goes through onPhotoActionSelected.
 * Both end in submitPhotos, which posts only changed slots and redraws from the server's answer.
 * Cover and portrait upload results arrive as EventBus codes -625 and 104, registered in onCreate
 * and dropped in onDestroy.
 */
package com.torlarex.wpty.page.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import com.google.gson.reflect.TypeToken;
import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.imageselector.utils.PhotoPickerDialog;
import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.widgets.WastorGiftSenderView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiEnvelope;
import unnamed.BackgroundTaskUtil;
import unnamed.CallbackRouter;
import unnamed.DefaultPhotoUploader;
import unnamed.DelayedRunnable;
import unnamed.DensityUtils;
import unnamed.EventBus;
import unnamed.GsonHolder;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.LoadingDialog;
import unnamed.MainThreadPoster;
import unnamed.ListDialogs;
import unnamed.PhotoActionListener;
import unnamed.PhotoRecord;
import unnamed.PhotoSelectForwarder;
import unnamed.ResourceUtils;
import unnamed.EnvelopeReader;
import unnamed.SelectPhotoDialog;
import unnamed.ThreadUtil;
import unnamed.AppToast;
import unnamed.UserDetail;
import unnamed.UserInfoManager;
import unnamed.WastorConstants;

/**
 * Description :个人信息-个人信息编辑
 *
 */
public class WastorUserEditActivity extends WastorBasisActivity implements View.OnClickListener, EventBus.EventListener {
    public ImageView avatarView;  // 头像
    public TextView nickView;      // 姓名
    public TextView signatureView;  // 签名
    /**
     * Review label over the cover image. When defaultPath is set, approval 0 shows the pending
     * text selected, 2 shows the failure text unselected, and any other value hides it. A
     * defaultPathTemp forces the pending text.
     */
    public TextView approvalView;
    /**
     * Null until the first refresh callback delivers a user. submitPhotos' success handler and
     * refreshPhotoViews read extraInfo from it, and the cover tap parses sex from it.
     */
    public UserDetail userInfo;
    public WastorGiftSenderView giftSenderView;
    /**
     * Shared by the cover and the five gallery views. It uses the default diagram for loading,
     * error and empty images, center crop, and a 7dp corner radius converted to pixels.
     */
    public final ImageOptions displayOptions = new ImageOptions.ImageDisplayOptionsBuilder().loadingImage(R.drawable.wastor_default_diagram).errorImage(R.drawable.wastor_default_diagram).scaleType(ImageView.ScaleType.CENTER_CROP).cornerRadius(DensityUtils.dp2px(7.0F)).emptyImage(R.drawable.wastor_default_diagram).build();

    /**
     * Slot 0 to 4 of the last gallery tap, set in onClick before the action dialog opens. The pick
     * and delete handlers read it later. addPhotoAndUpload may rewrite it to the index where an
     * item was actually appended.
     */
    public int selectedIndex;

    // 照片
    public ImageView photoOneView;
    public ImageView photoTwoView;
    public ImageView photoThreeView;
    public ImageView photoFourView;
    public ImageView photoFiveView;

    // 头像选择框
    public SelectPhotoDialog pickerDialog;

    /**
     * One entry per photo slot up to the last filled one, in slot order; an empty slot before a
     * filled one is marked empty. Status 0 means unchanged, 1 means newly
     * added, 2 means replaced and 3 means deleted. submitPhotos sends only entries whose status is
     * not 0.
     */
    public static final class PhotoItem {
        /**
         * Compressed image to send for this slot; null while the slot is unchanged or after a
         * delete.
         */
        public File file;
        public int status = 0;
        /** True for an empty slot kept so that later slots keep their index. */
        public boolean empty;

        /**
         * Instances are created only in this activity: by refreshPhotoViews, addPhotoAndUpload and
         * newEmptyItem.
         */
        private PhotoItem() {}
    }

    /**
     * Rebuilt by refreshPhotoViews and so holds at most five items. Item index equals slot index,
     * which is also the 1-based key suffix minus one in submitPhotos.
     */
    public final ArrayList<PhotoItem> photoItems = new ArrayList<>();
    /**
     * Gallery views in slot order one to five, filled once in initViews.
     */
    public final ArrayList<ImageView> photoViews = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById there depends
        // on it.
        setContentView(R.layout.wastor_activity_self_userl_info);
        initViews();
        applyStatusBarStyle(R.string.wastor_personal_info, true);
        // 104: portrait upload result, -625: cover upload result
        EventBus.getInstance().register(this, 104, -625);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops events from reaching a destroyed screen; onEvent also
        // ignores events once the activity is finishing.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.wastor_tv_suggest_one)).setText(ResourceUtils.getString(R.string.wastor_suggest_one));
        ((TextView) findViewById(R.id.wastor_tv_suggest_two)).setText(ResourceUtils.getString(R.string.wastor_suggest_two));

        ActionMenuView actionMenuView = findViewById(R.id.wastor_action);

        ((TextView) findViewById(R.id.wastor_tv_avatat)).setText(ResourceUtils.getString(R.string.wastor_cover));

        approvalView = findViewById(R.id.wastor_tv_approval_avatar);

        avatarView = findViewById(R.id.wastor_riv_user_avater);
        avatarView.setOnClickListener(this);
        // Splits the screen into three columns after 30dp of margins. Example: 1080px wide at
        // density 3 gives (1080 - 90) / 3 = 330px per photo. The cover gets 2 * 330 + 15 = 675px,
        // spanning two columns plus one gap.
        int width = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(30.0F)) / 3;
        RelativeLayout.LayoutParams avatarLayoutParams = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
        avatarLayoutParams.width = width * 2 + DensityUtils.dp2px(5.0F);
        avatarLayoutParams.height = width * 2 + DensityUtils.dp2px(5.0F);

        photoOneView = findViewById(R.id.wastor_riv_user_photo_one);
        photoOneView.setOnClickListener(this);
        // Photos one and two sit in a RelativeLayout and three to five in a LinearLayout. Each
        // cast must match the parent in the XML, or it throws ClassCastException.
        RelativeLayout.LayoutParams photoOneLayoutParams = (RelativeLayout.LayoutParams) photoOneView.getLayoutParams();
        photoOneLayoutParams.width = width;
        photoOneLayoutParams.height = width;

        photoTwoView = findViewById(R.id.wastor_riv_user_photo_two);
        photoTwoView.setOnClickListener(this);
        RelativeLayout.LayoutParams photoTwoLayoutParams = (RelativeLayout.LayoutParams) photoTwoView.getLayoutParams();
        photoTwoLayoutParams.width = width;
        photoTwoLayoutParams.height = width;

        photoThreeView = findViewById(R.id.wastor_riv_user_photo_three);
        photoThreeView.setOnClickListener(this);
        LinearLayout.LayoutParams photoThreeLayoutParams = (LinearLayout.LayoutParams) photoThreeView.getLayoutParams();
        photoThreeLayoutParams.width = width;
        photoThreeLayoutParams.height = width;

        photoFourView = findViewById(R.id.wastor_riv_user_photo_four);
        photoFourView.setOnClickListener(this);
        LinearLayout.LayoutParams photoFourLayoutParams = (LinearLayout.LayoutParams) photoFourView.getLayoutParams();
        photoFourLayoutParams.width = width;
        photoFourLayoutParams.height = width;

        photoFiveView = findViewById(R.id.wastor_riv_user_photo_five);
        photoFiveView.setOnClickListener(this);
        LinearLayout.LayoutParams photoFiveLayoutParams = (LinearLayout.LayoutParams) photoFiveView.getLayoutParams();
        photoFiveLayoutParams.width = width;
        photoFiveLayoutParams.height = width;

        photoViews.add(photoOneView);
        photoViews.add(photoTwoView);
        photoViews.add(photoThreeView);
        photoViews.add(photoFourView);
        photoViews.add(photoFiveView);

        ((TextView) findViewById(R.id.wastor_basic_user_info)).setText(ResourceUtils.getString(R.string.wastor_basic_User_Info));
        LinearLayout linearLayout = findViewById(R.id.wastor_activity_basic_user_info_layout);
        linearLayout.setOnClickListener(this);
        giftSenderView = findViewById(R.id.wastor_gsv_user_avatar);
        nickView = findViewById(R.id.wastor_tv_nick);
        signatureView = findViewById(R.id.wastor_tv_signature);
        // Keeps an existing dialog instance and creates one only the first time.
        if (pickerDialog == null) {
            pickerDialog = new SelectPhotoDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes edits from WastorUserEditFixActivity, and any other
        // change to the cached user, show when the user returns.
        loadUserInfo();
    }

    private void savePickedPhoto(List files) {
        // Only the first path is used; a null or empty list does nothing and shows no dialog.
        if (files == null || files.isEmpty()) {
            return;
        }
        LoadingDialog.showMessage(this, ResourceUtils.getString(R.string.wastor_saving), false);
        final File cropped = WastorPhotoSelectUtils.compressImageFile((String) files.get(0));
        // When compression yields a file, upload runs on a worker thread and the saving dialog
        // stays up; onEvent dismisses it on code -625. A null file dismisses the dialog at once.
        if (cropped != null) ThreadUtil.execute(new DefaultPhotoUploader(cropped));
        else LoadingDialog.dismiss();
    }

    private void openPhotoPicker() {
        // 4 / 3f is float division, about 1.333, giving a 4:3 crop. The title is empty.
        PhotoPickerDialog.showPickerWithRatio(this, "", 4 / 3f, new PhotoSelectForwarder(this, 0));
    }

    /** The avatar picker's edit choice opens the photo picker. */
    public static void invokeOpenPicker(WastorUserEditActivity activity) {
        activity.openPhotoPicker();
    }

    /** The photo picked for the avatar is saved as the default photo. */
    public static void invokeUploadPicked(WastorUserEditActivity activity, List list) {
        activity.savePickedPhoto(list);
    }

    /** The photo picked for a gallery slot goes into that slot. */
    public static void invokeHandlePicked(WastorUserEditActivity activity, List list) {
        activity.handlePickedPhoto(list);
    }

    /**
     * Static bridge that lets the action-list listener reach the private handler below.
     */
    public static void invokePhotoAction(WastorUserEditActivity activity, AdapterView parent, View view, int position, long id) {
        activity.onPhotoActionSelected(parent, view, position, id);
    }

    private void handlePickedPhoto(List paths) {
        // A null or empty list throws inside the try and ends in the failure toast. A null
        // compressed file returns silently.
        try {
            File file = WastorPhotoSelectUtils.compressImageFile((String) paths.get(0));
            if (file != null) {
                addPhotoAndUpload(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppToast.showText(this, ResourceUtils.getString(R.string.wastor_save_bg_photo_fail));
        }
    }

    private void processPickedPhotos(List list) {
        // Null or empty lists are ignored; otherwise the list is handed to a DelayedRunnable with
        // 4 and run in the background.
        if (list == null || list.isEmpty()) {
            return;
        }
        BackgroundTaskUtil.submit(new DelayedRunnable(this, list, 4));
    }

    private void onPhotoActionSelected(AdapterView parent, View view, int position, long id) {
        // Only the delete option reaches this branch, because showPhotoActionDialog gives that
        // item the value 2. The bounds check skips slots past the end of photoItems. Status 3 with
        // a null file makes submitPhotos send only the slot's status key.
        if (id == 2) {
            if (selectedIndex >= 0 && selectedIndex < photoItems.size()) {
                PhotoItem item = photoItems.get(selectedIndex);
                item.file = null;
                item.status = 3;
                submitPhotos();
            }
        }
    }

    /**
     * A filled slot is marked replaced and a kept empty slot is marked added. A tap past the end
     * of the list appends instead.
     */
    private void addPhotoAndUpload(File file) {
        // A tap beyond the list appends at the next free index, not at the tapped slot. Example:
        // two items exist and slot five is tapped, so selectedIndex 4 is not less than size 2. The
        // new item lands at index 2, and selectedIndex becomes 2.
        if (photoItems.size() > selectedIndex) {
            PhotoItem item = photoItems.get(selectedIndex);
            item.status = item.empty ? 1 : 2;
            item.empty = false;
            item.file = file;
        } else {
            PhotoItem item = new PhotoItem();
            item.file = file;
            item.status = 1;
            photoItems.add(item);
            selectedIndex = photoItems.size() - 1;
        }
        // Posting ensures that submitPhotos, which shows a dialog, runs on the main thread
        // whichever thread delivered the pick.
        MainThreadPoster.postOnMain(new Runnable() {
            @Override
            public void run() {
                submitPhotos();
            }
        });
    }

    private void submitPhotos() {
        LoadingDialog.show(this);
        // Form fields: action, uid and token as strings, then pathN and statusN for each changed
        // slot N, counted from 1. Example: items [unchanged, replaced with f] send path2 = f and
        // status2 = 2 and nothing for slot 1; a deleted slot sends statusN = 3 with no pathN.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "backPhoto.updatePhoto");
        map.put("uid", WastorApplication.getInstance().getUid() + "");
        map.put("token", WastorApplication.getInstance().getToken() + "");
        try {
            if (photoItems.size() > 0 && photoItems.get(0).status != 0) {
                if (photoItems.get(0).status != 3) {
                    map.put("path1", photoItems.get(0).file);
                }
                map.put("status1", photoItems.get(0).status);
            }
            if (photoItems.size() > 1 && photoItems.get(1).status != 0) {
                if (photoItems.get(1).status != 3) {
                    map.put("path2", photoItems.get(1).file);
                }
                map.put("status2", photoItems.get(1).status);
            }
            if (photoItems.size() > 2 && photoItems.get(2).status != 0) {
                if (photoItems.get(2).status != 3) {
                    map.put("path3", photoItems.get(2).file);
                }
                map.put("status3", photoItems.get(2).status);
            }
            if (photoItems.size() > 3 && photoItems.get(3).status != 0) {
                if (photoItems.get(3).status != 3) {
                    map.put("path4", photoItems.get(3).file);
                }
                map.put("status4", photoItems.get(3).status);
            }
            if (photoItems.size() > 4 && photoItems.get(4).status != 0) {
                if (photoItems.get(4).status != 3) {
                    map.put("path5", photoItems.get(4).file);
                }
                map.put("status5", photoItems.get(4).status);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        HttpClient.request(WastorConstants.indexPhpUrl, "backPhoto.updatePhoto", HttpClient.HttpMethod.POST, map, new HttpClient.ReportCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onBytesReport(long socketBytesData, long rawSocketBytesData) {

            }

            @Override
            public void onResponse(int socketErrorNum, Object socketResult, int httpStatusNum, Object httpResult) {
                // Dismissed before parsing so the spinner goes away on every response outcome
                // handled below.
                LoadingDialog.dismiss();
                try {
                    // Success needs socketErrorNum equal to 200 and a success flag from
                    // EnvelopeReader. Anything else only shows a toast.
                    if (socketErrorNum == 200 && EnvelopeReader.getStatusCode(new JSONObject((String) socketResult)) == 0) {
                        // The anonymous TypeToken subclass keeps the generic
                        // ApiEnvelope<PhotoRecord> type at runtime, so Gson can build the nested
                        // PhotoRecord.
                        Type type = new TypeToken<ApiEnvelope<PhotoRecord>>(){}.getType();
                        ApiEnvelope<PhotoRecord> responseBody = (ApiEnvelope<PhotoRecord>) GsonHolder.fromJson((String) socketResult, type);
                        // Creating extraInfo when absent lets refreshPhotoViews run instead of
                        // returning early. The five returned paths are then copied into slots one
                        // to five in that order.
                        if (userInfo.extraInfo == null) userInfo.extraInfo = new UserDetail.ProfileExtra();
                        userInfo.extraInfo.path1 = responseBody.data.getPhotoList().getPrimaryPath();
                        userInfo.extraInfo.path2 =responseBody.data.getPhotoList().getSecondaryPath();
                        userInfo.extraInfo.path3 =responseBody.data.getPhotoList().getThumbnailPath();
                        userInfo.extraInfo.path4 =responseBody.data.getPhotoList().getPreviewPath();
                        userInfo.extraInfo.path5 =responseBody.data.getPhotoList().getOriginalPath();
                        // The rebuild resets every item to status 0, so successful changes are not
                        // sent again. After a failure the items keep their statuses, and the next
                        // submit sends them once more.
                        refreshPhotoViews();
                    }else{
                        AppToast.showText(getApplicationContext(), ResourceUtils.getString(R.string.wastor_save_bg_photo_fail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppToast.showText(getApplicationContext(), ResourceUtils.getString(R.string.wastor_save_bg_photo_fail));
                }
            }
        }, 0, null);
    }

    private void loadUserInfo() {
        UserInfoManager.getInstance().refreshCurrentUser(new UserInfoManager.UserRefreshListener() {
            @Override
            public void onLoaded(UserDetail newInfo) {
                // The refresh may deliver null, in which case userInfo becomes null and no view
                // changes.
                userInfo = newInfo;
                if (userInfo != null) {
                    refreshPhotoViews();
                    //头像
                    giftSenderView.loadAvatar(userInfo.avatar);
                    //昵称
                    nickView.setText(userInfo.nick + " " + userInfo.age);
                    //个人封面
                    if (userInfo.extraInfo != null && !TextUtils.isEmpty(userInfo.extraInfo.defaultPath)) {
                        ImageLoader.getInstance().displayImage(userInfo.extraInfo.defaultPath, avatarView, displayOptions);
                        // The approval label is set only when a cover path exists; without one it
                        // keeps whatever state it had.
                        if (userInfo.getApprovalAvatar() == 0) {
                            approvalView.setVisibility(View.VISIBLE);
                            approvalView.setText(ResourceUtils.getString(R.string.wastor_approvaling));
                            approvalView.setSelected(true);
                        } else if (userInfo.getApprovalAvatar() == 2) {
                            approvalView.setVisibility(View.VISIBLE);
                            approvalView.setText(ResourceUtils.getString(R.string.wastor_approval_fail));
                            approvalView.setSelected(false);
                        } else {
                            approvalView.setVisibility(View.GONE);
                        }
                    }
                    // Runs after the defaultPath block, so a temporary cover replaces the shown
                    // image and forces the pending label whatever the approval value.
                    if (userInfo.extraInfo != null && !TextUtils.isEmpty(userInfo.extraInfo.defaultPathTemp)) {
                        ImageLoader.getInstance().displayImage(userInfo.extraInfo.defaultPathTemp, avatarView, displayOptions);
                        approvalView.setVisibility(View.VISIBLE);
                        approvalView.setText(ResourceUtils.getString(R.string.wastor_approvaling));
                        approvalView.setSelected(true);
                    }
                    if (TextUtils.isEmpty(userInfo.sign)) {
                        signatureView.setText(ResourceUtils.getString(R.string.wastor_no_sign));
                        // #33333333 is ARGB with alpha 0x33, so the placeholder text is faded. The
                        // real signature uses opaque #333333.
                        signatureView.setTextColor(Color.parseColor("#33333333"));

                    } else {
                        // Line breaks are stripped so the signature shows on one line.
                        String sign = userInfo.sign.replaceAll("\n", "");
                        signatureView.setText(sign);
                        signatureView.setTextColor(Color.parseColor("#333333"));
                    }
                }
            }
        });
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Events that arrive while finishing are dropped so nothing touches views being torn down.
        if (isFinishing()) {
            return;
        }
        switch (event.code) {
            // Cover upload result. A reported error shows the failure toast. When cancelled is
            // true, the cached user's temporary cover is shown with the pending label and a
            // success toast follows. Otherwise it shows the failure toast.
            case -625: {
                LoadingDialog.dismiss();
                if (event.showErrorIfAny()) {
                    AppToast.showTextRes(this, R.string.wastor_upload_cover_fail);
                } else if (event.cancelled) {
                    UserDetail userInfo3 = UserInfoManager.getInstance().getCurrentUser();

                    if (userInfo3 != null) {
                        if (userInfo3.extraInfo != null && !TextUtils.isEmpty(userInfo3.extraInfo.defaultPathTemp)) {
                            ImageLoader.getInstance().displayImage(userInfo3.extraInfo.defaultPathTemp, avatarView, displayOptions);
                            approvalView.setVisibility(View.VISIBLE);
                            approvalView.setText(ResourceUtils.getString(R.string.wastor_approvaling));
                            approvalView.setSelected(true);
                        }
                    }
                    AppToast.showTextRes(this, R.string.wastor_modify_success);
                } else {
                    AppToast.showTextRes(this, R.string.wastor_upload_cover_fail);
                }
            }
            break;
            case 104: {
                // Portrait result: only when no error is reported and cancelled is true does it
                // reload the avatar from the cached current user; every other case shows the
                // failure toast.
                if (event.showErrorIfAny() || !event.cancelled) {
                    AppToast.showTextRes(this, R.string.wastor_upload_portrait_fail);
                } else {
                    UserDetail userInfo3 = UserInfoManager.getInstance().getCurrentUser();
                    giftSenderView.loadAvatar(userInfo3.avatar);
                }
            }
            break;
        }

    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            // The basic-info row opens the detail editor and returns before the slot switch.
            if (id == R.id.wastor_activity_basic_user_info_layout) {
                Intent intent = new Intent(this, WastorUserEditFixActivity.class);
                startActivity(intent);
                return;
            }
            switch (id) {
                case R.id.wastor_riv_user_photo_one:
                    selectedIndex = 0;
                    // Delete is offered only for a slot that has an item, isn't already deleted
                    // and isn't an empty placeholder. Example: with items [empty, filled], slot
                    // one and slot three get no delete; slot two does.
                    showPhotoActionDialog(photoItems.size() > selectedIndex && photoItems.get(selectedIndex).status != 3 && !photoItems.get(selectedIndex).empty);
                    break;
                case R.id.wastor_riv_user_photo_two:
                    selectedIndex = 1;
                    showPhotoActionDialog(photoItems.size() > selectedIndex && photoItems.get(selectedIndex).status != 3 && !photoItems.get(selectedIndex).empty);
                    break;
                case R.id.wastor_riv_user_photo_three:
                    selectedIndex = 2;
                    showPhotoActionDialog(photoItems.size() > selectedIndex && photoItems.get(selectedIndex).status != 3 && !photoItems.get(selectedIndex).empty);
                    break;
                case R.id.wastor_riv_user_photo_four:
                    selectedIndex = 3;
                    showPhotoActionDialog(photoItems.size() > selectedIndex && photoItems.get(selectedIndex).status != 3 && !photoItems.get(selectedIndex).empty);
                    break;
                case R.id.wastor_riv_user_photo_five:
                    selectedIndex = 4;
                    showPhotoActionDialog(photoItems.size() > selectedIndex && photoItems.get(selectedIndex).status != 3 && !photoItems.get(selectedIndex).empty);
                    break;
                case R.id.wastor_riv_user_avater:
                    if (pickerDialog != null)
                        pickerDialog.showDialog(Integer.parseInt(userInfo.sex), getSupportFragmentManager(), new CallbackRouter(this, 2));
                    break;
            }
        } catch (Exception e) {
            // Any failure in a click handler is only logged, so a bad tap never closes the screen.
            e.printStackTrace();
        }
    }

    private void showPhotoActionDialog(boolean showDelete) {
        ArrayList<ListDialogs.Item> options = new ArrayList<>();
        if (showDelete) {
            // The trailing 2 is the id that onPhotoActionSelected checks to delete the selected
            // slot.
            options.add(new ListDialogs.Item(ResourceUtils.getString(R.string.wastor_delete), false, ListDialogs.ListAdapter2.ViewHolder.STYLE_NORMAL, 2));
        }
        // The same 4:3 picker as the cover, titled for gallery photos. Picked files go to the
        // forwarder with 1, and list actions go to the action listener.
        PhotoPickerDialog.showPickerWithRatioItems(this, ResourceUtils.getString(R.string.wastor_upload_bg_photo), 4 / 3f, options, new PhotoSelectForwarder(this, 1), new PhotoActionListener(this, 0));
    }

    /**
     * Resets photoItems from userInfo. An empty path before a filled one gets an empty item, so
     * each item keeps its slot index. Trailing empty paths get no item.
     */
    private void refreshPhotoViews() {
        // Without extraInfo the method leaves photoItems and the slot images as they were.
        if (userInfo.extraInfo == null) {
            return;
        }
        photoItems.clear();
        if (!TextUtils.isEmpty(userInfo.extraInfo.getPath1())) {
            ImageLoader.getInstance().displayImage(userInfo.extraInfo.getPath1(), photoOneView, displayOptions);
            photoItems.add(new PhotoItem());
        } else {
            // Only slot one also switches to CENTER_INSIDE for its placeholder. Slots one and two
            // show the add-photo drawable, and slots three to five the background-photo drawable.
            photoOneView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            photoOneView.setImageResource(R.drawable.wastor_user_add_photo);
            photoItems.add(newEmptyItem());
        }
        if (!TextUtils.isEmpty(userInfo.extraInfo.getPath2())) {
            ImageLoader.getInstance().displayImage(userInfo.extraInfo.getPath2(), photoTwoView, displayOptions);
            photoItems.add(new PhotoItem());
        } else {
            photoTwoView.setImageResource(R.drawable.wastor_user_add_photo);
            photoItems.add(newEmptyItem());
        }
        if (!TextUtils.isEmpty(userInfo.extraInfo.getPath3())) {
            ImageLoader.getInstance().displayImage(userInfo.extraInfo.getPath3(), photoThreeView, displayOptions);
            photoItems.add(new PhotoItem());
        } else {
            photoThreeView.setImageResource(R.drawable.wastor_user_bg_photo);
            photoItems.add(newEmptyItem());
        }
        if (!TextUtils.isEmpty(userInfo.extraInfo.getPath4())) {
            ImageLoader.getInstance().displayImage(userInfo.extraInfo.getPath4(), photoFourView, displayOptions);
            photoItems.add(new PhotoItem());
        } else {
            photoFourView.setImageResource(R.drawable.wastor_user_bg_photo);
            photoItems.add(newEmptyItem());
        }
        if (!TextUtils.isEmpty(userInfo.extraInfo.getPath5())) {
            ImageLoader.getInstance().displayImage(userInfo.extraInfo.getPath5(), photoFiveView, displayOptions);
            photoItems.add(new PhotoItem());
        } else {
            photoFiveView.setImageResource(R.drawable.wastor_user_bg_photo);
            photoItems.add(newEmptyItem());
        }
        // Trailing placeholders are dropped so the list ends at the last filled slot. Example:
        // paths [a, empty, c, empty, empty] give [filled, empty, filled] with size 3, and a tap on
        // slot five then appends at index 3.
        while (!photoItems.isEmpty() && photoItems.get(photoItems.size() - 1).empty) {
            photoItems.remove(photoItems.size() - 1);
        }
    }

    /**
     * Status stays 0, so submitPhotos skips the placeholder until addPhotoAndUpload turns it into
     * status 1.
     */
    private static PhotoItem newEmptyItem() {
        PhotoItem item = new PhotoItem();
        item.empty = true;
        return item;
    }
}
