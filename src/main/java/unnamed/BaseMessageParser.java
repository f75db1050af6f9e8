/*
 * Abstract parser base whose static block runs ProtoInitializer.initialize() when the class first
 * initializes.
 */
package unnamed;

/**
 * 消息体解析器基类.
 */
public abstract class BaseMessageParser<MessageType extends DefaultMessage> implements MessageMarker<MessageType> {
    static {
        ProtoInitializer.initialize();
    }
}
