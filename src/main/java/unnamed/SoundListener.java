package unnamed;

import com.torlarex.wpty.page.chat.SoundRecordCallback;

/**
 * The chat screen's side of voice recording: the talk view is shown on press, hidden (and the
 * recording sent) on release, and switched to its cancel look while the finger is slid up.
 */
public interface SoundListener extends SoundRecordCallback {
    void onTalkRecording(boolean cancel);

    void onTalkStart();

    void onTalkEnd();

    @Override
    default void onSoundStart() {
        onTalkStart();
    }

    @Override
    default void onSoundEnd() {
        onTalkEnd();
    }

    @Override
    default void onCancelChanged(boolean cancel) {
        onTalkRecording(cancel);
    }
}
