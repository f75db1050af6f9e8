/*
 * Abstract base activity that sets up an edge-to-edge window, fits the toolbar and bottom padding
 * to system insets, tracks whether it is resumed, and owns a loading dialog plus two room-related
 * confirmation dialogs. onCreate relaunches the app's launch entry and finishes when the
 * application's launch count is still zero; otherwise it registers a back callback. The back
 * dispatcher, the toolbar navigation listener and the home menu item all lead to closeActivity and
 * then finish. finish and onDestroy both dismiss every dialog. Room dialogs read RoomCore state;
 * showing one calls RoomSessionManager.notifyDialogShown, and their close paths call
 * onDialogClosed except on WastorRoomLiveActivity.
 */
package com.torlarex.wpty.page.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.AppLog;
import unnamed.DialogButtonListener;
import unnamed.InputUtils;
import unnamed.ToolbarHelper;
import unnamed.DensityUtils;
import unnamed.ResourceUtils;
import unnamed.LifecycleAware;
import unnamed.ConfirmDialog;
import unnamed.DialogHandle;
import unnamed.AppToast;
import unnamed.InsetsSnapshot;
import unnamed.WindowInsetsCompatHelper;
import unnamed.RoomSessionManager;
import unnamed.RoomCore;
import unnamed.LoadingViewDialog;
import unnamed.ActivityNavigator;
import unnamed.InsetsHelper;
import unnamed.InsetsHelperFactory;
import unnamed.LocaleUtils;

/**
 * Subclasses change the window setup, keyboard dismissal on touch and back handling by overriding
 * isWindowTransparent, isTouchInterceptEnabled and onBackClicked.
 */
public abstract class WastorBasisActivity extends AppCompatActivity implements LifecycleAware {
    /**
     * Resolved lazily by getToolbar. setToolbarHeightExpanded reads this field directly, so
     * getToolbar must have found the view before that call.
     */
    public Toolbar toolbar;
    public ConfirmDialog exitRoomDialog;
    /**
     * Passed to windowInsetsHelper.refresh on every resume through isBackToHomeEnabled.
     */
    public final boolean backToHomeEnabled = true;
    /**
     * Created in onCreate and handed to the toolbar by applyStatusBarStyle and applyTitle. It is
     * null before onCreate and on the relaunch path.
     */
    public NavClickListener navClickListener;
    /**
     * Set to true only in onResume. onCreate, onStart, onPause, onStop and onDestroy all reset it,
     * so it is true only while the activity is in the foreground.
     */
    public boolean resumed = false;
    public ConfirmDialog singTipsDialog;
    /**
     * The keyboard for this field is hidden the next time the window gains focus, and then the
     * field is cleared.
     */
    public EditText pendingEditText;
    /**
     * Built in setContentView(View). Until then refreshWindowState does nothing.
     */
    public InsetsHelper windowInsetsHelper;
    /**
     * Created on the first showLoading call and reused afterwards. dismissLoading hides it but
     * keeps the instance.
     */
    public LoadingViewDialog loadingDialog;
    private static final String TAG = "WastorBasisActivity";

    /**
     * Run when the user confirms either the singing-tips dialog or the exit-room dialog.
     */
    public interface ExitCallback {
        void onExit();
    }

    @Override
    public boolean isResumedState() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return resumed;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The locale from LocaleUtils is applied to the incoming context before super attaches it.
        // Any exception is swallowed, and the context is then attached unchanged.
        try {
            java.util.Locale userSetLocale = LocaleUtils.getCurrentLocale();
            try {
                // The locale is cloned so that the object LocaleUtils returned is not the one
                // passed to setLocale. If cloning fails, the original locale is used.
                userSetLocale = (java.util.Locale) userSetLocale.clone();
            } catch (Exception e) {
            }
            LocaleUtils.setLocale(newBase, userSetLocale);
        } catch (Exception e) {
        }
        super.attachBaseContext(newBase);
    }

    /**
     * Returns true if recording permission is already granted. Otherwise it starts the system
     * request and returns false, and the answer arrives later with the same requestCode.
     */
    public boolean requestAudioPermission(int requestCode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    requestCode);
            return false;
        }
        return true;
    }

    /**
     * A null result is not cached, so the lookup runs again on the next call. This returns null
     * when the layout has no view with that id.
     */
    public Toolbar getToolbar() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (toolbar == null) {
            toolbar =  findViewById(R.id.wastor_real_tool_bar);
        }
        return toolbar;
    }

    /**
     * The reference is cleared even when the dialog is not showing, so the next tips dialog is
     * always built fresh.
     */
    public void dismissSingTipsDialog() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (singTipsDialog != null && singTipsDialog.isShowing()) {
            singTipsDialog.dismiss();
        }
        singTipsDialog = null;
    }

    public void hideKeyboard(IBinder windowToken) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (windowToken != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Same pattern as dismissSingTipsDialog: the dialog is dismissed only if visible, then the
     * reference is dropped.
     */
    public void dismissExitRoomDialog() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (exitRoomDialog != null && exitRoomDialog.isShowing()) {
            exitRoomDialog.dismiss();
        }
        exitRoomDialog = null;
    }

    /**
     * Returning true makes onCreate enable edge-to-edge with transparent bars. Subclasses return
     * false to keep the default system bars.
     */
    public boolean isWindowTransparent() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return true;
    }

    public boolean isBackToHomeEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return backToHomeEnabled;
    }

    /**
     * Compares the event position with the view's bounds in window coordinates. Example: an
     * EditText at (100,200) sized 300x50 spans x 100–400 and y 200–250, so a touch at (50,220) is
     * outside. A touch exactly on an edge also counts as outside because of the <= and >=
     * comparisons. A null view or one that is not an EditText returns false.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent e) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return e.getX() <= left || e.getX() >= right
                    || e.getY() <= top || e.getY() >= bottom;
        }
        return false;
    }

    /**
     * Dialogs are dismissed before super.finish so none stays attached to the finishing window.
     */
    @Override
    public void finish() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dismissLoading();
        dismissExitRoomDialog();
        dismissSingTipsDialog();
        super.finish();
    }

    /**
     * moveTaskToBack(true) moves the whole task to the back even when this activity is not the
     * root.
     */
    public void moveToBackground() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        AppLog.debug("WastorBasisActivity", "----------" + this.getClass().getCanonicalName() + "------moveRcToBack---------");
        moveTaskToBack(true);
    }

    /**
     * Keeps the start, top and end padding and sets the bottom padding to the inset's bottom, so
     * content clears the navigation bar in edge-to-edge mode. insets must be non-null whenever
     * contentView is non-null.
     */
    public void applyBottomInset(View contentView, InsetsSnapshot insets) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (contentView != null) {
            contentView.setPaddingRelative(contentView.getPaddingStart(), contentView.getPaddingTop(), contentView.getPaddingEnd(), insets.bottom);
        }
    }

    /**
     * Target of the toolbar navigation button. Overriding it changes that button only; the back
     * callback and the home item call closeActivity directly.
     */
    public void onBackClicked() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        closeActivity();
    }

    /**
     * The common exit used by back presses, the home menu item and onBackClicked.
     */
    public void closeActivity() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        finish();
    }

    public void refreshWindowState() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (windowInsetsHelper != null) {
            windowInsetsHelper.refresh(isBackToHomeEnabled());
        }
    }

    /**
     * Returns this activity itself, which is then used as the context for dialogs and permission
     * checks.
     */
    @Override
    public FragmentActivity getActivity() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this;
    }

    /**
     * False once the activity is finishing or destroyed. The dialog methods check it so they never
     * show a dialog on a dead window.
     */
    @Override
    public boolean isActive() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return !isDestroyed() && !isFinishing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Edge-to-edge is enabled before super.onCreate and before any content view is set.
        if (isWindowTransparent()) {
            EdgeToEdge.enable(this,
                    SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
                    SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT));
            // The contrast helper is only called on API 29 (Android 10) and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WindowInsetsCompatHelper.disableNavigationBarContrast(getWindow());
            }
        }

        super.onCreate(savedInstanceState);
        resumed = false;
        // 进程被重建时重新启动应用入口
        if (WastorApplication.launchCount == 0) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ActivityNavigator.startActivitySafely(this, intent);
            }
            finish();
            return;
        }
        // Must exist before applyStatusBarStyle or applyTitle runs, so subclasses call those only
        // after super.onCreate.
        navClickListener = new NavClickListener();
        // The callback is enabled and tied to this activity's lifecycle. Every back press goes to
        // closeActivity instead of the default back handling.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @O20OptimizationData
            public transient int intValue;
            @O20OptimizationData
            public transient float floatValue;

            @O20OptimizationData
            public int intFlag() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int intFlag(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void handleOnBackPressed() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                closeActivity();
            }
        });
    }

    @Override
    public void onDestroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Repeats the dialog cleanup from finish, because the system can destroy the activity
        // without finish being called.
        resumed = false;
        dismissLoading();
        dismissExitRoomDialog();
        dismissSingTipsDialog();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onNewIntent(intent);
        AppLog.debug("WastorBasisActivity", "----------" + this.getClass().getCanonicalName() + "------onNewIntent" + "---------");
    }

    /**
     * Returns true for every item, so subclasses must handle their own items before or instead of
     * calling super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (item.getItemId() == android.R.id.home) {
            closeActivity();
        }
        return true;
    }

    @Override
    public void onPause() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        resumed = false;
        super.onPause();
        if (isFinishing()) {
            AppLog.debug("WastorBasisActivity", "----------" + this.getClass().getCanonicalName() + "----Finishing--" + "onPause" + "---------");
        }
    }

    @Override
    public void onRestart() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onRestart();
        AppLog.debug("WastorBasisActivity", "----------" + this.getClass().getCanonicalName() + "------onRestart" + "---------");
    }

    /**
     * resumed becomes true only after super.onResume has finished. The insets helper is then
     * refreshed for the current window.
     */
    @Override
    public void onResume() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onResume();
        resumed = true;
        refreshWindowState();
    }

    @Override
    public void onStart() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onStart();
        resumed = false;
    }

    @Override
    public void onStop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        resumed = false;
        super.onStop();
        if (isFinishing()) {
            AppLog.debug("WastorBasisActivity", "----------" + this.getClass().getCanonicalName() + "----Finishing--" + "onStop" + "---------");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onWindowFocusChanged(hasFocus);
        AppLog.debug("WastorBasisActivity", "----------" + this.getClass().getCanonicalName() + "------ Focus=" + hasFocus + " ---------");
        // Completes the deferred hide requested through setPendingEditText once the window has
        // focus again.
        if (hasFocus && pendingEditText != null) {
            InputUtils.hideInput(pendingEditText);
            pendingEditText = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            // This runs only on ACTION_DOWN when a subclass turns interception on. A tap outside
            // the focused EditText hides the keyboard and returns true, so the tap never reaches
            // the views underneath.
            if (isTouchInterceptEnabled() && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                View focusedView = getCurrentFocus();
                if (focusedView != null && isTouchOutsideEditText(focusedView, event)) {
                    hideKeyboard(focusedView.getWindowToken());
                    return true;
                }
            }
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            AppLog.error(TAG, e);
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * The default is false, so the base class never intercepts touches.
     */
    public boolean isTouchInterceptEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }

    /**
     * Uses the application context rather than this activity.
     */
    @Override
    public void showToast(final CharSequence msg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        AppToast.show(getApplication(), msg);
    }

    @Override
    public void showToast(int stringId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        AppToast.show(getApplication(), ResourceUtils.getString(stringId));
    }

    /**
     * Each call shows the same lazily created dialog instance.
     */
    @Override
    public void showLoading() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (loadingDialog == null) {
            loadingDialog = new LoadingViewDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The callback passes each insets update to applyBottomInset, which only adjusts the bottom
     * padding.
     */
    public void setupInsetsListener(View rootView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        DensityUtils.setInsetsListener(rootView, new DensityUtils.InsetsCallback() {
            @O20OptimizationData
            public transient float floatValue;
            @O20OptimizationData
            public transient char charValue;
            @O20OptimizationData
            public transient long longValue;

            @O20OptimizationData
            public void mark(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void mark(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void mark() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            public void onInsetsApplied(View contentView, InsetsSnapshot insets) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                applyBottomInset(contentView, insets);
            }
        });
    }

    public void setPendingEditText(EditText editText) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        pendingEditText = editText;
    }

    /**
     * Uses a null callback, so confirming runs no exit action. Returns false when no tips dialog
     * could be shown.
     */
    public boolean showDefaultSingTips() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return showSingTips(null);
    }

    /**
     * Same as checkRoomState with exitAfterLeave set, so a joined room leads to the exit-room
     * confirmation.
     */
    public boolean checkAndExitRoom(ExitCallback callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return checkRoomState(true, callback);
    }

    /**
     * Returns true only when no room is joined, meaning the caller may go ahead at once. When a
     * room is joined it returns false and starts a dialog. With exitAfterLeave it shows the exit
     * dialog; without it, only the singing tips, which may show nothing if the user is not
     * singing, and it still returns false.
     */
    public boolean checkRoomState(boolean exitAfterLeave, ExitCallback callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (RoomCore.getInstance().isRoomJoined()) {
            if (exitAfterLeave) {
                showExitRoomDialog(callback);
            } else {
                showSingTips(callback);
            }
            return false;
        }
        return true;
    }

    public boolean isExitRoomDialogShowing() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return exitRoomDialog != null ? exitRoomDialog.isShowing() : false;
    }

    public boolean showSingTips(ExitCallback callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return showTipsDialog(ResourceUtils.getString(R.string.wastor_ktv_sing_play_tips), callback);
    }

    /**
     * Any earlier tips dialog is dismissed first. Returns false, with no dialog, when the activity
     * is finishing or destroyed or the user is not singing. notifyDialogShown() is paired with
     * onDialogClosed() in the dismiss listener, except on WastorRoomLiveActivity.
     */
    public boolean showTipsDialog(String message, ExitCallback callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Runs before the isActive check, so an old tips dialog is closed even when no new one is
        // shown.
        dismissSingTipsDialog();
        if (!isActive() || !RoomCore.getInstance().isSingingNow()) {
            return false;
        }
        singTipsDialog = new ConfirmDialog(getActivity());
        singTipsDialog.setMessage(message);
        singTipsDialog.setGravity(Gravity.CENTER);
        singTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @O20OptimizationData
            public transient float floatValue;
            @O20OptimizationData
            public transient char charValue;
            @O20OptimizationData
            public transient long longValue;

            @O20OptimizationData
            public void mark(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void mark() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int intFlag(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // 在 RoomLiveActivity 上时不调用 onDialogClosed
                if (!(getActivity() instanceof WastorRoomLiveActivity)) {
                    RoomSessionManager.getInstance().onDialogClosed();
                }
            }
        });
        singTipsDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm1), new DialogButtonListener() {
            @O20OptimizationData
            public transient char charValue;
            @O20OptimizationData
            public transient long longValue;

            @O20OptimizationData
            public int intFlag() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public void mark(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onClick(DialogHandle dialog, int which) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // With a null callback, confirming only closes the dialog.
                if (callback != null) {
                    callback.onExit();
                }
            }
        });
        // The session manager is told a dialog is open before it is shown. The dismiss listener
        // above sends the matching close.
        RoomSessionManager.getInstance().notifyDialogShown();
        singTipsDialog.prepare();
        singTipsDialog.show();
        return true;
    }

    /**
     * Empty hook; subclasses override it.
     */
    public void onRoomReady() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public void showExitRoomDialog(ExitCallback callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dismissExitRoomDialog();
        // The singing tips take priority. If the user is singing, that dialog is shown with the
        // same callback, and the exit dialog is not built.
        if (showSingTips(callback)) {
            return;
        }
        if (getActivity() == null || !isActive()) {
            return;
        }
        exitRoomDialog = new ConfirmDialog(getActivity());
        exitRoomDialog.setMessage(ResourceUtils.getString(R.string.wastor_exit_room_other_tips));
        // Cancelling by back press or outside touch sends the close notification, just like the
        // cancel button below.
        exitRoomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @O20OptimizationData
            public transient char charValue;
            @O20OptimizationData
            public transient long longValue;

            @O20OptimizationData
            public long longFlag(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public void mark() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // 在 RoomLiveActivity 上时不调用 onDialogClosed
                if (!(getActivity() instanceof WastorRoomLiveActivity)) {
                    RoomSessionManager.getInstance().onDialogClosed();
                }
            }
        });
        exitRoomDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
            @O20OptimizationData
            public transient long longValue;
            @O20OptimizationData
            public transient int intValue;
            @O20OptimizationData
            public transient float floatValue;

            @O20OptimizationData
            public int intFlag() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float floatFlag(int value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public int intFlag(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onClick(DialogHandle dialog, int which) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                dialog.dismiss();
                // 在 RoomLiveActivity 上时不调用 onDialogClosed
                if (!(getActivity() instanceof WastorRoomLiveActivity)) {
                    RoomSessionManager.getInstance().onDialogClosed();
                }
            }
        });
        exitRoomDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm1), new DialogButtonListener() {
            @O20OptimizationData
            public transient int intValue;
            @O20OptimizationData
            public transient float floatValue;

            @O20OptimizationData
            public long longFlag(int value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public int intFlag(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onClick(DialogHandle dialog, int which) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Leave preparation starts before the dialog is dismissed and before the callback
                // runs, so the callback sees the leave already under way.
                RoomCore.getInstance().prepareLeave();
                dialog.dismiss();
                if (callback != null) {
                    callback.onExit();
                }
            }
        });
        RoomSessionManager.getInstance().notifyDialogShown();
        exitRoomDialog.show();
    }

    /**
     * With a back button, the toolbar's navigation click goes through navClickListener to
     * onBackClicked. Without one, only the title is set.
     */
    public void applyStatusBarStyle(int titleResId, boolean showBackButton) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (showBackButton) {
            ToolbarHelper.setBackButton(getToolbar(), this, titleResId, navClickListener);
        } else {
            ToolbarHelper.setTitleRes(getToolbar(), this, titleResId);
        }
    }

    /**
     * The same as applyStatusBarStyle, but with a title string instead of a resource id.
     */
    public void applyTitle(String title, boolean showBackButton) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (showBackButton) {
            ToolbarHelper.setBackButtonText(getToolbar(), this, title, navClickListener);
        } else {
            ToolbarHelper.setTitleString(getToolbar(), this, title);
        }
    }

    /**
     * Expanded uses the outer action-bar height dimension; collapsed sets the height to 0 pixels.
     * requestLayout applies the change.
     */
    public void setToolbarHeightExpanded(boolean expanded) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (expanded) {
            toolbar.getLayoutParams().height = (int) getResources().getDimension(R.dimen.wastor_action_bar_height_outer);
        } else {
            toolbar.getLayoutParams().height = 0;
        }
        toolbar.requestLayout();
    }

    // 导航点击监听器内部类
    public final class NavClickListener implements View.OnClickListener {
        @O20OptimizationData
        public transient int intValue;
        @O20OptimizationData
        public transient float floatValue;

        @O20OptimizationData
        public void mark() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public int intFlag(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @Override
        public void onClick(View view) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            onBackClicked();
        }
    }

    @Override
    public void setContentView(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The insets listener and helper are set up before the view is attached. The view is then
        // added with MATCH_PARENT in both directions, whatever layout params it had.
        setupInsetsListener(view);
        windowInsetsHelper = InsetsHelperFactory.create(getWindow(), view);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getToolbar() == null) return;

        // bias is the designed top padding minus the real status bar height. Example: a 72px
        // dimension and a 60px status bar give bias 12, so the outer bar shrinks by 12px and the
        // toolbar gets 60px of top padding. A status bar taller than the dimension makes bias
        // negative, and the bar grows instead. The cast to int drops any fraction.
        float bias = getResources().getDimension(R.dimen.wastor_action_bar_padding_top) - DensityUtils.getStatusBarHeight(getApplicationContext());
        View findViewById = findViewById(R.id.wastor_tool_bar);
        if (findViewById == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
        layoutParams.height -= (int) bias;
        findViewById.setLayoutParams(layoutParams);
        getToolbar().setPaddingRelative(0, DensityUtils.getStatusBarHeight(getApplicationContext()), 0, 0);
    }

    @Override
    public void setContentView(int layoutResId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The layout is inflated with no parent, so its root layout params are dropped and
        // replaced by MATCH_PARENT in the View overload.
        setContentView(getLayoutInflater().inflate(layoutResId, null));
    }
}
