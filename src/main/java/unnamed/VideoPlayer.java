package unnamed;

/** A player of animation items; a StateListener hears each change of the item it plays. */
public class VideoPlayer {

    public interface StateListener {
        void onStateChanged(VideoItem item);
    }
}
