/*
 * Builds messages copy-on-write around a GeneratedMessage3. instance starts as a fresh mutable
 * copy of the immutable default instance. buildPartial freezes it in place and hands it out, and
 * the next write through mergeFrom or ensureMutable first swaps in a new mutable copy merged from
 * the frozen one. A message returned by build or buildPartial is therefore not changed by later
 * builder calls. Field merging goes through the schema that Environment2 gives for the object's
 * class.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class MessageBuilder3<MessageType extends GeneratedMessage3<MessageType, BuilderType>,
        BuilderType extends MessageBuilder3<MessageType, BuilderType>>
        extends BaseMessageBuilder<MessageType, BuilderType> {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    /**
     * destObj's class selects the schema, so sourceObj is expected to be the same message type.
     */
    private static void mergeObjects(Object destObj,Object sourceObj){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Environment2.getInstance().schemaFor(destObj.getClass()).mergeFrom(destObj,sourceObj);
    }
    /**
     * Holds either the mutable message being filled or, after buildPartial, the frozen one last
     * handed out; it is never written in place while frozen.
     */
    public GeneratedMessage3 instance;

    public final  GeneratedMessage3 defaultInstance;


    /**
     * Creates a builder for the given default instance, which must be immutable.
     *
     * @param defaultInstance the instance whose type dictates the type of this builder
     */
    public MessageBuilder3(MessageType defaultInstance) {
        this.defaultInstance = defaultInstance;
        if (defaultInstance.isMutable()) {
            throw new IllegalArgumentException("Default instance must be immutable.");
        }
        // Starting from a mutable copy means the first write needs no copy step.
        this.instance = (GeneratedMessage3) defaultInstance.newMutableInstance();
    }

    @O20OptimizationData
    public float unitFloat(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void touchSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float unitScale(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return cloneBuilder();
    }

    @SuppressWarnings("unchecked")
    public final MessageBuilder3 cloneBuilder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MessageBuilder3 <?, ?> builder =
                (MessageBuilder3<?, ?>) (defaultInstance.dynamicMethod(5, null, null));
        // buildPartial freezes this builder's instance, so both builders share one immutable
        // message and whichever writes next copies it first.
        builder.instance = buildPartial();
        return builder;
    }

    @SuppressWarnings("unchecked")
    public final BuilderType mergeFrom(MessageType other) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!defaultInstance.equals(other)) {
            // A frozen instance may already be held by a caller, so it is copied before the merge
            // writes into it.
            if (!instance.isMutable()) {
                makeMutableCopy();
            }
            mergeObjects(instance,other);
        } // Default instance. Nothing to do.
        return (BuilderType) this;
    }

    @Override
    public final boolean isReady() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return GeneratedMessage3.isInitialized(instance, false);
    }

    public final MessageType build() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MessageType result = (MessageType) buildPartial();
        // Readiness is checked after freezing, so a failed build still leaves instance frozen, and
        // the next write copies it.
        if (!result.isReady()) {
            throw new MessageNotReadyException(result);
        }
        return result;
    }
    
    public MessageType buildPartial() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // An already frozen instance is returned as is, so repeated calls with no writes in
        // between return the same object.
        if (!instance.isMutable()) {
            return (MessageType) instance;
        }
        instance.makeImmutable();
        return (MessageType) instance;
    }

    public final void ensureMutable() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!instance.isMutable()) {
            makeMutableCopy();
        }
    }

    /**
     * Replaces the held message with a new mutable instance into which the held message is merged.
     */
    public void makeMutableCopy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        GeneratedMessage3 newInstance =
                (GeneratedMessage3) defaultInstance.newMutableInstance();
        // Merging the old instance into a fresh mutable one keeps its contents and leaves the
        // frozen object untouched.
        mergeObjects(newInstance,instance);
        instance = newInstance;
    }

    public ProtoMessage buildPartialAsMessage() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return buildPartial();
    }
}
