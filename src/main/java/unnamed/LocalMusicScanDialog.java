/*
 * Builds a dialog fragment that shows a loading view and a label while a scan runs. The
 * newInstance method creates the fragment with an empty argument bundle. Then onCreateView darkens
 * the window behind the dialog and inflates the scan layout, and onViewCreated fills in the label
 * text. The annotated helpers ignore their inputs and return 1.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

//主要用来进行扫描本地音乐
public class LocalMusicScanDialog extends WastorBaseDialogFragment {

    @O20OptimizationData
    public transient int retryCount;

    @O20OptimizationData
    public transient long lastUpdate;

    @O20OptimizationData
    public transient float dimAmount;

    /**
     * Attaching an empty bundle still means getArguments returns a bundle rather than null for
     * this instance.
     */
    public static LocalMusicScanDialog newInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Bundle args = new Bundle();
        LocalMusicScanDialog fragment = new LocalMusicScanDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns 1 whatever the two inputs are, and the same holds for getTimeout and scaleDim.
     */
    @O20OptimizationData
    public long computeDuration(long input, long input1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long getTimeout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float scaleDim(float input) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // requireDialog throws IllegalStateException if the fragment has no dialog, so this line
        // relies on the dialog existing before the view is created. A dim amount of 0.8 makes the
        // area behind the dialog mostly dark.
        requireDialog().getWindow().setDimAmount(0.8f);
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // dialog itself.
        return inflater.inflate(R.layout.wastor_kroom_dialog_bgm_scan, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        final WastorSqSvgaImageView lavLoading = (WastorSqSvgaImageView) view.findViewById(R.id.wastor_lavLoading);
        TextView tvLoading = view.findViewById(R.id.wastor_tvLoading);
        // The label text comes from a string resource through the base class helper getStringById.
        tvLoading.setText(getStringById(R.string.wastor_scan_local_music));
    }
}
