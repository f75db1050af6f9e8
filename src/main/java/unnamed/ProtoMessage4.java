/*
 * Message type holding a string label, an int mode, a list of items and a size. A single default
 * instance is built and registered with GeneratedMessage3 when the class loads. GeneratedMessage3
 * gets that default, builders, fresh instances and schema info through dispatch, which chooses its
 * result from an operation code.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProtoMessage4 extends GeneratedMessage3 implements DataSource
{
    private static final ProtoMessage4 DEFAULT_INSTANCE;
    private String label;
    private int mode;
    private FieldList items;
    private int size;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long stamp;
    
    /**
     * Fresh instances start with an empty list and an empty label, not null, so readers need no
     * null checks.
     */
    private ProtoMessage4() {
        this.items = GeneratedMessage3.emptyFieldList();
        this.label = "";
    }
    
    public static ProtoMessage4 getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ProtoMessage4.DEFAULT_INSTANCE;
    }
    
    @O20OptimizationData
    public void mark(final char newVal) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
    
    static {
        // The default is created and registered in the same static step, so getDefaultInstance has
        // a value once the class is loaded.
        GeneratedMessage3.registerDefaultInstance(ProtoMessage4.class, DEFAULT_INSTANCE = new ProtoMessage4());
    }
    
    @Override
    public final Object dispatch(final int n, final Object o, final Object o2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        switch (n - 1) {
            default: {
                throw null;
            }
            case 5: {
                return ProtoMessage4.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ProtoMessage4Builder(null);
            }
            case 3: {
                return new ProtoMessage4();
            }
            case 2: {
                return GeneratedMessage3.newMessageInfo(ProtoMessage4.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "" });
            }
            case 0: {
                return (byte)1;
            }
        }
    }
    
    @O20OptimizationData
    public long measure(final long n, final long n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
