/*
 * Shows the VolumeManager singleton's playback queue as a filterable list where the user can play
 * an item, search, or enter an edit mode to select and delete items. addText's visibility doubles
 * as the mode flag: VISIBLE is normal mode and GONE is edit mode, and item clicks, the menu title
 * and the menu action all branch on it. Search starts as a button that swaps to a text field whose
 * listener classes filter the adapter and toggle noDataView. Queue and play-state callbacks are
 * registered in onCreate and removed in onDestroy, while onResume reloads the queue and closes the
 * screen when it is empty.
 */
package com.torlarex.wparty.kroom.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorClearEditText;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.widgets.WastorLoadingDialogView;
import com.torlarex.wpty.widgets.WastorNoDataView2;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.BaseRecyclerAdapter;
import unnamed.BgmPlayAdapter;
import unnamed.ConfirmDialog;
import unnamed.DensityUtils;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.InputUtils;
import unnamed.KeyboardObserver;
import unnamed.MusicItem;
import unnamed.ResourceUtils;
import unnamed.ToolbarHelper;
import unnamed.VolumeManager;

public class WastorSelectedBgmActivity extends WastorBasisActivity implements VolumeManager.PlayStateListener, VolumeManager.QueueListener, View.OnClickListener {

    public ActionMenuView actionMenu;
    public WastorClearEditText searchInput;
    public TextView searchButton;
    /**
     * Hidden, or shown with the no-matching-results message, by the two filter listener classes.
     */
    public WastorNoDataView2 noDataView;
    public RecyclerView recyclerView;
    public TextView selectAllCheck;
    public TextView addText;
    public TextView deleteText;
    public LinearLayout deleteLayout;
    public LinearLayout searchLayout;
    /**
     * Read by the search listener classes, which call getFilter on it; the delete path edits both
     * its allItems and getData lists.
     */
    public BgmPlayAdapter playlistAdapter;

    /**
     * Starts this screen through ActivityNavigator.startActivitySafely with an explicit intent, so
     * callers need only a Context.
     */
    public static void start(Context context) {
        ActivityNavigator.startActivitySafely(context, new Intent(context, WastorSelectedBgmActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_selected_bgm);
        applyStatusBarStyle(R.string.wastor_play_list, true);
        ToolbarHelper.setToolbarBackgroundColor(this, Color.TRANSPARENT);

        actionMenu = findViewById(R.id.wastor_action);
        searchInput = findViewById(R.id.wastor_search);
        searchButton = findViewById(R.id.wastor_tvSearch);
        noDataView = findViewById(R.id.wastor_noDataView);
        WastorLoadingDialogView wastorLoadingDialogView = findViewById(R.id.wastor_loadingView);
        recyclerView = findViewById(R.id.wastor_recyclerview);
        selectAllCheck = findViewById(R.id.wastor_checkView);
        addText = findViewById(R.id.wastor_tvAdd);
        deleteText = findViewById(R.id.wastor_tvDele);
        deleteLayout = findViewById(R.id.wastor_llDele);
        searchLayout = findViewById(R.id.wastor_llSearch);

        selectAllCheck.setText(ResourceUtils.getString(R.string.wastor_select_all));
        searchButton.setText(ResourceUtils.getString(R.string.wastor_search_music));
        searchInput.setHint(ResourceUtils.getString(R.string.wastor_search_music));
        addText.setText(ResourceUtils.getString(R.string.wastor_add_music));
        deleteText.setText(ResourceUtils.getString(R.string.wastor_delete));

        // The cast holds only while noDataView sits directly in a FrameLayout; setLayoutParams is
        // needed so the edited params take effect.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) noDataView.getLayoutParams();
        lp.gravity = Gravity.CENTER_HORIZONTAL;   // 水平居中
        lp.topMargin = DensityUtils.dp2px(120.0F);  // 距离顶部 120dp
        noDataView.setLayoutParams(lp);

        playlistAdapter = new BgmPlayAdapter();
        // Seeding the currently playing item highlights it right away, before any play-state
        // callback arrives.
        MusicItem playlistItem = VolumeManager.getInstance().getPlayingItem();
        playlistAdapter.setPlayingItem(playlistItem);
        playlistAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                MusicItem item = (MusicItem) playlistAdapter.getItem(position);
                // In normal mode a tap plays the item. In edit mode it only keeps the select-all
                // toggle consistent: if the tapped item is not in the selected set, select-all is
                // turned off.
                if (addText.getVisibility() == View.VISIBLE) {
                    VolumeManager.getInstance().play(item, false);
                } else {
                    if (!playlistAdapter.getSelectedItemsView().contains(item)) {
                        selectAllCheck.setSelected(false);
                    }
                }
            }
        });
        recyclerView.setAdapter(playlistAdapter);
        recyclerView.setLayoutManager(new WastorWrapLinearLayoutManager(this));
        // There are two search paths: the search key filters once and hides the keyboard, while
        // the watcher refilters after every edit.
        searchInput.setOnEditorActionListener(new SelectedSearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SelectedSearchTextWatcher(this));

        KeyboardObserver keyboardObserver = new KeyboardObserver(this);
        keyboardObserver.setOnKeyboardChangeListener(new KeyboardObserver.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int h) {

            }

            @Override
            public void onKeyboardHidden() {
                // This reverses the search-button click case. While text is still typed, the field
                // stays visible so the active filter remains on screen.
                if (TextUtils.isEmpty(searchInput.getText())) {
                    // 键盘收起且搜索框为空时显示搜索按钮，搜索框隐藏
                    searchButton.setVisibility(View.VISIBLE);
                    searchInput.setVisibility(View.GONE);
                }
            }
        });
        searchButton.setOnClickListener(this);
        selectAllCheck.setOnClickListener(this);
        addText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        // These registrations must be matched by the removals in onDestroy.
        VolumeManager.getInstance().addQueueListener(this);
        VolumeManager.getInstance().addPlayStateListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops the singleton from calling back into a destroyed activity whose
        // adapter and views are gone.
        VolumeManager.getInstance().removeQueueListener(this);
        VolumeManager.getInstance().removePlayStateListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is built on the ActionMenuView's own menu, not the one passed in, and cleared
        // first so repeated calls do not stack duplicate items.
        actionMenu.getMenu().clear();
        getMenuInflater().inflate(R.menu.wastor_menu_action, actionMenu.getMenu());
        MenuItem item = actionMenu.getMenu().findItem(R.id.wastor_action_desc);
        // The title names the action that is available: delete in normal mode, cancel in edit
        // mode.
        item.setTitle(ResourceUtils.getString(addText.getVisibility() == View.VISIBLE ?
                R.string.wastor_delete : R.string.wastor_cancel));
        actionMenu.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.wastor_action_desc) {
                    // Entering edit mode hides addText, shows the delete bar and resets
                    // select-all; leaving does the reverse. invalidateOptionsMenu then reruns
                    // onPrepareOptionsMenu so the title flips.
                    if (addText.getVisibility() == View.VISIBLE) {
                        playlistAdapter.setEditMode(true);
                        addText.setVisibility(View.GONE);
                        deleteLayout.setVisibility(View.VISIBLE);
                        selectAllCheck.setSelected(false);
                    } else {
                        playlistAdapter.setEditMode(false);
                        addText.setVisibility(View.VISIBLE);
                        deleteLayout.setVisibility(View.GONE);
                    }
                    invalidateOptionsMenu();
                }
                return false;
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wastor_checkView:  //全选或者退出选择
                // Flips the toggle and hands its new state to the adapter; for example, an
                // unselected toggle becomes selected and selectAll receives true.
                selectAllCheck.setSelected(!selectAllCheck.isSelected());
                playlistAdapter.selectAll(selectAllCheck.isSelected());
                break;
            case R.id.wastor_tvDele:  // 删除
                // With nothing selected, no dialog opens.
                if (playlistAdapter.getSelectedItemsView().size() < 1) {
                    break;
                }
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setMessage(ResourceUtils.getString(R.string.wastor_sure_delete));
                dialog.setMessageGravity(Gravity.CENTER);
                dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm1), new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle dialog, int which) {
                        dialog.dismiss();
                        // The queue is updated first. The selected items are then dropped from the
                        // adapter's allItems, which may be null, and from its displayed data
                        // before one full refresh.
                        List<MusicItem> selectedItems = playlistAdapter.getSelectedItems();
                        VolumeManager.getInstance().removeFromQueue(selectedItems);//删除
                        List<MusicItem> activeQueue = playlistAdapter.allItems;
                        if (activeQueue != null) {
                            activeQueue.removeAll(selectedItems);
                        }
                        playlistAdapter.getData().removeAll(selectedItems);
                        playlistAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
                break;
            case R.id.wastor_tvAdd:  // 添加歌曲到播放列表
                // Opens WastorSelectBgmActivity; songs added there reach this list through
                // onQueueItemsAdded or the reload in onResume.
                WastorSelectBgmActivity.launch(this);
                break;
            case R.id.wastor_llSearch:
            case R.id.wastor_tvSearch:
                // Swaps the search button for the text field and opens the keyboard;
                // onKeyboardHidden swaps back only when the field is empty.
                searchInput.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.GONE);
                InputUtils.showSoftInput(searchInput);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each ACTION_DOWN with a focused view, a touch outside it, as judged by
        // isTouchOutsideEditText, closes the keyboard. The event still goes to super, so normal
        // dispatch is unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获取当前获得焦点的控件
            View view = getCurrentFocus();
            if (view != null) {
                if (isTouchOutsideEditText(view, event)) {
                    // 隐藏键盘
                    hideKeyboard(view.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onPlayStateChanged(int mode, MusicItem media) {
        // Adapter changes are posted to the UI thread because this callback may arrive on another
        // thread. Only mode 1 marks media as playing; any other mode clears the highlight.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mode == 1) {
                    playlistAdapter.setPlayingItem(media);
                } else {
                    playlistAdapter.setPlayingItem(null);
                }
            }
        });
    }

    /**
     * Left empty because the delete confirmation already edits the adapter's lists itself.
     */
    @Override
    public void onQueueItemsRemoved(List<MusicItem> itemQueue) {
    }

    @Override
    public void onQueueItemsAdded(List<MusicItem> itemQueue) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter data is replaced by the list passed in, not merged with it.
                playlistAdapter.setNewData(itemQueue);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up songs added in WastorSelectBgmActivity. An empty
        // queue finishes the activity, for example when the user returns after every item has been
        // deleted.
        List<MusicItem> list = VolumeManager.getInstance().getQueue();
        playlistAdapter.setNewData(list);
        if (list.isEmpty()) {
            finish();
        }
    }

}
