package unnamed;

/**
 * What GiftVideoPlayer's listener must be: told when the gift on screen has ended (played, stopped,
 * timed out or failed), so that the next one can start.
 */
public interface GiftDisplayController extends GiftVideoPlayer.GiftListener {
    void notifyTargetChanged();
}
