/*
 * Routes a pair of values to one of two JsonEncoderRegistry writers, chosen by the type fixed at
 * construction.
 */
package unnamed;

public final  class BiConsumerAdapter
        implements TypedCallback {

    public final int type;

    public BiConsumerAdapter(int paramInt) {
        this.type = paramInt;
    }

    @Override
    public final void accept(Object left, Object right) {
        switch (this.type) {
            // Any type other than 0 lands here; a left value that is not a Boolean throws
            // ClassCastException.
            default:
                JsonEncoderRegistry.writeBoolean((Boolean) left, (Result3) right);
                return;
            case 0:
                JsonEncoderRegistry.writeString((String) left, (Result3) right);
                return;
        }
    }
}
