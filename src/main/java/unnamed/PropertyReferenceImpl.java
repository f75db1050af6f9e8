/*
 * Property reference with no bound receiver. Both constructors pass the owner class, name,
 * signature and flags to PropertyReferenceBase, and the first one derives the class and flags from
 * a DeclarationOwner.
 */
package unnamed;

public final class PropertyReferenceImpl extends PropertyReferenceBase {
    public PropertyReferenceImpl(DeclarationOwner owner, String name, String signature) {
        // Flags become 1 unless the owner is a ClassOwner, in which case they are 0; the cast
        // fails with ClassCastException if the owner is not a TypeProvider.
        super(Receiver.NO_RECEIVER, ((TypeProvider) owner).getType(), name, signature, (!(owner instanceof ClassOwner)) ? 1 : 0);
    }

    public PropertyReferenceImpl(Class owner, String name, String signature, int flags) {
        super(Receiver.NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public Object get(Object receiver) {
        reflect();
        throw null;
    }
}
