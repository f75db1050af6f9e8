package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the lite protocol messages. Each message answers its runtime operations through
 * dynamicMethod, by index: 1 is-initialized, 3 message info, 4 new mutable instance, 5 new
 * builder, 6 default instance. A message is mutable while a builder edits it and frozen once built.
 */
public abstract class GeneratedMessage implements MessageLite, Cloneable {
    private static final Map<Class<?>, GeneratedMessage> defaultInstances = new ConcurrentHashMap<>();

    private boolean mutable;

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    public static void registerDefaultInstance(Class<?> type, GeneratedMessage defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    public static GeneratedMessage getDefaultInstance(Class<?> type) {
        return defaultInstances.get(type);
    }

    /** The message's field layout: its default instance, the encoded field info and the field objects. */
    public static Object newMessageInfo(GeneratedMessage defaultInstance, String info, Object[] objects) {
        return new MessageInfoHolder(defaultInstance, info, objects);
    }

    public final Object createBuilder() {
        return dynamicMethod(5, null, null);
    }

    public final boolean isMutable() {
        return mutable;
    }

    public final void makeImmutable() {
        mutable = false;
    }

    public final GeneratedMessage newMutableInstance() {
        GeneratedMessage message = (GeneratedMessage) dynamicMethod(4, null, null);
        message.mutable = true;
        return message;
    }

    /** A mutable copy holding the same field values. */
    public final GeneratedMessage mutableCopy() {
        try {
            GeneratedMessage copy = (GeneratedMessage) clone();
            copy.mutable = true;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final MessageLite getReader() {
        return getFrameHolder();
    }

    @Override
    public final MessageLite getFrameHolder() {
        return (MessageLite) dynamicMethod(6, null, null);
    }

    @Override
    public final boolean isReady() {
        Object initialized = dynamicMethod(1, null, null);
        return initialized == null || ((Byte) initialized) == 1;
    }

    /**
     * The encoded size comes from the message's schema, built from its message info; the copied
     * runtime holds no schema, so there is no size to give.
     */
    @Override
    public int getSerializedSize() {
        throw new UnsupportedOperationException("no schema for " + getClass().getName());
    }

    public static final class MessageInfoHolder {
        public final GeneratedMessage defaultInstance;
        public final String info;
        public final Object[] objects;

        public MessageInfoHolder(GeneratedMessage defaultInstance, String info, Object[] objects) {
            this.defaultInstance = defaultInstance;
            this.info = info;
            this.objects = objects;
        }
    }
}
