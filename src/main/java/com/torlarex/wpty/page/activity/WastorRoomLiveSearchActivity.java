/*
 * A room-search screen: it sends the typed keyword to a paged room search, lists the results and
 * keeps a local history of searched keywords. Pressing the keyboard's search action calls doSearch
 * with refresh set, which clears the list and asks SearchApi for rows from offset zero. refresh()
 * asks for the next batch from the number of rooms already loaded. Each reply comes back through
 * onResult into handleRoomListResult, which appends parsed RoomProfile objects to the shared
 * roomList. Tapping a row posts the chosen room's id on the EventBus.
 */
package com.torlarex.wpty.page.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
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
import com.torlarex.wpty.widgets.WastorNoDataView2;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventBus;
import unnamed.FileStorageUtil;
import unnamed.HttpClient;
import unnamed.InputUtils;
import unnamed.RowClickListener;
import unnamed.LoadingViewDialog;
import unnamed.NetworkUtil;
import unnamed.Refreshable;
import unnamed.ResourceUtils;
import unnamed.EnvelopeReader;
import unnamed.RoomProfile;
import unnamed.MyRoomListAdapter;
import unnamed.SearchApi;
import unnamed.AppToast;
import unnamed.ToolbarHelper;

public class WastorRoomLiveSearchActivity extends WastorBasisActivity implements HttpClient.Callback, View.OnClickListener, Refreshable, RowClickListener {
    public ActionMenuView actionMenu;
    /**
     * Created lazily on the first search and reused, so repeated searches show the same dialog
     * instead of stacking new ones.
     */
    public LoadingViewDialog loadingDialog2 = null;
    public EditText searchInput;
    public RecyclerView recyclerView;
    public MyRoomListAdapter adapter;
    /**
     * Holds every room loaded so far across pages; row positions from the adapter index into it,
     * and its size is the offset for the next page.
     */
    public ArrayList<Object> roomList = null;
    /**
     * An item offset, not a page number: 0 for a fresh search, otherwise the count of rooms
     * already in roomList.
     */
    public int pageOffset = 0;

    @Override
    public void onDestroy() {
        // Dismissing here keeps a still-showing loading dialog from outliving the destroyed
        // activity's window.
        if (loadingDialog2 != null)
            loadingDialog2.dismiss();
        if (adapter != null)
            adapter.refreshEmpty();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void finish() {
        super.finish();
        // Must follow finish() so the fade animations replace the default exit transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_search_for_room);
        actionMenu = findViewById(R.id.wastor_action);
        initSearchInput();
        initRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates into the toolbar's ActionMenuView rather than the menu passed in, so the Cancel
        // item appears in that custom view.
        getMenuInflater().inflate(R.menu.wastor_menu_search_song, actionMenu.getMenu());
        ((TextView) actionMenu.getMenu().findItem(R.id.wastor_menu_search_cancel).getActionView()).setText(ResourceUtils.getString(R.string.wastor_cancel));
        ((TextView) actionMenu.getMenu().findItem(R.id.wastor_menu_search_cancel).getActionView()).setTextColor(getResources().getColor(R.color.wastor_pure_black));
        actionMenu.getMenu().findItem(R.id.wastor_menu_search_cancel).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void initSearchInput() {
        searchInput = ToolbarHelper.createSearchRoomBar(getToolbar(), this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query; returning false leaves any other editor
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch(true, searchInput.getText().toString().trim());
                    InputUtils.hideKeyboard(v);
                }
                return false;
            }
        });
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        InputUtils.setupInput(searchInput);
        ToolbarHelper.setToolbarBackgroundColor(this, 0);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.wastor_search_rv);
        roomList = new ArrayList<>();
        // The adapter is given this same list; rooms added to roomList show up once it is handed
        // to setItems.
        adapter = new MyRoomListAdapter(roomList, this, this);
        adapter.setListener(this);
        WastorNoDataView2 emptyView = new WastorNoDataView2(recyclerView.getContext());
        emptyView.setMessageRes(R.string.wastor_no_data_search_room);
        emptyView.showNoData();
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new WastorWrapLinearLayoutManager(this));
    }

    private void doSearch(boolean refresh, String keyword) {
        if (searchInput != null)
            searchInput.clearFocus();
        if (isFinishing())
            return;
        if (!NetworkUtil.isNetworkAvailable()) {
            AppToast.show(WastorApplication.getAppContext(), R.string.wastor_net_is_invalid_tip);
            return;
        }
        // A fresh search resets the offset and empties both the list and the adapter, while a
        // load-more keeps what is shown and continues after it.
        if (refresh) {
            pageOffset = 0;
            roomList.clear();
            adapter.clearData();
        } else {
            pageOffset = roomList.size();
        }

        // An empty argument falls back to the current text of the search box; if that is empty
        // too, the user is prompted and no request is sent.
        if (keyword.isEmpty()) {
            keyword = searchInput.getText().toString().trim();
        }
        if ("".equals(keyword) || keyword == null) {
            AppToast.showMessage(this, null, null, R.string.wastor_input_search_room);
            return;
        }
        hideKeyboard(searchInput);
        if (loadingDialog2 == null) {
            loadingDialog2 = new LoadingViewDialog(this);
        }

        loadingDialog2.show();
        // The request runs asynchronously; the loading dialog stays up until handleRoomListResult
        // dismisses it.
        SearchApi.searchRooms(pageOffset, keyword, this);

        // 更新本地搜索关键字
        String shLocalPath = FileStorageUtil.getDownloadDir() + "/wastor_shlocal";
        File shLocalFIle = new File(shLocalPath);
        String LocalStr = FileStorageUtil.readTextFileIf(shLocalFIle, false);
        String[] array = LocalStr.split(ResourceUtils.getString(R.string.wastor_split_symbol));
        // Splitting empty file text yields a single empty element, so this branch stores the first
        // keyword on its own, with no separator in front.
        if (array[0].isEmpty()) {
            LocalStr = keyword;
            FileStorageUtil.writeText(shLocalFIle, LocalStr, true);
            return;
        } else {
            boolean in = false;
            int len = array.length;
            int index = -1;
            // Finds the first stored entry equal to the keyword, if any, so a repeated search
            // moves it instead of adding a duplicate.
            for (int i = 0; i < len; i++) {
                if (array[i].equals(keyword)) {
                    in = true;
                    index = i;
                    break;
                }
            }
            if (in) {
                // move an already stored keyword to the end of the history
                String[] newSHArray = new String[len];
                // Entries before the match are copied, later ones shift one place left, and the
                // keyword goes last; for a,b,c,d and keyword b the result is a,c,d,b.
                for (int i = 0; i < len; i++) {
                    if (i < index) {
                        newSHArray[i] = array[i];
                    } else if (i >= index) {
                        if (i == len - 1) {
                            newSHArray[i] = keyword;
                        } else {
                            newSHArray[i] = array[i + 1];
                        }
                    }
                }
                // Rebuilds the history text with the separator between entries but none after the
                // last, matching the layout the split above expects.
                StringBuffer newSHLString = new StringBuffer();
                for (int j = 0; j < len; j++) {
                    newSHLString.append(newSHArray[j]);
                    if (j != len - 1) {
                        newSHLString.append(ResourceUtils.getString(R.string.wastor_split_symbol));
                    }
                }
                FileStorageUtil.writeText(shLocalFIle, newSHLString.toString(), false);
                return;
            } else {
                // A new keyword is written with a leading separator so it becomes a separate entry
                // after the existing ones.
                FileStorageUtil.writeText(shLocalFIle, ResourceUtils.getString(R.string.wastor_split_symbol) + keyword, true);
            }
        }
    }

    @Override
    public void onResult(int statusCode, Object strResult, int reqCode, Object caller) {
        // The result is cast to String, so every reply routed here must carry its body as text.
        handleRoomListResult(statusCode, (String) strResult, reqCode, caller);
    }

    public void onLoadStateChanged(int i) {

    }

    @Override
    public void refresh() {
        // Passes refresh as false, so the query asks for rooms starting after those already
        // listed, using the keyword now in the box.
        doSearch(false, searchInput.getText().toString().trim());
    }

    public void handleRoomListResult(int requestStatusCode, String resultStr, int requestCode, Object args) {
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }

        // Only a reply with request code 5 and HTTP 200 is parsed; any other reply just closes the
        // loading dialog.
        if (requestCode == 5 && requestStatusCode == 200) {
            try {
                JSONObject response = new JSONObject(resultStr);
                // A non-empty error message in the response envelope means nothing is added to the
                // list.
                if (TextUtils.isEmpty(EnvelopeReader.getErrorMessage(response))) {
                    JSONObject results = EnvelopeReader.getResponseObject(response);
                    JSONArray RoomArray = results.getJSONArray("rlist");
                    // An empty rlist page turns off load-more, so the list stops asking for
                    // further pages.
                    adapter.setEnableLoadMore(RoomArray.length() != 0);
                    for (int i = 0; i < RoomArray.length(); ++i) {
                        JSONObject roomJSO = RoomArray.getJSONObject(i);
                        roomList.add(RoomProfile.parse(roomJSO));
                    }

                    // On the first page the adapter is emptied before the full roomList is handed
                    // over; later pages pass the grown list again.
                    if (pageOffset == 0) adapter.clearData();
                    adapter.setItems(roomList);

                }
            } catch (JSONException jsonException) {
                // A malformed reply is only logged; the list keeps whatever it showed before.
                jsonException.printStackTrace();
            }
        }
    }

    public void hideKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                this.getApplicationContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so it works whichever view currently holds focus.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onItemClick(int viewTye, int position) {
        // The adapter position indexes roomList directly, so the adapter must show the rooms in
        // the same order as this list.
        RoomProfile room = (RoomProfile) roomList.get(position);
        Bundle bundle = new Bundle();
        // The room id goes under the key extra_kroom_id in a Bundle attached to event 6601, and
        // any subscriber to that event reads it from there.
        bundle.putInt("extra_kroom_id", room.getRidValue());
        EventBus.Event event = new EventBus.Event(6601);
        event.data = bundle;
        EventBus.getInstance().post3(event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
