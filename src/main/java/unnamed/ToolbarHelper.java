/*
 * Builds and restyles the children of an AppCompat Toolbar: a back button with id wastor_back, a
 * title view with id wastor_toolbar_title, a two-avatar intimacy header and two search bars. The
 * title and header builders start with resetToolbar, remove the child tagged "tag_title_view" and
 * add their own view under that tag. Wrapper methods resolve strings or drawables and funnel into
 * setTitleView or setBackButtonAndTitle. The lookup, visibility and style helpers only find views
 * by id. Until a builder has added those views, they return null, do nothing or, in the style
 * helpers, throw.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorRoundImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ToolbarHelper {
    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;

    /**
     * Returns null when no title has been added. setBackButtonAndTitle relies on that to decide
     * whether to create one.
     */
    public static TextView getTitleView(Toolbar toolbar) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return toolbar.findViewById(R.id.wastor_toolbar_title);
    }

    /**
     * The result is assigned as a TextView, so a different view type under wastor_back fails the
     * cast. It returns null when no back button exists.
     */
    public static TextView getBackButton(Toolbar toolbar) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return toolbar.findViewById(R.id.wastor_back);
    }

    /**
     * Searches the whole activity layout rather than one toolbar, and does nothing when no back
     * button exists.
     */
    public static void hideBackButton(Activity activity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View v = activity.findViewById(R.id.wastor_back);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    public static void showBackButton(Activity activity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View v = activity.findViewById(R.id.wastor_back);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Divider visibility is toggled by id only. No method in this class creates the divider, so it
     * must come from the activity layout.
     */
    public static void showDividerLine(Activity activity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View v = activity.findViewById(R.id.wastor_view_line);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public static void hideDividerLine(Activity activity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View v = activity.findViewById(R.id.wastor_view_line);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Runs at the start of each helper that rebuilds the toolbar. It sets an empty title,
     * then installs the toolbar as the support action bar.
     */
    private static void resetToolbar(Toolbar toolbar, AppCompatActivity activity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        toolbar.setTitle("");
        activity.setSupportActionBar(toolbar);
    }

    /**
     * Creates the view but does not attach it; callers add it and set the "tag_title_view" tag. A
     * resId of 0 selects WastorTitleTextStyle.
     */
    public static TextView createTitleView(Toolbar toolbar, String title, int resId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        TextView titleView = new TextView(toolbar.getContext());
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        titleView.setLayoutParams(layoutParams);
        titleView.setText(title);
        titleView.setId(R.id.wastor_toolbar_title);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        if (resId != 0) {
            // Applied after setTextSize, so a text appearance that defines its own size replaces
            // the 17dip set above.
            titleView.setTextAppearance(toolbar.getContext(), resId);
        } else {
            titleView.setTextAppearance(toolbar.getContext(),
                    R.style.WastorTitleTextStyle);
        }

        return titleView;
    }


    /**
     * Inflates the intimacy header and wires each avatar to open that user's profile. It then
     * loads both avatars and shows the intimacy value with a level icon. userInfo.avatar is read
     * unconditionally, so a null userInfo throws here even though the click listener checks for
     * null.
     */
    public static View createIntimateTitleView(Toolbar toolbar, final UserDetail userInfo, long intimateValue, int intimateLevel) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflating with a null parent drops the layout root's XML layout params, which is why
        // explicit centered WRAP_CONTENT params are set next.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(toolbar.getContext()).inflate(R.layout.wastor_actionbar_intimate,null);

        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        relativeLayout.setLayoutParams(layoutParams);

        // Read once when the header is built, so the self avatar and its click target reflect the
        // current user at that moment only.
        final UserDetail selfInfo = UserInfoManager.getInstance().getCurrentUser();

        WastorRoundImageView wastorRoundImageViewOpposite = relativeLayout.findViewById(R.id.wastor_riv_opposite);
        wastorRoundImageViewOpposite.setBorder(1, Color.WHITE);
        wastorRoundImageViewOpposite.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient char padChar;
            @O20OptimizationData
            public transient long padLong;

            @O20OptimizationData
            public long longFromChar(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public int intFromLongs(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Checked at click time, so a null user makes the tap do nothing.
                if (userInfo != null) {
                    WastorUserInfoDetailsActivity.launchUserInfo(toolbar.getContext(), userInfo.getUidAsInt());
                }
            }
        });


        WastorRoundImageView wastorRoundImageViewSelf = relativeLayout.findViewById(R.id.wastor_riv_self);
        wastorRoundImageViewSelf.setBorder(1, Color.WHITE);
        wastorRoundImageViewSelf.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient float padFloat;
            @O20OptimizationData
            public transient char padChar;
            @O20OptimizationData
            public transient long padLong;

            @O20OptimizationData
            public void noOp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void consumeChar(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public long longFromLongs(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (selfInfo != null) {
                    WastorUserInfoDetailsActivity.launchUserInfo(toolbar.getContext(), selfInfo.getUidAsInt());
                }
            }
        });
        ImageLoader.getInstance().loadImage(userInfo.avatar,wastorRoundImageViewOpposite);

        // When getCurrentUser returns null, the self avatar keeps its inflated image, and its
        // listener stays attached but does nothing.
        if (selfInfo != null) {
            ImageLoader.getInstance().loadImage(selfInfo.avatar,wastorRoundImageViewSelf);
        }

        TextView tvIntimateValue = relativeLayout.findViewById(R.id.wastor_tv_intimate_value);
        // Concatenating with an empty string renders the long in decimal; for example, 1520
        // becomes "1520".
        tvIntimateValue.setText(intimateValue + "");

        ImageView ivIntimateIcon = relativeLayout.findViewById(R.id.wastor_iv_intimate_icon);
        int intimateIcon = IntimacyUtils.getLevelIconRes(intimateLevel);
        // A zero resource id means there is no icon for that level, and the image view is left as
        // inflated.
        if (intimateIcon != 0) {
            Drawable drawable = toolbar.getContext().getResources().getDrawable(intimateIcon);
            drawable.setBounds(0, 0, DensityUtils.dp2px(15), DensityUtils.dp2px(15));
            ivIntimateIcon.setImageDrawable(drawable);
        }

        return relativeLayout;
    }

    /**
     * Installs the toolbar and makes sure a back button exists with the given icon and listener.
     * It then replaces the tagged title with a bold one showing title. An existing back button is
     * reused, so only its icon, listener, id and text style change. A titleResId of 0 gives the
     * default title style. backButtonIcon must be non-null because its bounds are set directly.
     */
    public static void setBackButtonAndTitle( Toolbar toolbar,
                                               final AppCompatActivity activity,
                                               final String title,
                                               final Drawable backButtonIcon,
                                               final View.OnClickListener onClickListener,
                                               int titleResId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        resetToolbar(toolbar, activity);
        TextView backButton = getBackButton(toolbar);
        // A newly made back button fills the toolbar's height and centers its content vertically,
        // so the icon lines up with the title.
        if (backButton == null) {
            backButton = new TextView(activity);
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT);
            backButton.setGravity(Gravity.CENTER_VERTICAL);
            toolbar.addView(backButton, layoutParams);
        }

        final int iconSize = DensityUtils.dp2px(23);

        // setCompoundDrawables draws with the drawable's current bounds, so the 23dp square must
        // be set first. A drawable with empty bounds would draw nothing.
        backButtonIcon.setBounds(0, 0, iconSize, iconSize);
        backButton.setCompoundDrawables(backButtonIcon,
                null, null, null);

        backButton.setOnClickListener(onClickListener);
        backButton.setIncludeFontPadding(false);
        backButton.setId(R.id.wastor_back);
        backButton.setTextColor(Color.parseColor("#333333"));
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        // Because the tagged view is removed first, the lookup below finds a title only if one
        // carries the id without the tag. Otherwise a fresh title is created and tagged.
        toolbar.removeView(toolbar.findViewWithTag("tag_title_view"));

        // 再添加标题
        TextView v = getTitleView(toolbar);
        if (v == null) {
            v = createTitleView(toolbar, title, titleResId);
            v.setTag("tag_title_view");
            toolbar.addView(v);
        }
        // Set after createTitleView's text appearance, so bold overrides the style. setText is
        // needed for a reused title view, which would otherwise keep its old text.
        v.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        v.setText(title);
    }

    /**
     * Unlike setBackButtonAndTitle, this always creates a new title view instead of reusing one,
     * and it clears the navigation icon. The returned view is the one just added.
     */
    public static View setTitleView(final Toolbar toolbar,
                                     final AppCompatActivity activity,
                                     String title, int titleResId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        resetToolbar(toolbar, activity);

        toolbar.removeView(toolbar.findViewWithTag("tag_title_view"));
        View v = createTitleView(toolbar, title, titleResId);
        v.setTag("tag_title_view");
        toolbar.addView(v);
        toolbar.setNavigationIcon(null);

        return v;
    }

    /**
     * getSupportActionBar returns null until setSupportActionBar has been called, so this must run
     * after one of the builders here has installed the toolbar.
     */
    public static void setToolbarBackgroundColor(AppCompatActivity activity, int color) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Works like setBackButtonAndTitle but uses the intimacy header as the title. A back button is
     * created only when missing, using the black more icon at its intrinsic size. The listener is
     * set on whichever back button is in place, replacing any earlier one.
     */
    public static void setIntimateTitle(Toolbar toolbar,
                                        AppCompatActivity activity,
                                        UserDetail userInfo,
                                        long intimateValue,
                                        int intimateLevel,
                                        View.OnClickListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        resetToolbar(toolbar, activity);

        toolbar.removeView(toolbar.findViewWithTag("tag_title_view"));

        View v = createIntimateTitleView(toolbar, userInfo, intimateValue, intimateLevel);
        if (v != null) {
            v.setTag("tag_title_view");
            toolbar.addView(v);
            // addView keeps the Toolbar.LayoutParams set during inflation, so this cast holds.
            // Gravity is set to CENTER again and a layout pass is requested, so the header is
            // re-laid out centered.
            Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) v.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            v.setLayoutParams(layoutParams);
            v.requestLayout();
        }

        TextView backButton = getBackButton(toolbar);
        if (backButton == null) {
            backButton = new TextView(activity);
            backButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    toolbar.getContext().getResources().getDrawable(R.drawable.wastor_black_icon_more_70),
                    null,
                    null,
                    null
            );
            backButton.setId(R.id.wastor_back);
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
            // This back button wraps its height and is centered vertically, unlike the full-height
            // one made in setBackButtonAndTitle.
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            toolbar.addView(backButton, layoutParams);
        }

        backButton.setOnClickListener(listener);
    }

    /**
     * Adds a full-size search bar to the toolbar and returns its EditText for the caller to read
     * or listen to. The previous title and back button are not removed, so the bar is laid out
     * alongside them. The delete button's starting visibility comes from the layout, because the
     * watcher only runs once the text changes.
     */
    public static EditText createSearchUserBar(Toolbar toolbar, AppCompatActivity baseActivity){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        resetToolbar(toolbar, baseActivity);
        /** search bar **/
        RelativeLayout linearLayout = (RelativeLayout) baseActivity.getLayoutInflater().inflate(R.layout.wastor_search_user_layout, null);
        linearLayout.setBackground(null);
        final LinearLayout ll = linearLayout.findViewById(R.id.wastor_ll_editText);

        final EditText editText = linearLayout.findViewById(R.id.wastor_editText);
        editText.setHint(ResourceUtils.getString(R.string.wastor_input_search_room));

        //绑定editText和deleteButton
        final Button deleteButton = linearLayout.findViewById(R.id.wastor_delete_btn);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient char padChar;
            @O20OptimizationData
            public transient long padLong;

            @O20OptimizationData
            public long longConstant() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public float floatFromLong(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            // Clearing the text fires onTextChanged with an empty sequence, so the watcher below
            // hides this button and deselects the container.
            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                //清空搜索
                editText.setText("");
            }
        });

        //设置监听，设置EditText右显示删除按钮
        editText.addTextChangedListener(new TextWatcher() {
            @O20OptimizationData
            public transient float padFloat;
            @O20OptimizationData
            public transient char padChar;
            @O20OptimizationData
            public transient long padLong;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }
            // Trims before measuring, so whitespace-only input counts as empty. For example, "  "
            // has a trimmed length of 0 and hides the delete button, while " a" shows it and marks
            // the container selected.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (s.toString().trim().length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                    ll.setSelected(true);
                }
                else{
                    deleteButton.setVisibility(View.GONE);
                    ll.setSelected(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float floatFromFloats(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public float floatConstant() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public int intFromLong(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }
        });

        // ActionBar.LayoutParams with MATCH_PARENT in both directions lets the bar take all the
        // space the toolbar gives it.
        toolbar.addView(linearLayout, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        return editText;
    }

    /**
     * Same as createSearchUserBar except that it inflates wastor_search_room_layout. Both bars use
     * the same hint string and the same delete-button behavior.
     */
    public static EditText createSearchRoomBar(Toolbar toolbar, AppCompatActivity baseActivity){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        resetToolbar(toolbar, baseActivity);
        /** search bar **/
        RelativeLayout linearLayout = (RelativeLayout) baseActivity.getLayoutInflater().inflate(R.layout.wastor_search_room_layout, null);
        linearLayout.setBackground(null);
        final LinearLayout ll = linearLayout.findViewById(R.id.wastor_ll_editText);

        final EditText editText = linearLayout.findViewById(R.id.wastor_editText);
        editText.setHint(ResourceUtils.getString(R.string.wastor_input_search_room));

        //绑定editText和deleteButton
        final Button deleteButton = linearLayout.findViewById(R.id.wastor_delete_btn);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient int padInt;
            @O20OptimizationData
            public transient float padFloat;

            @O20OptimizationData
            public float floatFromInts(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public long longConstant() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            // As in the user bar, clearing the text makes the watcher hide this button.
            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                //清空搜索
                editText.setText("");
            }
        });

        //设置监听，设置EditText右显示删除按钮
        editText.addTextChangedListener(new TextWatcher() {
            @O20OptimizationData
            public transient long padLong;
            @O20OptimizationData
            public transient int padInt;
            @O20OptimizationData
            public transient float padFloat;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }
            // Whitespace-only text counts as empty here too and hides the delete button.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (s.toString().trim().length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                    ll.setSelected(true);
                }
                else{
                    deleteButton.setVisibility(View.GONE);
                    ll.setSelected(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float floatFromLong(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public void consumeInts(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float floatConstant() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }
        });

        toolbar.addView(linearLayout, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        return editText;
    }

    /**
     * Resolves the string resource and takes the setTitleView path with the default title style.
     */
    public static void setTitleRes(Toolbar toolbar,
                                   AppCompatActivity activity,
                                   int resId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setTitleString(toolbar, activity, ResourceUtils.getString(resId));
    }

    /**
     * Changes only the text of an existing title, leaving its style and the back button alone. It
     * does nothing when no title has been added.
     */
    public static void setTitleText(Toolbar toolbar,String text) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        TextView tvTitle = toolbar.findViewById(R.id.wastor_toolbar_title);
        if (tvTitle != null) {
            tvTitle.setText(text);
        }
    }

    /**
     * Passes 0 as the style id, so the title always uses WastorTitleTextStyle.
     */
    public static void setTitleString(Toolbar toolbar,
                                      AppCompatActivity activity,
                                      String title) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setTitleView(toolbar, activity, title, 0);
    }

    /**
     * The text becomes the toolbar title, not a label on the back button, and the title gets the
     * default style.
     */
    public static void setBackButtonText(Toolbar toolbar,
                                         AppCompatActivity activity,
                                         final String text,
                                         View.OnClickListener onClickListener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setBackButtonWithIcon(toolbar, activity, text, onClickListener, 0);
    }

    /**
     * Fetches the black more icon from the application's resources and hands it, with titleResId,
     * to setBackButtonAndTitle.
     */
    public static void setBackButtonWithIcon( Toolbar toolbar,
                                              AppCompatActivity activity,
                                              final String text,
                                              View.OnClickListener onClickListener,
                                              int titleResId ) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setBackButtonAndTitle(toolbar, activity, text, WastorApplication.getInstance().getResources().getDrawable(R.drawable.wastor_black_icon_more_70),
                onClickListener, titleResId);
    }

    /**
     * Switches the back button and title to white and swaps in the white icon at its intrinsic
     * size, replacing the 23dp bounds from setBackButtonAndTitle. Neither view is null-checked, so
     * both must already exist.
     */
    public static void setLightToolbarStyle(Toolbar toolbar) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        TextView tvBackButton = toolbar.findViewById(R.id.wastor_back);
        tvBackButton.setTextColor(Color.WHITE);
        tvBackButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                toolbar.getContext().getResources().getDrawable(R.drawable.wastor_white_icon_more_70),
                null,
                null,
                null
        );
        TextView tvTitle = toolbar.findViewById(R.id.wastor_toolbar_title);
        tvTitle.setTextColor(Color.WHITE);
    }

    /**
     * Mirrors setLightToolbarStyle using the wastor_pure_black color and the black icon. It also
     * throws when either view is missing.
     */
    public static void setDarkToolbarStyle(Toolbar toolbar) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        TextView tvBackButton = toolbar.findViewById(R.id.wastor_back);
        tvBackButton.setTextColor(ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_pure_black));
        tvBackButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                toolbar.getContext().getResources().getDrawable(R.drawable.wastor_black_icon_more_70),
                null,
                null,
                null
        );
        TextView tvTitle = toolbar.findViewById(R.id.wastor_toolbar_title);
        tvTitle.setTextColor(ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_pure_black));
    }

    /**
     * text is a string resource id. It is resolved and shown as the title with the default style.
     */
    public static void setBackButton(Toolbar toolbar,
                                      AppCompatActivity activity,
                                      int text,
                                      View.OnClickListener onClickListener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setBackButtonWithIcon(toolbar, activity, ResourceUtils.getString(text), onClickListener, 0);
    }

    @O20OptimizationData
    public int intFromFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int intFromChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float floatConstant() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
