/*
 * Builds a banner configuration from a JSON object: icon, link, ratio, app and source strings,
 * plus a rounded left-to-right GradientDrawable background. The background starts as one solid
 * resource colour. A nested JSON string under "bgJson" can turn it into a two-colour gradient,
 * unless that JSON supplies "content". Null input, or a bgJson that fails to parse, returns these
 * defaults unchanged.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONException;
import org.json.JSONObject;

public final class BannerConfig implements Cloneable {
    @O20OptimizationData
    public transient char tagChar;
    @O20OptimizationData
    public transient long tagValue;

    public String bgIcon;

    public String jumpUrl;

    public float ratio;

    public String jumpApp;

    public String source;

    public String content;

    public GradientDrawable background;

    public boolean gradientEnabled = true;

    /**
     * Read from application resources each time a BannerConfig is constructed, including the
     * instance fromJson creates.
     */
    public int defaultColor = ResourceUtils.getColor(WastorApplication.getContext(), R.color.wastor_color_86d7dc);

    public static BannerConfig fromJson(JSONObject jsonObject) {
        // Updates the shared static millerSign: shift right by three, then left by one, so 40
        // becomes 5 and then 10.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        BannerConfig config = new BannerConfig();
        // The colour array given here is overridden by setColor just below, so the default
        // background is a single solid colour.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ResourceUtils.getColor(WastorApplication.getContext(), R.color.wastor_pure_white_10)});
        background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        background.setColor(ResourceUtils.getColor(WastorApplication.getContext(), R.color.wastor_pure_white_10));

        config.background = background;

        // Set before the null check, so every returned config has rounded corners, even an empty
        // one.
        background.setCornerRadius(DensityUtils.CORNER_RADIUS);

        if (jsonObject == null) {
            return config;
        }

        config.bgIcon = jsonObject.optString("bgIcon", "");
        config.jumpUrl = jsonObject.optString("jumpUrl", "");
        // optDouble returns the 0 fallback both when the key is missing and when its value is not
        // numeric.
        config.ratio = (float) jsonObject.optDouble("ratio", 0f);

        config.jumpApp = jsonObject.optString("jumpApp", "");
        config.source = jsonObject.optString("source", "");

        JSONObject bgJson = null;

        try {
            // A missing key yields "", which JSONObject cannot parse, so that case also ends in
            // the catch with bgJson still null.
            bgJson = new JSONObject(jsonObject.optString("bgJson", ""));
        } catch (JSONException e) {
            // A missing or malformed background JSON keeps the default background
        }

        if (bgJson == null) {
            return config;
        }

        // Cleared once bgJson parses; it becomes true again only below, when beginColor is empty.
        config.gradientEnabled = false;
        config.content = bgJson.optString("content", "");
        // The gradient colours are only applied when no content is given
        if (!StringFormatter.isEmpty(config.content)) {
            return config;
        }

        // Each colour falls back to the same constant when absent; only an empty beginColor sets
        // gradientEnabled back to true.
        String beginColor = bgJson.optString("beginColor", "");
        if (StringFormatter.isEmpty(beginColor)) {
            config.gradientEnabled = true;
            beginColor = "#1Affffff";
        }
        // A colour given without a prefix, such as "ff0000", becomes "#ff0000" before parsing.
        // Color.parseColor throws IllegalArgumentException on an unknown format, and that
        // exception leaves fromJson.
        if (!beginColor.startsWith("#")) {
            beginColor = StringFormatter.format("#%s", beginColor);
        }
        int beginColorInt = Color.parseColor(beginColor);

        String endColor = bgJson.optString("endColor", "");
        if (StringFormatter.isEmpty(endColor)) {
            endColor = "#1Affffff";
        }
        if (!endColor.startsWith("#")) {
            endColor = StringFormatter.format("#%s", endColor);
        }
        int endColorInt = Color.parseColor(endColor);

        // Replaces the solid colour set earlier with a two-stop left-to-right gradient.
        background.setColors(new int[]{beginColorInt, endColorInt});

        return config;
    }

    @O20OptimizationData
    public float getScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void setTimeout(long timeout) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return super.clone();
    }
}
