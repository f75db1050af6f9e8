/*
 * Exposes a Drawable's alpha as an Integer-typed android.util.Property named
 * "drawableAlphaCompat", so property-based animators can read and write it through the shared
 * INSTANCE. set and get cast their untyped arguments to Drawable and Integer and forward to
 * setDrawableAlpha and getDrawableAlpha, which call Drawable.setAlpha and Drawable.getAlpha.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AlphaProperty extends Property {
    public static final AlphaProperty INSTANCE = new AlphaProperty();

    @O20OptimizationData
    public transient float blend;
    @O20OptimizationData
    public transient int mode;
    @O20OptimizationData
    public transient long stamp;

    
    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
    
    @O20OptimizationData
    public long getBlend(int frame) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    
    @O20OptimizationData
    public long interpolate(float start, float factor) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    

    /**
     * Private, so callers reuse INSTANCE; the Integer value type given to super is why set and get
     * cast to Integer.
     */
    private AlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
        new WeakHashMap<>();
    }

    @Override
    public void set(Object object, Object value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // An object that is not a Drawable, or a value that is not an Integer, throws
        // ClassCastException here; a null value throws NullPointerException when it is unboxed for
        // setAlpha.
        setDrawableAlpha((Drawable) object, (Integer) value);
    }

    @Override
    public Object get(Object object) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getDrawableAlpha((Drawable) object);
    }

    public void setDrawableAlpha(Drawable d, Integer alpha) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        
        d.setAlpha(alpha);
    }

    public Integer getDrawableAlpha(Drawable d) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The int result is boxed so that get can return it as an Object.
        return d.getAlpha();
    }
}
