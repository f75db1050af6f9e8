/*
 * Holds one check-in entry read by Gson, which maps the JSON keys clock_in_status and
 * commemoration_day onto the two private int fields. The transient fields are skipped by Gson and
 * by Java serialization. Every method also rewrites the shared MillerParty.millerSign by shifting
 * it right 3 and then left 1, so 40 becomes 10.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CheckInRecord implements Serializable {
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;
    @SerializedName("clock_in_status")
    private int clockInStatus;
    @SerializedName("commemoration_day")
    private int commemorationDay;

    @O20OptimizationData
    public void padTouch(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long padStamp(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public int getClockInStatus() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.clockInStatus;
    }

    public int getCommemorationDay() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.commemorationDay;
    }
}
