/*
 * A dialog fragment showing a WastorFaceLayout grid of faces for one face type, passed through
 * newInstance's "face_type" argument. onViewCreated reads the type and posts refreshTask, which
 * loads the faces from FaceManager and retries every 3 s while the list is empty. It also installs
 * a filter that hides the VIP, noble and CP groups the user does not qualify for. Clicks are
 * debounced, checked against the same levels, forwarded to faceListener and, for delayed faces,
 * followed by a 6 s lockout that enableTask lifts. userInfo comes from onResume's refresh, with
 * UserInfoManager's current user used until it arrives.
 */
package com.torlarex.wpty.widgets.ui.face;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.BaseDialogFragment;
import unnamed.ClickDebouncer;
import unnamed.EmojiInfo;
import unnamed.FaceManager;
import unnamed.TableSpec;
import unnamed.AppToast;
import unnamed.UserDetail;
import unnamed.UserInfoManager;

public class WastorFaceFragment extends BaseDialogFragment {

    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    /**
     * Null until onViewCreated; postEnableTask, destroy and onDestroy check for that before using
     * it.
     */
    public WastorFaceLayout faceLayout;

    /**
     * Face group loaded by refreshTask; read from the "face_type" argument in onViewCreated, 0 if
     * absent.
     */
    public int faceType = 0;
    /**
     * Receives only clicks that pass this fragment's checks; its return value decides whether the
     * lockout starts.
     */
    public WastorFaceLayout.OnFaceClickListener faceListener;
    /**
     * False during the lockout after a delayed face was accepted; the click handler rejects every
     * click while it is false.
     */
    public boolean faceEnabled = true;
    /**
     * Filled by the refresh started in onResume; while null, the filter and click checks fall back
     * to UserInfoManager.getCurrentUser().
     */
    public UserDetail userInfo = null;

    /**
     * 重新启用表情点击的任务(Runnable)
     */
    public final Runnable enableTask = new Runnable() {
        @O20OptimizationData
        public transient float spareFloat;
        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;

        @O20OptimizationData
        public void spareAction() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void spareMark(char value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public float spareRatio(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @Override
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // The flag and the layout state change together, so the click check and the layout
            // agree.
            faceEnabled = true;
            faceLayout.setFaceEnabled(true);
        }
    };

    public final Runnable refreshTask = new Runnable() {
        @O20OptimizationData
        public transient float spareFloat;
        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;

        @O20OptimizationData
        public int spareCount(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float spareRatio() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float spareScale(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @Override
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Reads faceType on each run, so a later post picks up the current type.
            ArrayList<TableSpec> emoji = FaceManager.getFacesByType(faceType);
            faceLayout.setFaces(emoji);
            // An empty list is retried every 3000 ms until faces arrive; onDestroy removes any
            // pending retry.
            if (emoji.isEmpty()) {
                faceLayout.postDelayed(refreshTask, 3000);
            }
        }
    };

    /**
     * Fragments need a public no-argument constructor to be re-created by the system, so the type
     * travels in the arguments instead.
     */
    public WastorFaceFragment() {
        SparseArray<ArrayList<TableSpec>> faceCache = FaceManager.faceCache;
    }

    @O20OptimizationData
    public int spareCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long spareStamp(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * The type is stored in the arguments bundle rather than a field, so it survives re-creation
     * from saved state.
     */
    public static WastorFaceFragment newInstance(int faceType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Bundle bundle = new Bundle();
        WastorFaceFragment fragment = new WastorFaceFragment();
        bundle.putInt("face_type", faceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inflater.inflate(R.layout.wastor_face_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (null != faceLayout) {
            // Drops a pending refresh retry so it cannot run after the fragment is destroyed.
            faceLayout.removeCallbacks(refreshTask);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onResume();
        // Fetches only while no user is stored; the callback keeps the result for the filter and
        // click checks.
        if (userInfo == null) {
            UserInfoManager.getInstance().refreshCurrentUser(new UserInfoManager.UserRefreshListener() {
                @O20OptimizationData
                public transient int spareInt;
                @O20OptimizationData
                public transient float spareFloat;

                @O20OptimizationData
                public int spareCount(int first, int second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @O20OptimizationData
                public int spareIndex() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @Override
                public void onLoaded(UserDetail loadedUser) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    userInfo = loadedUser;
                }
            });
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        faceLayout = view.findViewById(R.id.wastor_faceLayout);
        // Re-applies the lockout state if the view is re-created while faceEnabled is false.
        faceLayout.setFaceEnabled(faceEnabled);

        if (getArguments() != null) {
            SparseArray<ArrayList<TableSpec>> faceCache = FaceManager.faceCache;
            faceType = getArguments().getInt("face_type", 0);
        }
        // Posted rather than run here, so the first load runs from the layout's message queue
        // after this method returns.
        faceLayout.post(refreshTask);
        faceLayout.setFaceFilter(new WastorFaceLayout.FaceFilter() {
            @O20OptimizationData
            public transient long spareLong;
            @O20OptimizationData
            public transient int spareInt;
            @O20OptimizationData
            public transient float spareFloat;

            @O20OptimizationData
            public void spareAction(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public long spareStamp(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public long spareOffset() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            // Group "2" needs isVip() == 1, "3" needs nobleLevel of at least 2, and "4" needs a CP
            // level of at least 4. A missing user or missing info counts as not qualified, and any
            // other type shows. Example: nobleLevel 1 on type "3" returns false.
            public boolean canShow(String faceType, ImageView imageView, TextView textView, TextView descTextView) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                boolean show = true;

                // Prefers the user loaded in onResume over the manager's current user.
                UserDetail userInfo3 = userInfo == null ? UserInfoManager.getInstance().getCurrentUser() : userInfo;


                // VIP 表情
                if ("2".equals(faceType)) {
                    if (userInfo3 == null || userInfo3.vipInfo == null || userInfo3.vipInfo.isVip() != 1) {
                        show = false;
                    }
                }

                // 贵族表情

                if ("3".equals(faceType) && (userInfo3 == null || userInfo3.nobleLevel < 2)) {
                    show = false;
                }

                // CP表情

                if ("4".equals(faceType)) {
                    if (userInfo3 == null || userInfo3.cpInfo == null || userInfo3.cpInfo.getCpLevelInfo() == null
                            || userInfo3.cpInfo.getCpLevelInfo().getLevel() < 4) {
                        show = false;
                    }
                }
                return show;
            }
        });
        faceLayout.setOnFaceClickListener(new WastorFaceLayout.OnFaceClickListener() {
            @O20OptimizationData
            public transient char spareChar;
            @O20OptimizationData
            public transient long spareLong;

            @O20OptimizationData
            public long spareStamp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public float spareRatio(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public boolean onFaceClick(String faceType, EmojiInfo emojiInfo) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The checks run in this order: null info, a rapid repeat of the same faceId, then
                // the lockout; each one rejects without a toast.
                if (emojiInfo == null) {
                    return false;
                }

                if (ClickDebouncer.isRapidClickFrom(emojiInfo.faceId)) {
                    return false;
                }

                if (!faceEnabled) {
                    return false;
                }

                UserDetail userInfo3 = userInfo == null ? UserInfoManager.getInstance().getCurrentUser() : userInfo;

                // 贵族表情

                if ("3".equals(faceType) && (userInfo3 == null || userInfo3.nobleLevel < 2)) {
                    AppToast.show(WastorApplication.getAppContext(),  R.string.wastor_face_noble_desc);
                    return false;
                }

                // CP表情

                if ("4".equals(faceType)) {
                    if (userInfo3 == null || userInfo3.cpInfo == null || userInfo3.cpInfo.getCpLevelInfo() == null
                    || userInfo3.cpInfo.getCpLevelInfo().getLevel() < 4) {
                        AppToast.show(WastorApplication.getAppContext(), R.string.wastor_face_cp_desc);
                        return false;
                    }
                }

                // With no faceListener the result stays false, so no lockout starts.
                boolean result = false;
                if (faceListener != null) {
                    result = faceListener.onFaceClick(faceType, emojiInfo);
                }

                // The lockout applies only when the face has delayEnabled and the listener
                // accepted it. enableTask lifts it after 6000 ms unless postEnableTask runs it
                // sooner.
                if (emojiInfo.delayEnabled && result) {
                    faceEnabled = false;
                    faceLayout.setFaceEnabled(faceEnabled);
                    faceLayout.postDelayed(getEnableTask(WastorFaceFragment.this), 6000);
                }


                return result;
            }
        });
    }

    /**
     * Read at click time, so it can be set before or after the view exists.
     */
    public void setFaceListener(WastorFaceLayout.OnFaceClickListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.faceListener = listener;
    }

    /**
     * Ends a lockout at once: cancels the delayed enableTask and posts it to run next on the
     * layout's queue; without a view it does nothing.
     */
    public void postEnableTask() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (faceLayout != null) {
            faceLayout.removeCallbacks(enableTask);
            faceLayout.post(enableTask);
        }
    }

    /**
     * Cancels a pending enableTask but leaves faceEnabled as is, so a lockout in progress keeps
     * the grid disabled.
     */
    public void destroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (faceLayout != null) {
            faceLayout.removeCallbacks(enableTask);
        }

    }

    /**
     * Returns the instance's single enableTask, so removeCallbacks elsewhere matches the Runnable
     * that was posted.
     */
    public static Runnable getEnableTask(WastorFaceFragment ins) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ins.enableTask;
    }

}
