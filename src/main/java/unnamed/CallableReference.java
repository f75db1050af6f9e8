/*
 * A property reference with two receivers and no bound receiver. Invoking it with two objects
 * reads the property through get, and its reflected form and its getter both come from
 * Reflection.property(this).
 */
package unnamed;

public abstract class CallableReference extends SyntheticPropertyReference implements TwoReceiverProperty {
    public CallableReference(Class paramClass, String paramString1, String paramString2, int paramInt) {
        super(Receiver.NO_RECEIVER, paramClass, paramString1, paramString2, paramInt);
    }

    @Override
    public ReflectedCallable computeReflected() {
        return Reflection.property(this);
    }

    @Override
    public Object invoke(Object paramObject1, Object paramObject2) {
        return get(paramObject1, paramObject2);
    }

    @Override
    public TwoReceiverProperty.Getter getGetter() {
        // Returns the getter of the reflected property.
        return ((TwoReceiverProperty) getReflected()).getGetter();
    }
}
