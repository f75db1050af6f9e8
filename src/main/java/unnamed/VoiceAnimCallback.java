package unnamed;

import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.page.chat.MessageAdapter;

/**
 * A voice row's wave animation has loaded: it is held at its first frame until playback starts.
 * side 1 is the received bubble, 0 the sent one.
 */
public final class VoiceAnimCallback implements WastorSqSvgaImageView.LoadCallback {
    public final MessageAdapter.SoundMessageHolder holder;
    public final int side;

    public VoiceAnimCallback(MessageAdapter.SoundMessageHolder holder, int side) {
        this.holder = holder;
        this.side = side;
    }

    @Override
    public void onLoaded() {
        // playSelfVoice resets the received side's animation and playOppositeVoice the sent side's.
        switch (this.side) {
            case 1: MessageAdapter.SoundMessageHolder.playSelfVoice(this.holder); return;
            default: MessageAdapter.SoundMessageHolder.playOppositeVoice(this.holder); return;
        }
    }
}
