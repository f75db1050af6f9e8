/*
 * Base for a one-argument property reference. Calling it as a function reads the property through
 * get, and its getter is taken from the reflected form that Reflection.property1 builds.
 */
package unnamed;

public abstract class ReflectedProperty extends SyntheticPropertyReference implements ReflectedAccessor {
    public ReflectedProperty(Object receiver, Class clazz, String name, String internalName, int flags) {
        super(receiver, clazz, name, internalName, flags);
    }

    @Override
    public ReflectedCallable computeReflected() {
        return Reflection.property1(this);
    }

    @Override
    public Object invoke(Object o) {
        return get(o);
    }

    @Override
    public ReflectedAccessor.Getter getGetter() {
        // The cast requires getReflected to return a ReflectedAccessor; any other object throws
        // ClassCastException.
        return ((ReflectedAccessor) getReflected()).getGetter();
    }
}
