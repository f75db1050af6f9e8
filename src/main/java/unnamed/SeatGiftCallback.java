/*
 * Serves as the delegate of a seat's emoji animation view, set up by playAnimation. Play and
 * path-ready events do nothing. Stop and pause both detach the delegate; then, if delayEnabled is
 * set, the emoji's frame for index is loaded, and otherwise the holder's animation is reset at
 * once. loadAvatar resolves the frame path, shows it in the animation view and requests the bitmap
 * with a SeatBitmapCallback, which later posts the chat message and schedules the holder's reset.
 * holder and bindHolder are the same object when built by playAnimation, and position carries the
 * seat's uid.
 */
package unnamed;

import miller.MillerParty;

public final class SeatGiftCallback implements AnimPlayCallback {
    public final WastorKroomSeatsAdapter adapter;
    public final int position;
    public final EmojiInfo info;
    public final int index;
    public final WastorKroomSeatsAdapter.SeatViewHolder holder;
    public final WastorKroomSeatsAdapter.SeatViewHolder bindHolder;

    public void loadAvatar() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final String resolveFramePath = FaceManager.resolveFramePath(this.info.name, this.info.filter, this.index);
        this.holder.animPlayView.loadSource(resolveFramePath);
        // The same path goes to the animation view and to the image request, which uses the
        // adapter's circle avatar options.
        ImageLoader.getInstance().load(resolveFramePath, this.adapter.seatAvatarOptions, new SeatBitmapCallback(this, resolveFramePath));
    }

    @Override
    public void onStop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.holder.animPlayView.setDelegate(null);
        if (this.info.delayEnabled) {
            this.loadAvatar();
        }
        else {
            this.holder.resetAnimation();
        }
    }

    @Override
    public void onPause() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.onStop();
    }

    @Override
    public void onPlay() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onPathReady(final String path) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public SeatGiftCallback(final WastorKroomSeatsAdapter adapter, final WastorKroomSeatsAdapter.SeatViewHolder holder, final EmojiInfo info, final int index, final WastorKroomSeatsAdapter.SeatViewHolder bindHolder, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
        this.index = index;
        this.bindHolder = bindHolder;
        this.position = position;
    }
}
