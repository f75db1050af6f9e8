/*
 * Holds one activity's display state, filled from JSON by parseJson, where status picks which
 * fields are read: 3 stops after actId and themeType, 0 or 1 add topic, formatted times and
 * isJoin, and 2 adds the active and coin counters and a countdown deadline. clone copies the
 * object field by field and reset returns it to status 3. Every method first shifts the shared
 * MillerParty.millerSign right 3 and then left 1, so 40 becomes 10.
 */
package unnamed;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONObject;

public final class ActivityInfo implements Cloneable {
    
    public int status = 3;
    
    public int themeType;
    
    public int level;
    
    public int process;
    
    public int limit;
    
    public String image;
    
    public int beginColor;
    
    public int endColor;
    
    public String actId = "";

    
    // status = 0 or 1
    public String topic;
    
    public String beginTime;
    
    public String endTime;

    public int isJoin;

    
    // status = 2
    public int active;
    
    public int activeLimit;
    
    public int coins;
    
    public int coinsLimit;
    
    public long surplusEnd;

    @O20OptimizationData
    public transient float progress;
    @O20OptimizationData
    public transient int counter;

    @O20OptimizationData
    public long getDuration(int pos, int idx) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void touch() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public void parseJson(JSONObject jsonObject) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // With no JSON only status changes; every other field keeps its earlier value.
        if (jsonObject == null) {
            this.status = 3;
            return;
        }
        this.status = jsonObject.optInt("status", 3);
        // A missing actId becomes "0", unlike the field's initial empty string.
        this.actId = jsonObject.optString("actId", "0");
        this.themeType = jsonObject.optInt("themeType");
        if (this.status != 3) {
            this.level = jsonObject.optInt("level");
            this.process = jsonObject.optInt("process");
            this.limit = jsonObject.optInt("limit");
            this.image = jsonObject.optString("image", "");
            // A missing or empty color falls back to the default, and a value without '#', such as
            // "CC7CF5", gains it through the "#%s" pattern; Color.parseColor throws
            // IllegalArgumentException for text it cannot parse, and endColor below follows the
            // same steps.
            String beginColor = jsonObject.optString("beginColor", "#CC7CF5");
            if (TextUtils.isEmpty(beginColor)) {
                beginColor = "#CC7CF5";
            }
            if (!beginColor.startsWith("#")) {
                beginColor = StringFormatter.format("#%s", beginColor);
            }
            this.beginColor = Color.parseColor(beginColor);
            String endColor = jsonObject.optString("endColor", "#BE58F2");
            if (TextUtils.isEmpty(endColor)) {
                endColor = "#BE58F2";
            }
            if (!endColor.startsWith("#")) {
                endColor = StringFormatter.format("#%s", endColor);
            }
            this.endColor = Color.parseColor(endColor);
            int status = this.status;
            if (status == 0 || status == 1) {
                this.topic = jsonObject.optString("topic");
                // JSON times are in seconds and are scaled to milliseconds before formatting; a
                // missing time formats as 0.
                this.beginTime = TimeFormatUtil.formatUsDateTime(jsonObject.optLong("beginTime") * 1000);
                this.endTime = TimeFormatUtil.formatUsDateTime(jsonObject.optLong("endTime") * 1000);
                this.isJoin = jsonObject.optInt("isJoin", 0);
            } else if (status == 2) {
                this.active = jsonObject.optInt("active", 0);
                this.activeLimit = jsonObject.optInt("activeLimit", 1000);
                this.coins = jsonObject.optInt("coins", 0);
                this.coinsLimit = jsonObject.optInt("coinsLimit", 1000);
                // The 1000L literal makes the product long, so a large surplus cannot overflow
                // int; the default of 10000 seconds puts the deadline 10,000,000 ms after now on
                // the elapsedRealtime clock.
                this.surplusEnd = SystemClock.elapsedRealtime() + (jsonObject.optInt("surplus", 10000) * 1000L);
            }
        }
    }

    
    @Override 
    public Object clone() throws CloneNotSupportedException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return super.clone();
    }

    
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only these three fields are reset; the others keep their old values until parseJson
        // reads a status other than 3.
        this.status = 3;
        this.themeType = 0;
        this.actId = "0";
    }
}
