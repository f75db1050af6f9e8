/*
 * Stores float values per key object and name, in arrays indexed by slot. getValue returns NaN
 * when the object, the name or the slot is absent. setValue creates the maps and arrays it needs,
 * and grows an array to index + 1 when writing past its end.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class ValueStore {
    public final HashMap<Object, HashMap<String, float[]>> values = new HashMap<>();

    public float getValue(Object object, String name, int index) {
        float[] slots;
        if (!this.values.containsKey(object)) {
            return Float.NaN;
        }
        HashMap<String, float[]> byName = this.values.get(object);
        // Unwritten slots inside the array read as 0, not NaN. For example, after setValue(o, "x",
        // 3, 2f), index 1 gives 0 and index 4 gives NaN. The index must be non-negative, or the
        // array access throws.
        return (byName == null || !byName.containsKey(name) || (slots = byName.get(name)) == null) ? Float.NaN : (slots.length <= index) ? Float.NaN : slots[index];
    }

    public void setValue(Object object, String name, int index, float value) {
        if (!this.values.containsKey(object)) {
            HashMap byName = new HashMap();
            // The new array is sized index + 1, so slot 5 gives length 6 with slots 0 to 4 left at 0.
            float[] slots = new float[index + 1];
            slots[index] = value;
            byName.put(name, slots);
            this.values.put(object, byName);
            return;
        }
        HashMap<String, float[]> byName = this.values.get(object);
        // A fresh map holds no names, so it always takes the next branch, which stores it under
        // the object.
        if (byName == null) {
            byName = new HashMap<>();
        }
        if (!byName.containsKey(name)) {
            float[] slots = new float[index + 1];
            slots[index] = value;
            byName.put(name, slots);
            this.values.put(object, byName);
            return;
        }
        float[] slots = byName.get(name);
        // A stored null array is treated as empty, so the step below allocates exactly index + 1
        // slots.
        if (slots == null) {
            slots = new float[0];
        }
        if (slots.length <= index) {
            // Growing pads new slots with 0, e.g. length 2 and index = 4 gives length 5.
            slots = Arrays.copyOf(slots, index + 1);
        }
        slots[index] = value;
        // Arrays.copyOf returns a new array, so it has to be put back. The inner map is already
        // held in values, so no outer put is needed.
        byName.put(name, slots);
    }
}
