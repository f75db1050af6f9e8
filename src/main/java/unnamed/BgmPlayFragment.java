/*
 * Dialog fragment that shows and drives background music through the VolumeManager singleton.
 * onViewCreated binds the views, registers the fragment for play-state and music-list callbacks
 * and applies the stored volume; onDestroyView removes both registrations. Button clicks and
 * seek-bar drags are forwarded to VolumeManager. onStateChange and onMusicListChanged repaint the
 * song name, play button, volume row and empty-list panel, and state updates are run on the UI
 * thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorSelectBgmActivity;
import com.torlarex.wparty.kroom.ui.activity.WastorSelectedBgmActivity;
import com.torlarex.wpty.WastorApplication;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class BgmPlayFragment extends BaseDialogFragment implements VolumeManager.OnPlayStateListener,
        View.OnClickListener, VolumeManager.OnMusicListListener {

    public TextView noTitleView;
    public TextView addView;
    public FrameLayout noDataLayout;
    public TextView songNameView;
    public ImageView volumeButton;
    public SeekBar volumeSeekBar;
    public ImageView playButton;
    public ImageView previousButton;
    public ImageView nextButton;
    public ImageView navButton;
    public LinearLayout playLayout;
    public LinearLayout volumeLayout;
    public ImageView playTypeButton;
    public TextView seekValueView;
    @O20OptimizationData
    public transient char keyChar;
    @O20OptimizationData
    public transient long lastUpdate;

    public BgmPlayFragment() { }

    /**
     * Attaches an empty argument Bundle, so getArguments returns a non-null value for this
     * fragment.
     */
    public static BgmPlayFragment newInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Bundle b = new Bundle();
        BgmPlayFragment f = new BgmPlayFragment();
        f.setArguments(b);
        return f;
    }

    // no base class dispatches back presses to dialogs; nothing is consumed here
    public boolean onBackPressed() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }

    @O20OptimizationData
    public int compareKeys(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long elapsedTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inflater.inflate(R.layout.wastor_kroom_fragment_bgm_play, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        // Both registrations are paired with removals in onDestroyView.
        VolumeManager.getInstance().addStateListener(this);
        VolumeManager.getInstance().addListListener(this);
        noTitleView = view.findViewById(R.id.wastor_tvNoTitle);
        addView = view.findViewById(R.id.wastor_tvAdd);
        noDataLayout = view.findViewById(R.id.wastor_flNoData);
        songNameView = view.findViewById(R.id.wastor_songName);
        volumeButton = view.findViewById(R.id.wastor_ivSound);
        volumeSeekBar = view.findViewById(R.id.wastor_seekBar);
        playButton = view.findViewById(R.id.wastor_ivPlay);
        previousButton = view.findViewById(R.id.wastor_ivPrevious);
        nextButton = view.findViewById(R.id.wastor_ivNext);
        navButton = view.findViewById(R.id.wastor_ivNav);
        playLayout = view.findViewById(R.id.wastor_llPlay);
        volumeLayout = view.findViewById(R.id.wastor_llVolume);
        playTypeButton = view.findViewById(R.id.wastor_ivPlayType);
        seekValueView = view.findViewById(R.id.wastor_tvSeekValue);
        // right-to-left layouts swap the previous/next icons
        if (StringFormatter.isRtl()) {
            previousButton.setImageResource(R.drawable.wastor_kroom_bgm_next);
            nextButton.setImageResource(R.drawable.wastor_kroom_bgm_previous);
        } else {
            previousButton.setImageResource(R.drawable.wastor_kroom_bgm_previous);
            nextButton.setImageResource(R.drawable.wastor_kroom_bgm_next);
        }
        noTitleView.setText(ResourceUtils.getString(R.string.wastor_kroom_bgm_not_music));
        addView.setText(ResourceUtils.getString(R.string.wastor_add_music));
        // Every clickable view shares this fragment as its listener; onClick tells them apart by
        // view id.
        addView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        navButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        playTypeButton.setOnClickListener(this);
        updatePlayTypeIcon();
        // The seek bar covers 0 to 100, read as a volume percentage. With a stored volume of 35
        // the bar starts at 35 and the label reads 35%. The label is set by hand because the
        // change listener is attached only afterwards, and setVolume applies the stored value to
        // playback again.
        volumeSeekBar.setMax(100);
        volumeSeekBar.setProgress(VolumeManager.getInstance().volume);
        seekValueView.setText(StringFormatter.format("%s%%", VolumeManager.getInstance().volume));
        VolumeManager.getInstance().setVolume(VolumeManager.getInstance().volume);
        // Only drags by the user push the new value to VolumeManager. Programmatic setProgress
        // calls, such as the mute toggle in onClick, set the volume themselves, so here they only
        // refresh the label and the mute icon, which is selected exactly at 0.
        volumeSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @O20OptimizationData
                    public transient float lastRatio;
                    @O20OptimizationData
                    public transient char unit;
                    @O20OptimizationData
                    public transient long lastChange;

                    @O20OptimizationData
                    public long toSteps(float from, float to) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1L;
                    }

                    @O20OptimizationData
                    public float currentRatio() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    @O20OptimizationData
                    public void markChange(long time) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        if (fromUser) {
                            VolumeManager.getInstance().setVolume(progress);
                        }
                        seekValueView.setText(StringFormatter.format("%s%%", progress));
                        volumeButton.setSelected(progress == 0);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }
                });
        // Syncs the panels with the current list at once instead of waiting for the first list
        // callback.
        onMusicListChanged(VolumeManager.getInstance().getMusicList());
    }

    @Override
    public void onStateChange(int state, MusicItem info) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(
                new Runnable() {
                    @O20OptimizationData
                    public transient int counter;
                    @O20OptimizationData
                    public transient float weight;

                    @O20OptimizationData
                    public float weightFor(int value) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    @O20OptimizationData
                    public int compareWeights(float first, float second) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    @Override
                    public void run() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        // State 1 shows the song name and the volume row and selects the play
                        // button. State 2 only deselects the play button and leaves the name as it
                        // is. Any other state deselects the button and shows info's name and the
                        // volume row, or clears the name and hides the row when info is null.
                        if (state == 1) {
                            songNameView.setText(info.name);
                            volumeLayout.setVisibility(View.VISIBLE);
                            playButton.setSelected(true);
                        } else if (state == 2) {
                            playButton.setSelected(false);
                        } else {
                            if (info != null) {
                                volumeLayout.setVisibility(View.VISIBLE);
                                songNameView.setText(info.name);
                            } else {
                                volumeLayout.setVisibility(View.INVISIBLE);
                                songNameView.setText(null);
                            }
                            playButton.setSelected(false);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        switch (v.getId()) {
            case R.id.wastor_tvAdd:
                WastorSelectedBgmActivity.start(getContext());
                WastorSelectBgmActivity.launch(getContext());
                break;
            case R.id.wastor_ivPlay:
                VolumeManager.getInstance().togglePlay();
                break;
            case R.id.wastor_ivPrevious:
                VolumeManager.getInstance().playPrevious();
                break;
            case R.id.wastor_ivNext:
                VolumeManager.getInstance().playNext();
                break;
            case R.id.wastor_ivNav:
                WastorSelectedBgmActivity.start(getContext());
                break;
            // A selected volume icon means muted at 0. Clicking it restores getLastVolume: a last
            // volume of 60 sets both the bar and the volume to 60. Otherwise the bar and the
            // volume drop to 0. The bar listener sees these changes as not coming from the user,
            // so it only repaints the label and the icon.
            case R.id.wastor_ivSound:
                if (volumeButton.isSelected()) {
                    volumeSeekBar.setProgress(VolumeManager.getInstance().getLastVolume());
                    volumeButton.setSelected(false);
                    VolumeManager.getInstance().setVolume(VolumeManager.getInstance().getLastVolume());
                } else {
                    volumeSeekBar.setProgress(0);
                    volumeButton.setSelected(true);
                    VolumeManager.getInstance().setVolume(0);
                }
                break;
            case R.id.wastor_ivPlayType:
                int resId;
                int mode;
                // cycles the play mode 0 -> 1 -> 2 -> 0
                if (VolumeManager.getInstance().getPlayMode() == 1) {
                    resId = R.string.wastor_shuffle_playback;
                    mode = 2;
                } else if (VolumeManager.getInstance().getPlayMode() == 0) {
                    resId = R.string.wastor_single_cycle;
                    mode = 1;
                } else {
                    resId = R.string.wastor_list_loop;
                    mode = 0;
                }
                AppToast.show(WastorApplication.getInstance(), resId);
                VolumeManager.getInstance().setPlayMode(mode);
                // Runs after setPlayMode, so the icon shows the new mode.
                updatePlayTypeIcon();
                break;
        }
    }

    /**
     * Maps play mode 1 to the single icon and 2 to the shuffle icon; every other value, 0
     * included, gets the list icon.
     */
    public void updatePlayTypeIcon() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int resId;
        if (VolumeManager.getInstance().getPlayMode() == 1) {
            resId = R.drawable.wastor_kroom_bgm_play_single;
        } else if (VolumeManager.getInstance().getPlayMode() == 2) {
            resId = R.drawable.wastor_kroom_bgm_play_shuffle;
        } else {
            resId = R.drawable.wastor_kroom_bgm_play_list;
        }
        playTypeButton.setImageResource(resId);
    }

    @Override
    public void onDestroyView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Listeners are removed before super.onDestroyView, so no callback reaches views that are
        // being torn down.
        VolumeManager.getInstance().removeListListener(this);
        VolumeManager.getInstance().removeStateListener(this);
        super.onDestroyView();
    }

    @Override
    public void onScanCompleted(List<MusicItem> list) {
        // Scan results need no handling here; only list changes update this panel.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onMusicListChanged(List<MusicItem> list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (list.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            playLayout.setVisibility(View.VISIBLE);
            MusicItem currentInfo = VolumeManager.getInstance().getCurrentMusic();
            if (VolumeManager.getInstance().isPlaying()) {
                onStateChange(1, currentInfo);
            } else {
                onStateChange(0, list.get(0));
            }
        }
    }
}
