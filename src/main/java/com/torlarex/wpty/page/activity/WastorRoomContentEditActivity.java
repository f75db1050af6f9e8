/*
 * Lets the user edit one text value and keeps a live count of its trimmed length against the
 * configured bounds. It submits only when that count is in range and the text differs from the
 * starting content. Views are wired in onCreateOptionsMenu rather than onCreate, because the count
 * update needs the save menu item to exist. The save click, the done menu item and EventBus
 * replies all share editParam, currentLength and contentChanged. A successful random-topic request
 * replaces the text, and that change goes through the same watcher as typing.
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

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfirmDialog;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.EditContentConfig;
import unnamed.EventBus;
import unnamed.HttpClient;
import unnamed.LimitTextWatcher;
import unnamed.LoadingDialog;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.EnvelopeReader;
import unnamed.SoftInputAdjuster;
import unnamed.StringFormatter;
import unnamed.AppToast;
import unnamed.ToolbarHelper;
import unnamed.WastorConstants;

/**
 * Edit screen for one text value described by EditContentConfig. Saving is delegated to its
 * onSaveListener, and the result comes back as an EventBus event with code
 * editParam.eventId.
 */
public class WastorRoomContentEditActivity extends WastorBasisActivity implements EventBus.EventListener {

    /** 游戏类型 */
    public int gameType;
    /** 小游戏类型 */
    public int littleGameType;

    /** 编辑框 */
    public EditText editText;

    /** 提示文字 */
    public TextView limitText;

    /** 保存菜单项 */
    public MenuItem saveMenuItem;

    /** 当前长度 */
    public int currentLength;
    /** 编辑框参数 */
    public EditContentConfig editParam;
    /** 是否允许换行 */
    public boolean allowEnter;

    /** 退出确认框 */
    public ConfirmDialog exitDialog;

    /** 内容是否变化 */
    public boolean contentChanged;

    /** 标题菜单 */
    public ActionMenuView actionMenuView;

    /** 限制字数提示 */
    public boolean limitWarningShown = true;

    /** 换一换 */
    public TextView randomTopicView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both game type extras default to 0 and are only sent with the random-topic request.
        gameType = getIntent().getIntExtra("extra_room_game_type", 0);
        littleGameType = getIntent().getIntExtra("extra_room_little_game_type", 0);

        // The flag only picks the layout; initViews and onCreateOptionsMenu look up the same view
        // ids whichever layout is chosen.
        if (getIntent().getBooleanExtra("extra_show_full_screen", false)) {
            setContentView(R.layout.wastor_activity_edit_room_topics);
        } else {
            setContentView(R.layout.wastor_activity_edit_content);
        }

        SoftInputAdjuster.attach(this);

        // editParam is needed from here on: its title is read on the next statement, and the menu,
        // the count and the event filter all read its fields.
        this.editParam = (EditContentConfig) getIntent().getSerializableExtra("edit_param");
        // Defaults to true, so the field stays multi-line unless the caller passes false.
        allowEnter = getIntent().getBooleanExtra("extra_allow_enter", true);


        ToolbarHelper.setBackButtonText(getToolbar(), this, editParam.title, navClickListener);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The save button lives in an ActionMenuView in the layout, so the menu is inflated into
        // that view's own menu instead of the Menu passed in.
        actionMenuView = findViewById(R.id.wastor_action);
        /**XML加载菜单*/
        getMenuInflater().inflate(R.menu.wastor_menu_edit_text, actionMenuView.getMenu());

        saveMenuItem = actionMenuView.getMenu().findItem(R.id.wastor_menu_edit_text);

        TextView actionView = (TextView) saveMenuItem.getActionView();
        actionView.setText(ResourceUtils.getString(R.string.wastor_save));
        // Checks the live trimmed length against minByteLength..maxLength; with bounds 2..20, a
        // length of 1 or 21 only shows the illegal-count toast. An unchanged trimmed text just
        // closes the screen. Otherwise the save listener is called, and the loading dialog stays
        // up until onEvent or onDestroy dismisses it.
        saveMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentLength <= editParam.maxLength && currentLength >= editParam.minByteLength) {
                    String trim = editText.getText().toString().trim();
                    if (editParam.content.equals(trim)) {
                        finish();
                    } else {
                        // Without a network the save is not attempted and no loading dialog is
                        // shown.
                        if (!NetworkUtil.isNetworkAvailable()) {
                            AppToast.showToast(WastorApplication.getInstance(), R.string.wastor_net_is_invalid_tip);
                            return;
                        }
                        LoadingDialog.show(WastorRoomContentEditActivity.this,
                                ResourceUtils.getString(R.string.wastor_saving), false);
                        editParam.onSaveListener.onSave(trim);
                    }
                } else {
                    AppToast.showToast(getApplicationContext(), R.string.wastor_char_number_illegal);
                }

            }
        });
        // Starts disabled; it is enabled only once updateWordCount sees text that differs from the
        // initial content with a count in range.
        saveMenuItem.setEnabled(false);

        // Must run after saveMenuItem is assigned, because updateWordCount enables or disables it.
        initViews();

        // Registered here rather than in onCreate, so replies are received only after the menu has
        // been created; onDestroy unregisters.
        EventBus.getInstance().register(this, editParam.eventId);
        return true;
    }

    private void initViews() {
        randomTopicView = findViewById(R.id.wastor_tv_random_room_topic);
        randomTopicView.setText(ResourceUtils.getString(R.string.wastor_random));
        randomTopicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRandomTopic();
            }
        });

        editText = findViewById(R.id.wastor_edit_activity_et);
        limitText = findViewById(R.id.wastor_edit_activity_limit_tv);

        // A minLines of 0 leaves the layout's own line setting untouched.
        final int minLines = editParam.minLines;
        if (minLines != 0) {
            editText.setMinLines(minLines);
        }

        // Empty or null hint and content are set to "" so the later length and equals calls on
        // editParam.content work on a real string.
        if (TextUtils.isEmpty(editParam.hint)) {
            editParam.hint = "";
        }
        editText.setHint(editParam.hint);

        if (TextUtils.isEmpty(editParam.content)) {
            editParam.content = "";
        }
        editText.setText(editParam.content);

        /**若不能换行*/
        if (!allowEnter) {
            editText.setSingleLine();
        }

        // Puts the cursor at the end of the prefilled content.
        editText.setSelection(editParam.content.length());

        updateWordCount(editParam.content);

        // The watcher is added after setText, so filling in the initial content does not mark the
        // screen as changed.
        editText.addTextChangedListener(new LimitTextWatcher(editText, Integer.MAX_VALUE,
                editParam.filterSpace) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit marks the screen changed, so closeActivity asks before leaving;
                // updateWordCount clears the flag when the text returns to the original.
                contentChanged = true;
                updateWordCount(s.toString());
            }
        });

        setPendingEditText(editText);
    }

    /**
     * 更新字数
     */
    private void updateWordCount(String s) {

        // Length is counted in chars of the trimmed text, so currentLength and byteLength hold the
        // same number and leading or trailing spaces never count.
        int trimLength = s.trim().length();
        currentLength = trimLength;
        int byteLength = trimLength;

        if (byteLength < editParam.minByteLength) {
            saveMenuItem.setEnabled(false);
            limitText.setTextColor(getResources().getColor(R.color.wastor_font_red));
            // The shortfall message shows half the minimum rounded up; a minByteLength of 5 gives
            // ceil(2.5) = 3.
            limitText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_not_enough_word),
                    (int) Math.ceil(editParam.minByteLength / 2.0)));
        } else if (byteLength > editParam.maxLength) {
            saveMenuItem.setEnabled(false);
            limitText.setTextColor(getResources().getColor(R.color.wastor_font_red));
            // Shows how far over the limit the text is; 23 chars with a maxLength of 20 shows 3.
            limitText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_more_than_word),
                    (int) Math.ceil(currentLength - editParam.maxLength)));
            // The too-long toast appears once per screen, since the flag starts true and nothing
            // sets it back. The nickname title gets the nickname message, and any other title gets
            // the signature message.
            if (limitWarningShown) {
                if (editParam.title.equals(ResourceUtils.getString(R.string.wastor_nick))) {
                    AppToast.showTextToast(this, ResourceUtils.getString(R.string.wastor_nick_too_long));
                } else {
                    AppToast.showTextToast(this, ResourceUtils.getString(R.string.wastor_sign_too_long));
                }
                limitWarningShown = false;
            }
        } else {
            // Remaining room; a maxLength of 20 with 15 trimmed chars leaves 5.
            final int maxValidLength = (int) Math.ceil(editParam.maxLength - currentLength);
            // Compares the untrimmed text with the original, whereas the save paths compare the
            // trimmed text. On a match the changed flag is cleared and the limit hint keeps
            // whatever it showed before.
            if (editText.getText().toString().equals(editParam.content)) {
                saveMenuItem.setEnabled(false);
                contentChanged = false;
            } else {
                saveMenuItem.setEnabled(true);
                limitText.setTextColor(getResources().getColor(R.color.wastor_t3));
                limitText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_can_input_word),
                        maxValidLength));
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.wastor_done_menu_id:
                // Same checks and save flow as the action-view click set up in
                // onCreateOptionsMenu.
                if (currentLength <= editParam.maxLength && currentLength >= editParam.minByteLength) {
                    String trim = editText.getText().toString().trim();
                    if (editParam.content.equals(trim)) {
                        finish();
                    } else {
                        if (!NetworkUtil.isNetworkAvailable()) {
                            AppToast.showToast(WastorApplication.getInstance(), R.string.wastor_net_is_invalid_tip);
                            return true;
                        }
                        LoadingDialog.show(this, ResourceUtils.getString(R.string.wastor_saving), false);
                        editParam.onSaveListener.onSave(trim);
                    }
                } else {
                    AppToast.showToast(getApplicationContext(), R.string.wastor_char_number_illegal);
                }
                return true;
            // Home finishes directly, without going through closeActivity's unsaved-changes
            // prompt.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaves at once when nothing was edited, otherwise asks first.
     */
    @Override
    public void closeActivity() {
        if (contentChanged) {
            showExitDialog();
        } else {
            finish();
        }
    }

    public void showExitDialog() {

        // A new dialog is built on every call and replaces the field, so earlier instances are not
        // reused.
        exitDialog = createExitDialog();
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    private ConfirmDialog createExitDialog() {

        exitDialog = new ConfirmDialog(this);
        exitDialog.setContentGravity(Gravity.CENTER);
        exitDialog.setMessage(ResourceUtils.getString(R.string.wastor_quit_notify));

        exitDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                // Confirm closes the dialog and finishes, discarding the edit; the negative button
                // only closes the dialog.
                dialog.cancel();
                finish();
            }
        });

        exitDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                dialog.cancel();
            }
        });

        return exitDialog;
    }


    @Override
    public void onDestroy() {
        // Unregisters and dismisses any loading dialog left from a save or random-topic request
        // before the base teardown.
        EventBus.getInstance().unregister(this);
        LoadingDialog.dismiss();
        super.onDestroy();
    }


    @Override
    public void onEvent(EventBus.Event evt) {
        // Replies that arrive after the screen has started closing are ignored.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (evt.code != editParam.eventId) {
            return;
        }

        LoadingDialog.dismiss();


        // An error takes priority, and a cancelled event counts as success and closes the screen.
        // Otherwise the screen closes only when the text now equals editParam.content, and a
        // mismatch is reported as a failure.
        if (evt.showErrorIfAny()) {
            AppToast.showToast(this, R.string.wastor_modify_fail_retry);
        } else if (evt.cancelled) {
            AppToast.showToast(this, R.string.wastor_modify_success);
            finish();
        } else {
            if (editText.getText().toString().equals(editParam.content)) {
                finish();
            } else {
                AppToast.showToast(this, R.string.wastor_modify_fail_retry);
            }
        }
    }

    /**
     * 换一换话题
     */
    private void requestRandomTopic() {
        // Shown with the application context and dismissed as soon as the response arrives.
        LoadingDialog.showDefault(WastorApplication.getInstance());
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "room.getTopicRandom");
        param.put("game_type", gameType);
        param.put("little_game_type", littleGameType);
        param.put("token", WastorApplication.getInstance().getToken());

        HttpClient.request(WastorConstants.indexPhpUrl,
                "room.getTopicRandom", HttpClient.HttpMethod.GET, param,
                new HttpClient.Callback() {
                    public void handleTopicResponse(int requestCode, String response,
                                                    int errorCode, Object extra) {
                        LoadingDialog.dismiss();

                        // On HTTP 200 with an empty error message, talk_topic replaces the text,
                        // which runs the watcher, marks the screen changed and refreshes the
                        // count. A JSON error only prints the stack trace, and any other status
                        // shows the no-network toast.
                        if (requestCode == HttpURLConnection.HTTP_OK) {
                            try {
                                JSONObject json = new JSONObject(response);

                                if (TextUtils.isEmpty(EnvelopeReader.getErrorMessage(json))) {
                                    editText.setText(EnvelopeReader.getResponseObject(json).getString("talk_topic"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppToast.showTextToast(WastorApplication.getInstance(),
                                    ResourceUtils.getString(R.string.wastor_no_network));
                        }
                    }

                    @Override
                    public void onResponse(int requestCode, Object response, int errorCode, Object extra) {
                        // The response object is cast to String before it is parsed.
                        handleTopicResponse(requestCode, (String) response, errorCode, extra);
                    }
                }, 0, null);
    }

}
