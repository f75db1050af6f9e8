/*
 * Lets the user edit one text value, such as a nickname or signature, within configured length
 * limits, and passes the result to a save callback. onCreate reads the EditContentConfig and flags
 * from the intent. onCreateOptionsMenu then builds the save button, calls initViews and registers
 * for EventBus events under the config's eventId, so the editor exists only after the menu is
 * created. Every text change runs updateWordLimit, which enables or disables saving and updates
 * the limit label. Saving shows a loading dialog and calls onSaveListener.onSave, and the matching
 * event in onEvent closes the dialog and either finishes or shows a failure toast.
 */
package com.torlarex.wpty.page.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import com.google.gson.annotations.SerializedName;
import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.io.Serializable;

import unnamed.ConfirmDialog;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.EditContentConfig;
import unnamed.EventBus;
import unnamed.LimitTextWatcher;
import unnamed.LoadingDialog;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.SoftInputAdjuster;
import unnamed.StringFormatter;
import unnamed.AppToast;
import unnamed.ToolbarHelper;

/**
 * 修改签名 or 昵称的页面
 */
public class WastorEditContentActivity extends WastorBasisActivity implements EventBus.EventListener {

    /**
     * 输入框，EditText
     */

    private EditText mEt;
    /**
     * 字数限制
     */

    private TextView mLimitTv;
    /**
     * 是否被editText更改了
     */

    private boolean mIsChange;
    /**
     * Holds the latest quit-confirmation dialog; createQuitDialog replaces it with a new instance
     * on each call.
     */
    private ConfirmDialog mTipDialog;
    /**
     * Read from the "edit_param" extra; supplies the title, length limits, eventId and save
     * callback, and initViews replaces an empty or null hint and content with "".
     */
    private EditContentConfig mEditParam;
    /**
     * 保存
     */

    private MenuItem mSaveMenuItem;
    /**
     * 是否还需要提示超出字数
     */

    private boolean mHasToast = true;
    /**
     * 是否可以换行
     */

    private boolean mIsAllowEnter;
    /**
     * 记录当前输入的字符长度
     */

    private int mCurrenLength;

    /**
     * 是否显示全屏
     */

    private boolean mIsShowFullScreen;

    /**
     * Menu host found in the layout; the save item is inflated into its menu, not into the menu
     * passed to onCreateOptionsMenu.
     */
    private ActionMenuView mAcitionMenuView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The full-screen flag only decides which of the two layouts is inflated.
        mIsShowFullScreen = getIntent().getBooleanExtra("extra_show_full_screen", false);
        if (mIsShowFullScreen) {
            setContentView(R.layout.wastor_activity_edit_content2);
        } else {
            setContentView(R.layout.wastor_activity_edit_content);
        }
        SoftInputAdjuster.attach(this);
        // The config is dereferenced on the next lines, so the launching intent must supply it.
        mEditParam = (EditContentConfig) getIntent().getSerializableExtra(
                "edit_param");
        // Defaults to true, so multi-line input is allowed unless the caller passes false.
        mIsAllowEnter = getIntent().getBooleanExtra("extra_allow_enter", true);
        ToolbarHelper.setBackButtonText(getToolbar(), this, mEditParam.title, navClickListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        mAcitionMenuView = findViewById(R.id.wastor_action);
        getMenuInflater().inflate(R.menu.wastor_menu_edit_text, mAcitionMenuView.getMenu());
        mSaveMenuItem = mAcitionMenuView.getMenu().findItem(R.id.wastor_menu_edit_text);
        ((TextView) mSaveMenuItem.getActionView()).setText(ResourceUtils.getString(R.string.wastor_save));
        // Runs the same save flow as the done item in onOptionsItemSelected, reaching private
        // state through the static accessors.
        mSaveMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects a length outside minByteLength to maxLength, using the trimmed length
                // last stored by updateWordLimit.
                if (getCurrentLength(WastorEditContentActivity.this) > getEditParam
                        (WastorEditContentActivity.this).maxLength ||getCurrentLength(WastorEditContentActivity.this)
                        < getEditParam
                        (WastorEditContentActivity.this).minByteLength) {
                    AppToast.showToast(getApplicationContext(),R.string
                            .wastor_char_number_illegal);
                    return;
                }
                String content = getEditText(WastorEditContentActivity.this).getText().toString
                        ().trim();
                // Unchanged trimmed text closes the page without calling the save callback.
                if (getEditParam(WastorEditContentActivity.this).content.equals(content)) {
                    finish();
                } else {
                    if (!NetworkUtil.isConnected()) {
                        AppToast.showToast(WastorApplication.getInstance(),
                                R.string.wastor_net_is_invalid_tip);

                        return;
                    }
                    // The loading dialog stays up until onEvent or onDestroy dismisses it.
                    LoadingDialog.show(WastorEditContentActivity.this,
                            ResourceUtils.getString(R.string.wastor_saving), false);
                    getEditParam(WastorEditContentActivity.this).onSaveListener.onSave(content);
                }
            }
        });
        // Starts disabled; initViews then runs updateWordLimit, which sets the real state and
        // needs mSaveMenuItem assigned first.
        mSaveMenuItem.setEnabled(false);
        initViews();
        // Events are filtered by this same eventId again in onEvent.
        EventBus.getInstance().register(this, mEditParam.eventId);
        return true;
    }

    private void initViews() {
        mEt = findViewById(R.id.wastor_edit_activity_et);
        mLimitTv = findViewById(R.id.wastor_edit_activity_limit_tv);
        // Zero leaves the layout's own minimum line count in place.
        if (mEditParam.minLines != 0) {
            mEt.setMinLines(mEditParam.minLines);
        }
        if (TextUtils.isEmpty(mEditParam.hint)) {
            mEditParam.hint = "";
        }
        mEt.setHint(mEditParam.hint);
        if (TextUtils.isEmpty(mEditParam.content)) {
            mEditParam.content = "";
        }
        // Set before the text watcher is added, so loading the original text does not mark the
        // page as changed.
        mEt.setText(mEditParam.content);
        if (!mIsAllowEnter) {
            mEt.setSingleLine();
        }
        // Puts the cursor at the end of the text; any exception here is ignored.
        try {
            mEt.setSelection(mEt.getText().length());
        } catch (Exception e) {

        }
        // Gives the save button and label their first state for the original content.
        updateWordLimit(mEditParam.content);
        // The watcher is handed Integer.MAX_VALUE; the length checks shown here are made in
        // updateWordLimit.
        mEt.addTextChangedListener(new LimitTextWatcher(mEt, Integer.MAX_VALUE, mEditParam.filterSpace) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit marks the page changed; updateWordLimit clears the flag when the text
                // matches the original again.
                mIsChange = true;
                updateWordLimit(s.toString());
            }
        });
        setPendingEditText(mEt);
    }

    /**
     * Branches are checked in order: too short, too long, unchanged, then valid; length counts
     * characters after trimming, so "  ab " counts 2.
     */
    private void updateWordLimit(String content) {
        //去掉前后所有的空白字符
        int currenLength = content.trim().length();
        mCurrenLength = currenLength;
        // The label shows half of minByteLength rounded up, e.g. minByteLength 5 gives 3.
        if (currenLength < mEditParam.minByteLength) {



            mSaveMenuItem.setEnabled(false);
            mLimitTv.setTextColor(getResources().getColor(R.color.wastor_font_red));
            mLimitTv.setText(StringFormatter.format(
                    ResourceUtils.getString(R.string.wastor_not_enough_word), (int) Math.ceil(mEditParam.minByteLength / 2.0)));
        } else if (currenLength > mEditParam.maxLength) {

            mSaveMenuItem.setEnabled(false);
            mLimitTv.setTextColor(getResources().getColor(R.color.wastor_font_red));
            // Shows the excess count, e.g. maxLength 30 with 33 characters gives 3.
            mLimitTv.setText(StringFormatter.format(
                    ResourceUtils.getString(R.string.wastor_more_than_word), (int) Math.ceil(mCurrenLength - mEditParam.maxLength)));
            // The too-long toast appears at most once per page, since mHasToast is never set back
            // to true.
            if (mHasToast) {
                // Chooses nickname or signature wording by comparing the title with the nickname
                // string resource.
                if (mEditParam.title.equals(ResourceUtils.getString(R.string.wastor_nick))) {
                    AppToast.showTextToast(this, ResourceUtils.getString(R.string.wastor_nick_too_long));
                } else {
                    AppToast.showTextToast(this, ResourceUtils.getString(R.string.wastor_sign_too_long));
                }
                mHasToast = false;
            }
        } else if (mEt.getText().toString().equals(mEditParam.content)) {
            mSaveMenuItem.setEnabled(false);
            mIsChange = false;
        } else {

            mSaveMenuItem.setEnabled(true);
            mLimitTv.setTextColor(getResources().getColor(R.color.wastor_t3));
            // Shows the characters still allowed, e.g. maxLength 30 with 12 characters gives 18.
            mLimitTv.setText(StringFormatter.format(
                    ResourceUtils.getString(R.string.wastor_can_input_word), (int) Math.ceil(mEditParam.maxLength - mCurrenLength)));
        }
    }

    @Override
    public void closeActivity() {
        // Asks for confirmation only while mIsChange is set; otherwise the page closes at once.
        if (mIsChange) {
            showQuitDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops events for this eventId reaching a destroyed page, and the loading
        // dialog is closed in case a save was still pending.
        EventBus.getInstance().unregister(this);
        LoadingDialog.dismiss();
        super.onDestroy();
    }

    public void showQuitDialog() {
        ConfirmDialog dialog = createQuitDialog();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private ConfirmDialog createQuitDialog() {
        mTipDialog = new ConfirmDialog(this);
        mTipDialog.setGravity(Gravity.CENTER);
        mTipDialog.setMessage(ResourceUtils.getString(R.string.wastor_quit_notify));
        mTipDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                // Confirming discards the edit and closes the page.
                dialog.cancel();
                finish();
            }
        });
        mTipDialog.setNegativeButton(ResourceUtils
                .getString(R.string.wastor_cancel), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                dialog.cancel();
            }
        });
        return mTipDialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button finishes directly, without the confirmation dialog that closeActivity
        // can show.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.wastor_done_menu_id) {
            // Same checks as the save button's listener, here reading the fields directly.
            if (mCurrenLength > mEditParam.maxLength || mCurrenLength < mEditParam.minByteLength) {
                AppToast.showToast(getApplicationContext(),R.string
                        .wastor_char_number_illegal);
                return true;
            }
            String content = mEt.getText().toString().trim();
            if (mEditParam.content.equals(content)) {
                finish();
            } else {
                if (!NetworkUtil.isConnected()) {
                    AppToast.showToast(WastorApplication.getInstance(),
                            R.string.wastor_net_is_invalid_tip);

                    return true;
                }
                LoadingDialog.show(this, ResourceUtils
                        .getString(R.string.wastor_saving), false);
                mEditParam.onSaveListener.onSave(content);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Ignores events once the page is finishing or destroyed, and events for any other id.
        if (isDestroyed() || isFinishing() || event.code != mEditParam.eventId) {
            return;
        }
        LoadingDialog.dismiss();
        // showErrorIfAny returning true is treated as a failed save and the page stays open.
        if (event.showErrorIfAny()) {
            AppToast.showToast(this, R.string.wastor_modify_fail_retry);
            return;
        }
        // A cancelled event is reported as a successful change and closes the page.
        if (event.cancelled) {
            AppToast.showToast(this, R.string.wastor_modify_success);
            finish();
            return;
        }
        // Otherwise the save counts as done only when the editor text now equals the config's
        // content.
        if (mEt.getText().toString().equals(mEditParam.content)) {
            finish();
        } else {
            AppToast.showToast(this, R.string.wastor_modify_fail_retry);
        }
    }

    /**
     * 用于EventBus分发事件
     */
    public static class EventRecord implements Serializable {

        private static final long serialVersionUID = 3736112823683181450L;
        /**
         * 用于EventBus分发事件
         */
        @SerializedName("mEventId")
        public int eventId;

        /**
         * Empty hook; the eventId field above is serialized by Gson under the name "mEventId".
         */
        public void onSave(String content) {
        }

    }

    /**
     * These static accessors let the anonymous save listener, and any other caller, read or change
     * the activity's private state.
     */
    public static int getCurrentLength(WastorEditContentActivity wastorEditContentActivity) {
        return wastorEditContentActivity.mCurrenLength;
    }

    public static EditContentConfig getEditParam(WastorEditContentActivity wastorEditContentActivity) {
        return wastorEditContentActivity.mEditParam;
    }

    public static EditText getEditText(WastorEditContentActivity wastorEditContentActivity) {
        return wastorEditContentActivity.mEt;
    }

    /**
     * Assigns the flag and returns the value just assigned.
     */
    public static boolean setChanged(WastorEditContentActivity wastorEditContentActivity,boolean isChanged) {
        return wastorEditContentActivity.mIsChange = isChanged;
    }

    /**
     * Recomputes the label and save button state for the given text without changing the editor.
     */
    public static void onTextEdited(WastorEditContentActivity wastorEditContentActivity, String content) {
        wastorEditContentActivity.updateWordLimit(content);
    }
}
