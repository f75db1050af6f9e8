package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintAttribute;

import java.util.HashMap;
import java.util.HashSet;

public abstract class ConstraintSetBase {

    /**
     * copyFrom shares this map rather than copying it, so changes made through one set show in the
     * other.
     */
    public HashMap<String, ConstraintAttribute> constraints;
    /**
     * -1 means the id has not been set.
     */
    public int startId = -1;
    public int endId = -1;
    public String matchPattern = null;

    /**
     * Adds the keys of this set to the given set.
     */
    public abstract void collectKeys(HashSet<String> dest);

    /**
     * This returns a clone of this set
     */
    @Override
    abstract public ConstraintSetBase clone();

    /**
     * This sets the end id
     *
     * @param id
     * @return this set
     */
    public ConstraintSetBase setEndId(int id) {
        endId = id;
        return this;
    }

    /**
     * Loads this set from XML attributes
     *
     * @param context the context
     * @param parser  the attributes
     */
    public abstract void load(Context context, AttributeSet parser);

    /**
     * Applies the values of this set to the given map
     *
     * @param dest
     */
    public abstract void applyTo(HashMap<String, SplineSet> dest);

    /**
     * Copy the contents of another set into this one
     *
     * @param confs
     * @return this set
     */
    public ConstraintSetBase copyFrom(ConstraintSetBase confs) {
        startId = confs.startId;
        endId = confs.endId;
        matchPattern = confs.matchPattern;
        // Assigns the same map reference, not a copy.
        constraints = confs.constraints;
        return this;
    }

    /**
     * This uses a regular expression to see if the tag is supported
     *
     * @param tag The Tag string
     * @return true if a pattern is set and the tag matches it
     */
    public boolean matchesTag(String tag) {
        // A null pattern or null tag both give false. matches requires the whole tag to match,
        // e.g. pattern "ab.*" matches "abc" but not "xabc".
        String pattern = this.matchPattern;
        if (pattern != null && tag != null) {
            return tag.matches(pattern);
        }
        return false;
    }

    /**
     * Does nothing in this class.
     */
    public void loadConstraints(HashMap<String, Integer> customHashMap) {
    }
}
