package unnamed;

import com.opensource.svgaplayer.SVGAVideoEntity;

/** A player of animation items; a StateListener hears each change of the item it plays. */
public class VideoPlayer {

    public interface StateListener {
        void onStateChanged(SVGAVideoEntity item);
    }
}
