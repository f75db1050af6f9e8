package unnamed;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Per-key store of float arrays, indexed first by owner object, then by name, then by slot.
 */
public final class ValueStore {
    public final HashMap<Object, HashMap<String, float[]>> values = new HashMap<>();

    public float getValue(Object object, String str, int i) {
        float[] fArr;
        if (!this.values.containsKey(object)) {
            return Float.NaN;
        }
        HashMap<String, float[]> hashMap = this.values.get(object);
        // NaN stands for "no value": unknown object, missing or null inner map, missing or null
        // array, or an index past the end. A negative index throws.
        return (hashMap == null || !hashMap.containsKey(str) || (fArr = hashMap.get(str)) == null) ? Float.NaN : (fArr.length <= i) ? Float.NaN : fArr[i];
    }

    public void setValue(Object object, String str, int i, float f) {
        if (!this.values.containsKey(object)) {
            HashMap hashMap = new HashMap();
            // The new array is sized i + 1, so slot 5 gives length 6 with slots 0 to 4 left at 0.
            float[] fArr = new float[i + 1];
            fArr[i] = f;
            hashMap.put(str, fArr);
            this.values.put(object, hashMap);
            return;
        }
        HashMap<String, float[]> hashMap2 = this.values.get(object);
        if (hashMap2 == null) {
            hashMap2 = new HashMap<>();
        }
        if (!hashMap2.containsKey(str)) {
            float[] fArr2 = new float[i + 1];
            fArr2[i] = f;
            hashMap2.put(str, fArr2);
            this.values.put(object, hashMap2);
            return;
        }
        float[] fArr3 = hashMap2.get(str);
        if (fArr3 == null) {
            fArr3 = new float[0];
        }
        if (fArr3.length <= i) {
            // Growing pads new slots with 0, e.g. length 2 and i = 4 gives length 5.
            fArr3 = Arrays.copyOf(fArr3, i + 1);
        }
        fArr3[i] = f;
        // Must be put back, because copyOf or the null case made a new array the map does not hold
        // yet.
        hashMap2.put(str, fArr3);
    }
}
