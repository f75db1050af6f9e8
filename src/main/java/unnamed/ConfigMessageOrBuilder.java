package unnamed;

/**
 * Read side shared by ConfigMessage3 and its builder.
 */
public interface ConfigMessageOrBuilder {
}
