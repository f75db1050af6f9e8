/*
 * Declares an empty marker interface parameterised by a message type.
 */
package unnamed;

public interface MessageMarker<MessageType> {
}
