/*
 * Looks up an ItemState for a message class by taking that class's default GeneratedMessage3
 * instance and calling its dynamicMethod with selector 3. supports applies the same subtype test
 * that findBinding enforces, so callers can test a class first instead of catching
 * IllegalArgumentException.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MessageInfoFactory implements TypeRegistry {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();
    @O20OptimizationData
    public transient char optimizationMark;
    @O20OptimizationData
    public transient long optimizationStamp;

    /**
     * The private constructor makes INSTANCE the only object of this class; getInstance returns
     * that same object.
     */
    private MessageInfoFactory() {
    }

    public static MessageInfoFactory getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return INSTANCE;
    }

    @O20OptimizationData
    public long stampOf(char mark) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long stampSpan(long start, long end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Throws IllegalArgumentException for any class outside GeneratedMessage3, and wraps any
     * failure in the lookup or in the cast to ItemState in a RuntimeException that names the
     * class.
     */
    @Override
    public final ItemState findBinding(Class cls) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!GeneratedMessage3.class.isAssignableFrom(cls)) {
            String name = cls.getName();
            // For example, String.class produces "Unsupported message type: java.lang.String".
            throw new IllegalArgumentException(name.length() != 0 ? "Unsupported message type: ".concat(name) : new String("Unsupported message type: "));
        }
        try {
            return (ItemState) GeneratedMessage3.getDefaultInstance(cls.asSubclass(GeneratedMessage3.class)).dynamicMethod(3, null, null);
        } catch (Exception e) {
            String className = cls.getName();
            throw new RuntimeException(className.length() != 0 ? "Unable to get message info for ".concat(className) : new String("Unable to get message info for "), e);
        }
    }

    @Override
    public final boolean supports(Class cls) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return GeneratedMessage3.class.isAssignableFrom(cls);
    }
}
