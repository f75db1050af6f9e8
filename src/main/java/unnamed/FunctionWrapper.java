/*
 * Holds a value object for a callable reference: owner, receiver class, name, signature, arity,
 * and a packed int split into a boolean and flags. equals and hashCode use the same seven fields,
 * comparing owner and receiver through f71.c. toString defers to lj2.i.
 */
package unnamed;

import java.io.Serializable;

public class FunctionWrapper implements FunctionWithArity, Serializable {
    public final Object owner;
    public final Class receiver;
    public final String name;
    public final String signature;
    public final boolean arity;
    public final int flags;
    public final int functionArity;

    /**
     * The low bit of the packed int becomes the boolean and the rest shift into flags: 5 (binary
     * 101) gives true and flags 2.
     */
    public FunctionWrapper(int functionArity, Object owner, Class receiver, String name, String signature, int arity) {
        this.owner = owner;
        this.receiver = receiver;
        this.name = name;
        this.signature = signature;
        this.arity = (arity & 1) == 1;
        this.functionArity = functionArity;
        this.flags = arity >> 1;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FunctionWrapper)) {
            return false;
        } else {
            FunctionWrapper that = (FunctionWrapper)other;
            // name and signature are dereferenced directly, so a null in either one throws here.
            return this.arity == that.arity && this.functionArity == that.functionArity && this.flags == that.flags && f71.c(this.owner, that.owner) && f71.c(this.receiver, that.receiver) && this.name.equals(that.name) && this.signature.equals(that.signature);
        }
    }


    @Override
    public int getArity() {
        return this.functionArity;
    }

    @Override
    public int hashCode() {
        // Mixes the fields with a 31 multiplier. A null owner or receiver counts as 0, and the
        // boolean counts as 1231 or 1237, as in Boolean.hashCode.
        Object owner = this.owner;
        int ownerHash = (owner != null ? owner.hashCode() : 0) * 31;
        Class receiver = this.receiver;
        int receiverHash = (ownerHash + (receiver != null ? receiver.hashCode() : 0)) * 31;
        int nameHash = HashHelper.combine(this.name, receiverHash, 31);
        return ((HashHelper.combine(this.signature, nameHash, 31) + (this.arity ? 1231 : 1237)) * 31 + this.functionArity) * 31 + this.flags;
    }

    @Override
    public String toString() {
        return lj2.i(this);
    }
}
