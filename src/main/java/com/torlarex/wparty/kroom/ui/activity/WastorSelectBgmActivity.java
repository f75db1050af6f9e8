/*
 * Lists audio found on the device so the user can pick tracks and add them through VolumeManager.
 * onCreate binds the views, wires the adapter with search, selection and keyboard listeners, and
 * registers with the VolumeManager singleton. It then applies that manager's current list as fixed
 * items and starts a scan that is gated on a permission. Scan results replace the adapter data and
 * close the scan dialog, while permission results either retry the scan or explain the refusal.
 * The add button hands the selection to VolumeManager and finishes, and onDestroy removes the
 * listener that onCreate registered.
 */
package com.torlarex.wparty.kroom.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import unnamed.ConfirmDialog;
import unnamed.DensityUtils;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.InputUtils;
import unnamed.KeyboardObserver;
import unnamed.LocalMusicScanDialog;
import unnamed.MusicItem;
import unnamed.ResourceUtils;
import unnamed.SelectableAdapter;
import unnamed.StringFormatter;
import unnamed.ToolbarHelper;
import unnamed.VolumeManager;

public class WastorSelectBgmActivity extends WastorBasisActivity implements VolumeManager.MusicScanListener, View.OnClickListener {
    /**
     * Request code shared by both permission requests; onRequestPermissionsResult reacts to this
     * code alone.
     */
    private static final int REQUEST_CODE_SCAN = 111;
    public RecyclerView recyclerView;
    /**
     * Public so the search listener classes can run its filter and read the activity's views.
     */
    public SelectableAdapter musicAdapter;
    public WastorClearEditText searchEditText;
    public TextView searchTextView;
    public WastorNoDataView2 noDataView;
    public WastorLoadingDialogView loadingView;
    public TextView checkView;
    public TextView addButton;
    public LinearLayout searchLayout;
    public ActionMenuView actionMenuView;
    /**
     * Set when scanLocalMusic shows the dialog and cleared in onScanCompleted, so a non-null value
     * means a scan started here is still running.
     */
    public LocalMusicScanDialog scanDialog;

    public static void launch(Context context) {
        Intent intent = new Intent(context, WastorSelectBgmActivity.class);
        ActivityNavigator.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_select_bgm);
        actionMenuView = findViewById(R.id.wastor_action);
        searchEditText = findViewById(R.id.wastor_search);
        searchTextView = findViewById(R.id.wastor_tvSearch);
        noDataView = findViewById(R.id.wastor_noDataView);
        loadingView = findViewById(R.id.wastor_loadingView);
        recyclerView = findViewById(R.id.wastor_recyclerview);
        checkView = findViewById(R.id.wastor_checkView);
        addButton = findViewById(R.id.wastor_tvAdd);
        searchLayout = findViewById(R.id.wastor_llSearch);
        applyStatusBarStyle(R.string.wastor_local_music, true);
        ToolbarHelper.setToolbarBackgroundColor(this, 0);

        checkView.setText(ResourceUtils.getString(R.string.wastor_select_all));
        searchTextView.setText(ResourceUtils.getString(R.string.wastor_search_local_music));
        searchEditText.setHint(ResourceUtils.getString(R.string.wastor_search_local_music));
        addButton.setText(ResourceUtils.getString(R.string.wastor_add_to_play_list));
        // Centres the no-data view horizontally, 120dp below the top; the cast assumes the view's
        // parent is a FrameLayout.
        FrameLayout.LayoutParams layoutParams1;
        layoutParams1 = (FrameLayout.LayoutParams) noDataView.getLayoutParams();
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams1.topMargin = DensityUtils.dp(120.0F);
        noDataView.setLayoutParams(layoutParams1);

        musicAdapter = new SelectableAdapter();
        musicAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseRecyclerAdapter baseAdapter, View v, int position) {
                // Runs after a row tap: if the tapped item is not in the selected set, the
                // select-all toggle is cleared.
                MusicItem musicItem = (MusicItem) musicAdapter.getItem(position);
                if (!musicAdapter.getSelectedItems().contains(musicItem)) {
                    checkView.setSelected(false);
                }

                // The add button stays enabled only while at least one item is selected.
                addButton.setEnabled(musicAdapter.getSelectedItems().size() > 0);
            }
        });
        recyclerView.setAdapter(musicAdapter);
        recyclerView.setLayoutManager(new WastorWrapLinearLayoutManager(this));

        // Two search paths: the keyboard's search action and every text change both run the
        // adapter filter.
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        KeyboardObserver keyboardObserver = new KeyboardObserver(this);
        keyboardObserver.setOnKeyboardChangeListener(new KeyboardObserver.OnKeyboardChangeListener() {

            @Override
            public void onKeyboardHidden() {
                // Collapse the search field back to its label when nothing was typed
                if (TextUtils.isEmpty(searchEditText.getText())) {
                    searchTextView.setVisibility(View.VISIBLE);
                    searchEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onKeyboardShown(int heightInPx) {

            }
        });

        // Registers before reading the list so that later changes arrive through
        // onMusicListChanged; the current list is then applied directly.
        VolumeManager.getInstance().addListener(this);
        onRoomReady();
        List<MusicItem> musicList = VolumeManager.getInstance().getMusicList();
        onMusicListChanged(musicList);
        // Starts a scan at once, which may first ask for the storage or audio permission.
        scanLocalMusic();
        searchTextView.setOnClickListener(this);
        checkView.setOnClickListener(this);
        addButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters so VolumeManager no longer calls back into this activity once it is
        // destroyed.
        VolumeManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared before inflating because onPrepareOptionsMenu can run more than once; without
        // it, the items would be added again on each call.
        actionMenuView.getMenu().clear();
        getMenuInflater().inflate(R.menu.wastor_menu_action, actionMenuView.getMenu());
        MenuItem scanMenu = actionMenuView.getMenu().findItem(R.id.wastor_action_desc);
        scanMenu.setTitle(ResourceUtils.getString(R.string.wastor_automatic_scan));
        actionMenuView.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A click on any menu item starts a rescan, since the item id is not checked.
                WastorSelectBgmActivity.rescanLocalMusic(WastorSelectBgmActivity.this);
                return false;
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Static entry point to the private scan, used by the menu click listener.
     */
    public static void rescanLocalMusic(WastorSelectBgmActivity activity) {
        activity.scanLocalMusic();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down, hides the keyboard when isTouchOutsideEditText reports the touch
        // lies outside the focused view; the event is still passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focused = getCurrentFocus();
            if (focused != null && isTouchOutsideEditText(focused, ev)) {
                hideKeyboard(focused.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void scanLocalMusic() {
        // Android 13 and later need READ_MEDIA_AUDIO, older versions READ_EXTERNAL_STORAGE.
        // Without the permission the method requests it and returns, and
        // onRequestPermissionsResult calls it again if access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, REQUEST_CODE_SCAN);
                return;
            }
        } else {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_SCAN);
                return;
            }
        }
        // Shows the progress dialog before starting the scan; results come back through
        // onScanCompleted.
        scanDialog = LocalMusicScanDialog.newInstance();
        scanDialog.show(getSupportFragmentManager(), "");
        VolumeManager.getInstance().startScan();
    }

    /**
     * The dialog can only be closed by its buttons, and the app name fills both placeholders of
     * the message.
     */
    private static void showPermissionDeniedDialog(final Activity activity) {
        String appName = ResourceUtils.getString(io.agora.rtc.R.string.app_name);
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setShowCloseButton(false);
        dialog.setTitle(ResourceUtils.getString(R.string.wastor_permission_not_allow));
        dialog.setMessage(StringFormatter.format(ResourceUtils.getString(R.string.wastor_storage_permission_not_allow_content), appName, appName));
        dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_allow_permission), new DialogButtonListener() {
            @Override
            public void onButtonClick(DialogHandle handle, int which) {
                handle.dismiss();
                // Below Android 13 the user has to grant storage access in the app settings
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, REQUEST_CODE_SCAN);
                } else {
                    ActivityNavigator.openAppSettings(activity.getApplicationContext(), activity.getPackageName());
                }
            }
        });
        dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
            @Override
            public void onButtonClick(DialogHandle handle, int which) {
                // Cancel only closes the dialog; no scan is attempted.
                handle.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_SCAN) {
            // Only the first result is checked because each request asks for a single permission;
            // an empty array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Granting reruns the whole scan path, which now passes the check and shows the
                // dialog.
                scanLocalMusic();
            } else {
                showPermissionDeniedDialog(this);
            }
        }
    }

    @Override
    public void onScanCompleted(List<MusicItem> musicItems) {
        // The adapter data is replaced with the scanned items whether or not a dialog is showing.
        musicAdapter.replaceData(musicItems);
        // The toast appears only for a scan this screen started with a dialog, and only once,
        // since the reference is cleared here.
        if (scanDialog != null) {
            scanDialog.dismiss();
            scanDialog = null;
            showToast(R.string.wastor_scan_completed);
        }
    }

    @Override
    public void onMusicListChanged(List<MusicItem> musicItems) {
        // VolumeManager's list is applied as the adapter's fixed items, both at start and whenever
        // that list changes.
        musicAdapter.setFixedItems(musicItems);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wastor_llSearch:
            case R.id.wastor_tvSearch:
                // Tapping the label or its row swaps the label for the edit field and opens the
                // keyboard; onKeyboardHidden swaps them back if the field is still empty.
                searchEditText.setVisibility(View.VISIBLE);
                searchTextView.setVisibility(View.GONE);
                InputUtils.showKeyboard(searchEditText);
                break;
            case R.id.wastor_checkView:
                // The toggle flips first and the new state is then applied to every item, so the
                // add button reflects the resulting selection.
                checkView.setSelected(!checkView.isSelected());
                musicAdapter.selectAll(checkView.isSelected());
                addButton.setEnabled(musicAdapter.getSelectedItems().size() > 0);
                break;
            case R.id.wastor_tvAdd:
                List<MusicItem> selectedItems = musicAdapter.getSelectedItems();
                // Hands the current selection to VolumeManager and closes the screen, even when
                // the selection is empty.
                VolumeManager.getInstance().addMusics(selectedItems);
                finish();
                break;
        }
    }
}
