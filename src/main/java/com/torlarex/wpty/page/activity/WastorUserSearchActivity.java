/*
 * Searches users by keyword and lists them, letting the user open a profile, open a chat or
 * subscribe to someone from a row. A search sends a request through SearchApi with this activity
 * as the callback, and onSearchResult parses the response's users array and appends it to the
 * adapter. A refresh repeats the keyword without clearing the list, so further results are added
 * below. Subscribing goes through BlackListManager with event code 3103; the result comes back
 * through the event bus to onEvent, which marks the row subscribed and may send a one-time chat
 * greeting. A LoadingViewDialog is shown for each request and dismissed on each callback.
 */
package com.torlarex.wpty.page.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.page.chat.WastorChatActivity;
import com.torlarex.wpty.widgets.WastorNoDataView2;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BlackListManager;
import unnamed.ChatGreetingHelper;
import unnamed.EventBus;
import unnamed.HttpClient;
import unnamed.InputUtils;
import unnamed.RowClickListener;
import unnamed.LoadingViewDialog;
import unnamed.NetworkUtil;
import unnamed.NoticeSettingsHolder;
import unnamed.Refreshable;
import unnamed.ResourceUtils;
import unnamed.EnvelopeReader;
import unnamed.SearchApi;
import unnamed.SearchUserAdapter;
import unnamed.AppToast;
import unnamed.ToolbarHelper;
import unnamed.UserDetail;

public class WastorUserSearchActivity extends WastorBasisActivity implements HttpClient.Callback, View.OnClickListener, Refreshable, RowClickListener, EventBus.EventListener {
    public EditText searchInput;

    public RecyclerView searchListView;

    public ActionMenuView actionMenuView;

    public SearchUserAdapter searchAdapter;

    /**
     * Created on the first search and reused for later ones; it is dismissed in each callback and
     * in onDestroy.
     */
    public LoadingViewDialog loadingDialog3 = null;

    @Override
    public void onItemSelected(int position) {
    }

    @Override
    public void refresh() {
        // Passes released=false, so existing rows are kept and the new results are appended after
        // them.
        searchUsers(false,searchInput.getText().toString().trim());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_user_search);
        actionMenuView = findViewById(R.id.wastor_action);
        initSearchInput();
        initRecycler();
        // 3103 is the same code passed to subscribe in onItemClick, so the subscribe result
        // arrives in onEvent. It is unregistered in onDestroy.
        EventBus.getInstance().register(this, 3103);
    }

    private void initSearchInput() {
        searchInput = ToolbarHelper.createSearchUserBar(getToolbar(), this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a new search, which clears the list
                // first. Returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchUsers(true,searchInput.getText().toString().trim());
                }
                return false;
            }
        });
        searchInput.setHint(ResourceUtils.getString(R.string.wastor_search_input_user_tip));
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        InputUtils.showKeyboard(searchInput);
    }
    private void initRecycler() {
        searchListView = findViewById(R.id.wastor_search_rv);
        searchAdapter = new SearchUserAdapter(this);
        searchAdapter.setListener(this);
        WastorNoDataView2 emptyView = new WastorNoDataView2(searchListView.getContext());
        emptyView.setMessageRes(R.string.wastor_no_data_search_user);
        emptyView.showNoData();
        searchAdapter.setEmptyView(emptyView);
        searchListView.setAdapter(searchAdapter);
        searchListView.setLayoutManager(new WastorWrapLinearLayoutManager(this));
    }
    private void searchUsers(boolean released,String keyword) {
        if (searchInput != null) {
            searchInput.clearFocus();
        }
        if (isFinishing()) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            AppToast.show(WastorApplication.getAppContext(), R.string.wastor_net_is_invalid_tip);
        } else {
            // An empty keyword falls back to the current input text. Both callers already pass
            // that trimmed text, so a blank box still ends in the prompt toast below.
            if (keyword.isEmpty()){
                keyword = searchInput.getText().toString().trim();
             }
            if (keyword == null || keyword.equals("")) {
                AppToast.show(this, null, null, R.string.wastor_search_input_user_tip);
                return;
            }
            if (released) {
                searchAdapter.clearItems();
            }
            hideKeyboard(searchInput);
            if (loadingDialog3 == null) {
                loadingDialog3 = new LoadingViewDialog(this);
            }
            loadingDialog3.show();
            // The adapter's row count is the first argument. A new search has just cleared the
            // rows, while a refresh sends the count of rows already loaded, e.g. 20 when 20 rows
            // are shown.
            SearchApi.searchUsers(searchAdapter.getDataCount(), keyword, WastorUserSearchActivity.this);
        }
    }

    @Override
    public void onItemClick(int itemId, int position) {
        final UserDetail userInfo3 = searchAdapter.getItem(position);
        switch (itemId) {
            case R.id.wastor_user_item_action_tv:
                // Subscribed users get a chat. For anyone else a subscribe request is sent with
                // code 3103, and the row is updated later in onEvent rather than here.
                if (userInfo3.isSubscribed()) {
                    openChat(userInfo3);
                } else {
                    BlackListManager.getInstance().subscribe(userInfo3.getUidAsInt(), 3103);
                }
                break;
            case R.id.wastor_user_item_layout:
                WastorUserInfoDetailsActivity.launchUserInfo(this, userInfo3.getUidAsInt());
                break;
        }
    }
    private void sendChatGreeting(String userNick) {
        // The notice flag is turned off before sending, so the greeting goes out at most once
        // until something turns the flag on again.
        if (NoticeSettingsHolder.getInstance().isNoticeEnabled() && WastorApplication.isLoggedIn()) {
            NoticeSettingsHolder.getInstance().setNoticeEnabled(false);
            new ChatGreetingHelper().sendGreeting(userNick, WastorApplication.getInstance().getCurrentUid());
        }
    }
    public void openChat(UserDetail userDetail) {
        Intent intent = new Intent(this, WastorChatActivity.class);
        intent.putExtra("opposite_uid", userDetail.getUidAsInt());
        startActivity(intent);
    }

    //按着(EditText)的引用hide之
    public void hideKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed for the window this edit text belongs to.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
    @Override
    public void onCallback(int code, Object response, int id, Object args) {
        // The search response body arrives as a String and is handled in onSearchResult.
        onSearchResult(code, (String) response, id, args);
    }

    public void onSearchResult(int status, String body, int tag, Object args) {
        // The dialog is dismissed for any tag and status, before the tag is checked.
        if (loadingDialog3 != null) {
            loadingDialog3.dismiss();
        }
        switch (tag) {
            // user search request
            case 6:
                // A non-200 status leaves the list unchanged.
                if (status != 200) {
                    return;
                }
                try {
                    JSONObject bodyObject = new JSONObject(body);
                    // Parsing continues only when EnvelopeReader.hasMissingCode returns true for
                    // the body; otherwise the response is dropped.
                    if (!EnvelopeReader.hasMissingCode(bodyObject)) {
                        return;
                    }
                    JSONObject resultObject = EnvelopeReader.getResponseObject(bodyObject);
                    JSONArray jsonArray = resultObject.getJSONArray("users");
                    final List<UserDetail> userInfoList = UserDetail.parseUserList(jsonArray);
                    // An empty page turns load-more off, so paging stops once the server returns
                    // no more users; a non-empty page keeps it on.
                    searchAdapter.setEnableLoadMore(userInfoList.size() != 0);
                    searchAdapter.appendItems(userInfoList);
                } catch (JSONException e) {
                    // Malformed JSON or a missing users array is logged, and the list stays as it
                    // was.
                    e.printStackTrace();
                }
                break;
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated into the toolbar's ActionMenuView, not into the menu passed in; its
        // cancel item finishes the screen.
        getMenuInflater().inflate(R.menu.wastor_menu_search_song, actionMenuView.getMenu());
        TextView view = (TextView) actionMenuView.getMenu().findItem(R.id.wastor_menu_search_cancel).getActionView();
        view.setText(ResourceUtils.getString(R.string.wastor_cancel));
        view.setTextColor(getResources().getColor(R.color.wastor_color_8c8995));
        actionMenuView.getMenu().findItem(R.id.wastor_menu_search_cancel).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WastorUserSearchActivity.this.finish();
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View view) {
    }
    @Override
    public void onDestroy() {
        if (loadingDialog3 != null) {
            loadingDialog3.dismiss();
        }
        if (searchAdapter != null) {
            searchAdapter.refreshEmpty();
        }
        // Matches the register call in onCreate, so no 3103 events reach a destroyed screen.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void finish() {
        super.finish();
        // The fade animation is set right after super.finish, so it replaces the default close
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    @Override
    public void onEvent(EventBus.Event event) {
        if (event.code == 3103) {
            final int uid = (Integer) event.extra;
            // A uid of 0 is ignored, and so is an event whose showErrorIfAny returns true.
            if (uid == 0) {
                return;
            }

            if (event.showErrorIfAny()){
                return;
            }
            final List<UserDetail> userInfoList = searchAdapter.getItems();
            if (userInfoList == null || userInfoList.isEmpty()) {
                return;
            }
            // The list changes only when event.cancelled is true. Then the first row with the
            // matching uid is marked subscribed with "1" and redrawn.
            if (event.cancelled) {
                int size = userInfoList.size();
                for (int i = 0; i < size; i++) {
                    UserDetail userInfo3 = userInfoList.get(i);
                    if (userInfo3.getUidAsInt() == uid) {
                        userInfo3.setSubscribed("1");
                        searchAdapter.notifyItemChanged(i);
                        // The greeting is skipped when getFriendCount returns 3. Otherwise it goes
                        // through sendChatGreeting, which sends at most once while the notice flag
                        // is on.
                        if (userInfo3.getFriendCount()!=3){
                            sendChatGreeting(userInfo3.nick);
                        }
                        break;
                    }
                }
            }
        }
    }



}
