/*
 * Shows the user's friends in a paged list, lets them search by nickname, and shares a room, song,
 * web page or game with the friend they tap. One list, searchResults, backs the adapter and holds
 * either loaded pages or search hits. The first successful search copies the loaded friends into
 * allFriends, and clearing the search box copies them back. While allFriends is non-empty, onStart
 * and refresh load no pages. initViews must run before onStart, refresh or any reply, because it
 * creates both lists and the views those callbacks use.
 */
package com.torlarex.wpty.page.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorLoadingDialogView;
import com.torlarex.wpty.widgets.WastorNoDataView2;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ShareFriendsAdapter;
import unnamed.CallTarget;
import unnamed.GameSharePopup;
import unnamed.HttpClient;
import unnamed.ImManager;
import unnamed.InputUtils;
import unnamed.BannerInfo;
import unnamed.MomentShare;
import unnamed.ResourceUtils;
import unnamed.Refreshable;
import unnamed.RoomProfile;
import unnamed.SessionDao;
import unnamed.SessionItem;
import unnamed.ShareRoomPopup;
import unnamed.SharePopup;
import unnamed.AppToast;
import unnamed.ToolbarHelper;
import unnamed.UserDetail;
import unnamed.EventBus;
import unnamed.EnvelopeReader;
import unnamed.WastorConstants;

/**
 Lets the user pick a friend to share a room, song, web page or game with.
 */
public class WastorShareToFriendsActivity extends WastorBasisActivity implements ShareFriendsAdapter.OnItemClickListener, TextWatcher,
        View.OnClickListener, Refreshable
{
    private RecyclerView recyclerView;

    /**
     * Snapshot of the loaded friends taken by the first successful search. It is non-empty only
     * while a search is shown, and several methods use that as their search-mode test.
     */
    private ArrayList<UserDetail> allFriends;
    /**
     * The list the adapter displays, by reference. Code changes it in place and then calls
     * notifyDataChanged, so it is never reassigned.
     */
    private ArrayList<UserDetail> searchResults;

    private WastorLoadingDialogView loadingView;
    private WastorNoDataView2 noDataView;
    private EditText searchEditText;
    private Button deleteButton;
    private ShareFriendsAdapter friendsAdapter;

    /**
     * Whichever of sharedRoom, sharedSong, sharedWeb and sharedGame the intent carries decides
     * what a tap on a friend does.
     */
    private RoomProfile sharedRoom;

    private ShareRoomPopup roomShareHelper;
    private SharePopup songShareHelper;

    private GameSharePopup gameShareHelper;
    private MomentShare sharedSong;
    private BannerInfo sharedWeb;
    private CallTarget sharedGame;

    /**
     * Passed as the request flag to both HTTP requests.
     */
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_share_to_friends);
        // Runs before the extras are read. onStart calls allFriends.isEmpty() without a null check
        // and needs the lists this creates.
        initViews();

        sharedRoom = (RoomProfile) getIntent().getSerializableExtra("extra_room");
        sharedSong = getIntent().getParcelableExtra("extra_song");
        sharedWeb = (BannerInfo) getIntent().getSerializableExtra("extra_web");
        sharedGame = (CallTarget) getIntent().getSerializableExtra("extra_game");

        ToolbarHelper.setBackButton(getToolbar(), this, R.string.wastor_share_friend, navClickListener);

        roomShareHelper = new ShareRoomPopup(this);
        songShareHelper = new SharePopup(this);
        gameShareHelper = new GameSharePopup(this);
    }

    @Override public void onStart()
    {
        super.onStart();

        // Search results taken over a snapshot stay as they are until the search box is cleared.
        if (!allFriends.isEmpty())
            return;

        // The spinner covers only an empty list, so a reload over friends already shown leaves
        // them visible until the reply replaces them.
        if (searchResults == null || searchResults.size() == 0)
        {
            if (loadingView != null)
                loadingView.show();
        }

        // Outside a search, the list reloads from the first page on every start, replacing whatever was shown.
        loadFriends(0);//加载数据
    }



    private void loadFriends(final int start)
    {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("uid", WastorApplication.getInstance().getUid());
        data.put("token", WastorApplication.getInstance().getToken());
        // Offset into the server's friend list. 0 asks for the first page, and refresh passes the
        // count already shown.
        data.put("start", start);
        data.put("action", "user.getFriendList");

        String url = WastorConstants.indexPhpUrl;
        HttpClient.request(url, "user.getFriendList", HttpClient.HttpMethod.POST, data,new HttpClient.Callback()
        {
            @Override
            public void onResult(int code, Object body, int requestCode, Object extra)
            {
                handleResponse(code, (String) body, requestCode, extra);
            }

            private void handleResponse(int code, String json, int requestCode, Object extra)
            {
                // Hidden whatever the result, so a failed request still removes the spinner.
                loadingView.hide();
                // Stays empty on a non-200 code or a JSON error. With start 0 the list is then
                // cleared, and the screen shows the no-friends view.
                ArrayList<UserDetail> list = new ArrayList<UserDetail>();

                if (code == 200)
                {
                    try
                    {
                        JSONObject response = new JSONObject(json);
                        if (EnvelopeReader.hasMissingCode(response))
                        {
                            JSONArray user_array = EnvelopeReader.getResponseArray(response);
                            for (int i = 0; i < user_array.length(); ++i)
                            {
                                UserDetail user = UserDetail.parseUser(user_array.getJSONObject(i));
                                list.add(user);
                            }
                            // More pages are assumed only while a page returns items. An empty
                            // page stops the adapter from asking again, and a failed request
                            // leaves the flag unchanged.
                            friendsAdapter.setHasMore(list.size() != 0);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                // A first page replaces the list, and later pages are appended. For example, start
                // 0 with 20 items leaves 20, and start 20 with 5 items leaves 25.
                if (start == 0)
                    searchResults.clear();
                searchResults.addAll(list);
                friendsAdapter.notifyDataChanged();
                if (searchResults.isEmpty())
                {
                    noDataView.showWithIconAndMessage(0, R.string.wastor_no_friends);
                } else
                {
                    noDataView.hide();
                }
            }
        }, DEFAULT_FLAG, null);
    }

    private void initViews()
    {
        loadingView = findViewById(R.id.wastor_loading_view);
        searchEditText = findViewById(R.id.wastor_search_focus_friend_edittext);
        searchEditText.setHint(ResourceUtils.getString(R.string.wastor_search_friends_nick));
        deleteButton = findViewById(R.id.wastor_delete_btn);

        recyclerView = findViewById(R.id.wastor_focus_friend_recyclerview);
        recyclerView.setHasFixedSize(true);
        WastorWrapLinearLayoutManager manager = new WastorWrapLinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        noDataView = findViewById(R.id.wastor_focus_friend_emptyview);
        noDataView.setMessage(ResourceUtils.getString(R.string.wastor_no_focus_user_tip));
        noDataView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the empty view retries the first page and hides the empty view while the
                // request runs.
                noDataView.setVisibility(View.INVISIBLE);
                loadingView.show();
                loadFriends(0);
            }
        });

        allFriends = new ArrayList<UserDetail>();
        searchResults = new ArrayList<UserDetail>();
        // The adapter keeps this list, so every later change to searchResults shows up after
        // notifyDataChanged.
        friendsAdapter = new ShareFriendsAdapter(searchResults);
        friendsAdapter.setItemClickListener(this);
        // The list's end asks this screen for the friends after those shown (refresh).
        friendsAdapter.setLoadMoreListener(this);
        recyclerView.setAdapter(friendsAdapter);

        friendsAdapter.setClickListener(this);
        searchEditText.addTextChangedListener(this);
        deleteButton.setOnClickListener(this);
        // Enter starts a nickname search. Returning false leaves the key event unconsumed, so the
        // EditText still handles it.
        searchEditText.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_ENTER)
                {
                    if (loadingView != null)
                        loadingView.show();
                    searchFriends();
                }
                return false;
            }
        });
    }

    @Override public void onStop()
    {
        super.onStop();
        if (loadingView != null)
            loadingView.hide();
        InputUtils.hideKeyboard(searchEditText);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Whitespace-only text counts as cleared. This matches searchFriends, which ignores it.
        if (s.toString().trim().length() == 0)
        {
            deleteButton.setVisibility(View.INVISIBLE);

            friendsAdapter.setFilter(null);
            // Without a snapshot no search replaced the list, so the loaded friends stay.
            if (!allFriends.isEmpty())
            {
                searchResults.clear();
                searchResults.addAll(allFriends);
                // A search may have turned paging off, and the restored friends list can page
                // again.
                friendsAdapter.setHasMore(true);
                friendsAdapter.notifyDataChanged();
                // Emptying the snapshot ends search mode, so later onStart and refresh calls load
                // pages again.
                allFriends.clear();
            }
            if (searchResults.isEmpty())
            {
                noDataView.showWithIconAndMessage(0, R.string.wastor_no_friends);
            } else
            {
                noDataView.hide();
            }
            searchEditText.setHint(ResourceUtils.getString(R.string.wastor_search_friends_nick));
        } else
        {
            searchEditText.setHint("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    @Override
    public void onItemClick(View itemView, int position)
    {
        // The position indexes searchResults because that is the adapter's list, so it works for
        // both friends and search hits.
        final UserDetail friend = searchResults.get(position);
        // The first shared item found wins, checked in this order: room, song, web page, game. If
        // none is set, the tap does nothing.
        if (roomShareHelper != null && sharedRoom != null)
            roomShareHelper.showAt(getWindow().getDecorView(), Gravity.CENTER, 0, 0, friend, sharedRoom);
        else if (sharedSong != null && songShareHelper != null)
            songShareHelper.show(getWindow().getDecorView(), Gravity.CENTER, 0, 0, friend, sharedSong);
        else if (sharedWeb != null)
        {
            final UserDetail target = friend;
            // The web item is sent at once as a structured IM message, without a confirmation
            // popup, and the callbacks report the outcome.
            ImManager.getInstance().sendStructMessage(sharedWeb, target.getUidAsInt(),
                    new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onError(final int code, String desc) {
                    EventBus.Event event = new EventBus.Event(-603);
                    // The same event is posted on both outcomes. Only cancelled tells them apart.
                    event.tag = ResourceUtils.getString(io.agora.rtc.R.string.app_name);
                    // Carries the friend's uid so receivers know which conversation the event
                    // concerns.
                    event.extra = target.getUidAsInt();
                    event.cancelled = false;
                    EventBus.getInstance().post3(event);

                    // The screen stays open after a failure, so the user can pick the same or
                    // another friend.
                    AppToast.show(
                            WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_share_fail));
                }
                @Override
                public void onProgress(int progress) {

                }
                @Override
                public void onSuccess(V2TIMMessage msg) {
                    // Records the sent web content as the newest message in the local session for
                    // this friend, with unread count 0.
                    SessionItem sessionItem = new SessionItem();
                    sessionItem.userId  = target.getUidAsInt();
                    sessionItem.messageTime = System.currentTimeMillis();
                    sessionItem.body = sharedWeb.content;
                    // A uid of 0 gets no session update, but the event and toast below still go
                    // out.
                    if(sessionItem.userId != 0) {
                        SessionDao.getInstance(WastorApplication.getInstance()).updateUnreadCount(sessionItem, 0);
                    }
                    EventBus.Event event = new EventBus.Event(-603);
                    event.tag = ResourceUtils.getString(io.agora.rtc.R.string.app_name);
                    event.extra = target.getUidAsInt();
                    event.cancelled = true;
                    EventBus.getInstance().post3(event);

                    AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_share_success));
                    // Only a web share closes the screen here. The room, song and game popups
                    // handle their own outcomes.
                    finish();
                }
            });
        }
        else if (gameShareHelper != null && sharedGame != null)
            gameShareHelper.showAt(getWindow().getDecorView(), Gravity.CENTER, 0, 0, friend, sharedGame);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.wastor_delete_btn)
        {
            // Setting empty text fires onTextChanged, which restores the snapshot and resets the
            // hint and delete button.
            searchEditText.setText("");
        }
    }

    private void searchFriends()
    {
        String content = searchEditText.getText().toString().trim();
        // An empty query sends nothing. The spinner that the Enter handler showed then stays until
        // a later reply or onStop hides it.
        if (content.length() == 0)
            return;

        // The delete button appears as soon as a search is sent, before its reply arrives.
        deleteButton.setVisibility(View.VISIBLE);

        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("uid", WastorApplication.getInstance().getUid());
        data.put("token", WastorApplication.getInstance().getToken());
        data.put("nick", content);
        data.put("action", "search.friendSearch");

        String url = WastorConstants.indexPhpUrl;
        HttpClient.request(url, "search.friendSearch", HttpClient.HttpMethod.POST, data,new HttpClient.Callback()
        {
            @Override
            public void onResult(int code, Object body, int requestCode, Object extra)
            {
                handleResponse(code, (String) body, requestCode, extra);
            }

            private void handleResponse(int code, String json, int requestCode, Object extra)
            {
                loadingView.hide();
                if (code == 200)
                {

                    try
                    {
                        JSONObject response = new JSONObject(json);
                        if (EnvelopeReader.hasMissingCode(response))
                        {
                            // Only the first search takes the snapshot. Later searches replace the
                            // hits but keep the original friends. For example, with 30 friends
                            // loaded, searching twice still leaves allFriends at 30.
                            if (allFriends.size() == 0)
                                allFriends.addAll(searchResults);
                            // Clearing happens only on a successful envelope. After a failed
                            // request the previous list stays on screen.
                            searchResults.clear();

                            JSONArray user_array = EnvelopeReader.getResponseArray(response);
                            for (int i = 0; i < user_array.length(); ++i)
                            {
                                UserDetail user = UserDetail.parseUser(user_array.getJSONObject(i));
                                searchResults.add(user);
                            }
                            // Fewer than 20 results: nothing more to load
                            if (user_array.length() < 20)
                                friendsAdapter.setHasMore(false);

                        }

                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                // Called on failure too. That is harmless, because the list is then unchanged.
                friendsAdapter.notifyDataChanged();

                if (searchResults.isEmpty())
                {
                    // The empty view switches to the cannot-find message, not the no-friends one
                    // that loadFriends uses.
                    noDataView.setVisibility(View.VISIBLE);
                    noDataView.setMessageRes(R.string.wastor_cant_find_friend);
                    noDataView.showNoFriend();
                } else
                {
                    noDataView.setVisibility(View.INVISIBLE);
                }
            }
        }, DEFAULT_FLAG, null);
    }

    @Override
    public void refresh()
    {
        // The null check here is defensive. After initViews the list always exists.
        if (allFriends != null && !allFriends.isEmpty())
        {
            // Search results have no further pages of their own.
            friendsAdapter.setHasMore(false);
            return;
        }
        // The offset is the count already shown. For example, after two full pages of 20 it
        // requests start 40, and loadFriends appends the reply.
        int current = searchResults != null ? searchResults.size() : 0;
        loadFriends(current);
    }

}
