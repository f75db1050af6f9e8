/*
 * Holds typed references to the views of the wastor_cp_fragment_home layout, each found once by
 * id. inflate turns the layout into a view tree and passes its root to bind, which looks up every
 * view in a fixed order and either builds the binding or throws, naming the first id it could not
 * find. The private constructor is reached only from bind, so each field of a returned binding is
 * non-null, and the root must be a CoordinatorLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;

/**
 * View binding for the wastor_cp_fragment_home layout (the couple home page of CpHomeFragment).
 */
public final class CpHomeBinding implements ViewBinding {
    /**
     * The inflated root that getRoot returns; bind casts the passed view to CoordinatorLayout, so
     * a root of another type throws ClassCastException.
     */
    public final CoordinatorLayout rootView;

    /**
     * Field names do not always follow the ids: for example bottomBgImage is wastor_iv_bottom_bg
     * while wastorBottomBg is wastor_bottom_bg, and ringPager is wastor_vp_ring; bind shows each
     * pairing.
     */
    public final AppBarLayout appBarLayout;
    public final WastorAnimPlayView svgaBackground;
    public final ImageView bottomBgImage;
    /**
     * Typed as a plain View, so any widget class under wastor_bottom_bg satisfies the binding.
     */
    public final View wastorBottomBg;
    public final ImageView wastorIvBirthday;
    public final ImageView intimacyBg;
    public final TextView intimacyLabel;
    public final TextView daysLabel;
    public final ImageView daysIcon;
    public final TextView intimacyValueLabel;
    public final ImageView levelIcon;
    /**
     * wastorTvCpTime (wastor_tv_cp_time) and cpDaysText (wastor_tv_cp_days) are separate text
     * views, as are wastorTvCpLevel (wastor_tv_cp_level) and levelText (wastor_tv_level).
     */
    public final TextView wastorTvCpTime;
    public final TextView wastorTvCpLevel;
    public final ImageView ringPanelBg;
    public final ImageView ringShadow;
    public final TextView ringCabinetTitle;
    public final TextView wastorTvRingAction;
    public final ViewPager2 ringPager;
    public final ImageView wastorIvTask;
    public final ImageView wastorIvEdit;
    public final ImageView wastorIvSaveBg;
    public final WastorSqSvgaImageView wastorSvgaRingFlash;
    /**
     * ringImage is wastor_iv_ring and wastorIvRingBg is wastor_iv_ring_bg, two different image
     * views.
     */
    public final ImageView ringImage;
    public final TextView cpDaysText;
    public final TextView levelText;
    public final ImageView ownerAvatar;
    public final TextView ownerNick;
    public final ImageView cpAvatar;
    public final TextView cpNick;
    public final ImageView wastorIvRingBg;
    /**
     * Also a plain View, bound to wastor_ctl_more.
     */
    public final View wastorCtlMore;

    /**
     * Only stores the views bind has already checked; it does no lookup or null check of its own.
     */
    private CpHomeBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout, WastorAnimPlayView svgaBackground, ImageView bottomBgImage, View wastorBottomBg, ImageView wastorIvBirthday, ImageView intimacyBg, TextView intimacyLabel, TextView daysLabel, ImageView daysIcon, TextView intimacyValueLabel, ImageView levelIcon, TextView wastorTvCpTime, TextView wastorTvCpLevel, ImageView ringPanelBg, ImageView ringShadow, TextView ringCabinetTitle, TextView wastorTvRingAction, ViewPager2 ringPager, ImageView wastorIvTask, ImageView wastorIvEdit, ImageView wastorIvSaveBg, WastorSqSvgaImageView wastorSvgaRingFlash, ImageView ringImage, TextView cpDaysText, TextView levelText, ImageView ownerAvatar, TextView ownerNick, ImageView cpAvatar, TextView cpNick, ImageView wastorIvRingBg, View wastorCtlMore) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.svgaBackground = svgaBackground;
        this.bottomBgImage = bottomBgImage;
        this.wastorBottomBg = wastorBottomBg;
        this.wastorIvBirthday = wastorIvBirthday;
        this.intimacyBg = intimacyBg;
        this.intimacyLabel = intimacyLabel;
        this.daysLabel = daysLabel;
        this.daysIcon = daysIcon;
        this.intimacyValueLabel = intimacyValueLabel;
        this.levelIcon = levelIcon;
        this.wastorTvCpTime = wastorTvCpTime;
        this.wastorTvCpLevel = wastorTvCpLevel;
        this.ringPanelBg = ringPanelBg;
        this.ringShadow = ringShadow;
        this.ringCabinetTitle = ringCabinetTitle;
        this.wastorTvRingAction = wastorTvRingAction;
        this.ringPager = ringPager;
        this.wastorIvTask = wastorIvTask;
        this.wastorIvEdit = wastorIvEdit;
        this.wastorIvSaveBg = wastorIvSaveBg;
        this.wastorSvgaRingFlash = wastorSvgaRingFlash;
        this.ringImage = ringImage;
        this.cpDaysText = cpDaysText;
        this.levelText = levelText;
        this.ownerAvatar = ownerAvatar;
        this.ownerNick = ownerNick;
        this.cpAvatar = cpAvatar;
        this.cpNick = cpNick;
        this.wastorIvRingBg = wastorIvRingBg;
        this.wastorCtlMore = wastorCtlMore;
    }

    /**
     * Returns the outermost view of the layout, the one to hand back from onCreateView or to add
     * to a parent.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes get no LayoutParams from a parent, and the
     * tree is not attached anywhere.
     */
    public static CpHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CpHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which bind needs; the parent still supplies the root's LayoutParams.
        View root = inflater.inflate(R.layout.wastor_cp_fragment_home, parent, false);
        // Attaching is done by hand after inflating; a true attachToParent with a null parent
        // throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws with the root already added to the
        // parent.
        return bind(root);
    }

    /** Finds each bound view; a missing one throws with its id name. */
    public static CpHomeBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was
        // missing.
        int id;
        // Each failed lookup breaks out of this labelled block to the error path after it; only
        // the return at its end leaves bind normally.
        missingId: {
            id = R.id.wastor_appBarLayout;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, so the root's own id never matches.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            // The lookups run in this fixed order, so when several views are missing, only the
            // first one in this order is reported.
            id = R.id.wastor_svga_background;
            WastorAnimPlayView svgaBackground = ViewBindings.findChildViewById(rootView, id);
            if (svgaBackground == null) {
                break missingId;
            }

            id = R.id.wastor_iv_bottom_bg;
            ImageView bottomBgImage = ViewBindings.findChildViewById(rootView, id);
            if (bottomBgImage == null) {
                break missingId;
            }

            id = R.id.wastor_bottom_bg;
            View wastorBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (wastorBottomBg == null) {
                break missingId;
            }

            id = R.id.wastor_iv_birthday;
            ImageView wastorIvBirthday = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvBirthday == null) {
                break missingId;
            }

            id = R.id.wastor_iv_intimacy_bg;
            ImageView intimacyBg = ViewBindings.findChildViewById(rootView, id);
            if (intimacyBg == null) {
                break missingId;
            }

            id = R.id.wastor_tv_intimacy_label;
            TextView intimacyLabel = ViewBindings.findChildViewById(rootView, id);
            if (intimacyLabel == null) {
                break missingId;
            }

            id = R.id.wastor_tv_days_label;
            TextView daysLabel = ViewBindings.findChildViewById(rootView, id);
            if (daysLabel == null) {
                break missingId;
            }

            id = R.id.wastor_iv_days_icon;
            ImageView daysIcon = ViewBindings.findChildViewById(rootView, id);
            if (daysIcon == null) {
                break missingId;
            }

            id = R.id.wastor_tv_intimacy_value_label;
            TextView intimacyValueLabel = ViewBindings.findChildViewById(rootView, id);
            if (intimacyValueLabel == null) {
                break missingId;
            }

            id = R.id.wastor_iv_level_icon;
            ImageView levelIcon = ViewBindings.findChildViewById(rootView, id);
            if (levelIcon == null) {
                break missingId;
            }

            id = R.id.wastor_tv_cp_time;
            TextView wastorTvCpTime = ViewBindings.findChildViewById(rootView, id);
            if (wastorTvCpTime == null) {
                break missingId;
            }

            id = R.id.wastor_tv_cp_level;
            TextView wastorTvCpLevel = ViewBindings.findChildViewById(rootView, id);
            if (wastorTvCpLevel == null) {
                break missingId;
            }

            id = R.id.wastor_iv_ring_panel_bg;
            ImageView ringPanelBg = ViewBindings.findChildViewById(rootView, id);
            if (ringPanelBg == null) {
                break missingId;
            }

            id = R.id.wastor_iv_ring_shadow;
            ImageView ringShadow = ViewBindings.findChildViewById(rootView, id);
            if (ringShadow == null) {
                break missingId;
            }

            id = R.id.wastor_tv_ring_cabinet_title;
            TextView ringCabinetTitle = ViewBindings.findChildViewById(rootView, id);
            if (ringCabinetTitle == null) {
                break missingId;
            }

            id = R.id.wastor_tv_ring_action;
            TextView wastorTvRingAction = ViewBindings.findChildViewById(rootView, id);
            if (wastorTvRingAction == null) {
                break missingId;
            }

            id = R.id.wastor_vp_ring;
            // The result is cast to the local's type on assignment: a view with this id that is
            // not a ViewPager2 throws ClassCastException rather than taking the missing-view path.
            ViewPager2 ringPager = ViewBindings.findChildViewById(rootView, id);
            if (ringPager == null) {
                break missingId;
            }

            id = R.id.wastor_iv_task;
            ImageView wastorIvTask = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvTask == null) {
                break missingId;
            }

            id = R.id.wastor_iv_edit;
            ImageView wastorIvEdit = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvEdit == null) {
                break missingId;
            }

            id = R.id.wastor_iv_save_bg;
            ImageView wastorIvSaveBg = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvSaveBg == null) {
                break missingId;
            }

            id = R.id.wastor_svga_ring_flash;
            // The same holds for the custom types: the view under wastor_svga_ring_flash must be a
            // WastorSqSvgaImageView and the one under wastor_svga_background a WastorAnimPlayView.
            WastorSqSvgaImageView wastorSvgaRingFlash = ViewBindings.findChildViewById(rootView, id);
            if (wastorSvgaRingFlash == null) {
                break missingId;
            }

            id = R.id.wastor_iv_ring;
            ImageView ringImage = ViewBindings.findChildViewById(rootView, id);
            if (ringImage == null) {
                break missingId;
            }

            id = R.id.wastor_tv_cp_days;
            TextView cpDaysText = ViewBindings.findChildViewById(rootView, id);
            if (cpDaysText == null) {
                break missingId;
            }

            id = R.id.wastor_tv_level;
            TextView levelText = ViewBindings.findChildViewById(rootView, id);
            if (levelText == null) {
                break missingId;
            }

            id = R.id.wastor_iv_owner_avatar;
            ImageView ownerAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ownerAvatar == null) {
                break missingId;
            }

            id = R.id.wastor_tv_owner_nick;
            TextView ownerNick = ViewBindings.findChildViewById(rootView, id);
            if (ownerNick == null) {
                break missingId;
            }

            id = R.id.wastor_iv_cp_avatar;
            ImageView cpAvatar = ViewBindings.findChildViewById(rootView, id);
            if (cpAvatar == null) {
                break missingId;
            }

            id = R.id.wastor_tv_cp_nick;
            TextView cpNick = ViewBindings.findChildViewById(rootView, id);
            if (cpNick == null) {
                break missingId;
            }

            id = R.id.wastor_iv_ring_bg;
            ImageView wastorIvRingBg = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvRingBg == null) {
                break missingId;
            }

            id = R.id.wastor_ctl_more;
            // This is the last check; reaching the return after it means every lookup above found
            // its view.
            View wastorCtlMore = ViewBindings.findChildViewById(rootView, id);
            if (wastorCtlMore == null) {
                break missingId;
            }

            // Arguments go to the constructor in the same order as its parameters; the cast of
            // rootView fails with ClassCastException if the layout's root is not a
            // CoordinatorLayout.
            return new CpHomeBinding((CoordinatorLayout) rootView, appBarLayout, svgaBackground, bottomBgImage, wastorBottomBg, wastorIvBirthday, intimacyBg, intimacyLabel, daysLabel, daysIcon, intimacyValueLabel, levelIcon, wastorTvCpTime, wastorTvCpLevel, ringPanelBg, ringShadow, ringCabinetTitle, wastorTvRingAction, ringPager, wastorIvTask, wastorIvEdit, wastorIvSaveBg, wastorSvgaRingFlash, ringImage, cpDaysText, levelText, ownerAvatar, ownerNick, cpAvatar, cpNick, wastorIvRingBg, wastorCtlMore);
        }
        // getResourceName gives the full package:type/entry name of the id, so the message names
        // the exact missing view; an id unknown to the resources makes this throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown from bind, and so from both inflate methods; callers never receive a partly
        // filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
