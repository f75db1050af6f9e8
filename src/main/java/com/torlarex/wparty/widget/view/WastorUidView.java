package com.torlarex.wparty.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.miller.parties.R;

import unnamed.UserDetail;

/**
 * "ID: 123" label of a user. A special (pretty) number shows on a badge whose colour follows its
 * level; a plain uid shows without a badge.
 */
public class WastorUidView extends AppCompatTextView {
    /** Dark enough that the white number reads on each (4.6:1 or more). */
    private static final int[] LEVEL_COLORS = {
            Color.parseColor("#6E6E80"), Color.parseColor("#1F6FEB"), Color.parseColor("#9148D8"),
            Color.parseColor("#B25A0C"), Color.parseColor("#D32F2F"), Color.parseColor("#8F6A0F")};
    /** The colours the layout gives the plain uid, put back when the badge goes. */
    private ColorStateList plainColors;

    /** A pretty number for a list of badges: its level and its text. */
    public static class UidInfo {
        public final int level;
        public final String uid;

        public UidInfo(int level, String uid) {
            this.level = level;
            this.uid = uid;
        }
    }

    public WastorUidView(Context context) {
        super(context);
    }

    public WastorUidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WastorUidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static UidInfo createInfo(int level, String uid) {
        return new UidInfo(level, uid);
    }

    public static UidInfo buildInfo(int level, String uid) {
        return createInfo(level, uid);
    }

    public static UidInfo create(int level, String uid) {
        return createInfo(level, uid);
    }

    /** Shows the user's pretty number while it has a level, else the plain uid. */
    public void showInfo(UserDetail user) {
        if (user == null) {
            reset();
        } else if (user.prettyUidInfo != null && user.prettyUidInfo.level > 0) {
            setBadge(user.prettyUidInfo.level, user.prettyUidInfo.uid);
        } else {
            setBadge(0, user.uid);
        }
    }

    public void showPrettyUid(UserDetail user) {
        showInfo(user);
    }

    public void setBadge(int level, String uid) {
        reset();
        setText(getContext().getString(R.string.wastor_uid, uid == null ? "" : uid));
        if (level > 0) {
            GradientDrawable badge = new GradientDrawable();
            badge.setCornerRadius(getTextSize());
            badge.setColor(LEVEL_COLORS[Math.min(level - 1, LEVEL_COLORS.length - 1)]);
            setBackground(badge);
            if (plainColors == null) {
                plainColors = getTextColors();
            }
            setTextColor(Color.WHITE);
            int padding = (int) (getTextSize() / 2);
            setPadding(padding, 0, padding, 0);
        }
    }

    public void reset() {
        setText("");
        setBackground(null);
        setPadding(0, 0, 0, 0);
        if (plainColors != null) {
            setTextColor(plainColors);
        }
    }
}
