package unnamed;

/**
 * Plays one gift effect through a {@link GiftVideoPlayer} as a {@link TaskQueue} task: the next
 * effect starts once the player reports that this one has ended (played, stopped, timed out or
 * failed).
 */
public final class GiftPlayTask extends QueueTask implements GiftDisplayController {

    private final GiftVideoPlayer player;
    private final GiftData gift;

    public GiftPlayTask(GiftVideoPlayer player, GiftData gift) {
        this.player = player;
        this.gift = gift;
    }

    @Override
    public void start() {
        player.setListener(this);
        player.play(gift);
    }

    @Override
    public void notifyTargetChanged() {
        player.setListener(null);
        if (listener != null) {
            listener.onTaskComplete(this);
        }
    }
}
