/*
 * Builder that starts from ProtoMessage3's default instance and also acts as a CursorProvider.
 */
package unnamed;

public final class ProgressTracker extends MessageLiteBuilder implements CursorProvider {
    public ProgressTracker(BuilderToken token) {
        super(ProtoMessage3.getDefaultInstance());
    }
}
