/*
 * Runs one of three space adjustments on a chat input layout, chosen by the mode fixed at
 * construction, so one Runnable class can be posted for each adjustment.
 */
package unnamed;

import com.torlarex.wpty.widgets.WastorChatInputLayout;

public final class ChatInputRunnable implements Runnable {
    public final int mode;
    public final WastorChatInputLayout layout;

    public ChatInputRunnable(WastorChatInputLayout wastorChatInputLayout, int mode) {
        this.mode = mode;
        this.layout = wastorChatInputLayout;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        WastorChatInputLayout wastorChatInputLayout = this.layout;
        // Mode 0 resets the soft-input space and mode 1 sizes it to the emoji height. Any other
        // value, not only 2, sizes it to the sound height.
        switch (mode) {
            case 0:
                wastorChatInputLayout.resetSoftInputSpace();
                break;
            case 1:
                wastorChatInputLayout.setSpaceToEmojiHeight();
                break;
            default:
                wastorChatInputLayout.setSpaceToSoundHeight();
                break;
        }
    }
}
