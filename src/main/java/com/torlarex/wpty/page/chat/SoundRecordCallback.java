package com.torlarex.wpty.page.chat;

/**
 * Press-to-record events of the chat input's sound icon: press, release, and the slide that
 * switches the recording into cancel mode and back.
 */
public interface SoundRecordCallback {
    void onSoundStart();

    void onSoundEnd();

    void onCancelChanged(boolean cancel);
}
