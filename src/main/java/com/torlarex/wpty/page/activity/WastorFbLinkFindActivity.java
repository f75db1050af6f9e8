/*
 * Fetches the accounts the server lists for this device id and lets the user bind the Facebook id
 * and token from the launching intent to one of them, or to a new account. Only accounts with a
 * zero fb2Status are listed. onCreate reads the intent extras, builds the list and sends one page
 * request. Tapping a row or the new-account label opens a confirmation dialog whose positive
 * button calls LoginManager.startLogin with this activity. The outcome arrives in onEvent, which
 * posts it to BindHandler, which then dismisses the loading dialog and either moves to the next
 * screen or shows an error toast.
 */
package com.torlarex.wpty.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.main.WastorMainActivity;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseRecyclerAdapter;
import unnamed.ToolbarHelper;
import unnamed.EventManager;
import unnamed.LoginManager;
import unnamed.EventCallback;
import unnamed.FbLinkUser;
import unnamed.FbUserAdapter;
import unnamed.ResourceUtils;
import unnamed.ConfirmDialog;
import unnamed.DialogHandle;
import unnamed.LoadingDialog;
import unnamed.AppToast;
import unnamed.DeviceIdUtil;
import unnamed.HttpClient;
import unnamed.ApiRequests;
import unnamed.EnvelopeReader;
import unnamed.DialogButtonListener;
import unnamed.WastorConstants;
import unnamed.ActivityNavigator;
import unnamed.GsonHolder;

public class WastorFbLinkFindActivity extends WastorBasisActivity implements EventCallback {

    /**
     * ConfirmDialog variant that uses the binding dialog layout and inflates its body from a
     * separate text layout, using the container for layout params without attaching the body to
     * it.
     */
    public static final class BindDialog extends ConfirmDialog{

        public BindDialog(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.wastor_fb_rc_dialog;
        }

        @Override
        public View createContentView(ViewGroup contentContainer) {
            return getLayoutInflater().inflate(R.layout.wastor_fb_rc_dialog_text, contentContainer, false);
        }

    }

    /**
     * Handles bind outcomes on the looper that was current when it was built, which is the
     * activity's main thread, and holds the activity only weakly so a queued message does not keep
     * a destroyed activity alive.
     */
    public static final class BindHandler extends Handler {
        public final WeakReference<WastorFbLinkFindActivity> activityRef;

        public BindHandler(WastorFbLinkFindActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WastorFbLinkFindActivity activity = activityRef.get();
            // Drops messages once onDestroy has cleared the reference or while the activity is
            // finishing, so no toast or navigation runs against a dead window.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    LoadingDialog.dismissLoading();
                    // arg1 carries the event's ev value: 1 continues, 0 shows the error for the
                    // code in arg2, and any other value only dismisses the loading dialog.
                    if (msg.arg1 == 1) {
                        activity.goToNextScreen();
                    } else if (msg.arg1 == 0) {
                        activity.showBindError(msg.arg2);
                    }
                    break;
                // onEvent only ever posts what 1, so any other value fails loudly.
                default:
                    throw new RuntimeException("eeee");
            }
        }
    }

    /**
     * Page number sent with the next request, starting at 0 and raised by one on every response,
     * successful or not.
     */
    public int page;

    public FbUserAdapter adapter;
    public BindHandler bindHandler;
    public TextView newAccountView;
    public RecyclerView recyclerView;

    /**
     * Facebook id and token from the launching intent, passed unchanged to every startLogin call;
     * they are null if the extras are absent.
     */
    public String fbUserId;
    public String fbUserToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_fb_find_link);
        ToolbarHelper.setBackButton(getToolbar(), this, R.string.wastor_bind_account, navClickListener);
        initViews();
        fbUserId = getIntent().getStringExtra("extra_fb_user_id");
        fbUserToken = getIntent().getStringExtra("extra_fb_user_token");
        // Created before the list loads, so onEvent has a target by the time any dialog can start
        // a login.
        bindHandler = new BindHandler(this);

        loadFbUsers();
    }

    private void initViews() {
        TextView fbTipTV = findViewById(R.id.wastor_tv_bind_fb_tip);
        fbTipTV.setText(ResourceUtils.getString(R.string.wastor_bind_fb_tip));
        TextView bindTipTV = findViewById(R.id.wastor_tv_bind_tip);
        bindTipTV.setText(ResourceUtils.getString(R.string.wastor_bind_account_to_fb_tip));
        recyclerView = findViewById(R.id.wastor_rv_bind_fb_list);
        recyclerView.setLayoutManager(new WastorWrapLinearLayoutManager(this));
        adapter = new FbUserAdapter();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseRecyclerAdapter baseAdapter, View itemView, int position) {
                // Looks up the tapped row in the adapter and offers to bind that row's user id.
                showBindConfirmDialog(((FbLinkUser) adapter.getItem(position)).getUserId());
            }
        });
        recyclerView.setAdapter(adapter);
        newAccountView = findViewById(R.id.wastor_tv_new_account);
        newAccountView.setText(ResourceUtils.getString(R.string.wastor_new_account));
        newAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewAccountConfirmDialog();
            }
        });
    }

    private void loadFbUsers() {
        // Requests one page of the device-id lookup; the result replaces the adapter data rather
        // than appending to it, so only the latest page is shown.
        HashMap<String, Object> params = ApiRequests.buildRequestParams("login.getUsersByDevId");
        params.put("page", page);
        params.put("devId", DeviceIdUtil.getDeviceId(WastorApplication.getInstance()));
        HttpClient.request(WastorConstants.indexPhpUrl, "login.getUsersByDevId",
                HttpClient.HttpMethod.POST, params, new HttpClient.Callback() {
            public void handleResponse(int code, String response, int requestId, Object tag) {
                // Raised before the status check, so a non-200 or malformed response still moves
                // on to the next page.
                page++;
                if (code == 200) {
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        // Users are parsed only when EnvelopeReader.hasMissingCode returns true;
                        // otherwise the list keeps its current contents.
                        if (EnvelopeReader.hasMissingCode(responseObject)) {
                            JSONArray array = EnvelopeReader.getResponseArray(responseObject);
                            ArrayList<FbLinkUser> users = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // Each array entry is turned back into a JSON string and mapped to
                                // FbLinkUser through Gson.
                                FbLinkUser user = (FbLinkUser) GsonHolder.fromJson(array.get(i).toString(), new TypeToken<FbLinkUser>() {
                                }.getType());
                                // only accounts not yet linked to a Facebook account
                                if (user.getFb2Status() == 0) {
                                    users.add(user);
                                }
                            }
                            adapter.setNewData(users);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onResponse(int code, Object response, int requestId, Object tag) {
                // Bridges the generic callback to the string-typed handler; the body is cast, so a
                // non-String response would throw ClassCastException.
                handleResponse(code, (String) response, requestId, tag);
            }
        }, 0, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further events and clears the weak reference, so a message that is already queued
        // finds null and is dropped.
        EventManager.getInstance().removeListener(this);
        if (bindHandler != null) {
            if (bindHandler.activityRef != null) {
                bindHandler.activityRef.clear();
            }
        }
        bindHandler = null;
    }

    @Override
    public void onEvent(int ev, int c, String errMsg) {
        // Unregisters on the first event so only one result is handled. removeMessages discards
        // any result still pending before the new one is posted.
        EventManager.getInstance().removeListener(this);
        if (bindHandler != null) {
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = ev;
            msg.arg2 = c;
            bindHandler.removeMessages(1);
            bindHandler.sendMessage(msg);
        }
    }

    private void showBindError(int code) {
        // Codes 1002 and 1003 both get the generic bind-failure text; any other code goes through
        // AppToast.showErrorCode.
        if (code != 1002 && code != 1003) {
            AppToast.showErrorCode(this, code);
        } else {
            AppToast.showText(this, ResourceUtils.getString(R.string.wastor_bind_fail));
        }
    }

    private void goToNextScreen() {
        Intent intent;
        // A logged-in session continues to country-code selection; otherwise the main screen opens
        // with the ad extra set to true.
        if (LoginManager.isLoggedIn()) {
            intent = new Intent(this, WastorCountryCodeChooseActivity.class);
        } else {
            intent = new Intent(this, WastorMainActivity.class);
            intent.putExtra("extra_is_show_ad", true);
        }
        ActivityNavigator.startActivitySafely(this, intent);
        // The application-wide completion flag is set after the next screen is launched and before
        // this one finishes.
        WastorApplication.loginCompleted = true;
        finish();
    }

    // Adds extra spacing between paragraphs by placing a spacer image right after each line break.
    public static void setParagraphText(Context contextObject, TextView textVew, String anyText,  int lineSpacing, int unitWidth) {
        if(textVew == null) {
            return;
        }
        // Text without a line break needs no spacer and is set as is; anyText must not be null.
        if(!anyText.contains("\n")) {
            textVew.setText(anyText);
            return;
        }
        // Each newline gets a following carriage return, and the spacer image is placed on that
        // carriage return. For "a\nb" the text becomes "a\n\rb", with the pair at index 1.
        String editText = anyText.replace("\n", "\n\r");
        String newSubstring = "\n\r";
        int index = editText.indexOf(newSubstring);
        ArrayList<Integer> indexCollection = new ArrayList<>();
        // The first index is stored before the loop; it cannot be -1 because the text is known to
        // contain a newline.
        indexCollection.add(index);
        while(index != -1) {
            // The search resumes past the current pair, so each pair is found once, even when
            // newlines are consecutive.
            index = editText.indexOf(newSubstring, index + newSubstring.length());
            if (index != -1) {
                indexCollection.add(index);
            }
        }
        float lineH = textVew.getLineHeight();
        SpannableString sp = new SpannableString(editText);
        Drawable drawable = ContextCompat.getDrawable(contextObject, R.drawable.wastor_paragraph_space);
        double fontNormalLineH = 1.2;
        // The spacer is 1 px wide. Its height is (lineSpacing - unitWidth) dp plus the line height
        // minus unitWidth dp divided by 1.2. With lineSpacing 10, unitWidth 0, density 2 and a 40
        // px line height, that is 20 + 33.3, truncated to 53 px.
        drawable.setBounds(
                0, 0, 1,
                (int) (
                        (float) (lineSpacing - unitWidth) * contextObject.getResources().getDisplayMetrics().density
                                + (lineH-(float)unitWidth*contextObject.getResources().getDisplayMetrics().density)/fontNormalLineH
                )
        );
        for (int i : indexCollection) {
            // The span covers i + 1 to i + 2, which is the inserted carriage return, so the image
            // starts each new paragraph and raises that line's height.
            sp.setSpan(new ImageSpan(drawable), i + 1, i + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textVew.setText(sp);
    }

    private void showBindConfirmDialog(int accountId) {
        BindDialog dialog = new BindDialog(this);
        dialog.setClosable(false);
        dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel1), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int v) {
                // Sends the Facebook credentials with the chosen accountId and a trailing 0; the
                // new-account dialog differs only by passing 0 and 1 in these last two places.
                LoginManager.startLogin(WastorFbLinkFindActivity.this, WastorFbLinkFindActivity.this, 8,
                        fbUserId, fbUserToken, accountId, 0);
            }
        });
        dialog.show();
        // The body text is set after show() through setParagraphText with 10 dp spacing, so its
        // paragraphs get extra gaps.
        setParagraphText(this, dialog.getContentView(), ResourceUtils.getString(R.string.wastor_bind_account_confirm), 10, 0);
    }

    private void showNewAccountConfirmDialog() {
        BindDialog dialog = new BindDialog(this);
        dialog.setClosable(false);
        // Unlike the bind dialog, this message goes through setMessage without paragraph spacing.
        dialog.setMessage(ResourceUtils.getString(R.string.wastor_new_account_confirm));
        dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel1), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int v) {
                // Asks for a new account: account id 0 and a trailing 1, with the same Facebook
                // credentials.
                LoginManager.startLogin(WastorFbLinkFindActivity.this, WastorFbLinkFindActivity.this, 8,
                        fbUserId, fbUserToken, 0, 1);
            }
        });
        dialog.show();
    }
}
