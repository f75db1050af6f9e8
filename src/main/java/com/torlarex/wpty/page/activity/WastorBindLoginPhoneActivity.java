/*
 * Lets a signed-in user set a password and bind the phone number that the launching screen passed
 * in, along with its code and access token. Typing in the password field is filtered and turns the
 * finish button on or off. Tapping finish checks the network and a six-character minimum, shows a
 * loading dialog and sends one bind request. The request callbacks either store the bound number
 * and finish with an OK result, or show the recheck dialog, the already-bound dialog or an error
 * toast. phoneNumber, smsCode and accessToken are shared by the request, the launch intent and
 * onActivityResult, which may overwrite them after the recheck web page returns. Every method
 * first updates the static MillerParty.millerSign by shifting it right three bits and then left
 * one, so 40 becomes 10.
 */
package com.torlarex.wpty.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.ApiRequests;
import unnamed.ApiEnvelope;
import unnamed.ConfirmDialog;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.HashUtil;
import unnamed.HttpClient;
import unnamed.LoadingDialog;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;
import unnamed.TextUtil;
import unnamed.AppToast;
import unnamed.ToolbarHelper;
import unnamed.UserSettingsStore;
import unnamed.WastorConstants;

/**
 * Acts as its own click listener for the clear and finish views, and as the checked-change
 * listener for the show-password box.
 */
public class WastorBindLoginPhoneActivity extends WastorBasisActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public TextView phoneNumView;
    public EditText passwordEdit;
    public ImageView deleteView;
    public Button finishButton;
    public TextView passwordHintView;
    /**
     * Shown by both closeActivity and the toolbar home item. Its negative button leaves the
     * screen; its positive button only closes the dialog.
     */
    public ConfirmDialog giveUpDialog;
    /**
     * Shown when the bind request fails with HTTP 403. It offers a cancel button or a re-check
     * through a web page.
     */
    public ConfirmDialog recheckDialog;
    /**
     * Shown when the bind request fails with HTTP 405. It keeps only an acknowledge button, which
     * closes the screen.
     */
    public ConfirmDialog alreadyBoundDialog;

    /**
     * Read from the intent in onCreate and replaced by onActivityResult. It is joined with smsCode
     * as "code-phone" both in the request and in the stored settings.
     */
    public String phoneNumber;
    public String accessToken;
    public String smsCode;

    // Unused placeholder members.
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    /**
     * Holds the last non-empty filtered text from the watcher. Clearing the field leaves the old
     * value here, but it also disables the finish button, so the button cannot reach bindPhone
     * with an empty field.
     */
    public String password = "";

    @Override
    public void closeActivity() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Leaving goes through the give-up confirmation rather than finishing at once.
        this.giveUpDialog.show();
    }

    @O20OptimizationData
    public long unusedLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void unusedRange(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long unusedCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked, so any returning activity that supplies
        // data replaces all three values. A missing extra sets its field to null.
        if (data != null) {
            this.phoneNumView.setText(data.getStringExtra("phone_num"));
            this.phoneNumber = data.getStringExtra("phone_num");
            this.smsCode = data.getStringExtra("code");
            this.accessToken = data.getStringExtra("token");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cursor position is saved before the input type changes and set again afterwards, so
        // toggling visibility keeps the caret where the user left it.
        int position = this.passwordEdit.getSelectionEnd();
        if (isChecked) {
            // Checked shows the characters as plain text; unchecked restores masked text input.
            this.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        this.passwordEdit.setSelection(position);
    }

    @Override
    public void onClick(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int id = view.getId();
        // The delete icon empties the field, and the watcher then disables finish and shows the
        // hint again.
        if (id == R.id.wastor_activity_register2_edit_del) {
            this.passwordEdit.setText("");
        } else if (id == R.id.wastor_activity_register2_finish) {
            // A null network state counts as offline, just like a disconnected one.
            if (NetworkUtil.getState() == null || !NetworkUtil.getState().connected) {
                AppToast.showToast(this, R.string.wastor_no_network);
                return;
            } else if (TextUtil.getLength(this.passwordEdit.getText().toString().trim()) < 6) {
                AppToast.showText(getApplicationContext(), ResourceUtils.getString(R.string.wastor_pw_not_enough));
                return;
            } else {
                // The loading dialog is shown before the request starts, and either callback
                // dismisses it while the activity is active.
                LoadingDialog.show(this, ResourceUtils.getString(R.string.wastor_in_binding), true);
                bindPhone();
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_register);
        ToolbarHelper.setBackButton(getToolbar(), this, R.string.wastor_set_pw, this.navClickListener);
        // The three launch extras are read before any view is filled, because the phone label
        // shows phoneNumber straight away.
        this.phoneNumber = getIntent().getStringExtra("phone_num");
        this.accessToken = getIntent().getStringExtra("token");
        this.smsCode = getIntent().getStringExtra("code");
        ((TextView) findViewById(R.id.wastor_tv_check_phone)).setText(ResourceUtils.getString(R.string.wastor_check_phone));
        this.phoneNumView = findViewById(R.id.wastor_activity_register2_phonenum);
        this.phoneNumView.setText(this.phoneNumber);
        this.passwordEdit = findViewById(R.id.wastor_activity_register2_et);
        this.deleteView = findViewById(R.id.wastor_activity_register2_edit_del);
        ((CheckBox) findViewById(R.id.wastor_activity_register2_see)).setOnCheckedChangeListener(this);
        this.finishButton = findViewById(R.id.wastor_activity_register2_finish);
        this.finishButton.setText(ResourceUtils.getString(R.string.wastor_finish_bind));
        this.passwordHintView = findViewById(R.id.wastor_activity_register2_et_hint);
        this.passwordHintView.setText(ResourceUtils.getString(R.string.wastor_set_password));

        // Both the delete icon and finish route to this activity's onClick, which tells them apart
        // by view id.
        this.deleteView.setOnClickListener(this);
        this.finishButton.setOnClickListener(this);
        // Finish starts disabled and only the watcher enables it, once the field holds text.
        this.finishButton.setEnabled(false);
        this.passwordEdit.addTextChangedListener(new TextWatcher() {
            @O20OptimizationData
            public transient int spareInt;
            @O20OptimizationData
            public transient float spareFloat;

            @O20OptimizationData
            public long unusedRange(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void afterTextChanged(Editable s) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Replacing the whole Editable calls this watcher again. The second pass finds no
                // spaces or line breaks and goes straight on to the character filter.
                if (s.toString().contains(" ") || s.toString().contains("\n") || s.toString().contains("\r")) {
                    s.replace(0, s.length(), s.toString().replaceAll(" ", "").replaceAll("[\\n\\r]", ""));
                }
                // Drop every character outside the printable ASCII range
                for (int i = 0; i < s.length(); i++) {
                    // After a deletion, i is stepped back so the character that moved into
                    // position i is also tested. For example, "ab\tc" loses the tab and yields
                    // "abc".
                    if (s.charAt(i) < ' ' || s.charAt(i) > '\u007f') {
                        s.delete(i, i + 1);
                        i--;
                    }
                }
                String text = s.toString();
                // Non-empty text is copied into password, enables finish and hides the hint. Empty
                // text does the reverse and leaves password unchanged.
                if (text != null && !s.toString().equals("")) {
                    WastorBindLoginPhoneActivity.this.password = s.toString();
                    WastorBindLoginPhoneActivity.this.finishButton.setEnabled(true);
                    WastorBindLoginPhoneActivity.this.passwordHintView.setVisibility(View.GONE);
                    return;
                }
                WastorBindLoginPhoneActivity.this.finishButton.setEnabled(false);
                WastorBindLoginPhoneActivity.this.passwordHintView.setVisibility(View.VISIBLE);
            }

            @O20OptimizationData
            public float unusedFloat() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }
        });
        // This must run before any dialog field is used, because closeActivity, the home item and
        // the request callbacks all call show on them.
        initDialogs();
    }

    private void initDialogs() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The give-up dialog asks whether to abandon binding; its buttons are wired below.
        this.giveUpDialog = new ConfirmDialog(this);
        this.giveUpDialog.setMessageGravity(Gravity.CENTER);
        this.giveUpDialog.setContentText(ResourceUtils.getString(R.string.wastor_give_up_bing_txt));
        this.giveUpDialog.setNegative(ResourceUtils.getString(R.string.wastor_give_up), new DialogButtonListener() {
            @O20OptimizationData
            public transient float spareFloat;
            @O20OptimizationData
            public transient char spareChar;
            @O20OptimizationData
            public transient long spareLong;

            @O20OptimizationData
            public long unusedLong() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public int unusedCharCode(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int unusedCompare(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onClick(DialogHandle dialog, int which) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Closes the screen without setting a result, so the caller does not receive the
                // OK code.
                WastorBindLoginPhoneActivity.this.finish();
            }
        });
        this.giveUpDialog.setPositive(ResourceUtils.getString(R.string.wastor_keep_on_bind), new DialogButtonListener() {
            @O20OptimizationData
            public transient char spareChar;
            @O20OptimizationData
            public transient long spareLong;

            @O20OptimizationData
            public void unusedChar(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void unusedRange(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onClick(DialogHandle dialog, int which) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Cancelling only hides the dialog, so the user stays on the form with the typed
                // password intact.
                dialog.cancel();
            }
        });
        this.recheckDialog = new ConfirmDialog(this);
        this.recheckDialog.setMessageGravity(Gravity.CENTER);
        this.recheckDialog.setContentText(ResourceUtils.getString(R.string.wastor_recheck_txt));
        this.recheckDialog.setNegative(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
            @O20OptimizationData
            public transient long spareLong;
            @O20OptimizationData
            public transient int spareInt;
            @O20OptimizationData
            public transient float spareFloat;

            @O20OptimizationData
            public void unusedRange(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float unusedFloat() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public long unusedRound(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onClick(DialogHandle dialog, int which) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Dismisses the prompt and keeps the current phone, code and token.
                dialog.cancel();
            }
        });
        this.recheckDialog.setPositive(ResourceUtils.getString(R.string.wastor_recheck), new DialogButtonListener() {
            @O20OptimizationData
            public transient int spareInt;
            @O20OptimizationData
            public transient float spareFloat;

            @O20OptimizationData
            public float unusedFloat() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public void unusedScale(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onClick(DialogHandle dialog, int which) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                Intent intent = new Intent(WastorBindLoginPhoneActivity.this, WastorWebViewActivity.class);
                // Appends "&type=3" to the configured checker URL. Request code 99 brings the
                // outcome back through onActivityResult, which refreshes the phone, code and token
                // before the user taps finish again.
                intent.putExtra("base_webview_url", WastorConstants.mobiCheckerUrl + "&type=3");
                WastorBindLoginPhoneActivity.this.startActivityForResult(intent, 99);
            }
        });
        this.alreadyBoundDialog = new ConfirmDialog(this);
        this.alreadyBoundDialog.setMessageGravity(Gravity.CENTER);
        this.alreadyBoundDialog.setContentText(ResourceUtils.getString(R.string.wastor_is_bind));
        this.alreadyBoundDialog.setPositive(ResourceUtils.getString(R.string.wastor_i_know), new DialogButtonListener() {
            @O20OptimizationData
            public transient float spareFloat;
            @O20OptimizationData
            public transient char spareChar;
            @O20OptimizationData
            public transient long spareLong;

            @O20OptimizationData
            public int unusedFloatCode(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public void unusedChars(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float unusedFloat() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void onClick(DialogHandle dialog, int which) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Closes the screen with no OK result, because the server refused this bind.
                WastorBindLoginPhoneActivity.this.finish();
            }
        });
        // Only the acknowledge button remains, so the only way out of this dialog is to leave the
        // screen.
        this.alreadyBoundDialog.hideNegative();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The toolbar home arrow opens the same give-up confirmation as closeActivity and consumes
        // the event; other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            this.giveUpDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindPhone() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Starts from the common parameter map for the named action, then adds the user identity
        // and the bind data.
        HashMap params = ApiRequests.buildRequestParams("Action/Api.bind_mobile_by_sms_kit");
        // Concatenating with "" turns each value into text, so a null value would be sent as the
        // string "null".
        params.put("uid", "" + WastorApplication.getInstance().getUid());
        params.put("token", "" + WastorApplication.getInstance().getToken());
        // For example, smsCode "1234" and phoneNumber "5550100" are sent as "1234-5550100".
        params.put("bind_mobile", this.smsCode + "-" + this.phoneNumber);
        // Only the digest from HashUtil with the "SHA-1" algorithm goes into the map, never the
        // typed password.
        params.put("bind_passwd", HashUtil.digest(this.password, "SHA-1"));
        params.put("access_token", this.accessToken);
        // HttpClient reports back through onSuccess or onError on this parser.
        HttpClient.request(params, new ResponseParser() {
            @O20OptimizationData
            public transient char spareChar;
            @O20OptimizationData
            public transient long spareLong;

            @O20OptimizationData
            public void unusedChars(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int unusedInt() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            // Skips all UI and settings work unless isActive reports true.
            public void onBindSuccess(int httpCode, ApiEnvelope<Object> apiResponse2, int extraCode, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (WastorBindLoginPhoneActivity.this.isActive()) {
                    LoadingDialog.dismiss();
                    // Stores the same "code-phone" string that was sent in the request.
                    UserSettingsStore.getInstance().setBindMobile(WastorBindLoginPhoneActivity.this.smsCode + "-" + WastorBindLoginPhoneActivity.this.phoneNumber);
                    AppToast.showToast(WastorBindLoginPhoneActivity.this, R.string.wastor_bind_success);
                    // -1 is Activity.RESULT_OK, which tells the caller the bind succeeded.
                    WastorBindLoginPhoneActivity.this.setResult(-1);
                    WastorBindLoginPhoneActivity.this.finish();
                    // finish only schedules the close, so the settings sync still runs after it.
                    UserSettingsStore.getInstance().sync();
                }
            }

            @Override
            public void onError(int httpCode, String errorMsg, int extraCode, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (WastorBindLoginPhoneActivity.this.isActive()) {
                    LoadingDialog.dismiss();
                    // Two HTTP codes get dedicated dialogs; every other failure shows a toast.
                    switch (httpCode) {
                        case 403:
                            WastorBindLoginPhoneActivity.this.recheckDialog.show();
                            return;
                        case 405:
                            WastorBindLoginPhoneActivity.this.alreadyBoundDialog.show();
                            return;
                        default:
                            // The toast joins the code and the message, for example "500:server
                            // busy".
                            AppToast.showText(WastorBindLoginPhoneActivity.this, httpCode + ":" + errorMsg);
                            return;
                    }
                }
            }

            @Override
            public void onSuccess(int httpCode, Object result, int extraCode, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Casts the raw result to ApiEnvelope; a result of any other type would throw
                // ClassCastException here.
                onBindSuccess(httpCode, (ApiEnvelope) result, extraCode, extra);
            }
        });
    }
}
