/*
 * Inflates the medal detail dialog layout and finds each required child view by id, keeping them
 * in final fields so callers can reach the views directly. bind looks the views up in a fixed
 * order, and the first one that is missing stops the lookup with an exception naming its id. Both
 * inflate overloads end in bind. bind casts the root it is given to FrameLayout, so the layout's
 * top view must be a FrameLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.miller.parties.R;

/** View binding for the medal detail dialog: the medal with its light, name and description, the level row (progress and four level icons) and the times row (obtain and expiry). */
public final class MedalDialogBinding implements ViewBinding {
    /**
     * The view that bind was given, returned by getRoot, not the parent passed to inflate.
     */
    public final FrameLayout rootView;
    public final ImageView wastorIvBaseBg;
    public final ImageView wastorIvLight;
    public final ImageView wastorIvApvLight;
    /**
     * bind assigns the view found under this id to an AnimImageView field, so a view of another
     * type there fails with a ClassCastException inside bind.
     */
    public final AnimImageView wastorIvMedalAnim;
    public final ImageView wastorIvClose;
    public final TextView wastorTvName;
    public final ImageView wastorIvLevel;
    public final TextView wastorTvDesc;
    public final LinearLayout wastorLayoutLevel;
    public final TextView wastorTvLevelGet;
    public final TextView wastorTvProgress;
    public final ProgressBar wastorProgress;
    /**
     * The level row's icons are checked in layout order: medal1, arrow1, medal2, arrow2, medal3,
     * arrow3, medal4. An arrow sits between each pair of icons, so there are three arrows for four
     * icons.
     */
    public final ImageView wastorIvMedal1;
    public final ImageView wastorIvArrow1;
    public final ImageView wastorIvMedal2;
    public final ImageView wastorIvArrow2;
    public final ImageView wastorIvMedal3;
    public final ImageView wastorIvArrow3;
    public final ImageView wastorIvMedal4;
    public final LinearLayout wastorLayoutTimes;
    public final TextView wastorTvMedalGet;
    public final TextView wastorTvExpire;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no field of a binding is
     * ever null.
     */
    private MedalDialogBinding(FrameLayout rootView, ImageView wastorIvBaseBg, ImageView wastorIvLight, ImageView wastorIvApvLight, AnimImageView wastorIvMedalAnim, ImageView wastorIvClose, TextView wastorTvName, ImageView wastorIvLevel, TextView wastorTvDesc, LinearLayout wastorLayoutLevel, TextView wastorTvLevelGet, TextView wastorTvProgress, ProgressBar wastorProgress, ImageView wastorIvMedal1, ImageView wastorIvArrow1, ImageView wastorIvMedal2, ImageView wastorIvArrow2, ImageView wastorIvMedal3, ImageView wastorIvArrow3, ImageView wastorIvMedal4, LinearLayout wastorLayoutTimes, TextView wastorTvMedalGet, TextView wastorTvExpire) {
        this.rootView = rootView;
        this.wastorIvBaseBg = wastorIvBaseBg;
        this.wastorIvLight = wastorIvLight;
        this.wastorIvApvLight = wastorIvApvLight;
        this.wastorIvMedalAnim = wastorIvMedalAnim;
        this.wastorIvClose = wastorIvClose;
        this.wastorTvName = wastorTvName;
        this.wastorIvLevel = wastorIvLevel;
        this.wastorTvDesc = wastorTvDesc;
        this.wastorLayoutLevel = wastorLayoutLevel;
        this.wastorTvLevelGet = wastorTvLevelGet;
        this.wastorTvProgress = wastorTvProgress;
        this.wastorProgress = wastorProgress;
        this.wastorIvMedal1 = wastorIvMedal1;
        this.wastorIvArrow1 = wastorIvArrow1;
        this.wastorIvMedal2 = wastorIvMedal2;
        this.wastorIvArrow2 = wastorIvArrow2;
        this.wastorIvMedal3 = wastorIvMedal3;
        this.wastorIvArrow3 = wastorIvArrow3;
        this.wastorIvMedal4 = wastorIvMedal4;
        this.wastorLayoutTimes = wastorLayoutTimes;
        this.wastorTvMedalGet = wastorTvMedalGet;
        this.wastorTvExpire = wastorTvExpire;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_* attributes have nothing to build LayoutParams against.
     * The dialog's window or container then decides the root's size.
     */
    public static MedalDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise parent.addView throws a
     * NullPointerException.
     */
    public static MedalDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root rather
        // than parent, which is the view bind must receive. parent still supplies the
        // LayoutParams.
        View root = inflater.inflate(R.layout.wastor_dialog_medal_detail, parent, false);
        if (attachToParent) {
            // The view is added here instead of by the inflater, and bind still gets the inflated
            // root.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches the children of rootView, not rootView itself. An id that only the root
     * carries therefore counts as missing.
     */
    public static MedalDialogBinding bind(View rootView) {
        // Holds the id of the lookup in progress. After a break it still names the view that was
        // not found, which the message below reports.
        int id;
        // Every failed lookup breaks out of this block to the throw below. Only a complete set of
        // 22 views reaches the return.
        missingId: {
            id = R.id.wastor_iv_base_bg;
            ImageView wastorIvBaseBg = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvBaseBg == null) {
                break missingId;
            }
            id = R.id.wastor_iv_light;
            ImageView wastorIvLight = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvLight == null) {
                break missingId;
            }
            id = R.id.wastor_iv_apv_light;
            ImageView wastorIvApvLight = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvApvLight == null) {
                break missingId;
            }
            // The only lookup typed to a custom view; the unchecked generic result is cast to
            // AnimImageView when it is assigned.
            id = R.id.wastor_iv_medal_anim;
            AnimImageView wastorIvMedalAnim = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvMedalAnim == null) {
                break missingId;
            }
            id = R.id.wastor_iv_close;
            ImageView wastorIvClose = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvClose == null) {
                break missingId;
            }
            id = R.id.wastor_tv_name;
            TextView wastorTvName = ViewBindings.findChildViewById(rootView, id);
            if (wastorTvName == null) {
                break missingId;
            }
            id = R.id.wastor_iv_level;
            ImageView wastorIvLevel = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvLevel == null) {
                break missingId;
            }
            id = R.id.wastor_tv_desc;
            TextView wastorTvDesc = ViewBindings.findChildViewById(rootView, id);
            if (wastorTvDesc == null) {
                break missingId;
            }
            id = R.id.wastor_layout_level;
            LinearLayout wastorLayoutLevel = ViewBindings.findChildViewById(rootView, id);
            if (wastorLayoutLevel == null) {
                break missingId;
            }
            id = R.id.wastor_tv_level_get;
            TextView wastorTvLevelGet = ViewBindings.findChildViewById(rootView, id);
            if (wastorTvLevelGet == null) {
                break missingId;
            }
            id = R.id.wastor_tv_progress;
            TextView wastorTvProgress = ViewBindings.findChildViewById(rootView, id);
            if (wastorTvProgress == null) {
                break missingId;
            }
            id = R.id.wastor_progress;
            // Assigned as a ProgressBar, so the view under this id must be a ProgressBar or a
            // subclass of it.
            ProgressBar wastorProgress = ViewBindings.findChildViewById(rootView, id);
            if (wastorProgress == null) {
                break missingId;
            }
            id = R.id.wastor_iv_medal1;
            ImageView wastorIvMedal1 = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvMedal1 == null) {
                break missingId;
            }
            id = R.id.wastor_iv_arrow1;
            ImageView wastorIvArrow1 = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvArrow1 == null) {
                break missingId;
            }
            id = R.id.wastor_iv_medal2;
            ImageView wastorIvMedal2 = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvMedal2 == null) {
                break missingId;
            }
            id = R.id.wastor_iv_arrow2;
            ImageView wastorIvArrow2 = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvArrow2 == null) {
                break missingId;
            }
            id = R.id.wastor_iv_medal3;
            ImageView wastorIvMedal3 = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvMedal3 == null) {
                break missingId;
            }
            id = R.id.wastor_iv_arrow3;
            ImageView wastorIvArrow3 = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvArrow3 == null) {
                break missingId;
            }
            id = R.id.wastor_iv_medal4;
            ImageView wastorIvMedal4 = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvMedal4 == null) {
                break missingId;
            }
            id = R.id.wastor_layout_times;
            LinearLayout wastorLayoutTimes = ViewBindings.findChildViewById(rootView, id);
            if (wastorLayoutTimes == null) {
                break missingId;
            }
            id = R.id.wastor_tv_medal_get;
            TextView wastorTvMedalGet = ViewBindings.findChildViewById(rootView, id);
            if (wastorTvMedalGet == null) {
                break missingId;
            }
            id = R.id.wastor_tv_expire;
            TextView wastorTvExpire = ViewBindings.findChildViewById(rootView, id);
            if (wastorTvExpire == null) {
                break missingId;
            }
            // The cast happens only after all lookups succeed, so a root that is not a FrameLayout
            // throws a ClassCastException instead of the missing-view message.
            return new MedalDialogBinding((FrameLayout) rootView, wastorIvBaseBg, wastorIvLight, wastorIvApvLight, wastorIvMedalAnim, wastorIvClose, wastorTvName, wastorIvLevel, wastorTvDesc, wastorLayoutLevel, wastorTvLevelGet, wastorTvProgress, wastorProgress, wastorIvMedal1, wastorIvArrow1, wastorIvMedal2, wastorIvArrow2, wastorIvMedal3, wastorIvArrow3, wastorIvMedal4, wastorLayoutTimes, wastorTvMedalGet, wastorTvExpire);
        }
        // getResourceName returns the full name in the form package:type/entry, which tells which
        // layout entry is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, so callers cannot tell it apart
        // from other nulls by type alone.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
