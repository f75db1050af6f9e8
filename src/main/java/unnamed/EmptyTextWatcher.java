/*
 * TextWatcher whose three callbacks do nothing beyond updating MillerParty.millerSign, so a
 * subclass can override only the callback it needs. The class is not final, and no callback reads
 * or changes the watched text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class EmptyTextWatcher implements TextWatcher {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // Empty apart from the global update; this instance never alters the text it watches.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long longConstant() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1L whatever the state.
        return 1L;
    }

    @O20OptimizationData
    public void touchLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float floatForFloats(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1.0F for any pair of arguments.
        return 1.0F;
    }
}
