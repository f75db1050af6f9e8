/*
 * Holds a JSON response mapped with Gson: the "finish_all" key fills an int and the "list" key
 * fills a list of GrowthTask, both exposed through read-only getters.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CommentListResponse implements Serializable {
    @O20OptimizationData
    public transient float floatField;
    @O20OptimizationData
    public transient char charField;
    @O20OptimizationData
    public transient long longField;
    /**
     * Gson fills these fields by reflection. When a key is absent, finishAll stays 0 and items
     * stays null, so callers of getItems must handle null.
     */
    @SerializedName("finish_all")
    private int finishAll;
    @SerializedName("list")
    private List<GrowthTask> items;

    @O20OptimizationData
    public int intValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float floatValue(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float floatValue(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public int getFinishAll() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return finishAll;
    }

    public List<GrowthTask> getItems() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return items;
    }
}
