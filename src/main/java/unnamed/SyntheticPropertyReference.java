/*
 * A property reference that takes a synthetic flag from its constructor. A synthetic reference
 * refuses getReflected and computes to itself, while others defer to the superclass. Equality
 * against another such reference uses owner, name, signature and bound receiver.
 */
package unnamed;

public abstract class SyntheticPropertyReference extends Receiver implements ReflectedProperty {
    public final boolean synthetic;

    public SyntheticPropertyReference() {
        this.synthetic = false;
    }

    @Override
    public ReflectedProperty getReflected() {
        if (!this.synthetic) {
            return (ReflectedProperty) super.getReflected();
        }
        throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties");
    }

    @Override
    public ReflectedCallable compute() {
        return this.synthetic ? this : super.compute();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SyntheticPropertyReference) {
            SyntheticPropertyReference syntheticPropertyReference = (SyntheticPropertyReference) obj;
            if (!getOwner().equals(syntheticPropertyReference.getOwner()) || !getName().equals(syntheticPropertyReference.getName()) || !getSignature().equals(syntheticPropertyReference.getSignature()) || !Intrinsics.areEqual(getBoundReceiver(), syntheticPropertyReference.getBoundReceiver())) {
                return false;
            }
            return true;
        } else if (obj instanceof ReflectedProperty) {
            // Any other ReflectedProperty is asked to compare itself with this reference's
            // computed value.
            return obj.equals(compute());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Computes (owner hash × 31 + name hash) × 31 + signature hash. The bound receiver is left
        // out, which still gives equal objects equal hashes.
        return getSignature().hashCode() + ((getName().hashCode() + (getOwner().hashCode() * 31)) * 31);
    }

    @Override
    public String toString() {
        ReflectedCallable compute = compute();
        if (compute != this) {
            return compute.toString();
        }
        return "property " + getName() + " (Kotlin reflection is not available)";
    }

    public SyntheticPropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        // Bit value 1 of flags goes to the superclass as a boolean, and bit value 2 marks the
        // reference synthetic; for example, flags 3 sets both.
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.synthetic = (flags & 2) == 2;
    }
}
