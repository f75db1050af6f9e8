/*
 * Forwards each SoundPool load-complete event, with its pool, sample id and status unchanged, to
 * SoundPoolHelper.onLoadComplete.
 */
package unnamed;

import android.media.SoundPool;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public SoundLoadListener() {
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        SoundPoolHelper.onLoadComplete(soundPool, sampleId, status);
    }
}
