// Stand-in for the Agora voice SDK (a device with native code and the Agora cloud): the constants its
// stand-in engine uses.
package io.agora.rtc2;

public final class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int AUDIO_MIXING_STATE_PLAYING = 710;
    public static final int AUDIO_MIXING_STATE_PAUSED = 711;
    public static final int AUDIO_MIXING_STATE_STOPPED = 713;
    public static final int AUDIO_MIXING_STATE_FAILED = 714;
    public static final int AUDIO_MIXING_REASON_CAN_NOT_OPEN = 701;
    public static final int AUDIO_MIXING_REASON_ALL_LOOPS_COMPLETED = 723;
    public static final int AUDIO_MIXING_REASON_STOPPED_BY_USER = 724;
    public static final int AUDIO_MIXING_REASON_OK = 0;
    public static final int USER_OFFLINE_QUIT = 0;
    public static final int ERR_OK = 0;
    /**
     * Negative here, while Agora's Constants hold these error codes as positive numbers and its
     * methods return them negated.
     */
    public static final int ERR_INVALID_ARGUMENT = -2;
    public static final int ERR_NOT_READY = -3;
    public static final int ERR_REFUSED = -5;
    public static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    public static final int ERR_LEAVE_CHANNEL_REJECTED = -18;

    private Constants() {
    }
}
