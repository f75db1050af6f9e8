package unnamed;

/**
 * Builder of a lite protocol message. It edits a mutable copy of the message; building freezes
 * that copy, and the next edit works on a fresh copy (copy on write).
 */
public class GeneratedBuilder {
    public final GeneratedMessage defaultInstance;
    public GeneratedMessage instance;

    public GeneratedBuilder(GeneratedMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = defaultInstance.newMutableInstance();
    }

    public final void copyOnWrite() {
        if (!instance.isMutable()) {
            instance = instance.mutableCopy();
        }
    }

    public final void ensureMutable() {
        copyOnWrite();
    }

    public GeneratedMessage buildPartial() {
        if (instance.isMutable()) {
            instance.makeImmutable();
        }
        return instance;
    }

    public final GeneratedMessage build() {
        GeneratedMessage result = buildPartial();
        if (!result.isReady()) {
            throw new IllegalStateException("Message was missing required fields.");
        }
        return result;
    }

    public final MessageLite getReader() {
        return defaultInstance;
    }
}
