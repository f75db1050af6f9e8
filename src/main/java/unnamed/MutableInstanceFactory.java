/*
 * Creates a new mutable instance by asking the given GeneratedMessage2 to build one; any other
 * type fails the cast.
 */
package unnamed;

public final class MutableInstanceFactory implements MessageFactory {
    @Override
    public Object newMutableInstance(Object message) {
        return ((GeneratedMessage2) message).dynamicMethod(GeneratedMessage2.MethodType.NEW_MUTABLE_INSTANCE);
    }
}
