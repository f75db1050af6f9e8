/*
 * Abstract base for builders, generic over a message type and its own builder type.
 */
package unnamed;

public abstract class BaseMessageBuilder<MessageType extends MessageImpl<MessageType, BuilderType>, BuilderType extends BaseMessageBuilder<MessageType, BuilderType>>
        implements MessageBuilder {
}
