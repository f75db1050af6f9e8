/*
 * Function reference built on AbstractFunctionReference; two constructors pass NO_RECEIVER, and
 * one passes the given receiver. The KProperty constructor casts property to TypeProvider to get
 * the owner, and sets flags to 0 for a KFunction and 1 otherwise.
 */
package unnamed;

public class FunctionReference extends AbstractFunctionReference {

    public FunctionReference(int arity, KProperty property, String name, String signature) {
        super(arity, Receiver.NO_RECEIVER, ((TypeProvider) property).getType(), name, signature,
                !(property instanceof KFunction) ? 1 : 0);
    }

    public FunctionReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, Receiver.NO_RECEIVER, owner, name, signature, flags);
    }

    public FunctionReference(int arity, Object receiver, Class owner, String name, String signature,
            int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
