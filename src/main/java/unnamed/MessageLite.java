package unnamed;

/**
 * A protocol message of the lite runtime: its default instance, whether it is initialized, and the
 * size of its encoded form.
 */
public interface MessageLite extends DataSource {

    int getSerializedSize();
}
