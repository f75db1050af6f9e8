/*
 * A dialog fragment showing a download's song name and progress. Both are kept as fields, so they
 * can be set before or after the view exists. showDialog resets the progress and either shows the
 * dialog or, if it is already added, redraws it. bind copies the fields into the view once
 * onViewCreated runs.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.miller.parties.R;

/**
 * Shown while a KTV accompaniment downloads: the song's name and the download progress in percent.
 * One instance is reused for every song its screen orders.
 */
public class LoadSongDialog extends DialogFragment {

    public String songName;
    public int progress;
    public ProgressBar progressBar;

    public void showDialog(FragmentManager fragmentManager, String tag, String songName) {
        this.songName = songName;
        progress = 0;
        // An added fragment is not shown again, since FragmentManager rejects adding the same
        // fragment twice; the open dialog is updated in place instead.
        if (isAdded()) {
            bind();
            return;
        }
        show(fragmentManager, tag);
    }

    public void showLoading(FragmentManager fragmentManager, String tag, String songName) {
        showDialog(fragmentManager, tag, songName);
    }

    public void dismissDialog() {
        if (isAdded()) {
            // dismissAllowingStateLoss lets this run even after the host's state is saved.
            dismissAllowingStateLoss();
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wastor_dialog_load_song, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.wastor_pbLoadSong);
        bind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view, so a later setProgress call only stores the value for the next
        // bind.
        progressBar = null;
    }

    private void bind() {
        View view = getView();
        // Before onViewCreated there is no view. onViewCreated calls bind itself once the view is
        // ready.
        if (view == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.wastor_tvSongName)).setText(songName);
        progressBar.setProgress(progress);
    }
}
