package unnamed;

/** Thrown when attempting to build a protocol message that is missing required fields. */
public final class UninitializedMessageException extends RuntimeException {
  private static final long serialVersionUID = -7466929953374883507L;

  /**
   * The message text is fixed and names no fields, whatever message is passed in.
   */
  public UninitializedMessageException(DefaultMessage message) {
    super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
  }

  /**
   * Converts this exception to an {@link InvalidProtocolBufferException}.
   */
  public InvalidProtocolBufferException toInvalidProtocolBufferException() {
    // The converted exception carries the same text.
    return new InvalidProtocolBufferException(getMessage());
  }
}
