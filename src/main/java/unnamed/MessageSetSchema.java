/*
 * Implements the message schema for messages that carry an unknown-field holder (zzc) and, when
 * the default instance is an AbstractCacheHolder, also an extension set (zzb). hasExtensions is
 * fixed at construction and decides whether each operation also touches the extensions. Instances
 * come only from newSchema, because the constructor is private. Every method first rewrites the
 * shared static MillerParty.millerSign by shifting it right 3 and then left 1, so 64 becomes 16,
 * then 4, then 0.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MessageSetSchema
        implements MessageSchema2 {
    public final boolean hasExtensions;
    public final o56 defaultInstance;

    @O20OptimizationData
    public transient float sampleWeight;

    @O20OptimizationData
    public transient char sampleKind;

    @O20OptimizationData
    public transient long sampleTime;
    public final wz5 extensionSchema;
    public final UnknownFieldSchemaBase unknownFieldSchema;

    private MessageSetSchema(UnknownFieldSchemaBase unknownFieldSchema, wz5 extensionSchema, o56 defaultInstance) {
        this.unknownFieldSchema = unknownFieldSchema;
        this.hasExtensions = defaultInstance instanceof AbstractCacheHolder;
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

    public static MessageSetSchema newSchema(UnknownFieldSchemaBase unknownFieldSchema, wz5 extensionSchema, o56 defaultInstance) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new MessageSetSchema(unknownFieldSchema, extensionSchema, defaultInstance);
    }

    @O20OptimizationData
    public void scaleRatio(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long getScaleFactor() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void setStamp(long stamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override // unnamed.MessageSchema2
    public final int getHashCode(Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The extension set's g() value is added to the unknown-field e() value only when
        // extensions are present.
        int i = ((u16) obj).zzc.e();
        if (this.hasExtensions) {
            return i + ((AbstractCacheHolder) obj).zzb.g();
        }
        return i;
    }

    @Override // unnamed.MessageSchema2
    public final void mergeFrom(Object obj, Object other) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Unknown fields are merged whatever hasExtensions says, while extensions are merged only
        // when they are present.
        WireListUtil.mergeUnknownFields(this.unknownFieldSchema, obj, other);
        if (this.hasExtensions) {
            WireListUtil.mergeExtensionsNoOp(this.extensionSchema, obj, other);
        }
    }

    @Override // unnamed.MessageSchema2
    public final boolean equalsMessage(Object obj, Object other) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Two messages are equal only if their unknown-field holders are equal and, when
        // extensions exist, their extension sets are equal too.
        if (!((u16) obj).zzc.equals(((u16) other).zzc)) {
            return false;
        }
        if (this.hasExtensions) {
            return ((AbstractCacheHolder) obj).zzb.equals(((AbstractCacheHolder) other).zzb);
        }
        return true;
    }

    @Override // unnamed.MessageSchema2
    public final void mergeFromBytes(Object obj, byte[] data, int offset, int limit, ParamHolder paramHolder)
            throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        u16 generatedMessage = (u16) obj;
        // The holder is compared by reference with m86.f(), and only that exact object is replaced
        // with the value of m86.i().
        if (generatedMessage.zzc == m86.f()) {
            generatedMessage.zzc = m86.i();
        }
        AbstractCacheHolder extendable = (AbstractCacheHolder) obj;
        throw null;
    }

    @Override // unnamed.MessageSchema2
    public final Object newInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A u16 default creates the instance with u(); any other default goes through the builder
        // from n() and buildPartial.
        if (this.defaultInstance instanceof u16) {
            return ((u16) this.defaultInstance).u();
        }
        return ((AbstractSession) this.defaultInstance.n()).buildPartial();
    }

    @Override // unnamed.MessageSchema2
    public final void writeTo(Object obj, FieldWriter fieldWriter)
            throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Writes every extension as a message-set item keyed by its descriptor's order, then
        // writes the unknown fields through zzc.n, so extensions always come before unknown fields
        // in the output. fieldWriter must be a CodedFieldWriter.
        Iterator<Map.Entry<Ranked, Object>> iterator = ((AbstractCacheHolder) obj).zzb.i();
        while (iterator.hasNext()) {
            Map.Entry<Ranked, Object> entry = iterator.next();
            Ranked descriptor = entry.getKey();
            // An entry is allowed only if its type is MESSAGE and both isVisible and isEnabled are
            // false. Any other entry stops the whole write with IllegalStateException, possibly
            // after earlier items were already written.
            if (!(descriptor.getRight() == FieldType3.MESSAGE) || descriptor.isVisible() || descriptor.isEnabled()) {
                throw new IllegalStateException("Found invalid MessageSet item.");
            } else if (entry instanceof LazyFieldEntry) {
                ((CodedFieldWriter) fieldWriter).writeMessageSetItem(descriptor.getOrder(), ((LazyFieldEntry) entry).getLazyField().e());
            } else {
                ((CodedFieldWriter) fieldWriter).writeMessageSetItem(descriptor.getOrder(), (Object) entry.getValue());
            }
        }
        ((u16) obj).zzc.n(fieldWriter);
    }

    @Override // unnamed.MessageSchema2
    public final void makeImmutable(Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.unknownFieldSchema.makeImmutable(obj);
        this.extensionSchema.a(obj);
    }

    @Override // unnamed.MessageSchema2
    public final boolean isInitialized(Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only the extension set is consulted, so obj must be an AbstractCacheHolder even when
        // hasExtensions is false.
        return ((AbstractCacheHolder) obj).zzb.l();
    }

    @Override // unnamed.MessageSchema2
    public final int getSerializedSize(Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Combines hash codes: if zzc hashes to 2 and the extension map d to 5, the result is 5 +
        // 2 * 53 = 111; without extensions it is just 2.
        int hashCode = ((u16) obj).zzc.hashCode();
        if (this.hasExtensions) {
            return ((AbstractCacheHolder) obj).zzb.d.hashCode() + hashCode * 53;
        }
        return hashCode;
    }
}
