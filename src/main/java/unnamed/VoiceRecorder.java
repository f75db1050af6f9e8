package unnamed;

import android.media.MediaRecorder;

import java.io.File;

/**
 * Records the microphone into an AAC file for a chat voice message; one recording at a time.
 */
public final class VoiceRecorder {
    private MediaRecorder recorder;

    /** Starts recording into the file; a recording still running is stopped first. */
    public void start(File file) {
        stop();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recorder = mediaRecorder;
        } catch (Exception e) {
            AppLog.error("VoiceRecorder", e);
            mediaRecorder.release();
        }
    }

    /** Ends the recording, leaving what was recorded in the file. */
    public void stop() {
        MediaRecorder mediaRecorder = recorder;
        recorder = null;
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException tooShort) {
            AppLog.error("VoiceRecorder", tooShort);
        }
        mediaRecorder.release();
    }

    public boolean isRecording() {
        return recorder != null;
    }
}
