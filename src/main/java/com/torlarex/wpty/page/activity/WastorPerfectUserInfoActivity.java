/*
 * Collects a new account's nickname, avatar, birthday and gender, then submits them and finishes
 * registration. On create, the views are wired and prefilled: a linked Google or Facebook name and
 * picture if one is set, otherwise a generated "User" nickname and a bundled default avatar.
 * Submitting runs the nickname through two word filters, then saves the profile through
 * UserProfileManager. Its callback then compresses the avatar and uploads it on a worker thread.
 * The upload result arrives as EventBus event 104, which opens the agreement screen and reports
 * that registration finished. Each step emits an analytics event along the way.
 */
package com.torlarex.wpty.page.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.imageselector.utils.PhotoPickerDialog;
import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils;
import com.torlarex.wpty.widgets.WastorRoundImageView;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import unnamed.UserApiParams;
import unnamed.ApiEnvelope;
import unnamed.AvatarUploader;
import unnamed.BirthdayEditFragment;
import unnamed.BaseDownloadCallback;
import unnamed.GlobalSpManager;
import unnamed.EventBus;
import unnamed.FileStorageUtil;
import unnamed.GenderSelectFragment;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.ImageLoaderDelegate;
import unnamed.LoadingDialog;
import unnamed.MapUtils;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;
import unnamed.SensitiveWordManager;
import unnamed.ThreadUtil;
import unnamed.AppToast;
import unnamed.ToolbarHelper;
import unnamed.UserProfileManager;
import unnamed.UserSettingsStore;
import unnamed.WastorGtAccount;
import unnamed.StringFormatter;
import unnamed.CommonUtils;
import unnamed.JsonParams;

public class WastorPerfectUserInfoActivity extends WastorBasisUmengReportActivity implements View.OnClickListener, EventBus.EventListener, UserProfileManager.ProfileListener {
    /**
     * Selected gender: -1 means not chosen yet, 0 is the boy option and 1 is the girl option;
     * submit opens the gender picker while it is still -1.
     */
    public int gender = -1;
    /**
     * Trimmed nickname kept in step with the input field by the text watcher; submit replaces it
     * with the filtered text from the sensitive-word check.
     */
    public String nickname;
    public TextView submitButton;
    public LinearLayout boyLayout;
    /**
     * Birthday string shown on screen and sent to the server; it starts at a fixed default, so it
     * is never empty unless the picker returns an empty string.
     */
    public String birthday = "1996-1-1";
    public TextView girlLabel;
    public ImageView boyIcon;
    public ImageView girlIcon;
    public TextView boyLabel;
    public LinearLayout girlLayout;
    public WastorRoundImageView avatarView;
    public TextView genderTipsView;
    public TextInputEditText nickInput;
    public TextView nickTipsView;
    /**
     * Local avatar image to upload; the submit button stays disabled while this is null.
     */
    public File avatarFile;
    public TextView birthdayView;
    /**
     * Created on first use and kept, so later taps reopen the same dialog with its listener
     * already set.
     */
    public GenderSelectFragment genderDialog;
    /**
     * Guards reportLogin so the registration-finish request is sent at most once per activity
     * instance.
     */
    public boolean loginReported = false;

    @Override
    public void onClick(View v) {
        // Every branch first logs an analytics click tagged with the registration source, then
        // changes state.
        switch (v.getId()) {
            case R.id.wastor_ll_girl:
                new JsonParams.JsonParamsBuilder("app_register_click").put("register_event", "性别选择").put("register_source", getRegisterSourceName()).build().send();
                // The boy and girl label, icon and layout are toggled as a group so that only one
                // option ever looks selected.
                gender = 1;
                boyLabel.setSelected(false);
                boyIcon.setSelected(false);
                boyLayout.setSelected(false);
                girlLabel.setSelected(true);
                girlIcon.setSelected(true);
                girlLayout.setSelected(true);
                genderTipsView.setText(ResourceUtils.getString(R.string.wastor_gender_cannot_be_changed));
                new JsonParams.JsonParamsBuilder("app_registerTips_display").put("tip_type", "选择性别").build().send();
                break;
            case R.id.wastor_ll_boy:
                new JsonParams.JsonParamsBuilder("app_register_click").put("register_event", "性别选择").put("register_source", getRegisterSourceName()).build().send();
                gender = 0;
                boyLabel.setSelected(true);
                boyIcon.setSelected(true);
                boyLayout.setSelected(true);
                girlLabel.setSelected(false);
                girlIcon.setSelected(false);
                girlLayout.setSelected(false);
                genderTipsView.setText(ResourceUtils.getString(R.string.wastor_gender_cannot_be_changed));
                new JsonParams.JsonParamsBuilder("app_registerTips_display").put("tip_type", "选择性别").build().send();
                break;
            case R.id.wastor_tv_birthday_date:
                new JsonParams.JsonParamsBuilder("app_register_click").put("register_event", "生日选择").put("register_source", getRegisterSourceName()).build().send();
                showBirthdayPicker();
                break;
            case R.id.wastor_tv_login:
                // Fills in a nickname if the user cleared the field. Setting the text triggers the
                // watcher, which stores the same trimmed value again.
                if (TextUtils.isEmpty(nickname)) {
                    nickname = "User" + WastorApplication.getInstance().getUserId();
                    nickInput.setText(nickname);
                }
                // With no gender yet, submit stops here and opens the picker. The picker's
                // callbacks click a gender layout and then this button again, which re-enters this
                // branch with gender set.
                if (gender == -1) {
                    showGenderPicker();
                } else {
                    new JsonParams.JsonParamsBuilder("app_register_click").put("register_event", "提交").put("register_source", getRegisterSourceName()).build().send();
                    // Two checks run in sequence. A prohibited word blocks submission and shows a
                    // tip. Otherwise the second pass may rewrite the nickname into its filtered
                    // form before the profile is saved.
                    SensitiveWordManager.fetchProhibitedWords(nickname, (text, haveSensitive) -> {
                        if (!haveSensitive) {
                            SensitiveWordManager.fetchSensitiveWords(text, (filtered, sensitive) -> {
                                nickname = filtered;
                                submitProfile();
                                return null;
                            });
                        } else {
                            nickTipsView.setVisibility(View.VISIBLE);
                            nickTipsView.setText(ResourceUtils.getString(R.string.wastor_nick_name_has_sensitive_tips));
                            new JsonParams.JsonParamsBuilder("app_registerTips_display").put("tip_type", "违禁词").build().send();
                        }
                        return null;
                    });
                }
                break;
            case R.id.wastor_riv_avatar:
                new JsonParams.JsonParamsBuilder("app_register_click").put("register_event", "上传头像").put("register_source", getRegisterSourceName()).build().send();
                // The user's crop result comes back as a list of paths; only the first is used.
                PhotoPickerDialog.showPickerWithRatio(this, "", 1.3333334f, list -> setPickedAvatar(list));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_perfect_user_info);
        // Subscribes to event code 104, which the avatar upload reports back on; onEvent ignores
        // other codes.
        EventBus.getInstance().register(this, 104);
        // Registers for profile-update results, which drive onProfileUpdated after submitProfile.
        // Both registrations are undone in onDestroy.
        UserProfileManager.getInstance().addListener(this);
        ToolbarHelper.setBackButtonText(getToolbar(), this, "", this.navClickListener);
        initViews();
        // Runs after initViews because it writes into the nickname field and avatar view that
        // initViews looks up.
        prefillProfile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        UserProfileManager.getInstance().removeListener(this);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.wastor_tv_hi)).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_hi), ResourceUtils.getString(io.agora.rtc.R.string.app_name)));
        ((TextView) findViewById(R.id.wastor_tv_phone_login)).setText(ResourceUtils.getString(R.string.wastor_complete_info_text));
        ConstraintLayout avatarSelect = findViewById(R.id.wastor_cl_avatar);
        ((TextView) findViewById(R.id.wastor_tv_avatar)).setText(ResourceUtils.getString(R.string.wastor_avatar));
        this.avatarView = findViewById(R.id.wastor_riv_avatar);
        this.avatarView.setOnClickListener(this);

        ConstraintLayout nickSelect = findViewById(R.id.wastor_cl_nick);
        ((TextInputLayout) findViewById(R.id.wastor_textinputlayout)).setHint(ResourceUtils.getString(R.string.wastor_nick));
        this.nickInput = findViewById(R.id.wastor_activity_nick);
        // Each change stores the trimmed text. A non-empty result logs an input event on every
        // edit. An empty one shows the nickname tip.
        this.nickInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                WastorPerfectUserInfoActivity.this.nickname = s.toString().trim();
                if (WastorPerfectUserInfoActivity.this.nickname.length() > 0) {
                    new JsonParams.JsonParamsBuilder("app_register_click").put("register_event", "昵称输入").put("register_source", getRegisterSourceName()).build().send();
                }
                if (TextUtils.isEmpty(WastorPerfectUserInfoActivity.this.nickname)) {
                    WastorPerfectUserInfoActivity.this.nickTipsView.setVisibility(View.VISIBLE);
                    WastorPerfectUserInfoActivity.this.nickTipsView.setText(ResourceUtils.getString(R.string.wastor_basic_info_nick_tips));
                    new JsonParams.JsonParamsBuilder("app_registerTips_display").put("tip_type", "输入昵称").build().send();
                } else {
                    WastorPerfectUserInfoActivity.this.nickTipsView.setVisibility(View.GONE);
                }
            }
        });
        this.nickTipsView = findViewById(R.id.wastor_tv_input_tips);
        this.nickTipsView.setText(ResourceUtils.getString(R.string.wastor_basic_info_nick_tips));

        ConstraintLayout birthdaySelect = findViewById(R.id.wastor_cl_birthday);
        ((TextView) findViewById(R.id.wastor_tv_birthday)).setText(ResourceUtils.getString(R.string.wastor_birthday));
        this.birthdayView = findViewById(R.id.wastor_tv_birthday_date);
        this.birthdayView.setOnClickListener(this);
        // Shows the default birthday until the picker changes it.
        this.birthdayView.setText(this.birthday);

        ConstraintLayout genderSelect = findViewById(R.id.wastor_cl_gender);
        ((TextView) findViewById(R.id.wastor_tv_gender)).setText(ResourceUtils.getString(R.string.wastor_gender));
        this.boyLayout = findViewById(R.id.wastor_ll_boy);
        this.boyLayout.setOnClickListener(this);
        this.girlLayout = findViewById(R.id.wastor_ll_girl);
        this.girlLayout.setOnClickListener(this);
        this.boyLabel = findViewById(R.id.wastor_tv_gender_boy);
        this.boyLabel.setText(ResourceUtils.getString(R.string.wastor_man));
        this.boyIcon = findViewById(R.id.wastor_iv_gender_boy);
        this.girlLabel = findViewById(R.id.wastor_tv_gender_girl);
        this.girlLabel.setText(ResourceUtils.getString(R.string.wastor_woman));
        this.girlIcon = findViewById(R.id.wastor_iv_gender_girl);
        this.genderTipsView = findViewById(R.id.wastor_tv_gender_tips);
        this.genderTipsView.setText(ResourceUtils.getString(R.string.wastor_gender_tip));

        this.submitButton = findViewById(R.id.wastor_tv_login);
        this.submitButton.setOnClickListener(this);
        this.submitButton.setText(ResourceUtils.getString(R.string.wastor_submit));
        // Starts disabled; updateSubmitEnabled turns it on once an avatar file exists, which
        // prefillProfile normally supplies.
        this.submitButton.setEnabled(false);
    }

    private void prefillProfile() {
        // Google data is checked before Facebook, so when both flags are set only the Google name
        // and picture are used.
        if (UserSettingsStore.getInstance().isBaseInfoGoogle()) {
            String gn = UserSettingsStore.getInstance().getBindGoogleName();
            if (!TextUtils.isEmpty(gn)) {
                // The field is set in a posted runnable, after the current message is handled.
                // Storing the name here at once is what lets the fallback check below see it.
                this.nickname = gn;
                this.nickInput.post(new Runnable() {
                    @Override
                    public void run() {
                        WastorPerfectUserInfoActivity.this.nickInput.setText(gn.trim());
                    }
                });
            }
            String gu = UserSettingsStore.getInstance().getBindGoogleImage();
            if (!TextUtils.isEmpty(gu)) {
                // Loads asynchronously. Meanwhile the default avatar below is saved first. A later
                // success overwrites the same file path through saveAvatar.
                ImageLoader.getInstance().loadBitmap(gu, new BaseDownloadCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        super.onSuccess(bitmap);
                        WastorPerfectUserInfoActivity.this.saveAvatar(bitmap);
                    }
                });
            }
        } else if (UserSettingsStore.getInstance().isBaseInfoFb()) {
            String fbn = UserSettingsStore.getInstance().getBindFacebookName();
            if (!TextUtils.isEmpty(fbn)) {
                this.nickname = fbn;
                this.nickInput.post(new Runnable() {
                    @Override
                    public void run() {
                        WastorPerfectUserInfoActivity.this.nickInput.setText(fbn.trim());
                    }
                });
            }
            WastorGtAccount userAccount = GlobalSpManager.getInstance().getLatestAccount();
            if (userAccount != null) {
                // Builds the Facebook picture address from the latest stored account's number.
                // Without a stored account, the default avatar is kept.
                ImageLoader.getInstance().loadBitmap("https://graph.facebook.com/" + userAccount.number + "/picture?type=small", new BaseDownloadCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        super.onSuccess(bitmap);
                        WastorPerfectUserInfoActivity.this.saveAvatar(bitmap);
                    }
                });
            }
        }
        // Fallback nickname "User" plus the user id, e.g. id 42 gives "User42", used when no
        // linked name was found.
        if (TextUtils.isEmpty(this.nickname)) {
            this.nickname = "User" + WastorApplication.getInstance().getUserId();
            this.nickInput.post(new Runnable() {
                @Override
                public void run() {
                    WastorPerfectUserInfoActivity.this.nickInput.setText(WastorPerfectUserInfoActivity.this.nickname);
                }
            });
        }
        // Runs right after any remote image request has been started. A default avatar therefore
        // exists before one finishes, keeping the submit button usable. A failed asset read only
        // prints the stack trace and leaves the file null.
        if (this.avatarFile == null) {
            try (InputStream in = getAssets().open("wastor_default_avatar.png")) {
                saveAvatar(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from the photo picker. An empty or null list leaves the current avatar unchanged.
     */
    public void setPickedAvatar(List<String> selectedPath) {
        if (selectedPath != null && !selectedPath.isEmpty()) {
            this.avatarFile = new File(selectedPath.get(0));
            // The file is recorded and the button re-evaluated before the image is decoded for
            // display.
            updateSubmitEnabled();
            if (this.avatarFile != null) {
                this.avatarView.setImageBitmap(BitmapFactory.decodeFile(this.avatarFile.getAbsolutePath()));
            }
        }
    }

    private void showBirthdayPicker() {
        BirthdayEditFragment birthdayDialog = new BirthdayEditFragment();
        // Opens with the current birthday preselected. Picking the same value only closes the
        // dialog.
        birthdayDialog.open(this.birthday, getSupportFragmentManager(), new BirthdayEditFragment.OnBirthdaySelectedListener() {
            @Override
            public void onBirthdaySelected(String birth) {
                birthdayDialog.dismiss();
                if (!birth.equals(WastorPerfectUserInfoActivity.this.birthday)) {
                    WastorPerfectUserInfoActivity.this.birthday = birth;
                    WastorPerfectUserInfoActivity.this.birthdayView.setText(WastorPerfectUserInfoActivity.this.birthday);
                    WastorPerfectUserInfoActivity.this.updateSubmitEnabled();
                }
            }
        });
    }

    /**
     * Each avatar is written to one fixed file name in the download directory. A later save, such
     * as a remote picture arriving after the default, replaces the earlier one.
     */
    private void saveAvatar(Bitmap bitmap) {
        this.avatarFile = new File(FileStorageUtil.getDownloadDir(), "wastor_crop_portrait.jpg");
        FileStorageUtil.saveBitmap(this.avatarFile, bitmap);
        this.avatarView.setImageBitmap(bitmap);
        updateSubmitEnabled();
    }

    private void showGenderPicker() {
        if (this.genderDialog == null) {
            this.genderDialog = new GenderSelectFragment();
            this.genderDialog.setListener(new GenderSelectFragment.Listener() {
                @Override
                public void onGenderSelected(int gender) {
                    // A value of 1 clicks the girl layout and any other value clicks the boy
                    // layout. Either click goes through onClick, so the visual state, tip text and
                    // analytics stay consistent.
                    if (gender == 1) {
                        WastorPerfectUserInfoActivity.this.girlLayout.callOnClick();
                    } else {
                        WastorPerfectUserInfoActivity.this.boyLayout.callOnClick();
                    }
                }

                @Override
                public void onSubmitRequested() {
                    // Re-enters onClick for the submit button, now normally with a gender chosen.
                    WastorPerfectUserInfoActivity.this.submitButton.callOnClick();
                }
            });
        }
        this.genderDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * The loading dialog opened here is dismissed in onProfileUpdated when the result arrives.
     */
    private void submitProfile() {
        LoadingDialog.show(this);
        UserProfileManager.getInstance().updateUserInfo(this.nickname, this.gender, this.birthday);
    }

    /**
     * Profile text fields and avatar are saved in two stages. The avatar upload starts only after
     * the profile update succeeded, and the gender is then cached on the application object.
     */
    @Override
    public void onProfileUpdated(boolean success) {
        LoadingDialog.dismiss();
        if (success) {
            WastorApplication.getInstance().setGender(this.gender);
            uploadAvatar();
        } else {
            AppToast.show(WastorApplication.getInstance(), R.string.wastor_save_artwork_fail);
        }
    }

    /**
     * A missing file and a failed compression give the same toast. When a compressed file is
     * produced, the loading dialog stays up until onEvent receives code 104.
     */
    private void uploadAvatar() {
        File outFile;
        if (this.avatarFile == null) {
            showToast(R.string.wastor_select_pic);
        } else if ((outFile = WastorPhotoSelectUtils.compressImageFile(this.avatarFile.getAbsolutePath())) != null) {
            LoadingDialog.show(this);
            ThreadUtil.execute(new AvatarUploader(outFile));
        } else {
            showToast(R.string.wastor_select_pic);
        }
    }

    /**
     * Handles the upload outcome. The error branch is checked first. Only an event flagged as
     * cancelled moves on to the agreement screen, reports registration and closes this page. Every
     * other event shows the upload-failure toast.
     */
    @Override
    public void onEvent(EventBus.Event event) {
        // 104 is the event code registered in onCreate
        if (event.code != 104) {
            return;
        }
        LoadingDialog.dismiss();
        if (event.showErrorIfAny()) {
            AppToast.show(this, R.string.wastor_upload_avatar_fail);
        } else if (event.cancelled) {
            startActivity(new Intent(this, WastorAgreementAppActivity.class));
            reportLogin();
            finish();
        } else {
            AppToast.show(this, R.string.wastor_upload_avatar_fail);
        }
    }

    /**
     * Sends the registration-finish request once. On a successful reply with data, a boolean is
     * read from the map, defaulting to false when the read or cast throws. That value resets the
     * image loader delegate. Failures are ignored.
     */
    public void reportLogin() {
        if (!this.loginReported) {
            this.loginReported = true;
            HttpClient.request(UserApiParams.registerFinishParams(), new ResponseParser<ApiEnvelope<Map<String, Object>>>() {
                @Override
                public void onResponse(int requestId, ApiEnvelope<Map<String, Object>> response, int triggerFrom, Object attach) {
                    if (response.isSuccess() && response.data != null) {
                        boolean newAppBool = false;
                        try {
                            Map<String, Object> dataValue = (Map) response.data;
                            newAppBool = ((Boolean) MapUtils.valueOrDefault(dataValue, false)).booleanValue();
                        } catch (Exception e) {
                        }
                        ImageLoaderDelegate.resetDelegate(newAppBool);
                    }
                }

                @Override
                public void onFailure(int requestId, String errMessage, int triggerFrom, Object attach) {
                }
            });
        }
    }

    /**
     * Birthday text and an avatar file are required. Nickname and gender are not checked here,
     * since submit supplies a nickname and prompts for gender.
     */
    private void updateSubmitEnabled() {
        this.submitButton.setEnabled((!TextUtils.isEmpty(this.birthday)) && (this.avatarFile != null));
    }

    /**
     * Facebook is checked before Google here, the reverse of prefillProfile. The
     * phone-registration label is returned when neither flag is set.
     */
    private String getRegisterSourceName() {
        if (UserSettingsStore.getInstance().isBaseInfoFb()) {
            return "facebook注册";
        }
        if (UserSettingsStore.getInstance().isBaseInfoGoogle()) {
            return "谷歌注册";
        }
        return "手机注册";
    }

    /**
     * Empty overrides: this page does nothing when the base class calls its page start and stop
     * hooks.
     */
    @Override
    public void reportPageStart() {
    }

    @Override
    public void reportPageStop() {
    }

}
