package unnamed;

import com.miller.parties.R;

/**
 * The attribute arrays of the app's custom views (res/values/attrs.xml); each view reads its
 * TypedArray by the index of an attribute in its array.
 */
public final class StyleableIds {

    private StyleableIds() {
    }

    public static final int[] RoundImageView = R.styleable.RoundImageView;
    public static final int[] CircleProgressValue = R.styleable.CircleProgressValue;
    public static final int[] RatioImageView = R.styleable.RatioImageView;
    public static final int[] PwdEditText = R.styleable.PwdEditText;
    public static final int[] CenterIconEdittext = R.styleable.CenterIconEdittext;
    public static final int[] GradientTextView = R.styleable.GradientTextView;
    public static final int[] SuperLikeLayout = R.styleable.SuperLikeLayout;
    public static final int[] Qlayout = R.styleable.Qlayout;
    public static final int[] RatioLayout = R.styleable.RatioLayout;
    public static final int[] anim_view = R.styleable.anim_view;
    public static final int[] SVGAImageView = R.styleable.SVGAImageView;
    public static final int[] RtlMirroreImageView = R.styleable.RtlMirroreImageView;
    public static final int[] iconTextView = R.styleable.iconTextView;
}
